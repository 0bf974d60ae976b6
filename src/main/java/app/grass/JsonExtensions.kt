package app.grass

import org.json.JSONArray
import org.json.JSONObject

// The receiver forms in which AppLockStore and the service call the JSON helpers of AppUtils.

fun JSONObject.getStringOrEmpty(key: String): String = AppUtils.getStringOrEmpty(this, key)

fun JSONObject.jsonToLongMap(): Map<String, Long> = AppUtils.jsonToLongMap(this)

fun JSONObject.toLongMap(): Map<String, Long> = AppUtils.jsonToLongMap(this)

fun JSONObject.replaceValue(key: String, data: Any): JSONObject = replaceValue(this, key, data)

fun JSONArray.jsonArrayToStrings(): List<String> = AppUtils.jsonArrayToStrings(this)

fun JSONArray.toStringSet(): Set<String> = AppUtils.jsonArrayToStrings(this).toSet()
