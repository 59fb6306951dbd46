package com.bilibili.app.comm.dynamicview

import android.content.Context
import android.content.res.Configuration
import androidx.core.content.ContextCompat
import java.io.File
import okhttp3.OkHttpClient

/**
 * The dynamic view's settings, which the app gives it at start (DynamicViewInitializer): the HTTP
 * client of its requests, the reporter of its events, the colours and display scale it draws
 * with, whether an item is reported again each time it shows, its process, how a toast shows and
 * a link opens, and how its native libraries load. Unset, it draws at scale 1 with the app's own
 * colours and reports nothing.
 */
class DisplayConfig private constructor() {

    /** Template units to pixels: a unit is scaleFactor pixels, a text unit textScaleFactor. */
    interface ScaleProvider {
        fun scaleFactor(context: Context): Float
        fun textScaleFactor(context: Context): Float
    }

    interface ThemeProvider {
        fun getColor(context: Context, colorRes: Int): Int

        fun isNightTheme(context: Context): Boolean =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    class ExposureConfig {
        private var repeatExposure = false

        fun setRepeatExposureEnabled(enabled: Boolean) {
            repeatExposure = enabled
        }

        fun isRepeatExposureEnabled(): Boolean = repeatExposure
    }

    fun interface Navigator {
        fun navigate(url: String, context: Context)
    }

    fun interface Toaster {
        fun show(context: Context, message: String, duration: Int, gravity: Int)
    }

    /** What the dynamic view hands to the app: opening links and showing toasts. */
    object Handlers {
        var navigator: Navigator? = null
        var toaster: Toaster? = null
    }

    private var okHttpClient: OkHttpClient? = null
    private var contextInitializer: (DynamicContext.() -> Unit)? = null
    private var logRecorder: ((String) -> Unit)? = null
    private var performanceReporter: ((Boolean, String, Map<String, String>) -> Unit)? = null
    private var exposureConfig: ExposureConfig? = null
    private var processName = ""
    private var xfermodeEnabled = false
    private var scaleProvider: ScaleProvider = object : ScaleProvider {
        override fun scaleFactor(context: Context) = 1f
        override fun textScaleFactor(context: Context) = 1f
    }
    private var themeProvider: ThemeProvider = object : ThemeProvider {
        override fun getColor(context: Context, colorRes: Int) = ContextCompat.getColor(context, colorRes)
    }

    fun setOkHttpClient(client: OkHttpClient) {
        okHttpClient = client
    }

    fun setPerformanceReporter(reporter: (Boolean, String, Map<String, String>) -> Unit) {
        performanceReporter = reporter
    }

    fun setExposureConfig(config: ExposureConfig) {
        exposureConfig = config
    }

    fun setProcessName(name: String) {
        processName = name
    }

    fun setXfermodeEnabled(enabled: Boolean) {
        xfermodeEnabled = enabled
    }

    /** Runs on each new DynamicContext: the app registers its own view renders there. */
    fun setContextInitializer(initializer: DynamicContext.() -> Unit) {
        contextInitializer = initializer
    }

    fun contextInitializer(): (DynamicContext.() -> Unit)? = contextInitializer

    /** Where the dynamic view's diagnostic lines go. */
    fun setLogRecorder(recorder: (String) -> Unit) {
        logRecorder = recorder
    }

    fun logRecorder(): ((String) -> Unit)? = logRecorder

    fun setScaleProvider(provider: ScaleProvider) {
        scaleProvider = provider
    }

    fun setThemeProvider(provider: ThemeProvider) {
        themeProvider = provider
    }

    fun scaleProvider(): ScaleProvider = scaleProvider

    fun themeProvider(): ThemeProvider = themeProvider

    fun processName(): String = processName

    /** Rounded corners are cut with a Xfermode when on, else by clipping to a path. */
    fun isXfermodeEnabled(): Boolean = xfermodeEnabled

    /** The script engine's library comes from the APK (no downloaded library file is set). */
    fun isCustomSoEnabled(): Boolean = false

    fun soFile(): File? = null

    /** The layout engine's x86 library path; none, so the APK's own library loads. */
    fun getX86EnginePath(): String? = null

    fun getLibraryLoader(): (String) -> Unit = { System.loadLibrary(it) }

    companion object {
        @JvmStatic
        val instance = DisplayConfig()

        @JvmStatic
        val handlers = Handlers

        @JvmStatic
        fun getOkHttpClient(): OkHttpClient? = instance.okHttpClient

        @JvmStatic
        fun getExposureConfig(): ExposureConfig? = instance.exposureConfig

        @JvmStatic
        fun performanceReporter(): ((Boolean, String, Map<String, String>) -> Unit)? = instance.performanceReporter
    }
}
