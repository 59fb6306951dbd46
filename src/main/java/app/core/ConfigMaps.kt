/*
 * Holds three string maps of settings; toString labels the value as Data.
 */
package app.core

data class ConfigMaps(
    val main: Map<String, String>,
    val propery: Map<String, String>,
    val sys: Map<String, String>
) {
    // 输出格式固定为 Data(...)
    override fun toString(): String = "Data(main=$main, propery=$propery, sys=$sys)"
}
