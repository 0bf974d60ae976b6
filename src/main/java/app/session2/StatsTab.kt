package app.session2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.SignInScreen
import app.flow.StatsItemContent
import app.flow.navigationBarRoom
import app.game.UserDataRepository
import app.grass.AchievementCatalog
import app.grass.formatMinutes
import app.lock.AppLockStore
import app.manage.DelayedFlagSetter
import app.remote.WidgetHelper
import app.ui2.NavigableIndex
import com.calbetix.touchgrass.R
import com.calbetix.touchgrass.ui.MainActivity
import theme.AppColors

/**
 * The stats tab: the Grasstreak year, the week's screen time with its top apps, and the stats card
 * (StatsContentLambda kind 2), whose cards open the achievements (4) and the leaderboards (5); its
 * touch-grass button (6) opens the photo check, as on the home tab.
 */
@Composable
fun StatsTab(activity: MainActivity, store: AppLockStore, repository: UserDataRepository?, showPromo: MutableState<Boolean>) {
    val page = remember { mutableIntStateOf(0) }
    val onTouchGrass = { activity.touchGrassOpen.value = true } // the root's check, over the navigation bar (MainAppView)
    // Opening the tab marks the stats as seen (AppLockStore.openedStats, saved with the store).
    val seen = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { DelayedFlagSetter(seen).invoke(this) }
    val onSelect: (Any?) -> Any? = { kind -> if (kind == 6) onTouchGrass() else page.intValue = kind as Int }
    when (page.intValue) {
        4 -> AchievementsPage { page.intValue = 0 }
        5 -> LeaderboardsPage(store, repository) { page.intValue = 0 }
        else -> LazyColumn(Modifier.fillMaxSize(), contentPadding = navigationBarRoom) {
            item { WidgetHelper.GrassCalendar(AppLockStore.dailyStreaks, false) {} }
            item { ScreenTimeWeek() }
            item { StatsContentLambda(2, onSelect, showPromo).invoke(this, currentComposer, 0) }
        }
    }
}

/** The last seven days' minutes (UsageStatsCollector's results, today last) and the top apps. */
@Composable
fun ScreenTimeWeek() {
    Column(
        Modifier.fillMaxWidth().padding(10.dp).background(AppColors.card, RoundedCornerShape(10.dp)).padding(7.dp)
    ) {
        Text(stringResource(R.string.stats_screen_time), color = AppColors.accent, fontSize = 17.sp)
        AppLockStore.pendingBlocks.forEachIndexed { day, minutes ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(if (day == 6) stringResource(R.string.stats_today) else AppLockStore.pendingLocks.getOrElse(day) { "" }, color = AppColors.secondaryText)
                Text(formatMinutes(minutes), color = AppColors.primaryText)
            }
        }
        Text(stringResource(R.string.stats_top_apps), color = AppColors.accent, fontSize = 17.sp, modifier = Modifier.padding(top = 7.dp))
        AppLockStore.emptyAppList.forEach { (packageName, minutes) ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(AppLockStore.appInfos[packageName]?.name ?: packageName, color = AppColors.secondaryText)
                Text(formatMinutes(minutes), color = AppColors.primaryText)
            }
        }
    }
}

/** Every achievement of the catalog: what it asks, how far along it is, and who else has it. */
@Composable
fun AchievementsPage(onClose: () -> Unit) {
    val counted = (AchievementCatalog.dailyGoals.map { it.key } + AchievementCatalog.consistencyAchievements.map { it.key } +
        AchievementCatalog.milestones.map { it.key })
    val ids = counted + AchievementCatalog.timeOfDayIds + AchievementCatalog.onDayIds
    LazyColumn(Modifier.fillMaxSize().padding(10.dp), contentPadding = navigationBarRoom) {
        item { Text(stringResource(R.string.stats_achievements_back), color = AppColors.accent, fontSize = 22.sp, modifier = Modifier.clickable { onClose() }) }
        items(ids) { id ->
            val goal = AchievementCatalog.copyById(id)
            val earned = id in AppLockStore.earnedAchievements
            Column(Modifier.fillMaxWidth().padding(vertical = 5.dp).background(AppColors.card, RoundedCornerShape(10.dp)).padding(7.dp)) {
                Text(goal.requirement, color = AppColors.primaryText)
                if (earned) Text(goal.achieved, color = AppColors.accent)
                else if (id in counted) Text("${minOf(100f, AchievementCatalog.getProgress(id)).toInt()}%", color = AppColors.secondaryText)
                Text(stringResource(R.string.stats_share_of_users, AchievementCatalog.getUserPercentage(id)), color = AppColors.subtleText)
            }
        }
    }
}

/** The leaderboards (StatsItemContent), loaded from the database when they open. */
@Composable
fun LeaderboardsPage(store: AppLockStore, repository: UserDataRepository?, onClose: () -> Unit) {
    val context = LocalContext.current
    // StatsItemContent's states: the sign-in screen shows (its Sign in button), the page was
    // dismissed (header and back), the longest-lock boards show, the join panel shows (until the
    // boards are joined), the join info is expanded.
    val dismissed = remember { mutableStateOf(false) }
    val hasLocks = remember { mutableStateOf(true) }
    val joinPanel = remember { mutableStateOf(AppLockStore.accessibilityInterrupted) }
    val info = remember { mutableStateOf(false) }
    val loaded = remember { mutableIntStateOf(0) }
    LaunchedEffect(Unit) { repository?.let { UserDataRepository.fetchLeaderboard(it) { loaded.intValue++ } } }
    LaunchedEffect(dismissed.value) { if (dismissed.value) onClose() }
    // Read: the page is drawn anew when the sign-in screen closes, signed in or not.
    SignInScreen.shown.value
    val canJoin = UserDataRepository.currentUser() != null && NavigableIndex.isAccessibilityServiceEnabled(context)
    val content = StatsItemContent(SignInScreen.shown, dismissed, hasLocks, joinPanel, canJoin, info, context, store)
    LazyColumn(Modifier.fillMaxSize(), contentPadding = navigationBarRoom) {
        item(key = loaded.intValue) { content(this) }
    }
}
