package app.core

import android.content.Context
import com.bilibili.lib.media.resolver.MediaResolveClient
import com.bilibili.lib.media.resolver.exception.ResolveException
import com.bilibili.lib.media.resource.MediaResource
import com.bilibili.lib.media.resource.PlayIndex
import com.bilibili.lib.media.resource.Segment
import com.galrator.tv.yst.player.facade.data.BusinessType
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.resolve.AbsMediaResourceResolveTask
import tv.danmaku.biliplayerv2.service.resolve.ResolveTaskParams

/**
 * Resolves the play addresses of one TV item through the media resolver (its resolve params and extra), or the own
 * address of a URL ad or a cast plain URL; a failed or empty resolve ends in an error carrying the resolver's code.
 */
class MediaResourceResolveTask(
    private val context: Context,
    private val businessType: BusinessType,
    private val playableParams: Video.PlayableParams,
    private val taskParams: ResolveTaskParams
) : AbsMediaResourceResolveTask() {
    private var resource: MediaResource? = null
    private var error: ErrorInfo? = null

    init {
        description = "MediaResourceResolveTask($businessType)"
    }

    override fun run() {
        notifyStart()
        try {
            val params = playableParams.resolveMediaResourceParams
            // A URL ad, and a cast of a plain URL (no video of ours: avid and cid 0), play their own address: the resolver
            // process is never sent it (simpleUrl stays out of the params' JSON).
            val url = params.simpleUrl
            val plainCast = params.from == PlayIndex.FROM_DLNA_PROJECTION && params.avid == 0L && params.cid == 0L
            resource = if ((params.from == PlayIndex.FROM_AD_URL || plainCast) && !url.isNullOrEmpty()) {
                MediaResource(PlayIndex().apply { mFrom = params.from; mSegmentList.add(Segment(url)); mNormalMrl = url })
            } else {
                MediaResolveClient.Builder().build().resolve(context, params, playableParams.resolveResourceExtra)
            }
        } catch (e: ResolveException) {
            BLog.w("MediaResourceResolveTask", "resolve failed: $e")
            error = ErrorInfo(e.code)
        } catch (e: InterruptedException) {
            error = ErrorInfo()
        }
        if (resource != null) {
            notifySucceed()
        } else {
            if (error == null) error = ErrorInfo()
            notifyError()
        }
    }

    override fun getResult(): MediaResource? = resource

    override fun getError(): ErrorInfo? = error
}
