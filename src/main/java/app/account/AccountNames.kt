package app.account

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.lock.AppData
import app.lock.AppLockStore
import app.lock.LockManager
import app.util.AppUtils
import c6.lowered
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import theme.AppColors
import ui.AuthActions

// The pieces of the sign-in screen and of the app panel (app.util.AppUtils) that the file leaves
// out: its insets, back bar, field slots, click handlers, effects and the panel's content.

object AccountDefaults {
    val topInsetBlock: (Modifier) -> Modifier = { it.statusBarsPadding() }
    val bottomInsetBlock: (Modifier) -> Modifier = { it.navigationBarsPadding() }
    val screenInsetBlock: (Modifier) -> Modifier = { it.systemBarsPadding() }
    /** The email field's Done key: the sign-in button sends the link. */
    val emailDoneAction: () -> Unit = {}
}

object TextFieldSlots {
    val usernameLabel: @Composable () -> Unit = { Text("Username") }
    val emailLabel: @Composable () -> Unit = { Text("Email") }
    /** The username field's leading icon. */
    val usernamePlaceholder: @Composable () -> Unit = { Icon(Icons.Filled.Person, contentDescription = null) }
}

object BottomBars {
    /** The back bar along the bottom of the screen. */
    fun bar(color: Color, elevation: Float, onClick: () -> Unit, composer: Composer, changed: Int, defaults: Int) = lowered(composer) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            Row(
                Modifier.fillMaxWidth().background(color).clickable { onClick() }.navigationBarsPadding().padding(15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = AppColors.text)
                Spacer(Modifier.width(8.dp))
                Text("Back", color = AppColors.text)
            }
        }
    }
}

/** Continue (already signed in): leaves the sign-in screen. */
class ContinueLambda(
    private val onAction: (Any?, Any?, Any?, Any?) -> Unit,
    private val mode: MutableIntState,
    private val username: MutableState<Any?>,
    private val email: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() = onAction(AuthActions.CANCEL, mode.intValue, username.value, email.value)
}

/**
 * The sign-in buttons (variant 1: Google, 2: email link) and the username field's Done key
 * (variant 0): once the validator passed the name, the screen's handler signs in by the current
 * mode (0 Google, 1 email link).
 */
class SignInClickLambda(
    private val validator: (Any?) -> Any?,
    private val onAction: (Any?, Any?, Any?, Any?) -> Unit,
    private val mode: MutableIntState,
    private val username: MutableState<Any?>,
    private val email: MutableState<Any?>,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        validator { onAction(AuthActions.CONFIRM, mode.intValue, username.value, email.value) }
    }
}

/** A routine row's click (kind 0: schedule routine, 1: usage routine): hands on the routine. */
class AchievementClickLambda(private val kind: Int, private val onClick: (Any?) -> Unit, private val routine: State<Any?>) : () -> Unit {
    override fun invoke() = onClick(routine.value)
}

/** Ticks [counter] once a second while the app panel shows, so its lock state stays current. */
class CounterEffect(private val counter: MutableIntState, private val completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000)
        counter.intValue++
    }
}

/** Ticks [counter] once a second while the sign-in screen shows, so a finished sign-in shows. */
class SignInEffect(private val context: Context, private val counter: MutableIntState, private val completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000)
        counter.intValue++
    }
}

/** Restart block of the app panel (AppUtils.AccountScreen). */
class AccountScreenRestart(
    private val appData: AppData,
    private val store: AppLockStore,
    private val activity: Activity,
    private val enabled: Boolean,
    private val onAction: (Any?, Any?, Any?) -> Unit,
    private val onFaqClicked: (Any?) -> Unit,
    private val onRoutineToEditClicked: (Any?) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) =
        AppUtils.AccountScreen(appData, store, activity, enabled, onAction, onFaqClicked, onRoutineToEditClicked, composer, changed or 1)
}

/** The app panel's content: the app, whether it is locked now, and the routines that hold it. */
class AccountContentLambda(
    private val activity: Activity,
    private val extraOpen: MutableState<Any?>,
    private val onAction: (Any?, Any?, Any?) -> Unit,
    private val changed: Int,
    private val tertiaryOpen: MutableState<Any?>,
    private val secondaryOpen: MutableState<Any?>,
    private val appData: State<Any?>,
    private val enabled: Boolean,
    private val locked: Boolean,
    private val onRoutineToEditClicked: (Any?) -> Unit,
    private val onFaqClicked: (Any?) -> Unit,
    private val routineIds: State<Any?>,
    private val store: AppLockStore,
    private val panelOpen: MutableState<Any?>,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) = lowered(composer) {
        val app = appData.value as AppData
        Column(Modifier.fillMaxSize().padding(15.dp)) {
            Text(app.name, color = AppColors.text)
            Text(if (locked) LockManager.getLockNotice(app.appLockState).first else "Not locked", color = AppColors.secondaryText)
            Spacer(Modifier.height(10.dp))
            for (id in routineIds.value as Set<*>) {
                AppUtils.AchievementRow(id as String, onRoutineToEditClicked, currentComposerOf(), 0)
                Spacer(Modifier.height(5.dp))
            }
        }
    }
}

@Composable
private fun currentComposerOf(): Composer = androidx.compose.runtime.currentComposer
