/*
 * Mutable holder of playback progress, which defaults to END_FLAG (-1) when none is given.
 */
package tv.danmaku.biliplayerv2.service.history

public open class MediaHistoryEntry(progress: Int = END_FLAG) {
    public var progress: Int = progress

    public companion object {
        public const val END_FLAG: Int = -1
    }
}
