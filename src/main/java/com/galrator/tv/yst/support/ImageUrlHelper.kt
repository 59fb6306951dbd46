/*
 * Builds thumbnail request URLs for images shown in fixed UI slots. Each method takes a source URL
 * and picks a target width and height, mostly dimension values scaled through
 * TvUtils.getDimensionPixelSizeScale. It also picks a file extension and, in most methods, a
 * quality value from imageQ, then hands all of these to the ThumbImageUriGetter through
 * ThumbImageUriGetter.Params.create. The extension is either a fixed ".webp" or comes from
 * getCompatFormat, which depends on the platform API level. The object keeps no state of its own,
 * so its methods can be called in any order. Methods taking a String? return null for a null URL,
 * except forCustomDimen, which returns an empty string; methods taking a non-null String do no
 * check.
 */
package com.galrator.tv.yst.support

import android.os.Build
import com.bilibili.api.utils.DefaultThumbImageUriGetter
import com.bilibili.api.utils.ThumbImageUriGetter
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.image.ImageSizeProcessor
import com.vallevan.lib.Dimens

@Deprecated("use biliImageLoader no need this")
object ImageUrlHelper {
    /**
     * Not a stored field: the custom getter calls DefaultThumbImageUriGetter.getInstance() on
     * every access, so each method asks for the getter again each time it builds a URL.
     */
    private val thumbImageUriGetter: ThumbImageUriGetter
        get() = DefaultThumbImageUriGetter.getInstance()

    /**
     * Requests the scaled horizontal cover size with ".webp" and the device-dependent quality;
     * forMainRecommendCoverForRecommendBottom builds exactly the same parameters.
     */
    @JvmStatic
    fun forHorizontalCover(url: String?): String? {
        // A null URL returns null before the getter is touched; an empty string is not caught here
        // and is passed on to the getter as it is.
        url ?: return null
        // Arguments in order are the source URL, the width, the height, a boolean that every
        // method except forHalfScreenCoverNoCrop sets to true, the extension and the quality.
        // imageQ returns 75 when TvUtils reports a low-level device, 85 for a medium one and 0
        // otherwise. The low check runs first, so a device reported as both low and medium gets
        // 75.
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.horizontalCoverWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.horizontalCoverHeight),
                true,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * Uses the caller's width and height unchanged, with no scaling, and omits the quality
     * argument. forCustomNoCrop builds the same parameters but takes a non-null URL.
     */
    fun forPx(url: String?, width: Int, height: Int): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                width,
                height,
                true,
                ".webp",
            )
        )
    }

    /**
     * Passes 0 for both width and height and omits the quality argument; the URL is non-null, so
     * there is no null check.
     */
    fun forOriginal(url: String): String {
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                0,
                0,
                true,
                ".webp",
            )
        )
    }

    /**
     * Lets the ImageSizeProcessor that BLRouter provides under the name "default" adjust the
     * requested size before the URL is built.
     */
    fun forCustom(url: String, width: Int, height: Int): String {
        // If BLRouter returns no processor, or the chain otherwise yields null, the let block is
        // skipped and the code falls through to the unadjusted size below. Because let is inline,
        // the return inside it returns from forCustom itself.
        BLRouter.get(ImageSizeProcessor::class.java, "default")?.transformSize(width, height)?.let { point ->
            return thumbImageUriGetter.get(
                ThumbImageUriGetter.Params.create(
                    url,
                    point.x,
                    point.y, true,
                    ".webp",
                    imageQ()
                )
            )
        }
        // Fallback path: the caller's width and height are used unchanged, still with ".webp" and
        // imageQ().
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                width,
                height,
                true,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * Unlike the other nullable-URL methods, this one returns an empty string rather than null,
     * and it does so for an empty URL as well as a null one.
     */
    fun forCustomDimen(url: String?, widthRes: Int, heightRes: Int): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        // widthRes and heightRes go through TvUtils.getDimensionPixelSizeScale like the Dimens
        // values elsewhere, and the extension comes from getCompatFormat rather than a fixed
        // ".webp".
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(widthRes),
                TvUtils.getDimensionPixelSizeScale(heightRes),
                true,
                getCompatFormat(),
                imageQ()
            )
        )
    }

    /**
     * Same parameters as forPx, including the true flag and the missing quality argument, but the
     * URL is non-null and there is no null check.
     */
    fun forCustomNoCrop(url: String, width: Int, height: Int): String {
        return thumbImageUriGetter.get(ThumbImageUriGetter.Params.create(url, width, height, true, ".webp"))
    }

    /**
     * 带兼容格式
     */
    fun forCustomWithVer(url: String, width: Int, height: Int): String {
        // Same flow as forCustom, including the fall-through when the processor lookup yields
        // null, except that both branches take the extension from getCompatFormat.
        BLRouter.get(ImageSizeProcessor::class.java, "default")?.transformSize(width, height)?.let { point ->
            return thumbImageUriGetter.get(
                ThumbImageUriGetter.Params.create(
                    url,
                    point.x,
                    point.y, true,
                    getCompatFormat(),
                    imageQ()
                )
            )
        }
        // Reached only when the router lookup or the size transform yields null.
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                width,
                height,
                true,
                getCompatFormat(),
                imageQ()
            )
        )
    }

    /**
     * Shares the horizontal cover width but uses the overlay height, so the request differs from
     * forHorizontalCover only in its height.
     */
    fun forHorizontalOverlay(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.horizontalCoverWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.horizontalOverlayHeight),
                true,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * forVerticalTwoCover keeps this height but swaps in the topic-three header width, and
     * forUpCover reuses this width for both sides.
     */
    fun forVerticalCover(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.verticalCoverWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.verticalCoverHeight),
                true,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * Width comes from Dimens.topicThreeHeaderWidth while the height is the vertical cover height,
     * so the shape differs from forVerticalCover.
     */
    fun forVerticalTwoCover(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.topicThreeHeaderWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.verticalCoverHeight),
                true,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * The only method that calls TvUtils.getDimensionPixelSize rather than the Scale variant; it
     * then doubles each side. For example, half-screen dimensions of 640 by 360 give a request for
     * 1280 by 720.
     */
    fun forFullScreenCover(url: String?): String? {
        url ?: return null

        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSize(Dimens.halfScreenCoverWidth) * 2,
                TvUtils.getDimensionPixelSize(Dimens.halfScreenCoverHeight) * 2,
                true,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * 半屏的covre
     */
    fun forHalfScreenCover(url: String?): String? {
        // Same half-screen dimensions as forHalfScreenCoverNoCrop; the two differ only in the
        // boolean argument, which is true here.
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.halfScreenCoverWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.halfScreenCoverHeight),
                true,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * 半屏的covre
     * 不裁切
     */
    fun forHalfScreenCoverNoCrop(url: String?): String? {
        // Passes false as the fourth argument, the only method in this object that does;
        // everything else matches forHalfScreenCover.
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.halfScreenCoverWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.halfScreenCoverHeight),
                false,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * Detail cover width and height. forMainRecommendCover and forTopicTowHeader share this height
     * but use the recommend cover width.
     */
    fun forDetailCover(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.detailCoverWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.detailCoverHeight),
                true,
                ".webp",
                imageQ()
            )
        )

    }

    /**
     * Builds exactly the same parameters as forTopicTowHeader.
     */
    fun forMainRecommendCover(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.recommendCoverWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.detailCoverHeight),
                true,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * Uses the recommend cover height where forMainRecommendCover uses the detail cover height;
     * forTopicV2TowHeader builds the same parameters.
     */
    fun forMainRecommendCoverForRecommend(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.recommendCoverWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.recommendCoverHeight),
                true,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * Same size, extension and quality as forHorizontalCover.
     */
    fun forMainRecommendCoverForRecommendBottom(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.horizontalCoverWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.horizontalCoverHeight),
                true,
                ".webp",
                imageQ()
            )
        )
    }

    fun forTopicTowHeader(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.recommendCoverWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.detailCoverHeight),
                true,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * Overlay variant of forTopicTowHeader: same width, with Dimens.topicHeaderOverlayHeight,
     * which forTopicThreeHeaderOverlay also uses.
     */
    fun forTopicTowHeaderOverlay(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.recommendCoverWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.topicHeaderOverlayHeight),
                true,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * The width is the sum of two dimensions, each scaled on its own before adding. For example,
     * 900 plus 60 gives a requested width of 960.
     */
    fun forTopicOneHeader(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.topicOneHeaderWidth) + TvUtils.getDimensionPixelSizeScale(Dimens.topicOneHeaderExtraWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.topicOneHeaderHeight),
                true,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * Same summed width as forTopicOneHeader, with the one-header overlay height.
     */
    fun forTopicOneHeaderOverlay(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.topicOneHeaderWidth) + TvUtils.getDimensionPixelSizeScale(Dimens.topicOneHeaderExtraWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.topicOneHeaderOverlayHeight),
                true,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * Topic-three header width with the detail cover height. forTopicV2ThreeHeader keeps the width
     * but uses its own V2 height.
     */
    fun forTopicThreeHeader(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.topicThreeHeaderWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.detailCoverHeight),
                true,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * Same width as forTopicThreeHeader, with the shared topic header overlay height.
     */
    fun forTopicThreeHeaderOverlay(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.topicThreeHeaderWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.topicHeaderOverlayHeight),
                true,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * Recommend cover width and height, the same parameters as forMainRecommendCoverForRecommend.
     */
    fun forTopicV2TowHeader(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.recommendCoverWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.recommendCoverHeight),
                true,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * Shares the V2 overlay height with forTopicV2OneHeaderOverlay; only the widths differ.
     */
    fun forTopicV2TowHeaderOverlay(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.recommendCoverWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.topicV2HeaderOverlayHeight),
                true,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * Summed one-header width as in forTopicOneHeader, but with the recommend cover height.
     */
    fun forTopicV2OneHeader(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.topicOneHeaderWidth) + TvUtils.getDimensionPixelSizeScale(Dimens.topicOneHeaderExtraWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.recommendCoverHeight),
                true,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * Summed one-header width with the V2 overlay height.
     */
    fun forTopicV2OneHeaderOverlay(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.topicOneHeaderWidth) + TvUtils.getDimensionPixelSizeScale(Dimens.topicOneHeaderExtraWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.topicV2HeaderOverlayHeight),
                true,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * Topic-three header width with the dedicated V2 three-header height.
     */
    fun forTopicV2ThreeHeader(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.topicThreeHeaderWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.topicV2ThreeHeaderHeight),
                true,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * Same width as forTopicV2ThreeHeader with its own overlay height.
     */
    fun forTopicV2ThreeHeaderOverlay(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.topicThreeHeaderWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.topicV2ThreeHeaderOverlayHeight),
                true,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * The width comes from the half-screen cover width and the height from
     * Dimens.topicHeaderHeight; both are computed into locals before the request is built.
     */
    fun forTopicHeader(url: String?): String? {
        url ?: return null
        val widthTop = TvUtils.getDimensionPixelSizeScale(Dimens.halfScreenCoverWidth)
        val heightTop = TvUtils.getDimensionPixelSizeScale(Dimens.topicHeaderHeight)
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                widthTop,
                heightTop,
                true,
                ".webp",
                imageQ()
            )
        )

    }

    /**
     * Vertical cover width with the channel background height, and getCompatFormat instead of a
     * fixed extension.
     */
    fun forChannelBgCover(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.verticalCoverWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.channelBgCoverHeight),
                true,
                getCompatFormat(),
                imageQ()
            )
        )
    }

    /**
     * Channel overlay image size, with a fixed ".webp", unlike forChannelBgCover.
     */
    fun forChannelOverImgCover(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.channelOverImgCoverWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.channelOverImgCoverHeight),
                true,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * Square request: the width and height both come from Dimens.avatarIconSize.
     */
    fun forAvatarIcon(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.avatarIconSize),
                TvUtils.getDimensionPixelSizeScale(Dimens.avatarIconSize),
                true,
                ".webp",
                imageQ()
            )
        )

    }

    /**
     * Square big avatar size; it is the only avatar method that takes its extension from
     * getCompatFormat.
     */
    fun forBigAvatarIcon(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.bigAvatarIconSize),
                TvUtils.getDimensionPixelSizeScale(Dimens.bigAvatarIconSize),
                true,
                getCompatFormat(),
                imageQ()
            )
        )
    }


    /**
     * Square header avatar size; the same dimension also serves as the height in
     * forZoneIndexVerticalCover.
     */
    fun forHeaderAvatarIcon(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.headerAvatarIconSize),
                TvUtils.getDimensionPixelSizeScale(Dimens.headerAvatarIconSize),
                true,
                ".webp",
                imageQ()
            )
        )

    }

    /**
     * Scales the title icon size once into a local and uses it for both sides. forEgSportItem
     * requests the same size but with getCompatFormat.
     */
    fun forTitleIcon(url: String?): String? {
        url ?: return null
        val size = TvUtils.getDimensionPixelSizeScale(Dimens.titleIconSize)
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                size,
                size,
                true,
                ".webp",
                imageQ()
            )
        )

    }

    /**
     * Square request from Dimens.myAvatarIconSize with a fixed ".webp".
     */
    fun forMyAvatarIcon(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.myAvatarIconSize),
                TvUtils.getDimensionPixelSizeScale(Dimens.myAvatarIconSize),
                true,
                ".webp",
                imageQ()
            )
        )

    }

    /**
     * Both sides come from Dimens.verticalCoverWidth, so the request is square at the vertical
     * cover width and ignores the vertical cover height.
     */
    fun forUpCover(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.verticalCoverWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.verticalCoverWidth),
                true,
                ".webp",
                imageQ()
            )
        )

    }

    /**
     * Square request from Dimens.timeOutLoginDialogIconSize.
     */
    fun forTimeOutLoginDialog(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.timeOutLoginDialogIconSize),
                TvUtils.getDimensionPixelSizeScale(Dimens.timeOutLoginDialogIconSize),
                true,
                ".webp",
                imageQ()
            )
        )

    }

    /**
     * Splash dialog width and height, with a fixed ".webp" and the device quality.
     */
    fun forSplashDialogCover(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.splashDialogCoverWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.splashDialogCoverHeight),
                true,
                ".webp",
                imageQ()
            )
        )
    }

    /**
     * Square request from Dimens.egItemSize with a fixed ".webp".
     */
    fun forEgItem(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.egItemSize),
                TvUtils.getDimensionPixelSizeScale(Dimens.egItemSize),
                true,
                ".webp",
                imageQ()
            )
        )
    }
    /**
     * Same square size as forTitleIcon, but with the extension taken from getCompatFormat.
     */
    fun forEgSportItem(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.titleIconSize),
                TvUtils.getDimensionPixelSizeScale(Dimens.titleIconSize),
                true,
                getCompatFormat(),
                imageQ()
            )
        )
    }

    /**
     * The height comes from Dimens.headerAvatarIconSize and is paired with the zone-index vertical
     * cover width.
     */
    fun forZoneIndexVerticalCover(url: String?): String? {
        url ?: return null
        return thumbImageUriGetter.get(
            ThumbImageUriGetter.Params.create(
                url,
                TvUtils.getDimensionPixelSizeScale(Dimens.zoneIndexVerticalCoverWidth),
                TvUtils.getDimensionPixelSizeScale(Dimens.headerAvatarIconSize),
                true,
                ".webp",
                imageQ()
            )
        )

    }

    /**
     * API 18 以上使用webp，否则使用png
     */
    fun getCompatFormat(): String {
        // The check is strictly greater than JELLY_BEAN_MR2 (API 18), so API 18 itself gets ".png"
        // and API 19 and up get ".webp". forCustomDimen, forCustomWithVer, forChannelBgCover,
        // forBigAvatarIcon and forEgSportItem use this result.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ".webp"
        } else {
            ".png"
        }
    }

    //    低端机和中端机降低画质
    fun imageQ() =
        if (TvUtils.isDeviceLevelLow()) 75
        else if (TvUtils.isDeviceLevelMedium()) 85
        else 0


}
