/*
 * Robolectric tests of the stats tab, the achievements page and usage collection across time
 * zones. The two UI tests seed shadow system services (usage access, launcher apps and daily usage
 * records) or a local database file. They then launch MainActivity, wait until AppLockStore's
 * static fields hold the fetched data, move through the screens with semantics matchers and read
 * the texts shown. The middle test calls collectUsageStats twice on a fresh store. AppLockStore
 * keeps results in statics shared by every test in the process, so each test clears, or saves and
 * restores, the fields it depends on.
 */
package app.session2

import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Process
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.grass.AchievementCatalog
import app.lock.AppLockStore
import app.lock.LockManager
import app.lock.collectUsageStats
import app.mitaria.RoutineManager
import com.calbetix.touchgrass.ui.MainActivity
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder
import java.io.File
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class StatsTabTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun theStatsTabShowsEachDaysMinutesAndTheTopAppsInOrder() {
        // Pins the zone to UTC so the midnight and day names computed below line up with the
        // records' timestamps.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Grants the usage-stats app op for this package, so the app's usage-access check passes.
        shadowOf(context.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, AppOpsManager.MODE_ALLOWED)
        val usage = shadowOf(context.getSystemService(UsageStatsManager::class.java))
        // Today's local midnight; only hour and minute are zeroed, so the current seconds and
        // milliseconds remain.
        val midnight = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0) }.timeInMillis
        // Three launcher apps; a week of use each: Alpha 10, 20 .. 70 minutes, Beta 5 and Gamma 20 a day
        val minutesOf = mapOf("org.alpha" to { day: Int -> 10L * (day + 1) }, "org.beta" to { _: Int -> 5L }, "org.gamma" to { _: Int -> 20L })
        // For each package: installs it, registers it as answering the launcher intent so the app
        // lists it, and adds seven daily records.
        minutesOf.forEach { (pkg, minutes) ->
            val app = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = pkg.substring(4).replaceFirstChar { it.uppercase() } }
            shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = app })
            shadowOf(context.packageManager).addResolveInfoForIntent(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main"; applicationInfo = app } })
            for (day in 0..6) {
                // Day 0 is six days ago and day 6 is today; each record ends two hours after its
                // day's midnight and starts an hour earlier, so day 6 covers 01:00 to 02:00 today.
                val used = midnight - 86400000L * (6 - day) + 7200000L
                // Foreground time is the day's minutes in milliseconds: Alpha on day 2 gets 30 ×
                // 60000 = 1800000.
                usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder().setPackageName(pkg)
                    .setFirstTimeStamp(used - 3600000L).setLastTimeStamp(used).setLastTimeUsed(used)
                    .setTotalTimeInForeground(minutes(day) * 60000L).build())
            }
        }

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // The start's usage fetch (AppLockStore.requestAppData) waits 5 s before collecting
            compose.waitUntil(15000) { AppLockStore.syncEnabled && AppLockStore.emptyAppList.isNotEmpty() }
            // Other tests' started activities leave results and cached days in the store's statics:
            // drop them, then fetch again as the periodic check (PeriodicCheckCoroutine) does
            AppLockStore.emptyAppList = emptyList()
            AppLockStore.categoryCachedUsages.clear()
            // The emptied list lets the second wait succeed only on this fetch's results.
            scenario.onActivity { it.localDBManager.requestAppData(false, false) {} }
            compose.waitUntil(15000) { AppLockStore.syncEnabled && AppLockStore.emptyAppList.isNotEmpty() }
            // The navigation bar's second tab (its three tabs sit in one clickable bar; the home list's
            // app rows, clickable with no description too, run on below the bar's top)
            compose.onAllNodes(hasClickAction() and hasContentDescription("") and hasParent(hasClickAction()))[1].performClick()
            // The stats page is a lazy list; scrolling to "Top apps" composes the week above it
            // and the app rows below, so their texts are in the tree.
            compose.onNode(hasScrollAction() and hasScrollToIndexAction()).performScrollToNode(hasText("Top apps"))
            val texts = mutableListOf<String>()
            // Walks the unmerged tree depth-first, so each text node is read on its own, in tree
            // order, rather than merged into a parent.
            fun collect(node: androidx.compose.ui.semantics.SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
                node.children.forEach { collect(it) }
            }
            collect(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())
            // The texts between the two headings are the week's labels, alternating day name and
            // formatted minutes.
            val week = texts.subList(texts.indexOf("Screen time") + 1, texts.indexOf("Top apps"))
            // Expected pairs: each day shows 10·(day+1) + 5 + 20 minutes, so 35 on day 0 and 95
            // today. Calendar's Sunday-first 1..7 is turned into Monday-first (Sunday 1 becomes 7,
            // Monday 2 becomes 1) before getDayName.
            val days = (0..6).map { day ->
                val weekday = Calendar.getInstance().apply { timeInMillis = midnight - 86400000L * (6 - day) }.get(Calendar.DAY_OF_WEEK)
                (if (day == 6) "Today" else LockManager.getDayName(if (weekday == 1) 7 else weekday - 1)) to
                    app.grass.formatMinutes(10L * (day + 1) + 25)
            }
            // The pairs are flattened to the same alternating name, minutes order as the screen.
            assertEquals(days.flatMap { it.toList() }, week)
            // Weekly totals, most first: Alpha 10+20+…+70 = 280 (4h 40m), Gamma 7·20 = 140 (2h
            // 20m), Beta 7·5 = 35, which formats with a leading space.
            assertEquals(listOf("Alpha", "4h 40m", "Gamma", "2h 20m", "Beta", " 35m"), texts.subList(texts.indexOf("Top apps") + 1, texts.indexOf("Top apps") + 7))
        }
    }

    // Yesterday's minutes are cached under its local date: west of UTC the next fetch must not
    // show them for the day before yesterday (a UTC date of its window's end)
    @Test
    fun aSecondFetchWestOfUtcKeepsEachDaysOwnMinutes() {
        val zone = TimeZone.getDefault()
        // A zone five hours west of UTC; the previous default, held in zone, is restored in
        // finally.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"))
        try {
            val context = ApplicationProvider.getApplicationContext<Context>()
            val main = ComponentName("org.alpha", "org.alpha.Main")
            // Registers a single launcher activity, for org.alpha, so the fetch has one app to
            // collect.
            shadowOf(context.packageManager).addActivityIfNotPresent(main)
            shadowOf(context.packageManager).addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
            // Midnight in GMT-5, so each record below falls at 02:00 local time on its day.
            val midnight = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0) }.timeInMillis
            for (day in 0..6) {
                // The same day layout as the first test, with only Alpha's 10, 20 … 70 minutes.
                val used = midnight - 86400000L * (6 - day) + 7200000L
                shadowOf(context.getSystemService(UsageStatsManager::class.java)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                    UsageStatsBuilder.newBuilder().setPackageName("org.alpha").setFirstTimeStamp(used - 3600000L)
                        .setLastTimeStamp(used).setLastTimeUsed(used).setTotalTimeInForeground(10L * (day + 1) * 60000L).build())
            }
            val store = AppLockStore(context, RoutineManager(context))
            // Cleared after the store is built, so days cached by earlier tests cannot stand in
            // for this fetch's.
            AppLockStore.categoryCachedUsages.clear()
            // Two fetches in a row: the first fills the day cache, and the second must still give
            // each day its own minutes.
            runBlocking { repeat(2) { collectUsageStats(false, store, {}, false) } }
            // Expected oldest first, one value a day: 10, 20 … 70.
            assertEquals((1..7).map { 10L * it }, AppLockStore.pendingBlocks)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    // The start reads 3day_data (MultiTypeHandler 23), signed in or not: 22 of 40 users hold d1.
    @Test
    fun theAchievementsPageShowsEachAchievementsShareOfUsers() {
        // Both statics are kept as a pair, so finally can put them back for later tests.
        val saved = AppLockStore.userCount to AppLockStore.achievementsAndUsersEarned
        FirebaseApp.clearInstancesForTest() // a new process, whose start reads the database file
        // Forty users with 22 holding d1, so the page should show 22 / 40 = 55.0%.
        File(ApplicationProvider.getApplicationContext<Context>().filesDir, "firebase-database.json")
            .writeText("""{"3day_data": {"userCount": 40, "achievementsAndUsersEarned": {"d1": 22}}}""")
        try {
            ActivityScenario.launch(MainActivity::class.java).use {
                // userCount reaching 40 shows that the start has read the file.
                compose.waitUntil(15000) { AppLockStore.userCount == 40L }
                // The navigation bar's second tab (its three tabs sit in one clickable bar)
                compose.onAllNodes(hasClickAction() and hasContentDescription("") and hasParent(hasClickAction()))[1].performClick()
                // Scrolls the stats page until its link to the achievements page is composed.
                compose.onNode(hasScrollAction() and hasScrollToIndexAction()).performScrollToNode(hasText("See achievements"))
                compose.onNodeWithText("See achievements").performClick()
                // The achievements list scrolls as well; d1's requirement text brings its row into
                // the tree.
                compose.onNode(hasScrollAction()).performScrollToNode(hasText(AchievementCatalog.copyById("d1").requirement))
                compose.onNodeWithText("55.0% of users").assertExists()
                // Achievements absent from the file show 0.0%, so at least one such node must
                // exist.
                assertEquals(false, compose.onAllNodesWithText("0.0% of users").fetchSemanticsNodes().isEmpty())
            }
        } finally {
            // Restored even when an assertion fails.
            AppLockStore.userCount = saved.first
            AppLockStore.achievementsAndUsersEarned = saved.second
        }
    }
}
