/*
 * Fetches video-shot thumbnail sheets for the current playable item and keeps the result for
 * display. requestThumbnailShots reads avid and cid from the play director, calls the API with the
 * available memory in MB and enqueues ThumbnailShotsCallback. That callback builds a ThumbnailInfo
 * and starts a ThumnailCache download, whose per-image notifications reach
 * ThumbnailPicUpdateListener. Both callbacks hold the loader weakly and write its thumbnailInfo
 * field, which displayedThumbnailInfo reads. release frees the cache, clears the ids and the info,
 * and cancels the request.
 */
package app.core

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.call.BiliCall
import com.galrator.tv.yst.api.videoshot.VideoShotApiService
import com.galrator.tv.yst.api.videoshot.VideoShots
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.thumnail.ThumbnailInfo
import com.galrator.tv.yst.player.thumnail.ThumnailCache
import java.lang.ref.WeakReference
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.IVideosPlayDirectorService

class ThumbnailLoader(private val mPlayerContainer: PlayerContainer) {
    private var cid: Long = 0
    private var avid: Long = 0
    /**
     * Holds the current sheet info. It is written by the callbacks and cleared on a new request,
     * on error, on an id mismatch and on release.
     */
    private var thumbnailInfo: ThumbnailInfo? = null
    private var request: BiliCall<GeneralResponse<VideoShots>>? = null
    /**
     * Returns one empty ThumbnailInfo, created on first use and shared by every fallback read.
     */
    private val defaultThumbnailInfo by lazy { ThumbnailInfo() }

    /**
     * 获取缩略信息
     */
    val displayedThumbnailInfo: ThumbnailInfo?
        get() {
            val data = thumbnailInfo
            // Before a fetch completes, callers get the empty default instead of null, except
            // during live or projection playback.
            return data ?: resolveThumbnailInfo()
        }

    class ThumbnailShotsCallback(
        private val loaderRef: WeakReference<ThumbnailLoader>,
    ) : BiliApiDataCallback<VideoShots>() {
        override fun onDataSuccess(data: VideoShots?) {
            // If the loader has been collected, the response does nothing.
            loaderRef.get()?.let { loader ->
                if (data != null) {
                    // The info is replaced only when the response has a non-empty image list;
                    // otherwise the field keeps its value, which is null after
                    // requestThumbnailShots.
                    data.image?.takeIf { it.isNotEmpty() }?.let { _ ->
                        loader.thumbnailInfo = ThumbnailInfo(
                            data.pvdata,
                            data.img_x_len,
                            data.img_y_len,
                            data.img_x_size,
                            data.img_y_size,
                            data.image,
                            loader.cid.toString(),
                            loader.avid.toString(),
                        )
                    }
                }
                val thumbnailInfo = loader.thumbnailInfo
                if (thumbnailInfo?.imgs?.isNotEmpty() == true) {
                    // The download starts at the current playback second, found by integer
                    // division; for example, position 65400 ms gives 65.
                    ThumnailCache.getInstance().initDownLoadTask(
                        thumbnailInfo,
                        loader.currentPosition3 / 1000,
                        ThumbnailPicUpdateListener(WeakReference(loader), thumbnailInfo),
                    )
                }
            }
        }

        override fun onError(throwable: Throwable?) {
            loaderRef.get()?.let { loader ->
                loader.thumbnailInfo = null
            }
        }
    }

    class ThumbnailPicUpdateListener(
        private val loaderRef: WeakReference<ThumbnailLoader>,
        private val thumbnailInfo: ThumbnailInfo,
    ) : ThumnailCache.InotyfyPicUpdateFinish {

        /**
         * Holds one flag per image of this info, indexed by the cache's notification index.
         */
        private val finishedFlags = BooleanArray(thumbnailInfo.imgs.size)

        fun getThumbnailInfo(): ThumbnailInfo = thumbnailInfo

        override fun notify(finish: Boolean, index: Int) {
            loaderRef.get()?.let { loader ->
                // ignore updates from a task whose info is no longer the loader's current one
                if (thumbnailInfo.cid !== loader.thumbnailInfo?.cid) {
                    return
                }
                finishedFlags[index] = finish
                // Only the first image's notification decides whether this info becomes current.
                // It is kept when the player's present avid and cid, compared as strings, match
                // the info's; otherwise it is cleared. For example, after a switch to an item with
                // another cid, it is cleared.
                if (index == 0) {
                    // Missing params count as id 0 on both sides of the comparison.
                    val aid = loader.playableParams?.avid ?: 0
                    val cid = loader.playableParams?.cid ?: 0
                    if (aid.toString() == thumbnailInfo.aid && cid.toString() == thumbnailInfo.cid) {
                        loader.thumbnailInfo = thumbnailInfo
                    } else {
                        loader.thumbnailInfo = null
                    }
                }
            }
        }
    }

    private val playableParams: TvPlayableParams?
        get() {
            val container = mPlayerContainer
            val service: IVideosPlayDirectorService? =
                container?.videoPlayDirectorService
            // Returns null when the director service is absent or its params are not
            // TvPlayableParams.
            return if (container != null && service != null) {
                service.currentPlayableParamsV2 as? TvPlayableParams
            } else {
                null
            }
        }

    private fun findPlayableParams(): TvPlayableParams? = playableParams

    private val currentPosition3: Int
        get() = mPlayerContainer.playerCoreService.currentPosition

    /**
     * Live and projection playback get null; every other case gets the shared empty default.
     */
    private fun resolveThumbnailInfo(): ThumbnailInfo? =
        if (playableParams?.isLive == true || playableParams?.isProjection == true) {
            null
        } else {
            defaultThumbnailInfo
        }

    /**
     * Created once per loader and reused for every request; the weak reference keeps a pending
     * call from holding the loader.
     */
    private val shotsCallback = ThumbnailShotsCallback(WeakReference(this))

    fun requestThumbnailShots() {
        // Once a request has been enqueued, it counts as executed, so later calls return here
        // until release sets request back to null.
        if (request?.isExecuted == true) return
        // Stale info is dropped before the new fetch, so readers fall back to the default in the
        // meantime.
        thumbnailInfo = null
        val playableParams = mPlayerContainer.videoPlayDirectorService.currentPlayableParamsV2
        if (playableParams is TvPlayableParams) {
            // Items whose from is "live" skip the fetch entirely.
            if ("live" == playableParams.from) return
            val memoryInfo = ActivityManager.MemoryInfo()
            val activityManager =
                mPlayerContainer
                    ?.context
                    .let { it as? Activity }
                    ?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            // Without an Activity context, MemoryInfo keeps its default fields, so availMem is 0
            // and 0 MB is sent.
            activityManager?.getMemoryInfo(memoryInfo)
            // available memory in MB
            val availableMemory = memoryInfo.availMem / 1024 / 1024
            // The ids are stored on the loader so the callback can write them into ThumbnailInfo
            // as strings.
            avid = findPlayableParams()?.avid ?: 0
            cid = findPlayableParams()?.cid ?: 0
            request = ServiceGenerator.createService(VideoShotApiService::class.java)
                .getVideoShots(avid, cid, availableMemory)
            request?.enqueue(shotsCallback)
        }
    }

    fun release() {
        // Frees the shared cache first, then resets the ids and the info, and cancels and drops
        // the request so a later requestThumbnailShots can run again.
        ThumnailCache.freecache()
        cid = 0
        avid = 0
        thumbnailInfo = null
        request?.cancel()
        request = null
    }
}
