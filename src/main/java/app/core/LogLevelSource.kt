/*
 * Exposes one severity level, chosen from five values from TIP to DEBUG.
 */
package app.core

interface LogLevelSource {
    val level: Level
    enum class Level { TIP, LOG, WARNING, ERROR, DEBUG }
}
