/*
 * Completion hooks for one video and for all videos; both do nothing by default.
 */
package tv.danmaku.biliplayerv2.service

interface IVideoCompletionListener {
    fun onVideoCompletion(video: Video) {

    }

    fun onAllVideoCompletion() {

    }
}
