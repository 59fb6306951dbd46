/*
 * Contract for byte transforms that deliver their result through onComplete rather than a return
 * value.
 */
package app.core

interface BytesProcessor {
    fun process(input: ByteArray, onComplete: (ByteArray) -> Unit)
}
