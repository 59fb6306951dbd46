/*
 * Checks whether the WebView class can be loaded and reports the result along with device details
 * under the "device_support_webview" event. The device string joins brand, model, release and SDK
 * level, for example "Device Brand:MI,Device Model:MI465,AndroidVer:4.4.4,19". useDefaultLayout
 * returns true for any model.
 */
package com.galrator.tv.yst.ui.thirds

import android.os.Build
import com.galrator.tv.yst.report.NeuronReportHelper

object TvSupport {

    @JvmStatic
    val isSupportWebView: Boolean
        get() {
            var support = false
            try {
                // This only probes whether the class exists; a missing class leaves support false.
                Class.forName("android.webkit.WebView")
                support = true
            } catch (ignored: ClassNotFoundException) {
            }

            return support
        }

    /**
     * 设备信息上报接口<br></br>
     * Device Brand:(品牌)MI,Device Model:(型号)MI465,AndroidVer:(系统版本)4.4.4,(系统版本号)19
     */
    @JvmStatic
    fun reportWebView() {

        val params = HashMap<String, String>()

        params["support"] = isSupportWebView.toString()

        val deviceInfo = ("Device Brand:" + Build.BRAND + ",Device Model:" + Build.MODEL + ",AndroidVer:" + Build.VERSION.RELEASE + ","
                + Build.VERSION.SDK_INT)

        params["deviceInfo"] = deviceInfo

        NeuronReportHelper.reportCustom("device_support_webview", params)
    }


    @JvmStatic
    fun useDefaultLayout(model: String): Boolean {
        return true
    }
}
