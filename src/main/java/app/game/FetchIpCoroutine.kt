/*
 * Reads the response body once as text, starts IpFetchContinuation with it and onIpFetched on a
 * new IO coroutine, then logs the text's ip field.
 */
package app.game

import android.util.Log
import app.net.HttpResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

suspend fun fetchIpCoroutine(res: HttpResponse, onIpFetched: (Any?, Any?) -> Any?) {
    val resStr = res.body!!.string()
    CoroutineScope(Dispatchers.IO).launch(block = IpFetchContinuation(
            resStr,
            onIpFetched, null
        ) as suspend CoroutineScope.() -> Unit)
    Log.d("", "DBLog: ip ${JSONObject(resStr)["ip"]}")
}
