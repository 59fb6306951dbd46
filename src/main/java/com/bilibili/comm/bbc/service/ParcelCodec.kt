/*
 * Converts BbcMessage and Reply objects to byte arrays and back through an Android Parcel, so they
 * can travel inside Bundles. A message is laid out as a messageId byte, an op int, a binary-flag
 * byte, then a body: a byte array for Packet, or a tagged JSON tree from ParcelJsonCodec for
 * JsonOpMessage. A Reply is a presence byte, the nested message bytes, then the error via
 * writeValue. Both encoders warn above 500000 bytes and recycle the parcel after marshall.
 */
package com.bilibili.comm.bbc.service

import android.os.Parcel
import android.util.SparseArray
import app.core.BbcMessage
import app.core.JsonOpMessage
import app.core.Packet
import app.core.Reply
import tv.danmaku.android.log.BLog

public fun marshallReply(reply: Reply): ByteArray {
    val parcel = Parcel.obtain()
    // Flag byte 0 means no message follows and 1 means a nested marshalled message follows;
    // unmarshallReply reads the same flag.
    if (reply.reply == null) {
        parcel.writeByte(0)
    } else {
        parcel.writeByte(1)
        parcel.writeByteArray(marshallOpMessage(reply.reply!!))
    }
    // On read the error is cast with as?, so anything that does not come back as a Throwable
    // becomes a null error.
    parcel.writeValue(reply.error)
    warnIfLarge(parcel)
    try {
        return parcel.marshall()
    } finally {
        parcel.recycle()
    }
}

public fun unmarshallOpMessage(data: ByteArray): BbcMessage {
    val parcel = Parcel.obtain()
    parcel.unmarshall(data, 0, data.size)
    // unmarshall leaves the position at the end of the data, so the parcel must be rewound before
    // the first read.
    parcel.setDataPosition(0)
    try {
        val messageId = parcel.readByte()
        val op = parcel.readInt()
        val isBinary = parcel.readByte() == 1.toByte()
        // Type 0 carries a JSON body, any other type a raw byte body
        if (messageId == 0.toByte()) {
            val body = readJSONObject(parcel)
            return JsonOpMessage(op, body, isBinary)
        } else {
            val body = parcel.createByteArray()
            // A non-zero id is kept on the Packet, e.g. messageId 5 with op 7 gives Packet(7, 5,
            // body, isBinary).
            return Packet(op, messageId.toInt(), body!!, isBinary)
        }
    } finally {
        parcel.recycle()
    }
}

public fun marshallOpMessage(message: BbcMessage): ByteArray {
    val parcel = Parcel.obtain()
    // messageId is truncated to a byte, and the reader treats 0 as JSON, so a Packet needs a
    // non-zero id to decode as a Packet again.
    parcel.writeByte(message.messageId.toByte())
    parcel.writeInt(message.op)
    parcel.writeByte(if (message.isBinary) 1 else 0)
    if (message is Packet) {
        parcel.writeByteArray(message.body)
    } else if (message is JsonOpMessage) {
        writeJSONObject(parcel, message.body)
    } else {
        // Only Packet and JsonOpMessage can be encoded; any other BbcMessage throws before
        // anything is marshalled.
        throw UnsupportedOperationException("unsupported OpMessage")
    }
    warnIfLarge(parcel)
    try {
        return parcel.marshall()
    } finally {
        parcel.recycle()
    }
}

public fun unmarshallReply(data: ByteArray): Reply {
    val parcel = Parcel.obtain()
    parcel.unmarshall(data, 0, data.size)
    parcel.setDataPosition(0)
    val hasType = parcel.readByte() == 1.toByte()
    val reply = if (hasType) parcel.createByteArray() else null
    val opMessage = if (reply != null) unmarshallOpMessage(reply) else null
    val err = parcel.readValue(Reply::class.java.getClassLoader()) as? Throwable
    try {
        return Reply(opMessage, err)
    } finally {
        parcel.recycle()
    }
}

private fun warnIfLarge(parcel: Parcel) {
    if (parcel.dataSize() > 500000) {
        BLog.w("write a large message to parcel! may lead binder over memory")
    }
}

/**
 * Copies the keys in index order, which for SparseArray is ascending key order; an empty array
 * gives an empty IntArray.
 */
public fun SparseArray<*>.getKeys(): IntArray {
    val size = this.size()
    val keys = IntArray(size)
    for (i in keys.indices) {
        keys[i] = this.keyAt(i)
    }
    return keys
}
