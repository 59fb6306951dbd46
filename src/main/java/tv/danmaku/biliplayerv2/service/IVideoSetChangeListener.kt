/*
 * Video set hooks for before and after a change, with and without an index; all three do nothing
 * by default.
 */
package tv.danmaku.biliplayerv2.service

interface IVideoSetChangeListener {
    fun onVideoSetChanged() { }

    fun onVideoSetChanged(index: Int) { }

    fun onVideoSetWillChange() { }
}
