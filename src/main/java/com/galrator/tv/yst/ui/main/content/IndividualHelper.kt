/*
 * Checks region id strings. isCompatibleChannel accepts non-blank, all-digit ids that do not parse
 * to zero, so "12" passes and "00" fails. isPrimary needs an exact string match.
 */
package com.galrator.tv.yst.ui.main.content

import android.text.TextUtils

object IndividualHelper {
    const val PRIMARY_REGION = "1" // 不在推荐的区

    // 首屏兼容区
    fun isCompatibleChannel(tagId: String?) =
            tagId?.isBlank() == false
                    && TextUtils.isDigitsOnly(tagId)
                    && tagId.toInt() != 0

    /**
     * 判断当前区域是否为 不在推荐的区
     */
    fun isPrimary(feedId: String?) = PRIMARY_REGION == feedId

    const val LOGIN_REQUEST_CODE = 200

    const val REFRESH_UP_DELAY = 200L
}
