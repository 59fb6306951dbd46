package app.core

/**
 * The sampling rate (per mille) of network calls that no business rule names; 10 when the config
 * value is missing or not a number.
 */
object DefaultSampleRate {
    fun value(): Int = ConfigSource.defaultSampleRate()?.toIntOrNull() ?: 10
}
