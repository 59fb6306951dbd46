/*
 * Factory contract that builds an AbsMediaResourceResolveTask from an Android Context, the
 * Video.PlayableParams and the ResolveTaskParams.
 */
package tv.danmaku.biliplayerv2.service.resolve

import android.content.Context
import tv.danmaku.biliplayerv2.service.Video

interface IResolveTaskProvider {

    fun provideMediaSourceResolveTask(
        context: Context,
        playableParams: Video.PlayableParams,
        taskParams: ResolveTaskParams
    ): AbsMediaResourceResolveTask

}
