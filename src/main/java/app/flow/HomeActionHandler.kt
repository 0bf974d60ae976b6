/*
 * Handles one UiAction from the home screen by comparing it against SnoozePresets constants, where
 * the first match wins. Each action becomes a state change, a currency spend or a rewarded ad. The
 * MutableState fields are shared with the UI: dialog and prompt flags are raised, and busy is
 * cleared on every branch except the currency spend. Actions that match none of the constants do
 * nothing.
 */
package app.flow

import android.app.Activity
import android.widget.Toast
import app.ads.InterstitialAdHolder
import app.games.ActionWrapper
import app.games.AdCallbackImpl
import app.games.TaskCallback
import app.game.UserDataRepository
import app.grass.SnoozePresets
import app.grass.UiAction
import app.lock.AppLockStore
import app.mitaria.StateSetupLambda
import app.overlay.ViewActionLambda
import provider.ContextProvider as AppContextHolder
import androidx.compose.runtime.MutableState
import com.google.android.gms.ads.rewarded.RewardedAd
import com.calbetix.touchgrass.R
import app.ui2.ImageComposables
import java.time.LocalDate

internal class HomeActionHandler(
    private val onShowAd: () -> Unit,
    private val adController: UserDataRepository,
    private val activity: Activity,
    private val interstitialHolder: InterstitialAdHolder,
    private val showDialog: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val isBusy: MutableState<Boolean>,
    private val showRateDialog: MutableState<Boolean>,
    private val onAdFinished: () -> Unit,
    private val adReady: MutableState<Boolean>,
    private val tickCounter: app.ui.state.IntCounterState
) : (UiAction) -> Unit {
    override fun invoke(p1: UiAction) {
        if (p1 == SnoozePresets.actionShowDialog) {
            ImageComposables.setDialogVisible(showDialog, true)
            ImageComposables.setLoading(isLoading, false)
            ImageComposables.setBusy(isBusy, false)
        } else if (p1 == SnoozePresets.actionShowPrompt) {
            ImageComposables.setPromptVisible(showRateDialog, true)
            ImageComposables.setLoading(isLoading, false)
            ImageComposables.setBusy(isBusy, false)
        } else if (p1 == SnoozePresets.actionPayWithGrash) {
            onShowAd()
            // currentUserState is dereferenced with !!, so a null user state throws here after
            // onShowAd has already run. The ViewActionLambda is passed as the completion callback.
            adController.subtractGrash(UserDataRepository.currentUserState!!.grashSkipCost, true, ViewActionLambda(activity, onAdFinished, adReady, tickCounter, isBusy, 7)::invoke)
        } else if (p1 == SnoozePresets.actionWatchAd) {
            // At most 5 ads a day: on a new day the count starts again from 0. Once five are
            // watched, only a toast is shown.
            if (AppLockStore.adsWatchedDay != LocalDate.now().toEpochDay()) { AppLockStore.adsWatchedDay = LocalDate.now().toEpochDay(); AppLockStore.adsWatchedToday = 0 }
            // With adsWatchedToday = 5 on the same epoch day, only the toast is shown; at 4 the ad
            // is attempted.
            if (AppLockStore.adsWatchedToday >= 5) {
                Toast.makeText(
                    activity,
                    AppContextHolder.getContext().getString(R.string.more_instant_pass),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                val onReward = TaskCallback(0, StateSetupLambda(adReady as MutableState<Any?>, tickCounter, 4))
                try {
                    // The cast sits inside the try, so a held ad of another type throws a
                    // ClassCastException that is caught, and a null ad shows nothing.
                    val ad = interstitialHolder.ad as RewardedAd?
                    if (ad != null) {
                        // The callback is attached before show() so the holder receives the ad's
                        // full-screen events. The ad is shown over the holder's activity, not this
                        // handler's.
                        ad.fullScreenContentCallback = AdCallbackImpl(interstitialHolder)
                        ad.show(interstitialHolder.activity as Activity, onReward)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Busy is cleared after the toast, or as soon as show() returns or fails, not when the
            // reward arrives.
            ImageComposables.setBusy(isBusy, false)
        } else if (p1 == SnoozePresets.actionDismiss) {
            ImageComposables.setBusy(isBusy, false)
        }
    }
}
