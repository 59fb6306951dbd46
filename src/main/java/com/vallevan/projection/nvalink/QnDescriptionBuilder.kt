/*
 * Turns a media resource into a QnDescription: one QnItem per playable quality, the mapped current
 * play quality and the caller's clip index. Each item's login and VIP locks come from the
 * resource's extras, matched by list position. A null resource yields null.
 */
package com.vallevan.projection.nvalink

import app.core.mapQuality
import com.bilibili.lib.media.resource.MediaResource

object QnDescriptionBuilder {

    @JvmStatic
    fun toQnDescription(resource: MediaResource?, clipIndex: Int): QnDescription? {
        if (resource == null) {
            return null
        }

        val mVodIndex = resource.mVodIndex
        val mVodList = mVodIndex.mVodList
        // With no play index, 0 is passed to mapQuality as the current quality.
        val playQuality = resource.playIndex?.mQuality ?: 0

        val lockQuality = arrayListOf<QnItem>()
        // Items keep mVodList order, and null text fields become empty strings.
        mVodList.forEachIndexed { index, qn ->
            resource.qnExtras?.let {
                // Extras are matched to qualities by position; missing entries mean no restriction
                val qnExtra = if (index < it.size) it[index] else null

                lockQuality.add(
                    QnItem(
                        mapQuality(qn.mQuality),
                        qn.mDescription ?: "",
                        qn.mPithyDescription ?: "",
                        qn.mSuperscript ?: "",
                        qnExtra?.needLogin ?: false,
                        qnExtra?.needVip ?: false
                    )
                )
            } ?: kotlin.run {
                // With no extras list at all, every quality is built unlocked.
                lockQuality.add(
                    QnItem(
                        mapQuality(qn.mQuality),
                        qn.mDescription ?: "",
                        qn.mPithyDescription ?: "",
                        qn.mSuperscript ?: "",
                        false,
                        false
                    )
                )
            }
        }

        return QnDescription(
            lockQuality,
            mapQuality(playQuality),
            clipIndex
        )
    }

}
