/*
 * Routes media resolve requests to a MediaResolveManager that runs on the player core's work
 * looper. bindPlayerContainer must run first, because it stores the container and builds the
 * manager. onStart and onStop then start and stop that manager. resolve checks the looper again on
 * each call and rebuilds the manager if the looper changed, while resolveSync uses the existing
 * one. Any call made while no manager exists does nothing or returns an empty string.
 */
package tv.danmaku.biliplayerimpl.resolve

import android.os.Looper
import app.core.MediaResolveManager
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.resolve.IPlayerResolveService
import tv.danmaku.biliplayerv2.service.resolve.ResolveEntry
import tv.danmaku.videoplayer.core.api.log.PlayerLog
import tv.danmaku.videoplayer.coreV2.thread.ThreadFactoryManager

class PlayerResolveService : IPlayerResolveService {

    private var resolver: MediaResolveManager? = null

    private var workLooper: Looper? = null

    private lateinit var playerContainer: PlayerContainer

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        // 解析服务持有PlayerContainer的引用
        this.playerContainer = playerContainer
        workLooper = playerContainer.playerCoreService.workLooper
        // No manager is created while the work looper is null, so later calls fall back to their
        // null-safe defaults.
        workLooper?.let {
            resolver = MediaResolveManager(it, ThreadFactoryManager.playerWorkThreadFactory)
        }
    }

    override fun cancel(entryId: String) {
        PlayerLog.i("PlayerResolveService", "cancel()")
        resolver?.cancelEntry(entryId)
    }

    override fun onStart(bundle: PlayerSharingBundle?) {
        PlayerLog.d("PlayerResolveService", "onStart()")
        resolver?.start()
    }

    override fun onStop() {
        PlayerLog.d("PlayerResolveService", "onStop()")
        resolver?.stop()
    }

    override fun resolve(entry: ResolveEntry): String {
        PlayerLog.i("PlayerResolveService", "resolve()")
        val auxiliaryLooper = playerContainer.playerCoreService.workLooper
        // 工作线程的 Looper 变化时重新创建解析器
        if(auxiliaryLooper != workLooper){
            workLooper = auxiliaryLooper
            resolver = MediaResolveManager(auxiliaryLooper, ThreadFactoryManager.playerWorkThreadFactory)
        }
        return resolver?.startResolve(entry) ?: ""
    }

    override fun resolveSync(entry: ResolveEntry, timeout: Long): String {
        PlayerLog.i("PlayerResolveService", "resolveSync()")
        // Unlike resolve, this does not check whether the looper changed.
        return resolver?.startResolveSync(entry, timeout) ?: ""
    }
}
