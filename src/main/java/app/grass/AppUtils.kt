/*
 * Shared helpers: converting org.json values to Kotlin collections, reading and rewriting JSON
 * files, percent and duration arithmetic, SHA-256 hashing, small Compose helpers and the status
 * text for grass verification. updateAccessibilityFlags ties the JSON parts together: it reads two
 * files located through WidgetHelper with readJsonFile, swaps one key's value with replaceValue
 * and writes each file back whole. The formatting and percent functions depend only on their
 * arguments. grassMessage reads VerificationState's current status on each call.
 */
package app.grass

import android.content.Context
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.border.BorderHelpers
import app.remote.WidgetHelper
import app.game.VerificationState
import com.google.common.hash.Hashing
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.LinkedHashMap
import app.grass.AppConfig as LockHelpers
import app.grass.CheckStages as LockConstants
import app.grass.MuteToggle as LockToggle

/**
 * The JSON helpers here build new collections and leave their input objects unchanged.
 */
object AppUtils {
    /** Modifier.onClickModifier in the call form of its compiled callers (modifier first). */
    fun onClickModifier(modifier: Modifier, onClick: () -> Unit): Modifier = modifier.onClickModifier(onClick)

    val allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890.:/?_=".split("")

    fun jsonArrayToStrings(jsonArray: JSONArray): ArrayList<String> {
        val result = ArrayList<String>()
        for (i in 0 until jsonArray.length()) {
            val item = jsonArray.get(i)
            // All double quotes are stripped, not only outer ones, so a string containing a quote
            // loses it and a nested object's text loses its key quotes.
            result.add(item.toString().replace("\"", ""))
        }
        return result
    }

    fun jsonToLongMap(json: JSONObject): LinkedHashMap<String, Long> {
        val map = LinkedHashMap<String, Long>()
        for (key in json.keys()) {
            val rawValue = json.get(key)
            // Only Long, Int and numeric strings keep their value; a Double, a Boolean,
            // JSONObject.NULL or a string such as "abc" all become 0. Keys keep json.keys() order
            // because the map is linked.
            val longValue = when (rawValue) {
                is Long -> json.get(key).toString().toLong()
                is Int -> json.get(key).toString().toLong()
                is String -> json.get(key).toString().toLongOrNull() ?: 0L
                else -> 0L
            }
            map[key] = longValue
        }
        return map
    }

    fun jsonArrayToInts(jsonArray: JSONArray): ArrayList<Int> {
        val result = ArrayList<Int>()
        for (i in 0 until jsonArray.length()) {
            val item = jsonArray.get(i)
            // Each element must print as a whole Int: "1.5" or "x" throws NumberFormatException,
            // which is not caught here.
            result.add(item.toString().toInt())
        }
        return result
    }

    @JvmStatic
    fun joinList(list: List<String>): String {
        var result = ""
        // Joins with a bare comma and no spaces, e.g. ["a","b","c"] gives "a,b,c"; an empty list
        // gives "".
        for (index in list.indices) {
            result += list[index]
            if (index < list.size - 1) {
                result += ","
            }
        }
        return result
    }

    @JvmStatic
    fun mapToString(map: MutableMap<String, Any?>): String {
        var result = ""
        val keys = map.keys.toList()
        for (index in keys.indices) {
            // Each entry prints as key:value, so a null value appears as "null", e.g. {a=1,
            // b=null} gives "a:1,b:null".
            result += "${keys[index]}:${map[keys[index]]}"
            if (index < map.size - 1) {
                result += ","
            }
        }
        return result
    }

    fun getStringOrEmpty(obj: JSONObject, key: String): String {
        try {
            // A missing key gives "", while a key holding JSONObject.NULL gives "null" through
            // toString.
            if (obj.has(key)) {
                val value = obj.get(key)
                return value.toString()
            }
            return ""
        } catch (exception: Exception) {
            exception.printStackTrace()
            return ""
        }
    }

    fun readJsonFile(file: File): JSONObject? {
        try {
            val inputStream = FileInputStream(file)
            var content = ""
            // Lines are joined with no separator, which JSON parsing tolerates; closing the reader
            // also closes the FileInputStream it wraps.
            BufferedReader(InputStreamReader(inputStream)).use { reader ->
                var line = reader.readLine()
                while (line != null) {
                    content += line
                    line = reader.readLine()
                }
            }
            // An empty file, a missing file or unparsable text all give null, the last two through
            // the catch below.
            if (content.isNotEmpty()) {
                return JSONObject(content)
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    // Callers name these top-level helpers of this file through the object.
    fun startOfTodayEpochSeconds(): Long = app.grass.startOfTodayEpochSeconds()
    fun isThirdPartyApp(pkg: String): Boolean = app.grass.isThirdPartyApp(pkg)
    /**
     * Any Number is cut to a Long first, so 90.7 minutes formats as "1h 30m".
     */
    fun formatMinutes(totalMinutes: Number): String = app.grass.formatMinutes(totalMinutes.toLong())
    fun percentOf(max: Float, current: Float): Float = app.grass.percentOf(max, current)
}

fun isThirdPartyApp(app: String): Boolean {
    // && binds tighter than ||: a package must be outside systemPackages and then either start
    // with neither com.android nor com.sec.android, or be listed by BorderHelpers.allowList.
    return !LockHelpers.systemPackages.contains(app) &&
                (!app.startsWith("com.android") && !app.startsWith("com.sec.android") || BorderHelpers.allowList("com.android.chrome").contains(app))
}

fun percentOf(max: Float, current: Float): Float {
    // Float result with no guard, so max = 0 gives Infinity, or NaN when current is also 0.
    // Example: percentOf(200f, 50f) = 25.
    return current * 100f / max
}

fun percentInt(max: Long, current: Long): Int {
    // Computed in Float then truncated, e.g. percentInt(3, 1) = 33.
    return (current * 100f / max).toInt()
}

fun applyPercent(targetValue: Float, percentValue: Float): Float {
    return (targetValue * percentValue) / 100f
}

fun applyPercentInt(targetValue: Int, percentValue: Int): Int {
    try {
        // Integer division truncates, e.g. applyPercentInt(7, 50) = 350 / 100 = 3; the product can
        // overflow Int before dividing.
        return (targetValue * percentValue) / 100
    } catch (exception: ArithmeticException) {
        exception.printStackTrace()
        return 0
    }
}

fun startOfTodayEpochSeconds(): Long {
    // Takes midnight of the device's local date and converts those fields as if they were UTC, so
    // the value matches the true local midnight instant only in a UTC zone.
    val now = LocalDateTime.now()
    return LocalDateTime.of(
        now.year, now.month, now.dayOfMonth,
        0, 0, 0, 0
    ).toEpochSecond(ZoneOffset.UTC)
}

// Keys have the form "<valueType>|<current year>"
fun hasYearlyValue(map: Map<String, Int>, valueType: Int): Boolean {
    return map.containsKey("$valueType|${LocalDateTime.now().year}")
}

fun getYearlyValue(map: Map<String, Int>, valueType: Int): Int? {
    val key = "$valueType|${LocalDateTime.now().year}"
    // Null means no entry for this type in the current year; a new year switches keys with no
    // change to the map.
    return if (map.containsKey(key)) map[key] else null
}

fun hashString(input: String): String {
    // The input is trimmed first, so "abc " and "abc" hash alike; Guava prints the 32-byte digest
    // as 64 lowercase hex characters.
    return Hashing.sha256().hashString(input.trim(), Charsets.UTF_8).toString()
}

@Composable
fun rememberCorner(cornerRadius: Float = 15f): RoundedCornerShape {
    // Defaults to a 15 dp radius.
    return RoundedCornerShape(cornerRadius.dp)
}
fun rememberCorner(cornerRadius: Dp): RoundedCornerShape = RoundedCornerShape(cornerRadius)

/**
 * Example: 3,725,000 ms gives 3725 s, so hours 1, minutes 2, seconds 5, and the result " 1h 2m",
 * or " 1h 2m 5s" with showSeconds. Output starts with a space, and hours are shown whatever
 * showHours says.
 */
fun formatDuration(milliseconds: Long, showHours: Boolean = true, showSeconds: Boolean = false): String {
    val totalSeconds = milliseconds / 1000
    val minutesTotal = totalSeconds / 60
    val seconds = totalSeconds % 60
    val minutes = minutesTotal % 60
    val hours = minutesTotal / 60
    var result = ""

    val hoursText = if (hours > 0) " ${hours}h" else ""
    val minutesText = if (minutes > 0) " ${minutes}m" else ""
    val secondsText = if (showSeconds) " ${seconds}s" else ""

    // Under one minute with showSeconds and showHours both at their defaults, the result is "".
    if (hoursText.isEmpty() && minutesText.isEmpty()) {
        if (showSeconds) {
            result = secondsText
        } else if (!showHours) {
            // An empty duration reads " 0s" only when showHours is false
            result = " 0s"
        }
    } else {
        result = hoursText + minutesText + secondsText
    }

    return result
}

fun formatMinutes(totalMinutes: Long): String {
    // Example: 125 gives "2h 5m", 60 gives "1h", and 0 or any negative count gives "0m".
    val minutes = totalMinutes % 60
    val hours = totalMinutes / 60
    val hoursText = if (hours > 0) "${hours}h" else ""
    val minutesText = if (minutes > 0) " ${minutes}m" else ""

    return if (hoursText.isEmpty() && minutesText.isEmpty()) {
        "0m"
    } else {
        hoursText + minutesText
    }
}

fun formatDays(totalSeconds: Long): String {
    val seconds = totalSeconds % 60
    val minutesTotal = totalSeconds / 60
    val minutes = minutesTotal % 60
    val hoursTotal = minutesTotal / 60
    val hours = hoursTotal % 24
    val days = hoursTotal / 24

    // Example: 90,061 s gives 1 day, 1 h, 1 m, 1 s, so " 1d 1h 1m 1s". Seconds are always
    // appended, so 3600 gives " 1h 0s".
    val daysText = if (days > 0) " ${days}d" else ""
    val hoursText = if (hours > 0) " ${hours}h" else ""
    val minutesText = if (minutes > 0) " ${minutes}m" else ""
    val secondsText = if (seconds > 0) " ${seconds % 60}s" else " 0s"

    return if (daysText.isEmpty() && hoursText.isEmpty() && minutesText.isEmpty()) {
        secondsText
    } else {
        daysText + hoursText + minutesText + secondsText
    }
}

fun formatSeconds(milliseconds: Long): String {
    val totalSeconds = milliseconds / 1000
    val minutesTotal = totalSeconds / 60
    val minutes = minutesTotal % 60
    val hours = minutesTotal / 60

    var hoursText = ""
    var minutesText = ""
    if (hours >= 1) {
        hoursText = "${hours}h "
    }
    if (minutes >= 1) {
        minutesText = "${minutes}m "
    }
    val secondsText = if (totalSeconds >= 0) "${totalSeconds % 60}s " else ""

    // Only the largest nonzero unit is returned, with a trailing space: 3,725,000 ms gives "1h ",
    // 125,000 ms gives "2m ", 5000 ms gives "5s ", and under one second gives "0s" with no space.
    return if (hours >= 1) {
        hoursText
    } else if (minutes >= 1) {
        minutesText
    } else if (totalSeconds % 60 > 0) {
        secondsText
    } else {
        "0s"
    }
}

@Composable
fun screenWidthDp(): Int {
    return LocalConfiguration.current.screenWidthDp
}

fun updateAccessibilityFlags(context: Context, flag: Boolean) {
    val lockedApps = AppUtils.readJsonFile(WidgetHelper.getQuickAccessLockedAppsFile(context))
    val dbFile = AppUtils.readJsonFile(WidgetHelper.getLocalDbFile(context))

    // A file is rewritten only if it parsed and already has the key; the key is never added, and a
    // write failure propagates to the caller.
    if (dbFile != null) {
        if (dbFile.has("accessibilityInterrupted")) {
            val updated = replaceValue(dbFile, "accessibilityInterrupted", flag)
            // FileOutputStream truncates the file, so the whole rebuilt object is written in place
            // of the old content.
            FileOutputStream(WidgetHelper.getLocalDbFile(context)).use { outputStream -> outputStream.write(updated.toString().toByteArray(Charsets.UTF_8)) }
        }
    }

    if (lockedApps != null) {
        if (lockedApps.has("accessibilityInterrupted")) {
            val updated = replaceValue(lockedApps, "accessibilityInterrupted", flag)
            FileOutputStream(WidgetHelper.getQuickAccessLockedAppsFile(context)).use { outputStream -> outputStream.write(updated.toString().toByteArray(Charsets.UTF_8)) }
        }
    }
}

@Throws(JSONException::class)
fun replaceValue(json: JSONObject, key: String, data: Any): JSONObject {
    // Builds a new object rather than editing json, keeping key order; if key is absent the result
    // is a plain copy.
    val map = LinkedHashMap<String, Any>()
    for (k in json.keys()) {
        if (k == key) {
            map[k] = data
        } else {
            map[k] = json.get(k)
        }
    }
    return JSONObject(map)
}

fun grassMessage(triggered: Int): String {
    val state = VerificationState.statusLiveData.value as LockToggle
    // States are compared with equals; any state outside these checks yields "".
    return if (state == LockConstants.pending || state == LockConstants.processing || state == LockConstants.analyzing) {
        "Analyzing hand-to-grass contact..."
    } else if (state == LockConstants.failed) {
        "Failed to verify grass touch..."
    } else if (state == LockConstants.grassDetected) {
        "Grass detected!"
    } else if (state == LockConstants.noGrassDetected) {
        // triggered 0 or 1 gives "No grass detected", 2 the glasses line, and negative values or
        // values above 2 fall to "Ad incoming...".
        if (triggered >= 0 && triggered < 2) {
            "No grass detected"
        } else if (triggered == 2) {
            "Do you need glasses?"
        } else {
            "Ad incoming..."
        }
    } else if (state == LockConstants.skipped) {
        "Let's just imagine you touched grass!"
    } else {
        ""
    }
}

fun Modifier.onClickModifier(onClick: () -> Unit): Modifier {
    // composed defers the factory to composition, so the remember inside ComposedModifier runs
    // once per place the modifier is used.
    val factory = ComposedModifier(true, onClick)
    return composed { factory(this) }
}
