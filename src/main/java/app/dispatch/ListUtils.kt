package app.dispatch

import android.app.Activity
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import app.billing.StoreScreen
import c6.lowered
import com.calbetix.touchgrass.ui.MainActivity

/** String-building helpers the compiled code shares, and the store screen in its compiled form. */
object ListUtils {
    /** "[prefix][amount][suffix]", to be ended by [finishMessage]. */
    @JvmStatic fun startMessage(amount: Long, prefix: String, suffix: String): StringBuilder = StringBuilder(prefix).append(amount).append(suffix)

    @JvmStatic fun finishMessage(value: Long, suffix: String, message: StringBuilder): String = message.append(value).append(suffix).toString()

    /** Appends [value] and [closing] (a data class's toString ending). */
    @JvmStatic fun appendClosing(builder: StringBuilder, value: Boolean, closing: Char): String = builder.append(value).append(closing).toString()

    /** The store screen of the current activity's billing; [content] closes it. */
    @JvmStatic fun Content(content: () -> Unit, composer: Composer, changed: Int) = lowered(composer) {
        val activity = LocalContext.current as Activity
        StoreScreen((activity as MainActivity).dataSyncManager, content)
    }
}
