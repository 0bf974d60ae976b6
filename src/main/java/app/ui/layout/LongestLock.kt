package app.ui.layout

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.grass.formatDays
import app.lock.AppLockStore
import app.ui2.NavigableIndex
import theme.AppColors

/** The rows of the leaderboards (StatsItemContent) and what they check. */
object LongestLock {
    fun isAccessibilityEnabled(context: Context) = NavigableIndex.isAccessibilityServiceEnabled(context)

    // The longest-lock boards shown are those of the apps on this phone.
    fun getContacts(): Set<String> = AppLockStore.appInfos.keys

    /** An app's longest lock: the app, the time it stayed locked (seconds) and who holds it. */
    @Composable
    fun LongestLockRow(packageName: String, seconds: Long, username: String) {
        BoardRow(AppLockStore.appInfos[packageName]?.name ?: packageName, "${formatDays(seconds)} · $username")
    }

    @Composable
    fun GrassTouchRow(count: Long, username: String, index: Int) = BoardRow("${index + 1}. $username", "$count")

    @Composable
    fun TouchStreakRow(days: Long, username: String, index: Int) = BoardRow("${index + 1}. $username", "$days")

    @Composable
    private fun BoardRow(start: String, end: String) {
        Row(Modifier.fillMaxWidth().padding(7.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(start, color = AppColors.onSurface)
            Text(end, color = AppColors.accent)
        }
    }
}
