package verification

import com.calbetix.touchgrass.R
import provider.ContextProvider

/** The photo check's model service: its address, model and key come from the settings file. */
object TouchVerifier {
    val endpoint: String get() = ContextProvider.context().getString(R.string.touch_check_url)
    val model: String get() = ContextProvider.context().getString(R.string.touch_check_model)
    val apiKey: String get() = ContextProvider.context().getString(R.string.touch_check_key)
    const val prompt = "Is a person touching grass in this photo? Answer only yes or no."
}
