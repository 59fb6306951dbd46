/*
 * Gives the dynamic recommendation module access to native behaviour. It can route to a section or
 * a URI, log and forward click and exposure reports, and show or dismiss a loading dialog. The
 * loadingDialog field is state shared across calls: showLoading replaces it, and dismissLoading
 * closes the one shown last. A dismiss before any show does nothing.
 */
package app.core

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.ui.main.content.dynamic.CancelListener
import com.galrator.tv.yst.ui.main.content.dynamic.RankLoadingDialogFragment
import com.galrator.tv.yst.ui.main.content.jump
import com.vallevan.lib.route.RouteHelper
import com.vallevan.lib.util.TraceReports
import com.vallevan.lib.util.asShortToastShown
import tv.danmaku.android.log.BLog

/**
 * 推荐模块动态化的native侧通信类
 */
object DynamicNativeBridge {

    /** 加载dialog */
    private var loadingDialog: RankLoadingDialogFragment? = null

    /**
     * 跳转网络数据
     */
    fun jumpToSection(context: Context, data: MainRecommendV3.Data?, meta: CategoryMeta?) {

        BLog.v("NewDynamicNativeBridge", "click: ")

        if (data == null) return

        // Only an Activity context is passed on, and any other context becomes null; a missing
        // meta falls back to tid 0 and an empty spmid.
        data.jump(if (context is Activity) context else null, meta?.tid ?: 0, meta?.spmid ?: "")
    }

    fun jumpToUri(uri: String?) {

        BLog.v("NewDynamicNativeBridge", "clickUri: uri=$uri")

        //uri为null或者为空
        if (uri.isNullOrBlank()) {
            "跳转失败".asShortToastShown()
            // A null or blank uri shows a toast and sends a trace report instead of routing.
            TraceReports.traceReport("The uri for jumping is empty.")
            return
        }
        RouteHelper(null).handStrUrl(uri)

    }

    /**
     * 关闭loading
     */
    fun dismissLoading() {
        loadingDialog?.dismiss()
    }


    /**
     * 上报点击事件
     */
    fun reportClick(eventName: String?, reportParams: Map<String, String>) {

        BLog.v("NewDynamicNativeBridge", "click_event=$eventName  params=$reportParams")
        NeuronReportHelper.reportClick(eventName, reportParams)
    }

    /**
     * 上报曝光事件
     */
    fun reportExposure(eventName: String?, reportParams: Map<String, String>) {

        BLog.v("NewDynamicNativeBridge", "show_event=$eventName  params=$reportParams")
        NeuronReportHelper.reportExposure(eventName, reportParams)
    }

    /**
     * 显示loading数据
     */
    fun showLoading(fragment: Fragment) {

        // Any earlier dialog is dismissed first, so the field only ever refers to the newest one.
        loadingDialog?.dismiss()

        loadingDialog = RankLoadingDialogFragment.newInstance()

        loadingDialog?.setCancelListener(object : CancelListener {
            override fun onCancel() {}

        })

        // Shown through the parent fragment manager of the fragment passed in.
        loadingDialog?.showIfNotAdded(fragment.parentFragmentManager)

    }
}
