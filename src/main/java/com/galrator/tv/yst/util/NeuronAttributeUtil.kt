/*
 * Builds the page-view attribute Bundle from a JSON extra string. The "from" field picks one of
 * two key sets, and the "in" case maps the resource tag to an spm string through
 * resolveSpmResource.
 */
package com.galrator.tv.yst.util

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON

object NeuronAttributeUtil {

    const val SPMID = "spmid"

    @JvmStatic
    fun generatePvBundle(extra: String?, spmid: String): Bundle? {
        try {
            // A null or blank extra parses to null and returns null. Malformed JSON throws and is
            // caught below, which also returns null.
            val jsonObject = JSON.parseObject(extra)
            jsonObject ?: return null
            val from: String? = jsonObject.getString("from")
            if (TextUtils.isEmpty(from)) return null
            val pvBundle = Bundle()
            // Only "in" sources get fromspmid, spmid and other. Any other source is copied raw
            // into chidfrom and chidresource.
            if ("in" == from) {
                pvBundle.putString("fromspmid", resolveSpmResource(jsonObject.getString("resource")))
                pvBundle.putString(SPMID, spmid)
                pvBundle.putString("other", jsonObject.getString("other"))
            } else {
                pvBundle.putString("chidfrom", from)
                pvBundle.putString("chidresource", jsonObject.getString("resource"))
            }
            return pvBundle
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * A null or unknown tag gives "", so fromspmid is still written, as an empty string.
     */
    private fun resolveSpmResource(resourceTag: String?): String {
        if (resourceTag == null) return ""
        var spm = ""
        when (resourceTag) {
            "me" -> spm = "ott-platform.ott-me.0.0"
            "vip" -> spm = "ott-vip.ott-member.0.0"
            "detail" -> spm = "ott-platform.ott-detail.0.0"
            "play" -> spm = "ott-player.ott-play.0.0"
            "history" -> spm = "ott-platform.ott-history.0.0"
            "favorites" -> spm = "ott-platform.ott-favorites.0.0"
            "follow" -> spm = "ott-platform.ott-follow.0.0"
            "search" -> spm = "ott-platform.ott-search.searchlist.all"
            "sub" -> spm = "ott-platform.ott-sub.0.0"
            "titlebar" -> spm = "ott-platform.ott-topbar.titlebar.all"
            "index" -> spm = "ott-platform.ott-index.0.0"
            "area" -> spm = "ott-platform.ott-region.0.0"
            "dynamic" -> spm = "ott-platform.ott-dynamic.0.0"
            "layout" -> spm = "ott-platform.ott-layout.0.0"
            "home" -> spm = "ott-platform.ott-home.0.0"
            else -> {
            }
        }
        return spm
    }
}
