/*
 * Reads the signed-in account from a pipe-separated file and splits the file again on each getter
 * call.
 */
package accounts

import android.content.Context
import app.remote.WidgetHelper

/** The signed-in account as emailAndUsername.txt keeps it: "email|username|isTester". */
object AccountInfo {
    private fun field(context: Context, index: Int): String {
        val file = WidgetHelper.getEmailAndUsernameFile(context)
        if (!file.exists()) return ""
        // A missing file or a missing field yields an empty string, so isPrivileged then returns
        // false.
        return file.readText().trim().split("|").getOrElse(index) { "" }
    }

    fun getEmail(context: Context): String = field(context, 0)

    fun getFirstName(context: Context): String = field(context, 1)

    fun isPrivileged(context: Context): Boolean = field(context, 2) == "true"
}
