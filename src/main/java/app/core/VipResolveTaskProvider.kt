/*
 * Supplies the player with a MediaResourceResolveTask for each resolve request, carrying the
 * business type fixed when the provider is built.
 */
package app.core

import android.content.Context
import com.galrator.tv.yst.player.facade.data.BusinessType
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.resolve.AbsMediaResourceResolveTask
import tv.danmaku.biliplayerv2.service.resolve.IResolveTaskProvider
import tv.danmaku.biliplayerv2.service.resolve.ResolveTaskParams

class VipResolveTaskProvider(private val businessType: BusinessType) : IResolveTaskProvider {
    override fun provideMediaSourceResolveTask(
        context: Context,
        playableParams: Video.PlayableParams,
        taskParams: ResolveTaskParams
    ): AbsMediaResourceResolveTask {
        // The task gets the application context rather than the one passed in, together with the
        // stored business type and both parameter sets.
        return MediaResourceResolveTask(context.applicationContext, businessType, playableParams, taskParams)
    }
}
