/*
 * Lazily loads the Sapling native library and forwards execute, bindView and layout to a new
 * SapJniInterface on each call. When DisplayConfig gives an x86 engine path, libc++_shared is
 * loaded first and the engine is then loaded from that path; otherwise the configured library
 * loader loads "Sapling". Two flags shared by all entry points record a successful load or a past
 * x86 failure. Each public method calls loadSapling first and returns null or does nothing while
 * the library is not loaded. layout also converts the returned SapNode2 tree, and each node it
 * measures, to SapNode.
 */
package com.bilibili.app.comm.dynamicview.sapling

import android.util.Log
import android.view.View
import app.core.DynamicErrorReporter
import com.bilibili.app.comm.dynamicview.DisplayConfig
import tv.danmaku.android.log.BLog

object SaplingEngine {

    /**
     * Set only after a load call returns without throwing; once it is true, loadSapling returns at
     * once.
     */
    private var soLoaded = false
    /**
     * Set only when the x86 System.load throws; later calls then skip loading for the life of the
     * process, so the engine stays unavailable.
     */
    private var soLoadFailed = false

    /**
     * Errors are logged and swallowed, so the x86 engine load that follows still runs.
     */
    private fun loadLibcxx() {
        BLog.i("DynamicView", "loading x86 libc++shared so...")
        Log.i("DynamicView", "loading x86 libc++shared so...")
        try {
            DisplayConfig.instance.getLibraryLoader().invoke("c++_shared")
            BLog.i("DynamicView", "x86 libc++shared loaded.")
            Log.i("DynamicView", "x86 libc++shared loaded.")
        } catch (e: Throwable) {
            BLog.e("DynamicView", "libc++shared so load failed", e)
            Log.e("DynamicView", "libc++shared so load failed", e)
        }
    }

    private fun loadSapling() {
        if (soLoaded) {
            return
        }

        BLog.i("DynamicView", "loading Sapling so.")
        Log.i("DynamicView", "loading Sapling so.")
        if (soLoadFailed) {
            BLog.i("DynamicView", "Sapling so load failed in last time.")
            Log.i("DynamicView", "Sapling so load failed in last time.")
            return
        }

        val dynamicConfig = DisplayConfig.instance
        val enginePath = dynamicConfig.getX86EnginePath()
        if (enginePath != null) {
            // The shared C++ runtime is loaded first so that the engine library loaded next can
            // resolve against it.
            loadLibcxx()
            BLog.i("DynamicView", "loading x86 Sapling so...")
            Log.i("DynamicView", "loading x86 Sapling so...")
            try {
                System.load(enginePath)
                soLoaded = true
                BLog.i("DynamicView", "x86 Sapling so loaded.")
                Log.i("DynamicView", "x86 Sapling so loaded.")
            } catch (e: Throwable) {
                soLoadFailed = true
                val msg = "ENGINE_RES_NAME = " + enginePath + ", exception = " + e.javaClass.toString() + ", errMsg = " + e.message
                DynamicErrorReporter.reportDynamicError("SoLoadErrorException", msg)
                BLog.e("DynamicView", "x86 sapling so load failed, $msg")
                Log.e("DynamicView", "x86 sapling so load failed, $msg")
            }
        } else {
            BLog.i("DynamicView", "loading arm Sapling so...")
            Log.i("DynamicView", "loading arm Sapling so...")
            val loader = dynamicConfig.getLibraryLoader()
            // This call is not wrapped in try: if it throws, soLoaded stays false and the
            // exception reaches the caller of execute, bindView or layout.
            loader.invoke("Sapling")
            soLoaded = true
            BLog.i("DynamicView", "Arm Sapling so loaded.")
            Log.i("DynamicView", "Arm Sapling so loaded.")
        }
    }

    /**
     * Unlike layout, exceptions from the native call are not caught here.
     */
    fun execute(context: String, data: String, temp: String, iCallback: ISapCallback): SapNode? {
        // A null return means the library is not loaded; otherwise the native result is returned
        // unchanged.
        loadSapling()
        if (!soLoaded) {
            return null
        }
        return SapJniInterface().execute(context, data, temp, iCallback)
    }

    fun bindView(node: String, view: View) {
        loadSapling()
        if (!soLoaded) {
            return
        }

        SapJniInterface().bindView(node, view)
    }

    fun layout(context: String, temp: String, iCallback: ISapCallback): SapNode? {
        loadSapling()
        if (!soLoaded) {
            return null
        }

        try {
            // The adapter lets native measure callbacks reach an ISapCallback. Only Exception is
            // caught, so Errors still propagate.
            val sapNode = SapJniInterface().layout(context, temp, SapCallbackAdapter(iCallback))
            // toSapNode converts the whole tree recursively and parses each node's styles, props
            // and events JSON; a null native result stays null.
            return sapNode?.toSapNode()
        } catch (e: Exception) {
            // The failure is only logged at debug level, and the caller gets null, the same result
            // as when the library is not loaded.
            Log.d("DynamicView", e.message ?: "")
            return null
        }
    }

    // Forwards ISapCallback2 calls from the JNI layout to an ISapCallback, converting nodes on the way
    private class SapCallbackAdapter(private val callback: ISapCallback) : ISapCallback2 {
        override fun onMeasure(node: SapNode2, width: Float, widthMeasureMode: SapNodeMeasureMode, height: Float, heightMeasureMode: SapNodeMeasureMode): SapSize {
            // Each measure call converts the node and its whole subtree again, because the
            // callback works on SapNode.
            return callback.onMeasure(node.toSapNode(), width, widthMeasureMode, height, heightMeasureMode)
        }

        override fun onReportError(errorDomain: String, errorDescription: String) {
            callback.onReportError(errorDomain, errorDescription)
        }

        override fun onReportPerformance(info: HashMap<String, String>) {
            callback.onReportPerformance(info)
        }
    }
}
