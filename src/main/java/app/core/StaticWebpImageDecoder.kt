/*
 * Decodes images, choosing on each call between a custom WebpBitmapDecoder and a Fresco
 * DefaultImageDecoder built on the pipeline's platform decoder. The switch in
 * ImageSdk.frescoConfig selects the custom decoder only when it reads true; null or false uses the
 * default. Any Throwable from either branch is logged, and the image is then decoded again with
 * the default decoder.
 */
package app.core

import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.lib.image2.ImageSdk
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.decoder.DefaultImageDecoder
import com.facebook.imagepipeline.decoder.ImageDecoder
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.image.QualityInfo

/**
 *支持静态webp解析的解码器封装
 */
object StaticWebpImageDecoder : ImageDecoder {

    /**
     * Both decoders are created lazily, so ImagePipelineFactory.getInstance is first called on the
     * first default decode rather than when this object loads.
     */
    private val defaultDecoderLazy = lazy {
        val imagePipelineFactory = ImagePipelineFactory.getInstance()
        DefaultImageDecoder(
            null,
            null,
            imagePipelineFactory.platformDecoder
        )
    }
    private val webpDecoderLazy = lazy {
        WebpBitmapDecoder()
    }


    /**
     * 默认图片解码器
     */
    private val defaultDecoder by defaultDecoderLazy

    /**
     * 自定义support 静态webp的图片解码器
     */
    private val webpDecoder by webpDecoderLazy

    /**
     * 默认图片解码器：策略是通过开关，判定是否解码静态webp：
     * 1、解码静态webp:使用支持静态webp的自定义webp图片解码器
     * 2、不需要解码静态webp：使用默认图片解码器
     *
     * [encodedImage]：图片编码数据
     * [length]:要解码的图片（[encodedImage]）的字节长度
     * [qualityInfo]：图片的qualityInfo
     * [options]：图片解码选项
     *
     * @return [CloseableImage] 解码完成的图片数据
     */
    override fun decode(
        encodedImage: EncodedImage,
        length: Int,
        qualityInfo: QualityInfo,
        options: ImageDecodeOptions
    ): CloseableImage {
        return try {
            if (ImageSdk.frescoConfig.staticWebpDecodeSwitch?.get() == true) {
                //使用自定义webp图片解码器
                webpDecoder.decode(
                    encodedImage, length, qualityInfo, options
                )
            } else {
                //使用默认图片解码器
                BiliImageLogger.logDebug(
                    TAG,
                    "use default static webp lib to decode"
                )
                defaultDecoder.decode(
                    encodedImage, length, qualityInfo, options
                )
            }
        } catch (throwable: Throwable) {
            // If the default decoder itself threw, the retry below runs that same decoder again,
            // and a second exception leaves this method.
            BiliImageLogger.logWarn(
                TAG,
                "Downgrade using default static webp lib to decode:\n ${throwable.printStackTrace()}"
            )
            //降级使用默认图片解码器
            defaultDecoder.decode(
                encodedImage, length, qualityInfo, options
            )
        }
    }
}

/**
 * File-private tag shared by both log calls in decode.
 */
private const val TAG = "StaticWebpImageDecoder"
