/*
 * Fills detail page extras for a season, writing the same keys as the av id route but from a
 * season id and ep id, and adding spmid, section and class entries. Missing strings become empty
 * strings, and the helper supplies the internal-source check, the zone id and the ad flag.
 */
package com.vallevan.lib.route

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.support.thirdparty.ExternalBean

/**
 * 把 season 输入转换为详情页 extras。
 */
internal class SeasonExtras(
    private val value: ExternalBean.ExternalValue,
    private val helper: RouteHelper,
    private val bean: ExternalBean,
    private val from: String,
    private val kukaiTabResource: String,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        val seasonId = value.seasonId
        extras.put("bundle_season_id", seasonId)
        // The ep id is stored under bundle_cid, and a non-blank one sets bundle_cover to "true".
        val cid = value.epId.orEmpty()
        extras.put("bundle_cid", cid)
        extras.put("bundle_progress", value.progress.orEmpty())
        extras.put("fromoutside", (!helper.isInternalFrom(bean)).toString())
        extras.put("bundle_cover", (cid.isNotBlank()).toString())
        // from is joined with no separator, so "abc." becomes "abc.ott-platform.chid.0.0".
        extras.put("from", "${from}ott-platform.chid.0.0")
        extras.put("bundle_back_home", value.stayAtApp().toString())
        helper.putBundleZoneId(value, extras)
        extras.put("home", value.home ?: "0")
        // 仅 kukai-tab 类型下透传 loc。
        if (bean.resource == kukaiTabResource) {
            extras.put("loc", value.loc.orEmpty())
        }
        extras.put("bundle_down_back", value.downBackHome().toString())
        extras.put("bundle_is_ad", helper.isCommerceAd(bean).toString())
        extras.put("ignoreError", bean.ignoreError().toString())
        extras.put("internal_track_id", bean.internalTrackId.orEmpty())
        extras.put("track_id", bean.trackId.orEmpty())
        // These read bean.value with a safe call, unlike the earlier keys, which use the value
        // passed in, and each writes an empty string when missing.
        extras.put("spmid_from", bean.value?.spmidFrom.orEmpty())
        extras.put("section_id", bean.value?.sectionId.orEmpty())
        extras.put("bundle_is_class", value.isClass().toString())
    }
}
