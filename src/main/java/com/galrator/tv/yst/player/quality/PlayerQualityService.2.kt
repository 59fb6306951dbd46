package com.galrator.tv.yst.player.quality

import com.bilibili.lib.media.resource.MediaResource
import com.bilibili.lib.media.resource.PlayIndex

/**
 * 获取指定画质下的帧率，DASH画质才有帧率，其他情况下返回 -1
 *
 * @param quality: 画质
 */
fun MediaResource.getDashFrameRate(quality: Int): Int {
    // The rate may be a plain number or a "num/den" fraction; with integer division "30000/1001"
    // gives 29.
    return try {
        var videoParams: String
        dashResource.videoList?.forEach { video ->
            if (video.id == quality) {
                videoParams = video.frameRate
                val split = videoParams.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                return if (split.size == 2) {
                    split[0].toInt() / split[1].toInt()
                } else {
                    videoParams.toInt()
                }
            }
        }
        -1
    } catch (e: Exception) {
        // A non-numeric rate or a zero denominator lands here and gives -1, the same as no
        // matching quality.
        e.printStackTrace()
        -1
    }
}

/**
 * 获取指定画质的index
 * @param quality
 */
fun MediaResource.getIndexByQuality(quality: Int): Int {
    val vodList = mVodIndex?.mVodList
    if (vodList.isNullOrEmpty()) {
        return -1
    }
    // If several entries share a quality, the first one's index is returned.
    vodList.forEachIndexed { index, playIndex ->
        if (playIndex.mQuality == quality) {
            return index
        }
    }
    return -1
}

fun MediaResource.getQualityByIndex(index: Int): Int {
    val vodList = mVodIndex?.mVodList
    // Valid indexes are 0 to size-1; anything else, or an empty list, gives -1.
    if (vodList.isNullOrEmpty() || index < 0 || index > vodList.size - 1) return -1
    return vodList[index].mQuality
}

fun MediaResource.getTargetPlayIndexByIndex(index: Int): PlayIndex? {
    val vodIndex = mVodIndex
    var playIndex: PlayIndex? = null
    if (vodIndex == null || vodIndex.isEmpty() || index < 0 || index >= vodIndex.mVodList.size) {
        return playIndex
    } else {
        playIndex = vodIndex.mVodList[index]
    }
    return playIndex
}

fun MediaResource.getTargetPlayIndexByQuality(quality: Int): PlayIndex? {
    var targetIndex: PlayIndex? = null
    val vodIndex = mVodIndex
    if (vodIndex == null || vodIndex.isEmpty() || vodIndex.mVodList == null) {
        return targetIndex
    }
    // The loop runs to the end and overwrites on each match, so with duplicate qualities the last
    // match wins.
    for (playIndex in vodIndex.mVodList) {
        targetIndex = if (playIndex.mQuality == quality) {
            playIndex
        } else {
            continue
        }
    }
    return targetIndex
}
