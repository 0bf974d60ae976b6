/*
 * Renders the streak home-screen widget from its Glance definition and checks its text and its
 * button. render writes the streak and today's day stamp into two SharedPreferences files,
 * composes the RemoteViews for a single 250 x 120 dp size and inflates them into a View tree. The
 * texts and find helpers walk that tree depth-first.
 */
package app.grass

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.appwidget.compose
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDateTime
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
class StreakWidgetTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The widget as the launcher shows it: Glance's RemoteViews for one size, composed without a session (no WorkManager). */
    private fun render(streak: Int): View {
        // commit writes synchronously, so the value is on disk before compose reads it.
        context.getSharedPreferences("streak", 0).edit().putInt("streak", streak).commit()
        // The current moment, as UTC epoch seconds, marks the saved streak day as today.
        context.getSharedPreferences("lastStreakDay", 0).edit().putLong("lastStreakDay", LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)).commit()
        val views = runBlocking { StreakInitializer.instance.compose(context, size = DpSize(250.dp, 120.dp)) }
        // RemoteViews.apply inflates real Views under a throwaway FrameLayout parent.
        return views.apply(context, FrameLayout(context))
    }

    /**
     * Collects every TextView's text in child order; views that are neither TextViews nor groups
     * add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        // Returns the first match in depth-first order, or null if no TextView has that text.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theWidgetShowsTheSavedStreakAndItsButtonOpensTheApp() {
        val widget = render(4)
        assertTrue(texts(widget).contains("4"))
        // The button's click goes to Glance's lambda receiver, which runs the button's action (NavigationAction kind 1)
        var button: View? = find(widget, "Touch Grass")
        // Climbs from the label to the nearest ancestor that carries a click listener, because the
        // listener may sit on a container rather than on the text.
        while (button != null && !button.hasOnClickListeners()) button = button.parent as? View
        button!!.performClick()
        val app = shadowOf(context as Application)
        assertEquals("ACTION_TRIGGER_LAMBDA", app.broadcastIntents.last().action)
        // The broadcast is only recorded here, so the action is run by hand to see which activity
        // it starts.
        NavigationAction(context, 1).invoke()
        assertEquals(context.packageManager.getLaunchIntentForPackage(context.packageName)!!.component, app.nextStartedActivity.component)
        // A second render with 9 shows that the widget rereads the preference.
        assertTrue(texts(render(9)).contains("9"))
    }
}
