/*
 * Callback that receives an item pointer and its video when that item starts.
 */
package tv.danmaku.biliplayerv2.service

interface IVideoItemStartListener {
    fun onVideoItemStart(item: CurrentVideoPointer, video: Video)
}
