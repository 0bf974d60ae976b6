/*
 * Writes strings as quoted JSON literals using a lookup table of escapes, and reads "true" and
 * "false" case-insensitively.
 */
package app.json

internal val escapeTable = buildEscapeTable()

// 1 marks a control character written as \uXXXX; other entries hold the escape letter
internal val escapeFlags = buildEscapeFlags()

private fun buildEscapeTable(): Array<String?> {
    // Size 0x5D covers every code up to the backslash (0x5C), the highest character that needs
    // escaping.
    val t = arrayOfNulls<String>(0x5D)
    for (c in 0 until 32) {
        t[c] = "\\u" + hexDigit(c shr 12) + hexDigit(c shr 8) + hexDigit(c shr 4) + hexDigit(c)
    }
    t['"'.code] = "\\\""
    t['\\'.code] = "\\\\"
    t['\t'.code] = "\\t"
    t['\b'.code] = "\\b"
    t['\n'.code] = "\\n"
    t['\r'.code] = "\\r"
    t[0x0C] = "\\f"
    return t
}

private fun buildEscapeFlags(): ByteArray {
    val f = ByteArray(0x5D)
    for (c in 0 until 32) {
        f[c] = 1.toByte()
    }
    f['"'.code] = '"'.code.toByte()
    f['\\'.code] = '\\'.code.toByte()
    f['\t'.code] = 't'.code.toByte()
    f['\b'.code] = 'b'.code.toByte()
    f['\n'.code] = 'n'.code.toByte()
    f['\r'.code] = 'r'.code.toByte()
    f[0x0C] = 'f'.code.toByte()
    return f
}

internal fun StringBuilder.appendEscapedString(value: String) {
    append('"')
    var last = 0
    for (i in value.indices) {
        val c = value[i]
        // Characters past the table, or with no entry, are copied unchanged in runs.
        if (c.code < escapeTable.size && escapeTable[c.code] != null) {
            append(value, last, i)
            append(escapeTable[c.code])
            last = i + 1
        }
    }
    // When nothing was escaped, the whole string is appended in one call.
    if (last != 0) append(value, last, value.length) else append(value)
    append('"')
}

internal fun String.parseBooleanOrNull(): Boolean? = when {
    equals("true", ignoreCase = true) -> true
    equals("false", ignoreCase = true) -> false
    else -> null
}

internal fun hexDigit(x: Int): Char {
    val d = x and 0xF
    // Uses lowercase letters, so 11 becomes 'b'.
    return if (d < 10) ('0'.code + d).toChar() else ('a'.code + d - 10).toChar()
}
