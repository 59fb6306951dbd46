/*
 * Configuration a player reads: an external render flag, the adapter factory, and whether others
 * may shut it down, which defaults to false.
 */
package tv.danmaku.videoplayer.core.api

interface IMediaPlayParams {
    fun externalRender(): Boolean

    fun mediaPlayAdapterFactory(): IMediaPlayAdapterFactory

    fun disableShutdownByOthers(): Boolean {
        return false
    }
}
