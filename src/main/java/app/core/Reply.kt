/*
 * Holds a reply message, an error, or neither; both default to null.
 */
package app.core

class Reply(
    val reply: BbcMessage? = null,
    val error: Throwable? = null,
) {
    override fun toString(): String = "Reply(reply=$reply, error=$error)"
}
