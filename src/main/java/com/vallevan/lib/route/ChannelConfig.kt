package com.vallevan.lib.route

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.galrator.tv.yst.support.thirdparty.ExternalBean

/**
 * What a vendor channel supplies to [RouteHelper.routeTo] through [RouteHelper.setChannelConfig].
 */
interface ChannelConfig {
    fun useNewJump(item: ExternalBean): Boolean

    fun openNativeH5(url: String)

    fun openODR(item: ExternalBean, activity: FragmentActivity, from: String, extras: Bundle)
}
