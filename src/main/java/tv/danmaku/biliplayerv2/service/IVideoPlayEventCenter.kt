/*
 * Registration point for playback listeners, with a paired add and remove method for each listener
 * kind plus a clearAll that takes no arguments.
 */
package tv.danmaku.biliplayerv2.service

interface IVideoPlayEventCenter {
    fun addVideoCompletionListener(listener: IVideoCompletionListener)

    fun removeVideoCompletionListener(listener: IVideoCompletionListener)

    fun addVideoStartListener(listener: IVideoStartListener)

    fun removeVideoStartListener(listener: IVideoStartListener)

    fun addVideoChangeListener(listener: IVideoChangeListener)

    fun removeVideoChangeListener(listener: IVideoChangeListener)

    fun addVideoSetChangeListener(listener: IVideoSetChangeListener)

    fun removeVideoSetChangeListener(listener: IVideoSetChangeListener)

    /**
     * Item change listeners receive pointers as well as the video, unlike video change listeners,
     * which receive only videos.
     */
    fun addVideoItemChangeListener(listener: IVideoItemChangeListener)

    fun removeVideoItemChangeListener(listener: IVideoItemChangeListener)

    fun addVideoItemStartListener(listener: IVideoItemStartListener)

    fun removeVideoItemStartListener(listener: IVideoItemStartListener)

    /**
     * Item completion listeners may return true from onVideoItemPreCompletion; its default returns
     * false.
     */
    fun addVideoItemCompletionListener(listener: IVideoItemCompletionListener)

    fun removeVideoItemCompletionListener(listener: IVideoItemCompletionListener)

    /**
     * Resolve listeners receive onResolveSucceed and the onResolveFailed overloads, whose
     * task-list default narrows each failure to either an ErrorInfo form or a message form.
     */
    fun addVideoResolveListener(listener: IVideoResolveListener)

    fun removeVideoResolveListener(listener: IVideoResolveListener)

    fun addQualityChangedListener(listener: IQualityChangedListener)

    fun removeQualityChangedListener(listener: IQualityChangedListener)

    fun clearAll()
}
