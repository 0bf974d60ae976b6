/*
 * Performs one navigation per kind when invoked. Kinds 0 and 1 start the launcher activity of a
 * fixed package, and kind 1 also sets WidgetState.openedFromWidget first. Kind 2 opens the Play
 * Store listing, kind 4 opens the Google account connection settings, and kind 3 or any other
 * value opens a Discord invite. Each intent gets FLAG_ACTIVITY_NEW_TASK because startActivity
 * needs it when the held context is not an Activity.
 */
package app.grass

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData

class NavigationAction(
    @JvmField val context: Context,
    @JvmField val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            // getLaunchIntentForPackage returns null when the package has no launcher activity, so
            // the flag is added only through a safe call.
            0 -> {
                val touchGrassIntent = context
                    .packageManager
                    .getLaunchIntentForPackage("com.example.touchgrass")
                touchGrassIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(touchGrassIntent)
            }

            1 -> {
                // Only this branch catches exceptions; a failed launch is printed and swallowed
                // instead of reaching the caller.
                try {
                    // Marks that the app is being opened from the widget button
                    WidgetState.openedFromWidget = MutableLiveData(true)

                    val touchGrassIntent = context
                        .packageManager
                        .getLaunchIntentForPackage("com.example.touchgrass")
                    touchGrassIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(touchGrassIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            2 -> {
                val playStoreUri =
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.touchgrass")

                val playStoreIntent = Intent(Intent.ACTION_VIEW, playStoreUri)
                playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                context.startActivity(playStoreIntent)
            }

            3 -> {
                val discordUri =
                    Uri.parse("https://discord.example/invite")

                val discordIntent = Intent(Intent.ACTION_VIEW, discordUri).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(discordIntent)
            }

            4 -> {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://myaccount.google.com/connections/settings")
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }

            else -> {
                // Unlisted kinds fall back to the same Discord invite as kind 3.
                val discordUri =
                    Uri.parse("https://discord.example/invite")

                val discordIntent = Intent(Intent.ACTION_VIEW, discordUri).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(discordIntent)
            }
        }
    }
}
