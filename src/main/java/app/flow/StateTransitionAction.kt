/*
 * Runs one step of a check whose next move depends on the current value of
 * VerificationState.statusLiveData. One status does nothing. Another launches CoroutineRunners on
 * the main dispatcher with ten of the captured values. A third counts attempts in retryCounter and
 * launches RetryCoroutine once the count reaches three.
 */
package app.flow

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.grass.LoadState
import app.grass.MuteToggle
import app.grass.SnoozePresets
import app.game.UserDataRepository
import app.game.VerificationState
import app.lock.AppLockStore
import app.card.Navigator
import app.ui2.ImageComposables
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The photo check's finish step under the name VerificationActionHandler builds it by. */
typealias VerificationFinishHandler = StateTransitionAction

/** Reacts to the current status; the retry coroutine starts after three attempts. */
class StateTransitionAction(
    private val repository: AppLockStore,
    private val stateHolder: MutableState<LoadState>,
    private val sessionCache: UserDataRepository,
    private val retryCounter: MutableIntState,
    private val screenState: MutableState<Boolean>,
    private val loadingState: MutableState<List<Any>>,
    private val errorState: MutableState<Any?>,
    private val contentState: MutableState<Any?>,
    private val selectionState: MutableState<Any?>,
    private val navigationState: MutableState<Any?>,
    private val navigator: Navigator,
    private val retryState: MutableState<Any?>,
) : () -> Unit {

    override operator fun invoke() {
        // The status must be non-null and a MuteToggle: the !! throws NullPointerException on
        // null, and the cast throws ClassCastException on any other type. A status matching none
        // of the three values is ignored.
        when (VerificationState.statusLiveData.value!! as MuteToggle) {
            SnoozePresets.lockscreenToggle -> Unit

            // Each launch creates a fresh scope that nothing here keeps or cancels, so the
            // coroutine runs independently of this callback.
            SnoozePresets.bubbleToggle -> CoroutineScope(Dispatchers.Main).launch(
                block = CoroutineRunners(
                    repository,
                    stateHolder,
                    sessionCache,
                    retryCounter,
                    screenState,
                    loadingState,
                    errorState,
                    contentState,
                    selectionState,
                    navigationState,
                ),
            )

            SnoozePresets.headsUpToggle -> {
                // ImageComposables.updateCount is given the current count plus one, and the check
                // below reads the counter again afterwards.
                ImageComposables.updateCount(retryCounter, retryCounter.intValue + 1)
                // Counts go 1, 2, 3, and from the third call on each call launches another
                // RetryCoroutine, which also receives retryCounter.
                if (retryCounter.intValue >= 3) {
                    CoroutineScope(Dispatchers.Main).launch(
                        block = RetryCoroutine(navigator, retryState, retryCounter),
                    )
                }
            }
        }
    }
}
