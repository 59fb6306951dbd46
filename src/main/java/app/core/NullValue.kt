/*
 * Single shared JSON null literal whose content is the text null.
 */
package app.core

@ApiMarker
public class NullValue private constructor() : JsonLiteral2(null) {
    override fun getContent(): String = nullText

    public companion object {

        private const val nullText = "null"

        public val NULL = NullValue()
    }
}
