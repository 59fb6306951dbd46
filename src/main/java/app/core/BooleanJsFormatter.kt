package app.core

/**
 * A boolean as the dynamic view's flag text: "1" for true, "0" for false.
 */
object BooleanJsFormatter {
    @JvmStatic
    fun boolToFlag(value: Boolean): String = if (value) "1" else "0"
}
