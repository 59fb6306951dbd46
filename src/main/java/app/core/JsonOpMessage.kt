/*
 * Carries an op code and a JSONObject body. toContent writes the body as UTF-8 JSON bytes, unless
 * binary is set, in which case it returns ReaderConstants.EMPTY.
 */
package app.core

import org.json.JSONObject

class JsonOpMessage @JvmOverloads constructor(
    override val op: Int,
    override val body: JSONObject,
    override val binary: Boolean = false
) : BbcMessage() {

    @JvmOverloads
    constructor(op: Int, json: String, binary: Boolean = false) : this(op, if (json.isBlank()) JSONObject() else JSONObject(json), binary)
    constructor(op: Int, vararg pairs: Pair<String, Any?>) : this(op, JSONObject().apply {
        for ((key, value) in pairs) {
            put(key, value)
        }
    })

    override var messageId: Int = 0

    override fun toContent(): ReadState = if (binary) ReaderConstants.EMPTY
    else body.toString().toByteArray(Charsets.UTF_8).let { ByteArraySource(it, 0, it.size) }

    override fun toString(): String = "JsonOpMessage(op=$op, body=$body)"
}
