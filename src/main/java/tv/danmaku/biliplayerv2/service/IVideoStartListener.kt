/*
 * Callback that receives the video when that video starts.
 */
package tv.danmaku.biliplayerv2.service

interface IVideoStartListener {
    fun onVideoStart(video: Video)
}
