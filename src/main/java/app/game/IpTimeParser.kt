/*
 * Parses a JSON time response: on HTTP 200 it builds a LocalDateTime from currentLocalTime and
 * reports whether it lies within 180 seconds of device time; other codes are only logged.
 */
package app.game

import android.util.Log
import app.time.CheckTimeCallback
import app.time.checkTime
import okhttp3.Response
import org.json.JSONObject
import java.time.LocalDateTime
import java.time.ZoneOffset

fun ipTimeParser(response: Response, callback: CheckTimeCallback) {
    // The body is read before the status check so it can be logged for any code.
    val ipResBody = response.body!!.string()

    if (response.code == 200) {
        val res = JSONObject(ipResBody)
        Log.d("", "onResponse: ${res["currentLocalTime"]}")

        val date = res["currentLocalTime"].toString().split("T")
        val dateParts = date[0].split("-")
        val day = dateParts[2].toInt()
        val month = dateParts[1].toInt()
        val year = dateParts[0].toInt()
        val timeParts = date[1].split(":")
        // Seconds are parsed as a float and truncated, so 07.5 becomes 7.
        val seconds = timeParts[2].toFloat().toInt()
        val min = timeParts[1].toInt()
        val hour = timeParts[0].toInt()
        val localDateAndTime = LocalDateTime.of(year, month, day, hour, min, seconds)

        val currentDateAndTime = LocalDateTime.now()
        // Both times use the UTC offset, so only their difference matters and no zone shift is
        // added.
        val currentTimeInSeconds = currentDateAndTime.atZone(ZoneOffset.UTC).toEpochSecond()
        // The remote time is accepted if it lies within 180 seconds of the device time
        val upperBound = currentTimeInSeconds + 180
        val minimumTime = currentTimeInSeconds - 180
        val localTime = localDateAndTime.atZone(ZoneOffset.UTC).toEpochSecond()
        val (allow, datetime) = if (localTime in minimumTime..upperBound) Pair(true, localDateAndTime) else
            Pair(false, localDateAndTime)
        callback(allow, datetime)
    }
    Log.d("", "DBLog: ip $ipResBody")
}
