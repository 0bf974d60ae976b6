package app.flow

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.game.UserDataRepository
import app.lock.AppLockStore
import app.session2.DeferredAction
import app.ui2.NavigableIndex
import theme.AppColors

// The names the leaderboard screen (StatsItemContent) and its rows (TextBlockLambda) use for
// things that stand elsewhere under other names.

val AppLockStore.Companion.touchRecord get() = totalTouched
val AppLockStore.Companion.maxStreak get() = maxStreakKey
// The apps of this phone, whose longest-lock boards are shown; the apps in a lock being timed
// for the board get more room under their row.
val AppLockStore.Companion.contacts get() = appInfos
val AppLockStore.Companion.profilesWithLocks get() = eligibleApps

// Joining the boards is DeferredAction kind 20; its state argument is the join panel, which the
// caller hides itself.
fun AppLockStore.joinLeaderboard(context: Context) = DeferredAction(this, context, mutableStateOf(true), 20).invoke()

/** The leaderboards' header: a close button. */
@Composable
fun StatsHeader(onClose: () -> Unit) {
    Row(Modifier.padding(10.dp)) {
        Icon(Icons.Filled.Close, "Close", Modifier.clickable { onClose() }, tint = AppColors.onSurface)
    }
}

/** One board row: its place and its text, in the given colour (Compose's packed colour bits). */
@Composable
fun NavigableIndex.LeaderboardRow(color: Long, text: String, place: Int) {
    Text("$place. $text", color = Color(color.toULong()))
}

@Composable
fun NavigableIndex.LeaderboardRowTimes(color: Long, text: String, place: Int) {
    Text("$place. $text times", color = Color(color.toULong()))
}

// The boards as TaskCallback kind 6 reads them: longest locks by app, most touches, longest streaks.
val UserDataRepository.Companion.longestLocks get() = pendingWrites
val UserDataRepository.Companion.mostTouches get() = pendingAchievements
val UserDataRepository.Companion.longestStreaks get() = pendingFeedback
