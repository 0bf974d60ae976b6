package helpers

import android.app.Activity
import app.util.AppUtils

object Helpers {
    /** [value].sp in its packed compiled form */
    fun sp(value: Int): Long = Q3.a_2.I(value)

    /** emailAndUsername.txt: email|username|isTester */
    fun saveUser(activity: Activity, email: String, username: String, isTester: Boolean) = AppUtils.saveUserCredentials(activity, email, username, isTester)
}
