/*
 * Inline forwarder to decodeSerializableValue with the given deserializer.
 */
package app.core

inline fun <T> Decoder.decodeSerializable(deserializer: ValueCodec<T>): T {
    return decodeSerializableValue(deserializer)
}
