package app.core

/**
 * Maps the letter after a backslash to the character it stands for.
 */
object JsonEscapeTable {
    @JvmField
    val ESCAPES = CharArray(0x75)

    init {
        // The control characters (< 0x20) use the 'u' form, which needs no entry.
        for (i in 0..0x1f) {
            setEscape(i, 'u')
        }

        setEscape('\b'.code, 'b')
        setEscape('\t'.code, 't')
        setEscape('\n'.code, 'n')
        setEscape('\u000C'.code, 'f')
        setEscape('\r'.code, 'r')

        // The mandatory escapes (solidus, quote, backslash)
        addEscape('/', '/')
        addEscape('"', '"')
        addEscape('\\', '\\') // reverse solidus
    }

    private fun addEscape(escaped: Char, escape: Char) {
        setEscape(escaped.code, escape)
    }

    private fun setEscape(index: Int, escape: Char) {
        if (escape != 'u') {
            ESCAPES[escape.code] = index.toChar()
        }
    }
}
