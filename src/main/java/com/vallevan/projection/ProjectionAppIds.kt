/*
 * Picks an appId string from the concrete ProjectionParams type. Cloud and DLNA params each have a
 * pair of ids, and isPlaying selects the one ending in .1 over the one ending in .0. Null or any
 * other type yields an empty string.
 */
package com.vallevan.projection

import com.vallevan.projection.cloud.CloudProjectionParams
import com.vallevan.projection.dlna.DLNAProjectionParams

object ProjectionAppIds {

    /**
     * 按投屏参数类型及 isPlaying 状态返回 appId，其他类型返回空串。
     */
    @JvmStatic
    fun getAppId(params: ProjectionParams?): String = when (params) {
        is CloudProjectionParams -> {
            if (params.isPlaying) {
                "ott-screencast.throw-play.0.1"
            } else {
                "ott-screencast.throw-play.0.0"
            }
        }

        is DLNAProjectionParams -> {
            if (params.isPlaying) {
                "ott-platform.ott-ystdlna.0.1"
            } else {
                "ott-platform.ott-ystdlna.0.0"
            }
        }

        else -> ""
    }
}
