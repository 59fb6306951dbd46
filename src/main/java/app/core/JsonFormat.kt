package app.core

/**
 * JSON format, configurable via [configuration] and supporting [context] serializers.
 */
@Suppress("unused")
class JsonFormat(
    @JvmField
    val configuration: JsonConfiguration = JsonConfiguration.defaultConfiguration,
    context: SerializerRegistry = EmptySerializersModule
) :

    ContextHolder(context + SerializersModuleDefaults.get()) {
    @Deprecated(
        "Default constructor is deprecated, please specify desired configuration explicitly or use Json(JsonConfiguration.Default)",
        replaceWith = ReplaceWith("Json(JsonConfiguration.Default)"),
        level = DeprecationLevel.WARNING
    )
    @Suppress("DEPRECATION_ERROR")
    constructor() : this(unquoted = false)

    @Deprecated(
        "Use constructor with JsonConfiguration instead",
        replaceWith = ReplaceWith(
            "Json(JsonConfiguration(encodeDefaults, strictMode, unquoted, " +
                "indented, indent, useArrayPolymorphism), context)"
        ),
        level = DeprecationLevel.ERROR
    )
    constructor(
        unquoted: Boolean = false,
        indented: Boolean = false,
        indent: String = "    ",
        strictMode: Boolean = true,
        updateMode: InstallMode = InstallMode.OVERWRITE,
        encodeDefaults: Boolean = true,
        context: SerializerRegistry = EmptySerializersModule
    ) : this(
        JsonConfiguration(
            encodeDefaults = encodeDefaults,
            strictMode = strictMode,
            unquoted = unquoted,
            prettyPrint = indented,
            indent = indent,
            useArrayPolymorphism = true,
            updateMode = updateMode
        ),
        context
    )

    /**
     * Deserializes the given JSON [string] into a value of type [T] using provided [deserializer].
     * @throws [IllegalStateException] if the reader has not consumed the whole input.
     */
    fun <T> decodeFromString(deserializer: ValueCodec<T>, string: String): T {
        val lexer = JsonStringReader(string)
        val result = StreamingJsonDecoder(this, WriteMode.OBJ, lexer).decodeSerializable(deserializer)
        // Input left after the decoded value is rejected rather than silently ignored.
        check(lexer.isDone) { "Reader has not consumed the whole input: $lexer" }
        return result
    }

    @Suppress("DEPRECATION")
    companion object {
        // The other preset instances are built but not kept
        init {
            // These instances are built only for the effects of construction and are then
            // discarded.
            JsonFormat()
            JsonFormat(JsonConfiguration(unquoted = true, useArrayPolymorphism = true))
            JsonFormat(JsonConfiguration(prettyPrint = true, useArrayPolymorphism = true))
        }

        /**
         * Shared instance with a non-strict configuration and empty serializers module.
         */
        val default: JsonFormat = JsonFormat(JsonConfiguration(strictMode = false, useArrayPolymorphism = true))
    }
}
