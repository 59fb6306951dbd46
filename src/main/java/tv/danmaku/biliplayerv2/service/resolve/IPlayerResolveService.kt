/*
 * Contract for a player service that turns a ResolveEntry into a String, blocking or not, with
 * cancellation by entry id.
 */
package tv.danmaku.biliplayerv2.service.resolve

import tv.danmaku.biliplayerv2.service.IPlayerService

interface IPlayerResolveService : IPlayerService {

    /**
     * The default timeout is 3 * 60 * 1000 = 180000 ms, which is three minutes.
     */
    fun resolveSync(entry: ResolveEntry, timeoutMs: Long = 3 * 60 * 1000L): String


    fun resolve(entry: ResolveEntry): String

    fun cancel(entryId: String)


    companion object {
        const val TAG = "Resolve::IPlayerResolveService"
    }
}
