/*
 * Gathers the support screens' helpers. UiUtils forwards shapes, clicks, screen width and
 * percentages to utils.AppUtils and app.grass; ContextClickAction opens one of two links, chosen
 * by kind; LimitTypes names three SnoozePresets values as lock kinds.
 */
package util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.grass.SnoozePresets
import app.grass.onClickModifier

/** The shapes, clicks and numbers SupportContent's screens use under these names. */
object UiUtils {
    /**
     * clickableNoRipple and noRippleClickable return the same modifier, since the latter only
     * calls the former.
     */
    fun clickableNoRipple(modifier: Modifier, onClick: () -> Unit): Modifier = modifier.onClickModifier(onClick)
    fun roundedCorners(radius: Float, composer: Composer, changed: Int) = utils.AppUtils.roundedShape(radius, composer, changed)
    fun screenWidth(composer: Composer): Int = utils.AppUtils.screenWidth(composer)
    /**
     * percentOf applies a percent to max, while percentage measures part against whole. Both turn
     * their Numbers into Float, so Longs past 2^24 lose precision.
     */
    fun percentOf(max: Number, percent: Float): Float = app.grass.applyPercent(max.toFloat(), percent)
    fun percentage(whole: Number, part: Number): Float = app.grass.percentOf(whole.toFloat(), part.toFloat())
    /**
     * The overlay is the text colour at the given alpha, drawn behind the modifier's content.
     */
    fun translucent(alpha: Float, modifier: Modifier): Modifier = modifier.background(theme.AppColors.text.copy(alpha = alpha))
    @Composable fun roundedShape(radius: Float = 15f) = app.grass.rememberCorner(radius)
    @Composable fun screenWidthDp(): Int = app.grass.screenWidthDp()
    fun formatMinutes(totalMinutes: Long): String = app.grass.formatMinutes(totalMinutes)
    fun noRippleClickable(modifier: Modifier, onClick: () -> Unit): Modifier = clickableNoRipple(modifier, onClick)
}

/** The support guide's links: kind 4 the Google account connections, 5 the community server. */
class ContextClickAction(private val context: Context, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Only kind 4 picks the account page; every other kind opens the invite link.
        val url = if (kind == 4) "https://myaccount.google.com/connections/settings" else "https://discord.example/invite"
        // NEW_TASK lets the link start from a non-Activity context, which startActivity otherwise
        // refuses.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** The lock kinds the block screen tells apart. */
object LimitTypes {
    @JvmField val sessionBased = SnoozePresets.unmuteAppCloses
    @JvmField val scheduled = SnoozePresets.snoozeIndefinitely
    @JvmField val unrestricted = SnoozePresets.unmuteIndefinitely
}
