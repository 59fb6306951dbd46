/*
 * Guards the shared NormalMediaHistoryStorage instance against empty keys. A read with an empty
 * key returns null and a write with one is dropped; all other keys pass straight through.
 */
package app.core

import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.history.IMediaHistoryStorage
import tv.danmaku.biliplayerv2.service.history.MediaHistoryEntry
import tv.danmaku.biliplayerv2.service.history.NormalMediaHistoryStorage

object MediaHistoryStorageWrapper : IMediaHistoryStorage<MediaHistoryEntry> {
    override fun read(keyId: String): MediaHistoryEntry? {
        return if (keyId.isEmpty()) {
            null
        } else {
            NormalMediaHistoryStorage.instance.read(keyId)
        }
    }

    /**
     * Keys on playableParams.id(), so a params object with an empty id also reads as null.
     */
    override fun read(playableParams: Video.PlayableParams): MediaHistoryEntry? {
        return read(playableParams.id())
    }

    override fun write(keyId: String, entry: MediaHistoryEntry) {
        if (keyId.isEmpty()) return
        NormalMediaHistoryStorage.instance.write(keyId, entry)
    }
}
