/*
 * Feeds CapabilityProbe the VIP resolution lists from online parameters, UGC as primary and PGC as
 * secondary, and always reports itself available.
 */
package com.galrator.tv.yst.report

import com.galrator.tv.yst.support.OnlineParamsHelper
import com.bilibili.lib.media.util.CapabilityProbe

class VipQualityProvider : CapabilityProbe.CapabilityProvider {
    override fun isAvailable(): Boolean {
        return true
    }

    override fun getPrimaryResolutions(): IntArray {
        return OnlineParamsHelper.ugcVipQualities
    }

    override fun getSecondaryResolutions(): IntArray {
        return OnlineParamsHelper.pgcVipQualities
    }

    companion object
}
