/*
 * A composer-taking entry to the root view, plus a boolean state setter. MainAppView passes the
 * composer to lowered and calls the ten-argument MainAppView inside it.
 */
package views

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import ads.AdHelper
import app.ads.InterstitialAdHolder
import app.billing.BillingManager
import app.game.SignInContext
import app.game.UserDataRepository
import app.lock.AppLockStore
import app.mitaria.RoutineManager
import c6.lowered
import com.calbetix.touchgrass.ui.MainActivity

/** The root view in its compiled form, and the dialog-state setter the root's lambdas use. */
object MainAppViewKt {
    fun MainAppView(
        mitaRiaManager: RoutineManager, interstitialAds: InterstitialAdHolder, rewardedAds: AdHelper, db: UserDataRepository,
        signUp: SignInContext, localDBManager: AppLockStore, activity: MainActivity, billing: BillingManager, storeInfo: BillingManager,
        rewarded: InterstitialAdHolder, composer: Composer, changed: Int,
    ) = lowered(composer) {
        // Two BillingManager and two InterstitialAdHolder parameters share types, so a swapped
        // pair here would still compile.
        MainAppView(mitaRiaManager, interstitialAds, rewardedAds, db, signUp, localDBManager, activity, billing, storeInfo, rewarded)
    }

    fun setState(state: MutableState<Boolean>, value: Boolean) {
        // Writing value lets Compose recompose the readers of this state.
        state.value = value
    }
}
