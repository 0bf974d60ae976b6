package app.flow

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.calbetix.touchgrass.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The floating navigation bar covers nothing that a user taps, on any tab, scrolled to its end. */
@RunWith(RobolectricTestRunner::class)
class NavigationBarTest {
    @get:Rule val compose = createEmptyComposeRule()

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    /** The main window's nodes; the bar's own are the root's last three: its background, its tabs' row, the touch-grass button. */
    private fun bar() = compose.onAllNodes(isRoot())[0].fetchSemanticsNode().let { it to it.children.takeLast(3) }

    private fun tab(index: Int) = bar().second[1].children[index].id.let { id -> compose.onNode(SemanticsMatcher("tab $index") { it.id == id }) }

    /**
     * Every list shown scrolled to its end, then no clickable node but the bar's is seen under the bar's bounds
     * (the lists keep some rows scrolled out of view composed, not placed: those show nowhere).
     */
    private fun nothingTappableUnderTheBar(screen: String) {
        compose.onAllNodes(hasScrollAction()).fetchSemanticsNodes().forEach { list ->
            compose.onNode(SemanticsMatcher("list") { it.id == list.id }).performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 100000f) }
        }
        compose.waitForIdle()
        val (root, own) = bar()
        val bounds = own.map { it.boundsInRoot }.reduce { a, b -> a.copy(left = minOf(a.left, b.left), top = minOf(a.top, b.top), right = maxOf(a.right, b.right), bottom = maxOf(a.bottom, b.bottom)) }
        val ownIds = own.flatMap(::all).map { it.id }
        val under = all(root).filter { it.id !in ownIds }
        assertEquals(screen, emptyList<Any>(), under.filter { SemanticsActions.OnClick in it.config && it.layoutInfo.isPlaced && it.boundsInRoot.overlaps(bounds) }.map { "${it.config}, ${it.boundsInRoot}" })
    }

    /** Six apps (the home list and the app list run on below the bar), the blocking service on (the routines tab's list), then each tab from the start (and an app's details page). */
    private fun walkTheTabs() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "com.example.touchgrass/com.calbetix.touchgrass.misc.AppBlockAccessibilityService")
        for (n in 1..6) {
            val pm = shadowOf(context.packageManager)
            pm.installPackage(PackageInfo().apply { packageName = "org.example.app$n"; applicationInfo = ApplicationInfo().apply { packageName = "org.example.app$n"; nonLocalizedLabel = "App $n" } })
            pm.addActivityIfNotPresent(ComponentName("org.example.app$n", "Main"))
            pm.addIntentFilterForActivity(ComponentName("org.example.app$n", "Main"), IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Apps").performClick()
            nothingTappableUnderTheBar("apps")
            listOf("App 1", "App details").forEach { compose.onNodeWithText(it).performClick() }
            nothingTappableUnderTheBar("app details")
            tab(1).performClick()
            nothingTappableUnderTheBar("stats")
            tab(0).performClick()
            compose.onNodeWithText("Routines").performClick()
            nothingTappableUnderTheBar("routines")
            tab(2).performClick()
            compose.onNodeWithText("SETTINGS").performClick()
            nothingTappableUnderTheBar("settings")
            tab(0).performClick()
            nothingTappableUnderTheBar("home")
        }
    }

    @Test fun atTheHostsDefaultSizeNothingTappableLiesUnderTheBar() = walkTheTabs()

    @Test @Config(qualifiers = "w411dp-h891dp") fun at411x891dpNothingTappableLiesUnderTheBar() = walkTheTabs()
}
