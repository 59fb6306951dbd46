/*
 * Callback that receives the old and new item pointers plus their video when an item change is
 * announced.
 */
package tv.danmaku.biliplayerv2.service

interface IVideoItemChangeListener {
    fun onVideoItemWillChange(old: CurrentVideoPointer, new: CurrentVideoPointer, video: Video)
}
