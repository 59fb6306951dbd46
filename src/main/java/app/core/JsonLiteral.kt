package app.core

/**
 * Class representing JSON element that is primitive literal:
 * number, boolean or string.
 *
 * @param isString denotes whether literal should be encoded as string.
 */
@Suppress("FunctionName")
public class JsonLiteral internal constructor(private val body: Any, private val isString: Boolean) : JsonPrimitive() {
    public override val content: String = body.toString()

    public constructor(string: String) : this(string, true)

    /**
     * Strings are quoted and escaped on output; numbers and booleans print raw.
     */
    public override fun toString(): String = if (isString) buildString { appendJsonString(content) } else content

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as JsonLiteral
        // isString takes part in equality, so the string "1" and the number 1 differ even though
        // their content matches.
        return isString == other.isString && content == other.content
    }

    override fun hashCode(): Int {
        var result = isString.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }
}
