/*
 * Configures the image SDK for the app. setupImageLoader builds an ImageConfig whose suppliers
 * create a logger bridge to BLog, a per-URI and per-feature switcher, a load reporter and a size
 * resolver. It also builds a Fresco config with cache limits and a pipeline hook, then passes both
 * configs to ImageSdk.init. Switch flags and the memory multiplier come from remote config or A/B
 * values read lazily, so each is fetched at most once per process and later config changes are not
 * seen until restart.
 */
package com.bilibili.lib.image

import android.app.Application
import android.net.Uri
import app.core.ImageUriMatcher
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.drawee.StaticImageView
import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.lib.image2.DynamicSwitcher
import com.bilibili.lib.image2.ImageReportConfig
import com.bilibili.lib.image2.ImageSdk
import com.bilibili.lib.image2.bean.ImageSizeProvider
import com.bilibili.lib.neuron.api.Neurons
import com.galrator.tv.yst.support.ChannelHelper
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic
import tv.danmaku.android.log.BLog

object ImageLoaderHelper {

    @JvmStatic
    fun initFresco(application: Application) {
        ImageSdk.shutdownFresco(application)
    }

    @JvmStatic
    fun setupImageLoader(application: Application) {
        // The suppliers are lambdas, so each create method runs when the SDK invokes that
        // supplier, not while this builder chain executes.
        val imageConfig = ImageSdk.ImageConfig.ImageConfigBuilder(false)
            .setFallbackFactorySupplier { createLogAdapter() }
            .setDynamicSwitcherSupplier { createDecodeOptions() }
            .setImageReportConfigSupplier { createLoadReporter() }
            .setImageExtraConfigSupplier { createSizeResolver() }
            .build()

        val frescoConfig = ImageSdk.FrescoConfig.FrescoConfigBuilder()
            .setBitmapCacheEnabled { true }
            .setMemoryCacheStrategy(object : ImageSdk.FrescoConfig.MemoryCacheStrategy {
                override fun getMaxEntryCount(): Int = Int.MAX_VALUE
                override fun getMinEntryCount(): Int = 6
                override fun getMaxCacheSize(): Int = 1 shl 20
                // With the default evictionMemory of 2 this gives 2 * 1,048,576 = 2,097,152. A
                // non-numeric remote value makes toInt throw when evictionMemory is first read.
                override fun getMaxCacheEntries(): Int = evictionMemory * (1 shl 20)
                override fun getMaxEvictSize(): Int = 128
                override fun isEnabled(): Boolean = true
            })
            .setMaxDiskCacheSizeStrategy(object : ImageSdk.FrescoConfig.DiskCacheSizeStrategy {
                // Disk limits are in bytes: max 10 MiB (10,485,760), default 30 MiB, low-space 2
                // MiB.
                override fun getMaxSize(): Long = 2 * 5 * (1 shl 20).toLong()
                override fun getDefaultSize(): Long = 3 * 10 * (1 shl 20).toLong()
                override fun getLowDiskSpaceSize(): Long = 2 * (1 shl 20).toLong()
            })
            .setMaxSmallDiskCacheSizeStrategy(object : ImageSdk.FrescoConfig.SmallDiskCacheSizeStrategy {
                // Small-image disk cache: max 6 MiB, default 20 MiB, low-space 1 MiB.
                override fun getMaxSize(): Long = 3 * 2 * (1 shl 20).toLong()
                override fun getDefaultSize(): Long = 10 * 2 * (1 shl 20).toLong()
                override fun getLowDiskSpaceSize(): Long = (1 shl 20).toLong()
            })
            .setPipelineConfigurator {
                // On the "tcl" channel the disk cache is off unless enabled remotely
                it.setDiskCacheEnabled(if ("tcl".equals(ChannelHelper.getChannel(FoundationAlias.getFapp()), ignoreCase = true)) {
                    AppRemoteConfig.getInstance().getBoolean("pic_cache", false)
                } else {
                    AppRemoteConfig.getInstance().getBoolean("pic_cache", true)
                })
                StaticImageView.setQualitySupplier { true }
            }
            .build()

        ImageSdk.init(application, imageConfig, frescoConfig)
    }

    private fun createSizeResolver(): ImageSizeProvider {
        return ImageSizeResolver()
    }

    private fun createLoadReporter(): ImageReportConfig {
        return object : ImageReportConfig {
            override fun isReportEnabled(): Boolean {
                // ab().get returns a nullable value, so comparing with true makes a null result
                // count as false.
                return ConfigManager.ab().get("ff_imgload_load_report", true) == true
            }

            override fun isFailReportEnabled(): Boolean {
                return ConfigManager.ab().get("ff_imgload_load_fail_report", true) == true
            }

            override fun isInfoCollectEnabled(): Boolean {
                return ConfigManager.ab().get("ff_imgload_load_info_colletct", true) == true
            }

            override fun loadTimeout(): Long {
                // The timeout is stored as a string in remote config. If it is absent the timeout
                // is 5000 ms, and a value that is not a whole number makes toLong throw
                // NumberFormatException.
                val config = ConfigManager.config().get("imageload.ff_imgload_load_req_timeout") as String?
                return if (config != null) config.toLong() else 5000L
            }

            override fun report(
                eventId: String,
                map: MutableMap<String, String>,
                create: Boolean,
                samplerValue: Int
            ) {
                // This writes into the caller's map before tracking, so isAv1Support is always
                // reported as 0 and any value already under that key is replaced.
                map.put("isAv1Support", "0")
                // samplerValue is passed to chance inside the tracking block for this event.
                Neurons.trackT(create, eventId, map) {
                    chance(samplerValue)
                }
            }
        }
    }

    private fun createDecodeOptions(): DynamicSwitcher {
        return object : DynamicSwitcher {
            override fun isUriEnabled(uri: Uri?): Boolean {
                if (uri == null) return false
                // A non-null urlPattern decides on its own through find, which matches anywhere in
                // the URI string. ImageUriMatcher decides only when the pattern is null.
                return urlPattern?.matcher(uri.toString())?.find() ?: ImageUriMatcher.matches(uri)
            }

            override fun isHighDensity(): Boolean {
                return ImageLoaderHelper.isHighDensity
            }

            override fun isClearMemoryEnabled(): Boolean {
                return ImageLoaderHelper.isClearMemoryEnabled
            }

            override fun isGifToWebpEnabled(): Boolean {
                return ImageLoaderHelper.isGifToWebpEnabled
            }

            override fun isFirstPictureStatic(): Boolean {
                return ImageLoaderHelper.isFirstPictureStatic
            }

            override fun isQualityEnabled(): Boolean {
                return ImageLoaderHelper.isQualityEnabled
            }

            override fun isGif2webpQuality(): Boolean {
                return ImageLoaderHelper.isGif2webpQuality
            }
        }
    }

    /**
     * This delegates to the package-level urlPattern once, and whatever it yields, including null,
     * is cached for the process.
     */
    private val urlPattern: Pattern? by lazy { com.bilibili.lib.image.urlPattern }

    private val evictionMemory: Int by lazy {
        // This is the megabyte multiplier for getMaxCacheEntries, and it defaults to 2 when the
        // key is absent.
        val config = ConfigManager.config().get("imageload.fresco_eviction_mem") as String?
        if (config != null) config.toInt() else 2
    }

    private fun createLogAdapter(): BiliImageLogger.LogDelegate {
        return object : BiliImageLogger.LogDelegate {
            override fun i(tag: String, name: String, t: Throwable?) {
                BLog.i(tag, name, t)
            }

            override fun d(tag: String, name: String, t: Throwable?) {
                BLog.d(tag, name, t)
            }

            override fun e(tag: String, name: String, t: Throwable?) {
                BLog.e(tag, name, t)
            }

            override fun w(tag: String, name: String, t: Throwable?) {
                BLog.w(tag, name, t)
            }
        }
    }

    private val isHighDensity: Boolean by lazy {
        val displayMetrics = FoundationAlias.getFapp().resources.displayMetrics
        BLog.i("BiliImageLoaderHelper", "densityDpi " + displayMetrics.densityDpi + " ")
        // For example, 320 or 480 dpi counts as high density and 240 does not. The density is
        // logged only once, when first read.
        displayMetrics.densityDpi >= 320
    }

    private val isGifToWebpEnabled: Boolean by lazy {
        // Only the exact string "1" disables conversion; null, absent or any other value leaves it
        // on.
        val value = ConfigManager.config().get("bfs.disable_gif_to_webp", null) as String?
        !("1" == value)
    }

    private val isFirstPictureStatic: Boolean by lazy {
        "1" == ConfigManager.config().get("image.first_picture_static", "1")
    }

    private val isQualityEnabled: Boolean by lazy {
        ConfigManager.ab().get("imageload.ff_img_quality", true) == true
    }

    private val isGif2webpQuality: Boolean by lazy {
        ConfigManager.ab().get("imageload.ff_img_gif2webp_quality", true) == true
    }

    private val isClearMemoryEnabled: Boolean by lazy {
        // Unlike the other A/B switches here, this one defaults to off.
        ConfigManager.ab().get("imageload.ff_fresco_clear_memory", false) == true
    }
}
