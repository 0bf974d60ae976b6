/*
 * Gives SupportContent extension names for AppData, LockWindow and Compose state members, and
 * defines ContentLambda, which draws a bold 18sp label taken from AppResources. Each extension
 * forwards to an existing member or to LockManager.
 */
package app.ui.anim

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.grass.NamedString
import app.lock.AppData
import app.lock.LockManager
import app.lock.LockWindow
import c6.lowered
import res.AppResources

// The names SupportContent reads on the app data, lock windows and states.
internal val AppData.limitType: NamedString get() = appLockState
/**
 * This is recomputed on every read from the current appLockState, so it follows any change to that
 * state.
 */
internal val AppData.isAlwaysBlocked: Boolean get() = LockManager.isPermanentLock(appLockState)
internal val LockWindow.startTime: Long get() = start
internal val LockWindow.endTime: Long get() = end
/**
 * These are plain function forms of reading State.value and writing MutableState.value.
 */
internal fun <T> State<T>.getValue(): T = value
internal fun <T> MutableState<T>.setValue(newValue: T) { value = newValue }

/** The block screen button's label. */
class ContentLambda(private val app: Any, private val kind: Int) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) = lowered(composer) {
        // The string is looked up through AppResources.get() on every invocation.
        Text(AppResources.get().getString(2131952207), fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}
