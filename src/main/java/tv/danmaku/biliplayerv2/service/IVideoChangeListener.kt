/*
 * Callback that receives both the old and the new video when a video change is announced.
 */
package tv.danmaku.biliplayerv2.service

interface IVideoChangeListener {
    fun onVideoWillChange(old: Video, new: Video)
}
