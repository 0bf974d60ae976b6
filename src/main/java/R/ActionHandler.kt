/*
 * Dispatches on kind to run one of several actions. Kind 1 toggles a flag file and asks for a
 * restart, and kind 2 opens an invite link in a browser. Kind 3 shows a toast for a copy result,
 * and any other kind copies the debug log to Downloads. The copy path builds a kind-3 handler and
 * calls it with true or false, so kind 3 acts as the result reporter for the copy.
 */
package R

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import org.apache.commons.io.FileUtils
import storage.getDebugLogsFile
import storage.getUseDefaultedFile
import kotlin.io.writeText
import app.grass.UiAction
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import kotlin.jvm.internal.Lambda

// One callback class for several actions; kind picks which one runs.
class ActionHandler(val context: Context, val kind: Int) : Lambda<Any?>(1),
    (Any?) -> Any? {
    /**
     * The type of p1 depends on kind: a UiAction for kinds 1, 2 and the default, and a Boolean for
     * kind 3. A mismatched argument fails the cast with ClassCastException, and every branch
     * returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            1 -> {
                val action = p1 as UiAction
                // Toggles the flag file: removes it if present, creates it otherwise
                if (context.getUseDefaultedFile().exists()) {
                    context.getUseDefaultedFile().delete()
                } else {
                    context.getUseDefaultedFile().writeText("")
                }
                Toast.makeText(context, "Restart the app", Toast.LENGTH_LONG).show()
                return Unit
            }

            2 -> {
                val action = p1 as UiAction
                val intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://discord.gg/invite-example")).apply {
                        // Starting an activity from a Context that is not an Activity needs
                        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                context.startActivity(intent)
                return Unit
            }

            3 -> {
                val isSuccess = p1 as Boolean
                if (isSuccess) Toast.makeText(context, "Saved to downloads", Toast.LENGTH_LONG)
                    .show() else Toast.makeText(context, "Nothing to copy", Toast.LENGTH_LONG).show()
                return Unit
            }

            else -> {
                val action = p1 as UiAction
                // Reuses this class with kind 3 to show either the success toast or the "Nothing
                // to copy" toast.
                val callback = ActionHandler(context, 3)

                // Any failure below is printed and reported with a "Copy failed" toast.
                try {
                    // A missing log is reported as nothing to copy rather than as a failure.
                    if (!context.getDebugLogsFile().exists()) {
                        callback(false)
                        return Unit
                    }

                    val calendar: Calendar = Calendar.getInstance()
                    val time = calendar.getTime().toString()

                    // The second argument opens the file in append mode, so the existing log text
                    // stays and the marker is added at its end.
                    val fos = FileOutputStream(
                        context.getDebugLogsFile(), true
                    )

                    // use closes the stream before the copy reads the file, so the timestamp
                    // marker is included in the copied file.
                    fos.use { it.write(("\n\n\n COPIED AT -: $time\n").toByteArray()) }

                    // The copy goes to debugLogs.txt in the public Downloads folder and replaces
                    // any file already there with that name.
                    FileUtils.copyFile(
                        context.getDebugLogsFile(),
                        File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path,
                            "debugLogs.txt"
                        )
                    )
                    // Only a failed delete is caught and printed here, so the copy is still
                    // reported as saved.
                    try {
                        context.getDebugLogsFile().delete()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    callback(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(context, "Copy failed", Toast.LENGTH_LONG).show()
                }

                return Unit
            }
        }
    }
}
