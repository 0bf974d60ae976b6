package app.flow

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.card.Destination
import app.card.Navigator
import app.game.UserDataRepository
import app.grass.LoadState
import app.lock.AppLockStore
import kotlinx.coroutines.CoroutineScope

/**
 * The model service refused the photo (StateTransitionAction, Rejected): an answer came, so the
 * count of failed checks in a row starts over, and the skip prompt's chance goes up to its high
 * level (VerificationActionHandler's skip reads it). The caller hands on the check's other states
 * too, in VerificationActionHandler's order; the refusal changes none of them.
 */
class CoroutineRunners(
    store: AppLockStore,
    private val skipPromptLevel: MutableState<LoadState>,
    repository: UserDataRepository,
    private val retryCounter: MutableIntState,
    submittedState: MutableState<Boolean>,
    optionsState: MutableState<List<Any>>,
    selectedOption: MutableState<Any?>,
    otherText: MutableState<Any?>,
    uploadState: MutableState<Any?>,
    imageState: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        retryCounter.intValue = 0
        skipPromptLevel.value = VerificationActions.skipStateHigh
    }
}

/**
 * The check failed (no answer from the model service) a third time in a row (StateTransitionAction,
 * Failed): the count starts over, the result is cleared, and the user goes to the skip prompt, where
 * the check can be passed with Gra$h or an ad.
 */
class RetryCoroutine(
    private val navigator: Navigator,
    private val resultState: MutableState<Any?>,
    private val retryCounter: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        retryCounter.intValue = 0
        resultState.value = null
        navigator.navigate(Destination.SkipPrompt)
    }
}
