/*
 * Implements IMediaHistoryStorage by forwarding reads and writes to the shared
 * NormalMediaHistoryStorage instance while guarding against empty keys: an empty keyId makes read
 * return null and makes write do nothing. Reads by playable params resolve to the same key through
 * playableParams.id().
 */
package app.core

import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.history.IMediaHistoryStorage
import tv.danmaku.biliplayerv2.service.history.MediaHistoryEntry
import tv.danmaku.biliplayerv2.service.history.NormalMediaHistoryStorage

/**
 * 播放历史存储的适配器
 */
class MediaHistoryStorageAdapter : IMediaHistoryStorage<MediaHistoryEntry> {
    override fun read(keyId: String): MediaHistoryEntry? {
        if (keyId.isEmpty()) {
            return null
        }
        return NormalMediaHistoryStorage.instance.read(keyId)
    }

    override fun write(keyId: String, entry: MediaHistoryEntry) {
        if (keyId.isEmpty()) {
            return
        }
        NormalMediaHistoryStorage.instance.write(keyId, entry)
    }

    override fun read(playableParams: Video.PlayableParams): MediaHistoryEntry? {
        return read(playableParams.id())
    }
}
