/*
 * Turns generic compatible player parameters into the concrete objects the player facade expects.
 * Each public entry point checks the runtime subtype of its argument, throws
 * IllegalArgumentException on a mismatch, and otherwise delegates to a private builder. Auto-play
 * parameters are copied field by field into a fresh CommonData tagged as auto-play, and the V2
 * builder wraps that data with a container view found on the activity. Projection parameters get a
 * smaller CommonData whose business type is taken from the AutoPlayCard they must carry.
 */
package app.core

import android.view.ViewGroup
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.player.compatible.AutoPlayParams
import com.galrator.tv.yst.player.compatible.CompatibleProjectionParams
import com.galrator.tv.yst.player.compatible.ProjectionV2Param
import com.galrator.tv.yst.player.compatible.V2Param
import com.galrator.tv.yst.player.facade.ACompatibleParam
import com.galrator.tv.yst.player.facade.data.BusinessType
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.util.AutoPlayUtils

object PlayerParamConverter {

    @Suppress("DEPRECATION")
    private fun buildCommonData(params: AutoPlayParams): CommonData {
        val commonData = CommonData()
        commonData.mType = BusinessType.TYPE_AUTOPLAY
        commonData.mPlayCard = params.videoDetail
        commonData.itemIndex = params.itemIndex
        commonData.mPlayerEventBus = params.playerEventBus
        commonData.hideBufferingViewWhenPreparing = params.hideBufferingViewWhenPreparing
        commonData.extraInfoParam = params.extraInfoParam
        commonData.itemIndex = params.itemIndex
        // A null progress becomes 0, and toInt drops any fractional part.
        commonData.progress = params.progress?.toInt() ?: 0
        commonData.reportData = params.reportData
        commonData.mVideoPreloadProvider = params.videoPreloadProvider
        commonData.mEnableDefaultPreloadStrategy = params.enableDefaultPreloadStrategy
        commonData.hideDanmaku = params.hideDanmaku
        commonData.home = params.home
        commonData.autoNextProjection = params.autoProjectionNext
        commonData.hideBottomProgress = params.hideBottomProgress
        commonData.playerForceParam = params.playerForceParams
        commonData.progressType = params.progressType
        commonData.forbiddenPlayTip = params.forbiddenPlayTip

        return commonData
    }

    @Suppress("DEPRECATION")
    private fun buildV2Param(params: AutoPlayParams): V2Param {
        // A null activity or a missing container id yields a null parent, and the non-null
        // assertion below then throws NullPointerException.
        val parent: ViewGroup? = params.activity?.findViewById(params.container)
        val commonData = buildCommonData(params)

        return V2Param(parent!!, commonData, params.observer, params.param, params.fragment)
    }

    @Suppress("DEPRECATION")
    private fun buildProjectionParam(params: CompatibleProjectionParams): ProjectionV2Param {
        val commonData = CommonData()

        val data = params.videoDetail
        if (data is AutoPlayCard) {
            commonData.mType = AutoPlayUtils.translateProjectionBusinessType(data)
        } else {
            throw java.lang.IllegalArgumentException("videoDetail is invalid!")
        }

        commonData.mPlayCard = params.videoDetail
        // A null item index falls back to 0, and projection always starts at progress 0.
        commonData.itemIndex = params.itemIndex ?: 0
        commonData.progress = 0
        commonData.reportData = params.reportData
        commonData.mPlayerEventBus = params.playerEventBus

        val projectionParam = ProjectionV2Param()
        projectionParam.commonData = commonData
        projectionParam.mobileAccessKey = params.mobileAccessKey

        return projectionParam
    }

    /**
     * Only CompatibleProjectionParams are accepted; toCommonData and toV2Param below accept only
     * AutoPlayParams.
     */
    fun toProjectionV2(params: ACompatibleParam): ProjectionV2Param {
        if (params is CompatibleProjectionParams) {
            return buildProjectionParam(params)
        } else {
            throw java.lang.IllegalArgumentException("params is invalid!")
        }
    }

    fun toCommonData(params: ACompatibleParam): CommonData {
        if (params is AutoPlayParams) {
            return buildCommonData(params)
        } else {
            throw java.lang.IllegalArgumentException("params is invalid!")
        }
    }

    fun toV2Param(params: ACompatibleParam): V2Param {
        if (params is AutoPlayParams) {
            return buildV2Param(params)
        } else {
            throw java.lang.IllegalArgumentException("params is invalid!")
        }
    }
}
