package common

import android.content.Context
import android.util.Log
import android.widget.Toast

/** A short message on screen, also logged under [tag]. */
object Messages {
    fun show(context: Context, text: String, tag: String) {
        Log.d(tag, text)
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
