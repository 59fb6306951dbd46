/*
 * Serves as the single entry point for image loading. The acquire overloads hand out measurement
 * builders, launchers or starters bound to a context and a lifecycle, while the with overloads
 * hand out request builders bound only to a lifecycle. Global pause, resume and cache operations
 * all go through a request made by createEmptyRequest. The remaining properties read feature
 * switches and sampler strings from ConfigManager on every access, so their values follow the
 * config without being cached here.
 */
package com.bilibili.lib.image2

import com.bilibili.lib.image2.common.createEmptyRequest
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.bilibili.lib.blconfig.ConfigManager

object BiliImageLoader {

    /**
     * Read afresh on each access from a newly created empty request; nothing is stored in this
     * object.
     */
    val isPaused: Boolean
        get() = createEmptyRequest().isPaused()


    fun acquire(context: Context, lifecycle: Lifecycle): ImageMeasureBuilder {
        return ImageMeasureBuilder(context, lifecycle)
    }

    /**
     * The lifecycle may be null here, unlike in the plain acquire(context, lifecycle) overload.
     */
    fun acquirePreloadOnly(context: Context, lifecycle: Lifecycle?): ImageMeasureLauncher {
        return ImageMeasureLauncher(context, lifecycle)
    }

    fun acquireDownloadOnly(context: Context, lifecycle: Lifecycle?): ImageMeasureStarter {
        return ImageMeasureStarter(context, lifecycle)
    }

    fun acquire(view: View): ImageMeasureBuilder {
        // The lifecycle is looked up from the view's context, so the view's own attachment state
        // plays no part.
        val context = view.context
        val lifecycle = context.findLifecycle()
        return ImageMeasureBuilder(context, lifecycle)
    }

    fun acquire(activity: FragmentActivity): ImageMeasureBuilder {
        // Passes the application context rather than the activity, while the activity's lifecycle
        // still governs the builder.
        val context = activity.applicationContext
        val lifecycle = activity.lifecycle
        return ImageMeasureBuilder(context, lifecycle)
    }

    fun acquire(fragment: Fragment): ImageMeasureBuilder {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must be called after attachment; the fragment's own lifecycle is used, not the
        // activity's.
        val context = fragment.requireActivity().applicationContext
        val lifecycle = fragment.lifecycle
        return ImageMeasureBuilder(context, lifecycle)
    }

    /**
     * Resolves the lifecycle from the given context.
     */
    fun with(context: Context): ImageRequestBuilder {
        return with(context.findLifecycle())
    }

    fun with(fragment: Fragment): ImageRequestBuilder {
        return with(fragment.lifecycle)
    }

    fun with(activity: FragmentActivity): ImageRequestBuilder {
        return with(activity.lifecycle)
    }

    /**
     * Every with overload ends here; a null lifecycle is accepted and passed to the builder
     * unchanged.
     */
    fun with(lifecycle: Lifecycle?): ImageRequestBuilder {
        return ImageRequestBuilder(lifecycle)
    }

    /**
     * Each ab() switch of this form defaults to true when the key is unset, and the == true
     * comparison turns the returned value into a plain Boolean.
     */
    internal val isEnableLifecycleAtLeastInitialized: Boolean
        get() =
            ConfigManager.ab().get("ff_imgload_lifecycle_initialized", true) == true

    internal val isEnableFilterBitmapAboveP: Boolean
        get() =
            ConfigManager.ab().get("ff_imgload_filter_bitmap", true) == true

    internal val isEnableWeakRefInImageLoadingListener: Boolean
        get() =
            ConfigManager.ab().get("ff_imgload_weakref_imageloading_listener", true) == true

    internal val isEnablePlaceholderOptimizeDensity: Boolean
        get() =
            ConfigManager.ab().get("ff_imgload_optimize_density", true) == true

    /**
     * These three use the elvis form instead, so a null result for the dotted key also yields
     * true.
     */
    internal val isEnableNewDefaultThumbnailSizeController: Boolean
        get() = ConfigManager.ab().get("imageload.ff_new_default_thumbnail_size_controller") ?: true

    internal val isEnableNewLimitMaxThumbnailSizeController: Boolean
        get() = ConfigManager.ab().get("imageload.ff_enable_pegasus_image_new_banner_size_controller") ?: true

    internal val isEnableNewLegacyThumbSizeController: Boolean
        get() = ConfigManager.ab().get("imageload.ff_new_legacy_thumb_size_controller") ?: true

    /**
     * Unlike its neighbours, this switch goes through isHitFF, and no default is given here.
     */
    internal val isEnableCheckViewIdBySizeDeterminer: Boolean
        get() = ConfigManager.isHitFF("ff_imgload_check_view_id")

    internal val isEnableWrapContentUrlCompat: Boolean
        get() =
            ConfigManager.ab().get("ff_imgload_compat_url_wrap_content", true) == true

    internal val isEnableWrapContentViewCompat: Boolean
        get() =
            ConfigManager.ab().get("ff_imgload_compat_view_wrap_content", true) == true

    internal val isEnableFirstAvailableCacheOnly: Boolean
        get() =
            ConfigManager.ab().get("ff_imgload_first_available_changed", true) == true

    val isEnableCategory: Boolean
        get() = ConfigManager.ab().get("ff_imgload_new_category", true) == true

    val isEnableAuthorSpace: Boolean
        get() = ConfigManager.ab().get("ff_imgload_new_author_space", true) == true

    val isEnableGif2MP4Style: Boolean
        get() = ConfigManager.ab().get("ff_imgload_gif2mp4_enable", true) == true

    internal val isEnableGifRoundParams: Boolean
        get() = ConfigManager.ab().get("ff_imgload_gif_rounding_params", true) == true

    /**
     * Sampler and wait-time values come back as raw nullable strings, and any parsing is left to
     * their callers.
     */
    internal val wrapContentCompatSampler: String?
        get() = ConfigManager.config().get("imageload.ff_imgload_compat_wrap_content_sample")

    internal val soLoderCompatSampler: String?
        get() = ConfigManager.config().get("imageload.ff_soloader_compat_sampler")

    internal val mP4PrepareStrategyReflectFailSampler: String?
        get() = ConfigManager.config().get("imageload.ff_mp4_reflect_fail_sampler")

    internal val downloadOnlyWaitTimeMilliseconds: String?
        get() = ConfigManager.config().get("imageload.ff_downloadonly_wait_time_milliseconds")

    internal val emptyLifecycleSampler: String?
        get() = ConfigManager.config().get("imageload.ff_empty_lifecycle_sampler")

    /**
     * This is a function rather than a property, but it reads its switch the same way and defaults
     * to true.
     */
    internal fun disableGlobalLifecycle(): Boolean =
        ConfigManager.ab().get("ff_imgload_disable_global_Lifecycle", true) == true

    fun resume() {
        createEmptyRequest().resume()
    }

    fun pause() {
        createEmptyRequest().pause()
    }

    fun clearMemoryCaches() {
        // Any exception from the call is printed and swallowed, so the GC request below still
        // runs.
        try {
            createEmptyRequest().start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // System.gc is requested only when the configured memory cache strategy exists and reports
        // enabled; a null strategy skips it.
        if (ImageSdk.frescoConfig.memoryCacheStrategy?.isEnabled() == true) {
            System.gc()
        }
    }

    fun clearDiskCaches() {
        // Exceptions here are dropped silently, unlike in clearMemoryCaches, which prints them.
        try {
            createEmptyRequest().stop()
        } catch (ignore: Exception) {
        }
    }

}
