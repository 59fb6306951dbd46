/*
 * Keeps playback history entries in an in-memory map, shared process-wide through one lazily built
 * instance. Writes and key reads lock on the instance, so callers on different threads see one
 * map. Reading by playable parameters reuses the key read, using the parameters' id() as the key.
 * At construction the storage records the signed-in account's mid and subscribes to sign-in
 * events, so the cache is emptied when another account signs in.
 */
package tv.danmaku.biliplayerv2.service.history

import com.bilibili.base.BiliContext
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.account.subscribe.PassportObserver
import com.bilibili.lib.account.subscribe.Topic
import tv.danmaku.biliplayerv2.service.Video

public class NormalMediaHistoryStorage private constructor() : IMediaHistoryStorage<MediaHistoryEntry> {
    private val entries: HashMap<String, MediaHistoryEntry> = HashMap(4)
    /**
     * Account mid seen last; compared on each sign-in event to decide whether cached entries still
     * belong to the current user.
     */
    private var currentMid: Long = 0L

    // Drops cached history when a different account signs in
    private val accountObserver: PassportObserver = object : PassportObserver {
        override fun onChange(topic: Topic?) {
            when (topic) {
                Topic.SIGN_IN -> {
                    val mid = BiliAccount.get(BiliContext.application()).mid()
                    // Re-signing in with the same mid keeps the cache; only a different mid clears
                    // it.
                    if (currentMid != mid) {
                        synchronized(this@NormalMediaHistoryStorage) {
                            entries.clear()
                        }
                    }
                    currentMid = mid
                }
                else -> {}
            }
        }
    }

    init {
        val account: BiliAccount = BiliAccount.get(BiliContext.application())
        currentMid = account.mid()
        account.subscribe(accountObserver, Topic.SIGN_IN)
    }

    public fun generateKeyId(cid: Long): String {
        // Non-positive cids map to an empty key, which write drops and read answers with null; for
        // example cid 12345 gives "12345" and cid 0 gives "".
        return if (cid <= 0L) "" else cid.toString()
    }

    public override fun write(keyId: String, entry: MediaHistoryEntry) {
        if (keyId.isEmpty()) {
            return
        }
        // Negative progress, such as END_FLAG (-1), is stored as 0; this changes the caller's
        // entry object itself, not a copy.
        if (entry.progress < 0) {
            entry.progress = 0
        }
        synchronized(this) {
            entries.put(keyId, entry)
        }
    }

    public override fun read(keyId: String): MediaHistoryEntry? {
        if (keyId.isEmpty()) {
            return null
        }
        synchronized(this) {
            return entries.get(keyId)
        }
    }

    public override fun read(playableParams: Video.PlayableParams): MediaHistoryEntry? {
        return read(playableParams.id())
    }

    public companion object {
        /**
         * Kotlin's default lazy is synchronized, so the constructor, and with it the account
         * subscription, runs once however many threads ask for the instance.
         */
        private val instanceLazy: Lazy<NormalMediaHistoryStorage> = lazy { NormalMediaHistoryStorage() }

        public val instance: NormalMediaHistoryStorage
            get() = instanceLazy.value
    }
}
