/*
 * Item completion hooks: the pre-completion hook returns a Boolean that defaults to false, and the
 * completion hook does nothing by default.
 */
package tv.danmaku.biliplayerv2.service

interface IVideoItemCompletionListener {

    fun onVideoItemPreCompletion(item: CurrentVideoPointer, video: Video): Boolean = false

    fun onVideoItemCompletion(item: CurrentVideoPointer, video: Video) { }
}
