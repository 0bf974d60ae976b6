/*
 * Handles the UI actions of a verification screen by changing the state holders it was given.
 * Dismiss and reset only set flags. Skip resets the retry count, runs onSkipped in the background,
 * and may randomly send users without perks to the skip prompt. Verify is limited to one attempt
 * per two seconds and needs a token; it decodes a saved camera image and passes it to verifyTouch
 * with a TouchResultCallback that wraps a VerificationFinishHandler. Submit appends a loading
 * entry to the options. Several branches assign a new MutableLiveData to the static
 * VerificationState.statusLiveData rather than posting a value.
 */
package app.flow

import android.app.Activity
import android.graphics.BitmapFactory
import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.MutableLiveData
import app.lock.AppLockStore
import app.billing.BillingManager
import app.callbacks.TouchResultCallback
import app.card.Destination
import app.card.Navigator
import app.game.UserDataRepository
import app.game.VerificationState
import app.flow.VerificationActions as AchievementCatalog
import app.grass.LoadState
import app.grass.LoadingEntry
import app.grass.UiAction
import app.grass.verifyTouch
import app.remote.WidgetHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlin.random.Random

class VerificationActionHandler(
    val database: UserDataRepository,
    val navigator: Navigator,
    val progressState: MutableState<Boolean>,
    val cameraState: MutableState<Boolean>,
    val verificationResult: MutableState<Any?>,
    val optionsState: MutableState<List<Any>>,
    val submittedState: MutableState<Boolean>,
    val userState: MutableState<VerificationState>,
    val sessionStore: AppLockStore,
    val verificationStatus: MutableState<LoadState>,
    val retryCounter: MutableIntState,
    val selectedOption: MutableState<Any?>,
    val otherText: MutableState<Any?>,
    val uploadState: MutableState<Any?>,
    val imageState: MutableState<Any?>,
    val finishedState: MutableState<Boolean>,
    val activity: Activity,
    val dismissState: MutableState<Boolean>,
) : (UiAction) -> Unit {
    override operator fun invoke(action: UiAction) {
        // The when has no else branch, so an action equal to none of the five catalog values does
        // nothing.
        when (action) {
            AchievementCatalog.dismissAction -> dismissState.value = true
            AchievementCatalog.skipAction -> run {
                retryCounter.intValue = 0
                if (cameraState.value) {
                    finishedState.value = true
                }

                // A new IO scope starts onSkipped without waiting, so the state changes below
                // happen before it or alongside it.
                CoroutineScope(Dispatchers.IO).launch { onSkipped(activity) }
                progressState.value = false
                if (!BillingManager.grassPerksActive) {
                    // The start value of -1 stays below 0 even when halved, and no draw from [0,
                    // 1) is below that, so statuses other than the two skip states never lead to
                    // the prompt. Example: the high state gives 0.6, halved to 0.3 until the
                    // review is completed.
                    var skipChance = -1.0
                    if (verificationStatus.value == AchievementCatalog.skipStateLow)
                        skipChance = 0.45
                    else if (verificationStatus.value == AchievementCatalog.skipStateHigh)
                        skipChance = 0.6

                    if (!AppLockStore.reviewCompleted) {
                        skipChance /= 2
                    }

                    // Randomly sends the user to the skip prompt
                    if (
                        !cameraState.value &&
                        Random.nextDouble(0.0, 1.0) < skipChance &&
                        !UserDataRepository.isTester
                    ) {
                        // Reaching the prompt always records the low skip state, whichever state
                        // triggered it.
                        verificationStatus.value = AchievementCatalog.skipStateLow
                        navigator.navigate(Destination.SkipPrompt)
                    }
                }
                VerificationState.statusLiveData = MutableLiveData(AchievementCatalog.idleStatus)
            }
            AchievementCatalog.verifyAction -> run {
                val state = userState.value
                // The finish handler is built on every verify action, even when the throttle below
                // lets nothing run.
                val onFinished = VerificationFinishHandler(
                    sessionStore,
                    verificationStatus,
                    database,
                    retryCounter,
                    submittedState,
                    optionsState,
                    selectedOption,
                    otherText,
                    uploadState,
                    imageState,
                    navigator,
                    verificationResult,
                )
                // At most one attempt every two seconds
                if (
                    LocalDateTime.now().toEpochSecond(ZoneOffset.UTC) >=
                    VerificationState.lastCheckTime + 2 &&
                    UserDataRepository.token.isNotEmpty()
                ) {
                    // The check and this write both read local time as if it were UTC, so only
                    // their difference matters. Example: with a last check at 100, an action at
                    // 101 is ignored, and one at 102 proceeds and stores 102.
                    VerificationState.lastCheckTime =
                        LocalDateTime.now()
                            .toEpochSecond(ZoneOffset.UTC)
                    VerificationState.statusLiveData = MutableLiveData(AchievementCatalog.preparingStatus)
                    Log.d("", "TouchVerification: preparing")

                    val imagesDir = WidgetHelper.getImagesDir(state.context)

                    val cameraFile = File(imagesDir, "cameraTemp.webp")
                    // If cameraTemp.webp is missing or decodeFile returns null, nothing is
                    // verified, yet the throttle time has already been advanced.
                    if (cameraFile.exists()) {
                        val cameraBitmap = BitmapFactory.decodeFile(cameraFile.toString())
                        if (cameraBitmap != null) {
                            val onResult = TouchResultCallback(state, onFinished, database, 11)
                            verifyTouch(
                                cameraBitmap,
                                onResult,
                            )
                        }
                    }
                }
            }
            // Unlike skip, reset leaves retryCounter and finishedState untouched.
            AchievementCatalog.resetAction -> run {
                progressState.value = false
                cameraState.value = false
                VerificationState.statusLiveData = MutableLiveData(AchievementCatalog.idleStatus)
                verificationResult.value = null
            }

            AchievementCatalog.submitAction -> run {
                // Appending builds a new list so the change is observed; each repeated submit adds
                // one more LoadingEntry.
                optionsState.value = optionsState.value + LoadingEntry

                submittedState.value = true
            }
        }
    }
}
