/*
 * Turns a text reply into a touch-grass verdict. The status is set to CHECKING and the text of
 * choices[0].message.content is read. The verdict is recorded through verifier.recordTouchResult,
 * and the status ends as VERIFIED or REJECTED before onComplete runs.
 */
package app.game

import android.util.Log
import androidx.lifecycle.D_2
import app.net.HttpResponse
import app.grass.SnoozePresets
import org.json.JSONArray
import org.json.JSONObject

suspend fun touchVerificationCoroutine(response: HttpResponse, verifier: GameController, onComplete: () -> Unit) {
    val txt_today: String

    VerificationState.statusLiveData = D_2(SnoozePresets.CHECKING)

    Log.d("", "TouchVerification: got actual response")
    // The response is closed in finally even if reading fails.
    val resStr = try { response.body!!.source().readUtf8() } finally { response.close() }
    Log.d("", "TouchVerification: raw $resStr")


    // A reply without choices becomes "no", so it counts as rejected.
    txt_today = if (JSONObject(resStr).has("choices")) {
        val choices = JSONObject(resStr).get("choices") as JSONArray
        val message = JSONObject(choices[0].toString()).get("message")
        JSONObject(message.toString()).get("content").toString()
    } else {
        "no"
    }

    Log.d("", "TouchVerification: $txt_today")


    // The match is exact after lowercasing: "Yes!" verifies, but "Yes, grass" is rejected.
    VerificationState.statusLiveData =
        if (listOf("yes.", "yes", "yes!").contains(txt_today.lowercase())) {
            verifier.recordTouchResult(1, UnitProvider.VERIFIED)
            Log.d("", "TouchVerification: verified!")
            D_2(SnoozePresets.VERIFIED)
        } else {
            verifier.recordTouchResult(0, UnitProvider.REJECTED)
            Log.d("", "TouchVerification: not touching grass")
            D_2(SnoozePresets.REJECTED)
        }
    onComplete()
}
