package com.galrator.tv.yst.ui.topic

import androidx.annotation.Keep

/**
 * The uploader entry in a topic's head: the uploader's id (the head click opens their videos), the name shown and the
 * avatar.
 */
@Keep
class Button {
    var mid: Long = 0
    var message: String? = null
    var avatar: String? = null
}
