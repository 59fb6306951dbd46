/*
 * Helpers for casting playback to the TV. They turn a MediaResource into a QnDescription of
 * quality options and build the on-screen title from player params. They read a title or
 * description from DIDL metadata through NirvanaService, decrypt Base64 ciphertext, edit URL query
 * strings and report volume as a percentage.
 */
package app.core

import android.media.AudioManager
import android.net.Uri
import com.bilibili.commons.StringUtils
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.media.resource.MediaResource
import com.bilibili.lib.nirvana.api.Didl
import com.bilibili.lib.nirvana.api.NirvanaService
import com.galrator.tv.yst.player.transition.IVideoPlayer
import com.galrator.tv.yst.support.TvUtils
import com.vallevan.projection.cloud.CurQnItem
import com.vallevan.projection.cloud.QnDescription
import com.vallevan.projection.cloud.QnItem
import com.vallevan.projection.dlna.DLNAProjectionParams
import java.util.Locale
import javax.crypto.Cipher
import okio.ByteString

/**
 * Builds one QnItem per entry of mVodList, in list order. It returns null only for a null
 * resource, and a null mVodList throws at the !! below. With no playIndex the current quality is
 * 0.
 */
fun toQnDescription(mediaResource: MediaResource?, currentItemIndex: Int): QnDescription? {
    mediaResource ?: return null
    val vodList = mediaResource.mVodIndex.mVodList
    val currentQuality = mediaResource.playIndex?.mQuality ?: 0
    val items = ArrayList<QnItem>()
    vodList!!.forEachIndexed { index, item ->
        val extras = mediaResource.qnExtras
        val qnItem = if (extras == null) {
            QnItem(
                mapQuality(item.mQuality),
                item.mDescription ?: "",
                item.mPithyDescription ?: "",
                item.mSuperscript ?: "",
                need_login = false,
                need_vip = false
            )
        } else {
            // qnExtras is matched to the VOD list by position. Entries past its end, like a
            // missing extras list, give false for need_login and need_vip.
            val extra = if (index < extras.size) extras[index] else null
            QnItem(
                mapQuality(item.mQuality),
                item.mDescription ?: "",
                item.mPithyDescription ?: "",
                item.mSuperscript ?: "",
                need_login = extra?.needLogin ?: false,
                need_vip = extra?.needVip ?: false
            )
        }
        items.add(qnItem)
    }
    return QnDescription(
        items,
        CurQnItem(mapQuality(currentQuality)),
        currentItemIndex
    )
}

// Maps extended quality codes onto lower quality levels; other codes pass through unchanged.
fun mapQuality(quality: Int): Int {
    return when (quality) {
        192 -> 64
        176 -> 48
        160 -> 32
        208 -> 80
        else -> quality
    }
}

fun getPlayerTitle(mPlayer: IVideoPlayer): String {
    val playableParams = mPlayer.currentPlayableParams ?: return ""
    val playerDataSource = mPlayer.playerDataSource
    // For UGC the page title is used only when the data source has two or more video items.
    val multiItems = (playerDataSource?.availableVideoItemCount ?: 0) > 1
    return when {
        playableParams.isProjectionUgc -> {
            return if (multiItems) {
                String.format(Locale.US, "%s", playableParams.pageTitle)
            } else {
                String.format(Locale.US, "%s", playableParams.title)
            }
        }
        playableParams.isProjectionBangumi || playableParams.isProjectionPugv() -> {
            var title = playableParams.title
            val epIndex = playableParams.epIndex
            //标题 - 第X话
            if (StringUtils.isNumeric(epIndex)) {
                // For example, title "Show" with epIndex "3" gives "Show-第3话". A non-numeric
                // epIndex falls back to a non-empty epTitle, else to the bare title.
                title = String.format(Locale.US, "%s-第%s话", title ?: "", epIndex)
            } else if (playableParams.epTitle != null && playableParams.epTitle?.isNotEmpty() == true) {
                title = String.format(Locale.US, "%s-%s", title ?: "", playableParams.epTitle)
            }
            return title ?: ""
        }
        else -> ""
    }
}

/**
 * Decodes the Base64 input, decrypts it with the transformation, key and IV from CipherConfig, and
 * returns the result as UTF-8 text. Any failure gives an empty string, including input that is not
 * Base64, where decodeBase64 returns null.
 */
fun decrypt(data: String): String {
    try {
        val cipher = Cipher.getInstance(CipherConfig.transformation).apply {
            init(Cipher.DECRYPT_MODE, CipherConfig.keySpec, CipherConfig.ivSpec)
        }
        val encryptContent = ByteString.decodeBase64(data)
        val decryptedContent = cipher.doFinal(encryptContent!!.toByteArray())
        // The cipher's output is UTF-8 text, as CipherConfig.decryptHex reads it.
        return String(decryptedContent, Charsets.UTF_8)
    } catch (e: Exception) {
        return ""
    }
}

fun String.removeQueryParam(query: String): String {
    // The lookbehind matches a name only at the start or right after ? or &. So removing y from
    // "a?x=1&y=2" gives "a?x=1", while a parameter named xy is left alone.
    return replace(Regex("&?(?<![^?&])${query}=[^&]*"), "")
}

fun getVolumePercent(): Int {
    val maxVolume = TvUtils.getMaxStreamVolume(FoundationAlias.getFapp(), AudioManager.STREAM_MUSIC)
    val minVolume = TvUtils.getMinStreamVolume(FoundationAlias.getFapp(), AudioManager.STREAM_MUSIC)
    val curVolume = TvUtils.getStreamVolume(FoundationAlias.getFapp(), AudioManager.STREAM_MUSIC)
    // Scales the music stream volume to 0 to 100 with integer division: min 0, max 15 and current
    // 6 give 40. The divisor is at least 1, so an equal min and max cannot divide by zero.
    return (curVolume - minVolume) * 100 / (maxVolume - minVolume).coerceAtLeast(1)
}

fun String.getQueryParam(query: String): String? {
    return Uri.parse(this).getQueryParameter(query)
}

/**
 * Parses the metadata as DIDL and returns the first object's long description. It returns an empty
 * string when the service is absent, parsing yields null or the list is empty.
 */
fun getDescription(params: DLNAProjectionParams): String {
    val mediaObject: List<Didl.MediaObject>? =
        BLRouter.get(NirvanaService::class.java)?.getDidl()?.fromDiDl(params.getMetaData())
    return if (mediaObject == null) {
        ""
    } else {
        if (mediaObject.isNotEmpty()) mediaObject[0].longDescription else ""
    }
}

/**
 * Same lookup as getDescription, but it reads the first object's title.
 */
fun getTitle(params: DLNAProjectionParams): String {
    val mediaObject: List<Didl.MediaObject>? =
        BLRouter.get(NirvanaService::class.java)?.getDidl()?.fromDiDl(params.getMetaData())
    return if (mediaObject == null) {
        ""
    } else {
        if (mediaObject.isNotEmpty()) mediaObject[0].title else ""
    }
}

/**
 * Unlike getTitle, it also catches any exception from routing or parsing and returns an empty
 * string.
 */
fun getTitleFromMetaData(metaData: String): String {
    return try {
        val mediaObject: List<Didl.MediaObject>? =
            BLRouter.get(NirvanaService::class.java)?.getDidl()?.fromDiDl(metaData)
        if (mediaObject == null) {
            ""
        } else {
            if (mediaObject.isNotEmpty()) mediaObject[0].title else ""
        }
    } catch (e: Exception) {
        return ""
    }
}
