/*
 * Holds the process-wide image setup for the library. init stores the context, uses the given
 * ImageConfig or a default one, passes its logger delegate to BiliImageLogger, and applies a
 * FrescoConfig (given, or built with every field unset) through FrescoInitializer. init reads
 * SoLoaderHelper.isReady() at call time and passes it to applyTo as its last argument. imageConfig
 * and frescoConfig are lateinit with private setters, so only init fills them, and any earlier
 * read, isUriEnabled included, throws. The nested builders store values or suppliers and turn them
 * into immutable config objects in build.
 */
package com.bilibili.lib.image2

import android.app.Application
import android.content.Context
import android.net.Uri
import app.core.FrescoInitializer
import app.core.SwitchConfig
import app.core.ThumbUrlGetter
import com.bilibili.lib.image2.bean.ImageSizeProvider
import com.bilibili.lib.image2.bean.Supplier
import com.facebook.imagepipeline.core.ImagePipelineConfig
import kotlin.jvm.JvmStatic
import okhttp3.Interceptor

object ImageSdk {
    /**
     * Null until init runs, so readers of context must handle null before setup.
     */
    private var appContext: Context? = null
    val context: Context?
        get() = appContext
    /**
     * Set only after applyTo returns, so if FrescoInitializer throws, isInitialized keeps
     * reporting false.
     */
    private var initialized = false

    internal lateinit var imageConfig: ImageConfig
        private set

    internal lateinit var frescoConfig: FrescoConfig
        private set

    fun initFresco(app: Application) {
        SoLoaderHelper.init(app)
    }

    fun init(context: Context, config: ImageConfig?, fresco: FrescoConfig?) {
        appContext = context
        // A null config becomes ImageConfig(), whose fallbackFactory is null, so setDelegate then
        // receives null.
        imageConfig = config ?: ImageConfig()
        BiliImageLogger.setDelegate(imageConfig.fallbackFactory)

        val builder = fresco ?: FrescoConfig.FrescoConfigBuilder().build()
        builder.applyTo(context, imageConfig, SoLoaderHelper.isReady())
        initialized = true
        // Stores the same object that was just applied, so later reads see the config Fresco was
        // set up with.
        frescoConfig = builder
    }

    fun isInitialized(): Boolean = initialized

    fun shutdownFresco(app: Application) {
        SoLoaderHelper.initAsync(app)
    }

    /**
     * True when the switch config is enabled and accepts [uri].
     */
    @JvmStatic
    fun isUriEnabled(uri: Uri?): Boolean {
        // Both checks must be true, and `== true` turns a null switchConfig into false; for
        // example, an enabled config whose matches(uri) is false still gives false.
        return frescoConfig.switchConfig?.isEnabled() == true && frescoConfig.switchConfig?.matches(uri) == true
    }

    /**
     * Every field is nullable, with null meaning nothing was supplied; the config is a plain
     * holder handed to FrescoInitializer by applyTo.
     */
    class FrescoConfig(
        val bitmapCacheEnabled: Supplier<Boolean>?,
        val diskCacheEnabled: Supplier<Boolean>?,
        val maxDiskCacheSizeStrategy: FrescoConfig.DiskCacheSizeStrategy?,
        val maxSmallDiskCacheSizeStrategy: FrescoConfig.SmallDiskCacheSizeStrategy?,
        val memoryCacheStrategy: FrescoConfig.MemoryCacheStrategy?,
        val switchConfig: SwitchConfig?,
        val pipelineConfigurator: ((ImagePipelineConfig.Builder) -> Unit)?,
        /** Whether static WebP goes to the outer WebP decoder; unset keeps Fresco's own. */
        val staticWebpDecodeSwitch: Supplier<Boolean>? = null
    ) {
        /**
         * Forwards this config, the ImageConfig and the flag unchanged to FrescoInitializer.init.
         */
        fun applyTo(context: Context, biliImageConfig: ImageConfig, empty: Boolean) {
            FrescoInitializer.init(context, biliImageConfig, this, empty)
        }

        /**
         * Setters return the builder through apply for chaining; build copies the current
         * references, so setter calls made after build do not change a config already built.
         */
        class FrescoConfigBuilder {
            private var bitmapCacheEnabled: Supplier<Boolean>? = null
            private var diskCacheEnabled: Supplier<Boolean>? = null
            private var switchConfig: SwitchConfig? = null
            private var pipelineConfigurator: ((ImagePipelineConfig.Builder) -> Unit)? =
                null

            fun setPipelineConfigurator(c: ((ImagePipelineConfig.Builder) -> Unit)?) = apply { this.pipelineConfigurator = c }
            fun setBitmapCacheEnabled(supplier: Supplier<Boolean>) = apply {
                this.bitmapCacheEnabled = supplier
            }

            private var maxDiskCacheSizeStrategy: DiskCacheSizeStrategy? = null
            private var maxSmallDiskCacheSizeStrategy: SmallDiskCacheSizeStrategy? = null
            private var memoryCacheStrategy: MemoryCacheStrategy? = null

            fun setMaxDiskCacheSizeStrategy(maxDiskCacheSizeStrategy: DiskCacheSizeStrategy) = apply {
                this.maxDiskCacheSizeStrategy = maxDiskCacheSizeStrategy
            }

            fun setMaxSmallDiskCacheSizeStrategy(maxSmallDiskCacheSizeStrategy: SmallDiskCacheSizeStrategy) = apply {
                this.maxSmallDiskCacheSizeStrategy = maxSmallDiskCacheSizeStrategy
            }

            fun setMemoryCacheStrategy(memoryCacheStrategy: MemoryCacheStrategy) = apply {
                this.memoryCacheStrategy = memoryCacheStrategy
            }

            fun build(): FrescoConfig {
                return FrescoConfig(
                    bitmapCacheEnabled = bitmapCacheEnabled,
                    diskCacheEnabled = diskCacheEnabled,
                    maxDiskCacheSizeStrategy = maxDiskCacheSizeStrategy,
                    maxSmallDiskCacheSizeStrategy = maxSmallDiskCacheSizeStrategy,
                    memoryCacheStrategy = memoryCacheStrategy,
                    switchConfig = switchConfig,
                    pipelineConfigurator = pipelineConfigurator
                )
            }
        }

        /**
         * Same three Long getters as the small-cache interface, but a separate type, so a strategy
         * is typed for exactly one of the two disk caches.
         */
        interface DiskCacheSizeStrategy {
            fun getDefaultSize(): Long
            fun getMaxSize(): Long
            fun getLowDiskSpaceSize(): Long
        }

        interface SmallDiskCacheSizeStrategy {
            fun getDefaultSize(): Long
            fun getMaxSize(): Long
            fun getLowDiskSpaceSize(): Long
        }

        interface MemoryCacheStrategy {
            /**
             * Defaults to true, so implementers must override it only to report the strategy as
             * off; the five Int getters have no default.
             */
            fun isEnabled(): Boolean = true
            fun getMaxCacheEntries(): Int
            fun getMaxEntryCount(): Int
            fun getMaxEvictSize(): Int
            fun getMaxCacheSize(): Int
            fun getMinEntryCount(): Int
        }
    }

    class ImageConfig(
        val fallbackFactory: BiliImageLogger.LogDelegate?,
        val imageUrlTransformation: UriResolver,
        val dynamicSwithcher: DynamicSwitcher,
        val downloadInterceptor: Interceptor?,
        val networkInterceptor: Interceptor?,
        val imageDecodeListener: UrlMapper?,
        val imageReportConfig: ImageReportConfig,
        val imageExtraConfig: ImageSizeProvider?,
        val flagEnabled: Boolean = false
    ) {

        /**
         * Defaults: no logger delegate, a ThumbUrlGetter over its own empty DynamicSwitcher, a
         * second empty switcher for dynamicSwithcher, no interceptors or listener,
         * ImageReportConfig.Default(), no size provider, and flagEnabled false.
         */
        constructor() : this(
            null,
            ThumbUrlGetter(object : DynamicSwitcher { }),
            object : DynamicSwitcher {},
            null,
            null,
            null,
            ImageReportConfig.Default(),
            null,
        )

        /**
         * flagEnabled is fixed when the builder is created; suppliers are only stored here and are
         * not called until build.
         */
        class ImageConfigBuilder(private val flagEnabled: Boolean) {
            private var imageUrlTransformationSupplier: Supplier<UriResolver>? = null
            fun setFallbackFactorySupplier(supplier: Supplier<BiliImageLogger.LogDelegate>) = apply {
                this.fallbackFactorySupplier = supplier
            }

            private var fallbackFactorySupplier: Supplier<BiliImageLogger.LogDelegate>? = null
            private var downloadInterceptorSupplier: Supplier<Interceptor>? = null
            private var networkInterceptorSupplier: Supplier<Interceptor>? = null
            private var imageDecodeListenerSupplier: Supplier<UrlMapper>? = null
            private var imageExtraConfigSupplier: Supplier<ImageSizeProvider>? = null
            // The default supplier creates a new empty switcher on every get call.
            private var dynamicSwitcherSupplier: Supplier<DynamicSwitcher> =
                Supplier<DynamicSwitcher> { object : DynamicSwitcher {} }

            private var imageReportConfigSupplier : Supplier<ImageReportConfig> =
                Supplier<ImageReportConfig> { ImageReportConfig.Default() }

            fun setImageReportConfigSupplier(suupplier: Supplier<ImageReportConfig>) = apply {
                this.imageReportConfigSupplier = suupplier
            }

            fun setImageExtraConfigSupplier(supplier: Supplier<ImageSizeProvider>) = apply {
                this.imageExtraConfigSupplier = supplier
            }

            // Each set supplier is called once per build, and unset nullable ones give null
            // fields. When the default URL transformation is used, dynamicSwitcherSupplier is
            // called twice, once for ThumbUrlGetter and once for dynamicSwithcher. With the
            // default supplier, those are two distinct objects.
            fun build(): ImageConfig {
                // The default is stored in the field, so later builds on the same builder reuse
                // it, and this step guarantees that the `!!` below has a value.
                if (this.imageUrlTransformationSupplier == null) {
                    this.imageUrlTransformationSupplier = object : Supplier<UriResolver> {
                        override fun get() =
                            ThumbUrlGetter(dynamicSwitcherSupplier.get())
                    }
                }
                return ImageConfig(
                    fallbackFactory = fallbackFactorySupplier?.get(),
                    imageUrlTransformation = imageUrlTransformationSupplier!!.get(),
                    dynamicSwithcher = dynamicSwitcherSupplier.get(),
                    downloadInterceptor = downloadInterceptorSupplier?.get(),
                    networkInterceptor = networkInterceptorSupplier?.get(),
                    imageDecodeListener = imageDecodeListenerSupplier?.get(),
                    imageReportConfig = imageReportConfigSupplier.get(),
                    imageExtraConfig = imageExtraConfigSupplier?.get(),
                    flagEnabled = flagEnabled,
                )
            }

            fun setDynamicSwitcherSupplier(supplier: Supplier<DynamicSwitcher>) = apply {
                this.dynamicSwitcherSupplier = supplier
            }

        }
    }
}
