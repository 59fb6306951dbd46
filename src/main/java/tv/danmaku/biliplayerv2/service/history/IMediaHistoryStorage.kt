/*
 * Storage contract for playback history entries of a chosen entry type, read either by a string
 * key or by a video's playable parameters, and written by key.
 */
package tv.danmaku.biliplayerv2.service.history

import tv.danmaku.biliplayerv2.service.Video

public interface IMediaHistoryStorage<DATA : MediaHistoryEntry> {
    public abstract fun read(playableParams: Video.PlayableParams): DATA?

    public abstract fun write(keyId: String, entry: DATA): Unit

    public abstract fun read(keyId: String): DATA?
}
