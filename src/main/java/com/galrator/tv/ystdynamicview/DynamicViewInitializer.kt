/*
 * Sets up the dynamic-view rendering library at startup. `init` logs, then installs a crash
 * handler that chains to the one already set, and only then fills the shared `DisplayConfig`
 * instance. That instance gets the HTTP client, event reporter, context initializer, theme and
 * scale providers, exposure settings, toaster and log recorder. Each new `DynamicContext` passes
 * through `provideNewContext`, which registers five view factories on it.
 */
package com.galrator.tv.ystdynamicview

import android.content.Context
import android.content.res.Resources
import app.core.DynamicErrorReporter
import app.core.DynamicLogRecorder
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.DisplayConfig
import com.bilibili.base.BiliContext
import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.lib.okhttp.OkHttpClientWrapper
import com.bilibili.magicasakura.utils.ThemeUtils
import com.bilibili.okretro.interceptor.DefaultRequestInterceptor
import com.google.gson.JsonObject
import com.galrator.tv.ystdynamicview.render.AdapterImageRender
import com.galrator.tv.ystdynamicview.render.ColorPickImageRender
import com.galrator.tv.ystdynamicview.render.ImageRender
import com.galrator.tv.ystdynamicview.render.LottieRender
import com.galrator.tv.ystdynamicview.render.TvListNodeInterpreter
import com.vallevan.lib.util.asShortToastShown
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import tv.danmaku.android.log.BLog

/**
 * 动态视图（DynamicView）SDK 初始化入口，配置所有副作用相关的配置项。
 */
fun init() {
    BLog.i(TAG, "initializeDynamicViewCore")
    enableCrashDiagnostics()
    configureComponents()
}

/**
 * Used only in the scale providers' error logs, for example "screenWidth:  1920  screenHeight:
 * 1080" from the display metrics in pixels.
 */
fun getScreenInfo(context: Context): String {
    return describeScreen(context)
}

private fun describeScreen(context: Context): String {
    val metrics = context.resources.displayMetrics
    val width = metrics.widthPixels
    val height = metrics.heightPixels
    return "screenWidth:  $width  screenHeight:  $height"
}

private fun configureComponents() {
    val config = DisplayConfig.instance
    config.setOkHttpClient(createDisplayHttpClient())
    config.setPerformanceReporter { isCustomEvent, eventKey, eventInfo ->
        requestDataToReport(isCustomEvent, eventKey, eventInfo)
    }
    // The lambda's receiver is the newly created `DynamicContext`, so every context the library
    // creates gets the same renderers registered before use.
    config.setContextInitializer { provideNewContext(this) }
    config.setProcessName(BiliContext.currentProcessName())
    config.setThemeProvider(object : DisplayConfig.ThemeProvider {
        override fun getColor(context: Context, colorRes: Int): Int {
            return ThemeUtils.getColorById(context, colorRes)
        }
    })
    // Scale and text scale both read the same `tinyDynamicScale` dimension. `getDimension` returns
    // it already converted to pixels for the device density. A missing resource logs the screen
    // size and falls back to 1.
    config.setScaleProvider(object : DisplayConfig.ScaleProvider {
        override fun scaleFactor(context: Context): Float {
            return try {
                val density = context.resources.getDimension(R.dimen.tinyDynamicScale)
                density
            } catch (exception: Resources.NotFoundException) {
                BLog.e(TAG, "getDensity{ ${getScreenInfo(context)} }  errorMsg{${exception.message}}")
                1f
            }
        }

        override fun textScaleFactor(context: Context): Float {
            return try {
                val density = context.resources.getDimension(R.dimen.tinyDynamicScale)
                density
            } catch (exception: Resources.NotFoundException) {
                BLog.e(TAG, "getScaledDensity{ ${getScreenInfo(context)} }  errorMsg{${exception.message}}")
                1f
            }
        }
    })

    // Repeated exposure is turned on through the `DYNAMIC_VIEW_ON` constant, which is true.
    config.setExposureConfig(DisplayConfig.ExposureConfig().apply {
        setRepeatExposureEnabled(DYNAMIC_VIEW_ON)
    })
    config.setXfermodeEnabled(true)
    // The library's context, duration and fourth argument are passed on or dropped, and
    // `presentToast` shows only the text through `asShortToastShown`.
    DisplayConfig.handlers.toaster = DisplayConfig.Toaster { context, text, durationShort, _ ->
        presentToast(context, text, durationShort)
    }

    config.setLogRecorder { log ->
        recordDiagnostic(log)
    }
}

/**
 * Builds on the shared client from `OkHttpClientWrapper`, so its existing settings carry over.
 * Every request is rewritten by a fresh `DefaultRequestInterceptor` before `chain.proceed`.
 */
private fun createDisplayHttpClient(): OkHttpClient {
    return OkHttpClientWrapper.get().newBuilder()
        .addInterceptor(Interceptor { chain: Interceptor.Chain ->
            val request = DefaultRequestInterceptor().intercept(chain.request())
            chain.proceed(request)
        }).build()
}

private fun requestDataToReport(
    customEvent: Boolean,
    eventKey: String,
    eventInfo: Map<String, Any?>
) {
    // The trailing lambda comes from `shouldProduceReport`, which returns true, so every
    // performance event is passed to `Neurons.trackT`.
    Neurons.trackT(customEvent, eventKey, eventInfo as Map<String, String>) { shouldProduceReport() }
}

private fun shouldProduceReport(): Boolean {
    return true
}

private fun provideNewContext(newInstance: DynamicContext) {
    setupDynamicContext(newInstance)
}

private fun presentToast(context: Context, text: String, durationShort: Int) {
    text.asShortToastShown()
}

private fun recordDiagnostic(log: String) {
    DynamicLogRecorder.getInstance().record(log)
}


/**
 * The outer catch means a failure while installing the handler is ignored and startup goes on.
 */
private fun enableCrashDiagnostics() {
    // On a gson-related NoSuchMethodError, report the class loader chain of gson, then defer to the previous handler
    try {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread: Thread, throwable: Throwable ->
            try {
                // Only a `NoSuchMethodError` whose message contains "gson" (case-sensitive) is
                // reported; any other throwable goes straight to the previous handler.
                if (throwable is java.lang.NoSuchMethodError) {
                    if ((throwable.message ?: "")
                            .contains("gson", ignoreCase = false)
                    ) {
                        val diagnosticLoaders = mutableListOf<ClassLoader>()
                        var loader: ClassLoader? = JsonObject::class.java.classLoader
                        // The post-decrement in the loop test gives at most five loaders. The walk
                        // starts with the one that loaded gson's `JsonObject` and stops early at a
                        // null parent.
                        var depth = 5
                        while (loader != null && depth-- > 0) {
                            diagnosticLoaders += loader
                            loader = loader.parent
                        }
                        DynamicErrorReporter.reportDynamicError(
                            "DynamicViewCrash",
                            diagnosticLoaders.joinToString { describeClassLoader(it) },
                            RuntimeException(throwable)
                        )
                    }
                }
            } catch (_: Throwable) {
            }
            previous.uncaughtException(thread, throwable)
        }
    } catch (_: Throwable) {
    }
}

private fun describeClassLoader(loader: ClassLoader): CharSequence {
    return "ClassLoader: $loader, ClassLoaderClass: ${loader.javaClass}"
}


/**
 * The factories are registered in this order on each context: image, adapter image, Lottie, list
 * node, colour-pick image.
 */
private fun setupDynamicContext(dynamicContext: DynamicContext) {
    BLog.i(TAG, "setupDynamicContext setup")
    // 图片
    dynamicContext.registerDynamicViewFactory(ImageRender())
    dynamicContext.registerDynamicViewFactory(AdapterImageRender())
    // 动画
    dynamicContext.registerDynamicViewFactory(LottieRender())
    dynamicContext.registerDynamicViewFactory(TvListNodeInterpreter())
    dynamicContext.registerDynamicViewFactory(ColorPickImageRender())
}

private const val DYNAMIC_VIEW_ON = true
private const val TAG = "DynamicView-init"
