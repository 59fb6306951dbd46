/*
 * Helpers for splash ads. They derive an MD5 cache file name from a video URL plus a character id
 * and place it under an "ad_splash" folder in the app cache. They read the screen size, falling
 * back to 1920x1080. They also map a SplashAd onto an AutoPlayCard, carrying its ad fields in an
 * AdExt so the card can go down the normal auto-play path.
 */
package com.galrator.tv.yst.support.ad

import com.bilibili.lib.foundation.fapp
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.SplashAd
import com.galrator.tv.yst.api.Uploader
import com.galrator.tv.yst.api.ad.AdExt
import com.galrator.tv.yst.support.Md5Utils
import java.io.File

/**
 * The id is appended as decimal text before hashing, so "a.mp4" with id 7 hashes "a.mp47"; the
 * same pair always yields the same key.
 */
fun buildCacheKey(url: String, characterId: Long): String? {
    val source = url + characterId
    return Md5Utils.encoderByMd5(source)
}

fun getSplashCacheDir(): File {
    return File(fapp.cacheDir, "ad_splash")
}

fun getScreenSize(): Pair<Int, Int> {
    val metrics = fapp.resources?.displayMetrics
    // Each dimension falls back on its own when the display metrics are unavailable; the pair is
    // width first, then height.
    return (metrics?.widthPixels ?: 1920) to (metrics?.heightPixels ?: 1080)
}

fun buildCachePath(
    url: String,
    characterId: Long,
): String {
    val cacheDir = getSplashCacheDir().absolutePath
    val fileName = buildCacheKey(url, characterId)
    // A separator is inserted only when the directory path does not already end in one, so no
    // double slash appears.
    return if (cacheDir.endsWith("/")) {
        "$cacheDir$fileName"
    } else {
        "$cacheDir${File.separator}$fileName"
    }
}

fun SplashAd.toAutoPlayCard(): AutoPlayCard {
    val card = AutoPlayCard()
    val adExt =
        AdExt().apply {
            mAdCb = adCb
            mCreativeId = getCreativeId()
            mIp = getIp()
            mIsAd = isAd
            mAdLoc = getIsAdLoc()
            mRequestId = requestId
            mResourceId = resourceId
            mSourceId = source
            localVideoPath = videoPath
            adTag = AdExt.AdTag(showAdBadge())
            jumpUrl = referralUrl
            referralPopActiveTime = referralActiveTime
            referralPopTime = this@toAutoPlayCard.referralPopTime
            referralEffectUrl = this@toAutoPlayCard.referralEffectUrl
            referralBgUrl = this@toAutoPlayCard.referralBgUrl
            video =
                AdExt.AdVideo().apply {
                    url = videoUrl
                }
            gotoUrl = uri
            mClickUrls = clickUrls
        }
    card.adExt = adExt
    card.uploader =
        Uploader().apply {
            upMid = this@toAutoPlayCard.upMid
            upFace = upAvatar
            upName = this@toAutoPlayCard.upName
        }
    card.title = title
    card.horizontalUrl = thumb
    // This is the same card type value that AdPlayActivity sets on its ad card.
    card.cardType = 14
    return card
}
