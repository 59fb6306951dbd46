package app.core

/**
 * Writes [value] into this [StringBuilder] in double quotes, escaping quotes,
 * backslashes and C0 control characters.
 */
public fun StringBuilder.printQuoted(value: String) {
    append('"')
    // lastPos is the start of the run not yet copied; unescaped runs are appended in one call.
    var lastPos = 0
    value.forEachIndexed { index, c ->
        if (c.code < escapeTable.size) {
            escapeTable[c.code]?.let {
                append(value, lastPos, index)
                append(it)
                lastPos = index + 1
            }
        }
    }
    // Copies the tail after the last escape; for "a\nb" the output is "a\\nb" in quotes.
    append(value, lastPos, value.length)
    append('"')
}

/**
 * Returns a [Boolean] if the input string represents a boolean value. Specifically, returns true
 * for the string "true" and false for "false" in a case-insensitive manner.
 * @throws IllegalStateException if the input string does not represent a Boolean value.
 */
public fun String.toBooleanStrict(): Boolean = toBooleanStrictOrNull()
    ?: throw IllegalStateException("$this does not represent a Boolean")

/**
 * Returns a [Boolean] if the input string represents a boolean value. Specifically, returns true
 * for the string "true" and false for "false" in a case-insensitive manner. Returns null otherwise.
 */
public fun String.toBooleanStrictOrNull(): Boolean? =
        when {
            // Case-insensitive: "TRUE" gives true, while "yes" or "1" gives null.
            equals("true", ignoreCase = true) -> true
            equals("false", ignoreCase = true) -> false
            else -> null
        }

private val escapeTable: Array<String?> = arrayOfNulls<String>(128).also { array ->
    for (i in 0..0x1f) {
        val c1 = i.hexDigit(12)
        val c2 = i.hexDigit(8)
        val c3 = i.hexDigit(4)
        val c4 = i.hexDigit(0)
        array[i] = "\\u$c1$c2$c3$c4"
    }
    /*
        quote C0 (0x00 - 0x1F) chars with either short escape like '\r' or '\u0000' escape.
     */

    array['"'.code] = "\\\""
    array['\\'.code] = "\\\\"
    array['\t'.code] = "\\t"
    array['\b'.code] = "\\b"
    array['\n'.code] = "\\n"
    array['\r'.code] = "\\r"
    // 0xC is form feed.
    array[0xC] = "\\f"
}

// Lowercase hex digit of the nibble at [offset]
private fun Int.hexDigit(offset: Int): Char {
    // For 0x1f with offsets 12, 8, 4 and 0 this gives '0', '0', '1', 'f'.
    val digit = (this ushr offset) and 0xF
    return if (digit < 10) {
        digit + '0'.code
    } else {
        digit - 10 + 'a'.code
    }.toChar()
}
