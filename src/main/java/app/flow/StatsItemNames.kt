package app.flow

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.game.UserDataRepository
import app.lock.AppLockStore
import app.manage.ProfilePictureLoader
import app.util.AppUtils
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

/**
 * The leaderboards' header: a close button, and the signed-in user as sign-in saved them: the
 * profile picture (ProfilePictureLoader; the icon without a picture when there is none) and the username.
 */
@Composable
fun StatsHeader(onClose: () -> Unit) {
    val context = LocalContext.current
    val user = UserDataRepository.currentUser()
    val picture = remember { mutableStateOf<Bitmap?>(null) }
    LaunchedEffect(user) { if (user != null) ProfilePictureLoader(context, picture).invoke(this) }
    Row(Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Filled.Close, "Close", Modifier.clickable { onClose() }, tint = AppColors.onSurface)
        if (user != null) {
            Spacer(Modifier.width(10.dp))
            val bitmap = picture.value
            if (bitmap != null) Image(bitmap.asImageBitmap(), "Profile picture", Modifier.size(34.dp).clip(CircleShape))
            else ProtectionStatusContent.USER_ICON_SECTION()
            Text(AppUtils.getStoredUsername(context), Modifier.padding(start = 10.dp), color = AppColors.onSurface)
        }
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
