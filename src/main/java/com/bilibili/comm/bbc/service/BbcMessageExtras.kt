/*
 * Attaches bbc payloads to Intents and Bundles and reads them back. Intents carry a ResultReceiver
 * and the caller's process name. Bundles carry a BbcMessage or a Reply as byte arrays produced by
 * the ParcelCodec functions. Each put/get pair shares one key string, and each put returns the
 * object it was given so calls can be chained.
 */
package com.bilibili.comm.bbc.service

import android.content.Intent
import android.os.Bundle
import app.core.BbcMessage
import app.core.Reply
import com.bilibili.base.BiliContext

public fun putResultReceiver(intent: Intent, receiver: ResultReceiver): Intent {
    intent.putExtra("com.bilibili.comm.bbc.ext.resultreceiver", receiver)
    return intent
}

public fun getResultReceiver(intent: Intent): ResultReceiver? {
    // Sets the class loader before reading, so the ResultReceiver parcelable can be resolved from
    // the extras.
    intent.setExtrasClassLoader(ResultReceiver::class.java.getClassLoader())
    return intent.getParcelableExtra("com.bilibili.comm.bbc.ext.resultreceiver")
}

public fun putClientName(intent: Intent): Intent {
    intent.putExtra("com.bilibili.comm.bbc.ext.clientname", BiliContext.currentProcessName())
    return intent
}

public fun getClientName(intent: Intent?): String {
    // A null intent and a missing extra both yield the placeholder "no-name!".
    return intent?.getStringExtra("com.bilibili.comm.bbc.ext.clientname") ?: "no-name!"
}

public fun putOpMessage(bundle: Bundle, message: BbcMessage?): Bundle {
    // A null message stores a null array, which getOpMessage then reads back as null.
    bundle.putByteArray("bbc_op_message", if (message != null) marshallOpMessage(message) else null)
    return bundle
}

public fun getReply(bundle: Bundle): Reply? {
    val data = bundle.getByteArray("bbc_op_reply")
    return if (data != null) unmarshallReply(data) else null
}

public fun getOpMessage(bundle: Bundle): BbcMessage? {
    val data = bundle.getByteArray("bbc_op_message")
    return if (data != null) unmarshallOpMessage(data) else null
}

public fun putReply(bundle: Bundle, reply: Reply?): Bundle {
    bundle.putByteArray("bbc_op_reply", if (reply != null) marshallReply(reply) else null)
    return bundle
}
