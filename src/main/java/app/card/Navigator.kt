package app.card

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** The pages a screen's handlers send the user to. */
enum class Destination { SkipPrompt }

/**
 * Moves the touch-grass screen between its pages ([navigate]) and shows the interstitial between
 * a lock change and the app it opens ([show]). No interstitial is served here (the ads stand-in
 * has none), so the follow-up runs at once.
 */
class Navigator(val destination: MutableState<Destination?> = mutableStateOf(null)) {
    fun navigate(to: Destination) {
        destination.value = to
    }

    fun show(then: () -> Any?) {
        then()
    }
}
