/*
 * Callbacks for a topic playlist request: success with data that may be null, or error.
 */
package com.galrator.tv.yst.player.secondary

import com.galrator.tv.yst.player.api.TopicPlayList

interface TopicResponder {
    fun topicResponseSuccess(data: TopicPlayList?)
    fun topicRequestError()
}
