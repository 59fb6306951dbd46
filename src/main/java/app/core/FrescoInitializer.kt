/*
 * Builds one Fresco image pipeline configuration, then starts Fresco and the app's image loader
 * with it. init fills a single builder in steps: an OkHttp fetcher with timeouts and interceptors,
 * a shared pool factory, an optional bitmap memory cache sized from device memory, main and
 * small-image disk caches, a no-op trim registry, and HEIF and WebP decoders. The caller's
 * pipelineConfigurator gets the builder last. normalInit then picks either the standard Fresco
 * start or a compat path that turns off the disk cache and loads native libraries itself.
 * ImageLoader and StaticImageView are set up only after either path returns.
 */
package app.core

import com.facebook.cache.disk.DiskCacheConfig
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.image.HeifSupport
import com.bilibili.lib.image.ImageExecutors
import com.bilibili.lib.image.ImageLoader
import com.bilibili.lib.image.OkHttpImageFetcher
import com.bilibili.lib.image.drawee.StaticImageView
import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.lib.image2.ImageSdk.FrescoConfig
import com.bilibili.lib.image2.ImageSdk.ImageConfig
import com.bilibili.lib.image2.SoLoaderHelper
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry
import com.facebook.common.util.ByteConstants
import com.facebook.drawee.backends.pipeline.DraweeConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imageformat.DefaultImageFormats
import com.facebook.imagepipeline.cache.MemoryCacheParams
import com.facebook.imagepipeline.core.DiskStorageCacheFactory
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.decoder.ImageDecoderConfig
import com.facebook.imagepipeline.memory.PoolConfig
import com.facebook.imagepipeline.memory.PoolFactory
import com.facebook.soloader.SoLoader
import java.io.File
import kotlin.math.min
import tv.danmaku.android.log.BLog

object FrescoInitializer {
    /**
     * 常规方式初始化 Fresco
     */
    private fun initializeFresco(context: Context, builder: ImagePipelineConfig.Builder): ImagePipelineConfig {
        // Building and starting Fresco happen together; the built config is returned so init can
        // give the same instance to ImageLoader.
        val config = builder.build()
        Fresco.initialize(context, config)
        return config
    }

    /**
     * Used when normalInit is false: the pipeline factory is started directly instead of through
     * Fresco.initialize, disk storage is swapped for NoOpResourceCache, and SoLoader loads native
     * libraries through SoLibraryLoader.
     */
    private fun initCompat(context: Context, builder: ImagePipelineConfig.Builder): ImagePipelineConfig {
        BiliImageLogger.logDebug("FrescoInitializers", "compat mode")
        try {
            val config = builder
                .setFileCacheFactory(DiskStorageCacheFactory(NoOpDiskStorageFactory))
                // 关闭磁盘缓存
                .setDiskCacheEnabled(false)
                .build()

            // 由客户端自行加载SO
            SoLoader.setSystemLoadLibraryWrapper(SoLibraryLoader)
            // This sets up only the pipeline factory; Drawee still needs the separate reflective
            // call below.
            ImagePipelineFactory.initialize(config)

            // 初始化DraweeView
            val initDraweeView = Fresco::class.java.getDeclaredMethod(
                "initializeDrawee",
                Context::class.java,
                DraweeConfig::class.java
            )
            // initializeDrawee is reached through reflection, so access checks are lifted first;
            // it is static, hence the null receiver, and a null DraweeConfig is passed.
            initDraweeView.isAccessible = true
            initDraweeView.invoke(null, context, null)
            SoLoaderHelper.reportStatus()
            return config
        } catch (e: Throwable) {
            // Any failure here, reflection errors included, is rethrown as a RuntimeException
            // carrying the original message, so it reaches the caller of init.
            throw RuntimeException("Fresco compat init failed\n${e.message}")
        }
    }


    @JvmStatic
    fun init(context: Context, config: ImageConfig, frescoConfig: FrescoConfig, normalInit: Boolean) {
        // One pool factory backs both the pipeline's memory pools and the executor thread count,
        // so the two stay consistent.
        val defaultMemoryChunkPool =
            PoolFactory(PoolConfig.newBuilder().build())
        // The timeouts are read from the dynamic switcher once, at init time, and copied into the
        // fetcher config.
        val fetcherConfig = OkHttpImageFetcher.FetcherConfig(config.downloadInterceptor)
        val networkSwitcher = config.dynamicSwithcher
        with(fetcherConfig) {
            setConnectTimeout(networkSwitcher.connectTimeout)
            setReadTimeout(networkSwitcher.readTimeout)
            setNetworkInterceptor(
                config.networkInterceptor)
        }

        // Downsampling and the encoded memory cache are turned on; the executor count comes from
        // the pool factory's flex byte array thread limit.
        var imagePipelineConfigBuilder = ImagePipelineConfig.newBuilder(context)
            .setNetworkFetcher(OkHttpImageFetcher.getInstance(fetcherConfig))
            .setDownsampleEnabled(true)
            .setPoolFactory(defaultMemoryChunkPool)
            .experiment().setEncodedCacheEnabled(true)
            .setExecutorSupplier(ImageExecutors(defaultMemoryChunkPool.flexByteArrayPoolMaxNumThreads))

        // Supplies the base directory for both disk caches. It prefers external cache storage and
        // falls back to the internal cacheDir when that call throws or returns null.
        val baseDirectoryPathSupplier = object : BooleanSwitcher<File> {
            override fun get(): File {
                var cacheDir: File? = null
                try {
                    cacheDir = context.applicationContext.externalCacheDir
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (cacheDir == null) {
                    //兜底不能返回null
                    cacheDir = context.applicationContext.cacheDir
                }
                return cacheDir!!
            }
        }

        // If the caller gives no strategy, defaultMemoryConfig is used. If the strategy reports
        // itself disabled, no bitmap memory cache supplier is installed and the builder keeps its
        // own setting.
        val memoryStrategy = frescoConfig.memoryCacheStrategy ?: defaultMemoryConfig()
        if (memoryStrategy.isEnabled()) {
            imagePipelineConfigBuilder = imagePipelineConfigBuilder
                .setBitmapMemoryCacheParamsSupplier(object : BooleanSwitcher<MemoryCacheParams> {
                    private fun maxCacheSize(): Int {
                        val manager = context
                            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        // memoryClass is in megabytes, so it is converted to bytes before it is
                        // compared with the thresholds.
                        val maxMemory = min(manager.memoryClass * ByteConstants.MB, Int.MAX_VALUE)
                        // Example: a memoryClass of 48 gives 48 MB, which is under 64 MB, so the
                        // cache is 16 MB. A memoryClass of 256 on API 11 or later, with the
                        // default entry count of 4, gives 256 MB / 4 = 64 MB.
                        return when {
                            maxMemory < 32 * ByteConstants.MB -> 8 * ByteConstants.MB
                            maxMemory < 64 * ByteConstants.MB -> 16 * ByteConstants.MB
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB -> maxMemory / maxEntryCount()
                            else -> 16 * ByteConstants.MB
                        }
                    }

                    private fun maxCacheEntries(): Int {
                        // Each helper uses the strategy's value only when it is positive and
                        // otherwise a fixed fallback, so zero or negative settings never reach
                        // MemoryCacheParams.
                        return memoryStrategy.getMaxEvictSize().takeIf { it > 0 } ?: 128
                    }

                    private fun maxCacheEntrySize(): Int {
                        return memoryStrategy.getMaxCacheSize().takeIf { it > 0 } ?: (5 * ByteConstants.MB)
                    }

                    private fun maxEntryCount(): Int {
                        // This value is the divisor in maxCacheSize, so the positive check also
                        // keeps that division from dividing by zero.
                        return memoryStrategy.getMaxEntryCount().takeIf { it > 0 } ?: 4
                    }

                    private fun maxEvictionQueueEntries(): Int {
                        return memoryStrategy.getMinEntryCount().takeIf { it > 0 } ?: Int.MAX_VALUE
                    }

                    private fun maxEvictionQueueSize(): Int {
                        return memoryStrategy.getMaxCacheEntries().takeIf { it > 0 } ?: Int.MAX_VALUE
                    }

                    // Each call evaluates every helper twice, once for the log line and once for
                    // the constructor, and maxCacheSize queries ActivityManager both times.
                    override fun get(): MemoryCacheParams {
                        BLog.i("MemoryCacheParams maxCacheSize: " + maxCacheSize() +
                                " maxCacheEntries: " + maxCacheEntries() +
                                " maxEvictionQueueSize: " + maxEvictionQueueSize() +
                                "maxEvictionQueueEntries: " + maxEvictionQueueEntries() +
                                " maxCacheEntrySize: " + maxCacheEntrySize())

                        // Arguments follow MemoryCacheParams' constructor order: total cache size,
                        // max entries, eviction queue size, eviction queue entries, then the
                        // largest single entry size.
                        return MemoryCacheParams(
                            maxCacheSize(),
                            maxCacheEntries(),
                            maxEvictionQueueSize(),
                            maxEvictionQueueEntries(),
                            maxCacheEntrySize()
                        )
                    }
                })
        }

        /**
         * 磁盘缓存：ImagePipeLine 为主缓存，SmallImagePipeLine 为小图缓存
         */
        val mainDiskCache = frescoConfig.maxDiskCacheSizeStrategy ?: defaultDiskConfig()
        // The three cache sizes receive defaultSize, maxSize and lowDiskSpaceSize. Both disk caches share one
        // directory supplier but use separate directory names.
        val mainDiskBuilder = DiskCacheConfig.newBuilder(context)
            .apply {
                setBaseDirectoryPathSupplier(baseDirectoryPathSupplier)
                setBaseDirectoryName("ImagePipeLine")
                // With the defaults, the main cache may use 200 MB normally, 60 MB when disk space
                // is low and 20 MB when it is very low.
                setMaxCacheSize(mainDiskCache.getDefaultSize())
                setMaxCacheSizeOnLowDiskSpace(mainDiskCache.getMaxSize())
                setMaxCacheSizeOnVeryLowDiskSpace(mainDiskCache.getLowDiskSpaceSize())
            }
            .build()

        // A null small-image strategy falls back to defaultSmallDiskConfig: 20 MB normally, 10 MB
        // when disk space is low and 5 MB when it is very low.
        val smallDiskCache = frescoConfig.maxSmallDiskCacheSizeStrategy ?: defaultSmallDiskConfig()
        val smallDiskBuilder = DiskCacheConfig.newBuilder(context)
            .apply {
                setBaseDirectoryPathSupplier(baseDirectoryPathSupplier)
                setBaseDirectoryName("SmallImagePipeLine")
                setMaxCacheSize(smallDiskCache.getDefaultSize())
                setMaxCacheSizeOnLowDiskSpace(smallDiskCache.getMaxSize())
                setMaxCacheSizeOnVeryLowDiskSpace(smallDiskCache.getLowDiskSpaceSize())
            }
            .build()

        // The returned builder is discarded because these setters change
        // imagePipelineConfigBuilder itself.
        imagePipelineConfigBuilder
            .setMainDiskCacheConfig(mainDiskBuilder)
            .setSmallImageDiskCacheConfig(smallDiskBuilder)

        // Both the registry and the trimmable it receives are no-ops, so trim signals have no
        // effect through this registry.
        val registry = NoOpMemoryTrimmableRegistry.getInstance().apply {
            registerMemoryTrimmable(NoOpMemoryTrimmable)
        }
        imagePipelineConfigBuilder.setMemoryTrimmableRegistry(registry)


        val decoderConfig = ImageDecoderConfig.newBuilder()
        //注册heic 解码器
        decoderConfig.addDecodingCapability(HeifSupport.heifFormat, HeifSupport.createChecker(), HeifSupport.createDecoder())

        //在9.0 上，改为无动图的webp解码器
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P &&
            !WebpCompatibility.isDecodeDisabled(Foundation.instance().app)
        ) {
            // One StaticWebpImageDecoder replaces the decoders for the extended,
            // extended-with-alpha, simple and lossless WebP formats. This happens only on API 28,
            // and only when WebpCompatibility.isDecodeDisabled returns false.
            val format = DefaultImageFormats.WEBP_EXTENDED
            val decoder = StaticWebpImageDecoder
            decoderConfig.overrideDecoder(format, decoder)
            decoderConfig.overrideDecoder(DefaultImageFormats.WEBP_EXTENDED_WITH_ALPHA, decoder)
            decoderConfig.overrideDecoder(DefaultImageFormats.WEBP_SIMPLE, decoder)
            decoderConfig.overrideDecoder(DefaultImageFormats.WEBP_LOSSLESS, decoder)
        }

        val imageDecoderConfig = decoderConfig.build()
        imagePipelineConfigBuilder.setImageDecoderConfig(imageDecoderConfig)
        // The caller's configurator runs after every setting above, so whatever it sets wins. It
        // also runs before build, so its changes reach both start-up paths.
        frescoConfig.pipelineConfigurator?.invoke(imagePipelineConfigBuilder)
        val imagePipelineConfig = if (normalInit) {
            initializeFresco(context, imagePipelineConfigBuilder)
        } else {
            initCompat(context, imagePipelineConfigBuilder)
        }
        //初始化 Fresco BiliImageLoader
        val imageLoader = ImageLoader.getInstance()
        // ImageLoader receives the same config instance that started the pipeline.
        imageLoader.setConfig(imagePipelineConfig)
        // Runs only after the pipeline exists, giving StaticImageView a Drawee controller supplier
        // built from the context.
        StaticImageView.initialize(com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier(context))
    }

    private fun defaultDiskConfig(): FrescoConfig.DiskCacheSizeStrategy =
        object : FrescoConfig.DiskCacheSizeStrategy {
            override fun getDefaultSize(): Long =
                200 * ByteConstants.MB.toLong()
            override fun getLowDiskSpaceSize(): Long =
                20 * ByteConstants.MB.toLong()
            override fun getMaxSize(): Long =
                60 * ByteConstants.MB.toLong()
        }

    private fun defaultSmallDiskConfig(): FrescoConfig.SmallDiskCacheSizeStrategy =
        object : FrescoConfig.SmallDiskCacheSizeStrategy {
            override fun getDefaultSize(): Long =
                20 * ByteConstants.MB.toLong()
            override fun getLowDiskSpaceSize(): Long =
                5 * ByteConstants.MB.toLong()
            override fun getMaxSize(): Long =
                10 * ByteConstants.MB.toLong()
        }

    /**
     * These are the values the memory helpers read when the caller gives no strategy: 5 MB,
     * Int.MAX_VALUE, 128, 4 and Int.MAX_VALUE. All are positive, so none of the helpers' fixed
     * fallbacks apply.
     */
    private fun defaultMemoryConfig(): FrescoConfig.MemoryCacheStrategy {
        return object : FrescoConfig.MemoryCacheStrategy {
            override fun getMaxCacheSize(): Int =
                5 * 1024 * 1024
            override fun getMaxCacheEntries(): Int =
                Int.MAX_VALUE
            override fun getMaxEvictSize(): Int =
                128
            override fun getMaxEntryCount(): Int =
                4
            override fun getMinEntryCount(): Int =
                Int.MAX_VALUE
        }
    }
}
