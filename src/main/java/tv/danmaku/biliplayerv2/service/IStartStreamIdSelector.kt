/*
 * Chooses starting video and audio stream ids per resource; both default to -1.
 */
package tv.danmaku.biliplayerv2.service

import com.bilibili.lib.media.resource.MediaResource

interface IStartStreamIdSelector {
    fun onGetVideoStreamId(resource: MediaResource): Int = -1
    fun onGetAudioStreamId(resource: MediaResource): Int = -1
}
