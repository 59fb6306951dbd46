/*
 * Runs a staged network check screen: the device, the route, the network and then the server.
 * continueCreate starts the first check. Each show callback that gets a success marks its item,
 * ends the current ellipsis animation, asks the presenter for the next check and starts the next
 * ellipsis. A failure at any stage stops the chain and shows the matching message. Each final
 * outcome is reported through reportClick, which sends it to both report helpers.
 */
package com.galrator.tv.yst.ui.setting.diagnosis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.ui.base.mvp.BaseMvpActivity
import com.galrator.tv.yst.widget.diagnosis.NetDiagnosisItem
import com.galrator.tv.yst.widget.diagnosis.NetEllipsisView
import java.lang.ref.WeakReference

class NetDiagnosisActivity : BaseMvpActivity<NetDiagnosisView, NetDiagnosisPresenter>(),
    NetDiagnosisView, IPvTracker {
    /**
     * One item per stage; each moves from detecting to success or error as the callbacks arrive.
     */
    private var tvItem: NetDiagnosisItem? = null
    private var routeItem: NetDiagnosisItem? = null
    private var netItem: NetDiagnosisItem? = null
    private var serverItem: NetDiagnosisItem? = null

    /**
     * Animations between stages. Each is started when its stage begins and ended with the stage's
     * success flag.
     */
    private var tvEllipsis: NetEllipsisView? = null
    private var routeEllipsis: NetEllipsisView? = null
    private var netEllipsis: NetEllipsisView? = null

    private var resultText: TextView? = null

    companion object {
        /**
         * Result codes sent as the "result" value in reports.
         */
        private const val RESULT_EVE_CONNECT_ERROR = "3"
        private const val RESULT_SERVER_CONNECT_ERROR = "4"
        private const val RESULT_EVE_CONNECT_OK = "1"
        private const val RESULT_SERVER_CONNECT_OK = "2"
        fun start(context: Context) {
            context.startActivity(Intent(context, NetDiagnosisActivity::class.java))
        }
    }

    // region 页面 UI 对象
    override fun continueCreate(savedInstanceState: Bundle?) {
        tvItem = findViewById(R.id.diagnosis_tv)
        routeItem = findViewById(R.id.diagnosis_route)
        netItem = findViewById(R.id.diagnosis_net)
        serverItem = findViewById(R.id.diagnosis_server)

        tvEllipsis = findViewById(R.id.ellipsis_tv)
        routeEllipsis = findViewById(R.id.ellipsis_route)
        netEllipsis = findViewById(R.id.ellipsis_net)

        resultText = findViewById(R.id.check_result)

        // The activity is passed inside a WeakReference and serves as the Context for the checks.
        presenter?.checkTvNetwork(WeakReference(this))
        resultText?.setText(getString(R.string.diagnosis_checking))
        InfoEyesReportHelper.reportVisit("tv_check_view")
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_net_diagnosis
    }
    // endregion

    override fun showDetecting() {
        tvItem?.refreshNetState(NetDiagnosisItem.NetState.DETECTING)
        tvEllipsis?.startLoop()
    }

    override fun showRouteResult(connected: Boolean) {
        // Both branches mark the device item as a success; only the route item reflects the flag.
        // On success the chain continues with the connectivity check.
        if (connected) {
            tvItem?.refreshNetState(NetDiagnosisItem.NetState.SUCCESS)
            routeItem?.refreshNetState(NetDiagnosisItem.NetState.SUCCESS)
            tvEllipsis?.endLoop(true)
            presenter?.checkConnectivity(WeakReference(this))
            routeEllipsis?.startLoop()
        } else {
            tvItem?.refreshNetState(NetDiagnosisItem.NetState.SUCCESS)
            routeItem?.refreshNetState(NetDiagnosisItem.NetState.ERROR)
            tvEllipsis?.endLoop(false)
            resultText?.setText(getString(R.string.diagnosis_route_unreachable))
            // A route failure reports code "4".
            reportClick(RESULT_SERVER_CONNECT_ERROR)
        }
    }

    override fun showNetResult(connected: Boolean) {
        if (connected) {
            netItem?.refreshNetState(NetDiagnosisItem.NetState.SUCCESS)
            routeEllipsis?.endLoop(true)
            // The connectivity check passed, so the chain continues with the server probe.
            presenter?.checkApiReachable(WeakReference(this))
            netEllipsis?.startLoop()
        } else {
            netItem?.refreshNetState(NetDiagnosisItem.NetState.ERROR)
            routeEllipsis?.endLoop(false)
            resultText?.setText(getString(R.string.diagnosis_net_unreachable))
            reportClick(RESULT_EVE_CONNECT_ERROR)
        }
    }

    /**
     * This is the last stage. A success reports "1" and a failure reports "2".
     */
    override fun showServerResult(connected: Boolean) {
        if (connected) {
            netEllipsis?.endLoop(true)
            serverItem?.refreshNetState(NetDiagnosisItem.NetState.SUCCESS)
            resultText?.setText(getString(R.string.diagnosis_eve_ok))
            reportClick(RESULT_EVE_CONNECT_OK)
        } else {
            netEllipsis?.endLoop(false)
            serverItem?.refreshNetState(NetDiagnosisItem.NetState.ERROR)
            resultText?.setText(getString(R.string.diagnosis_server_unreachable))
            reportClick(RESULT_SERVER_CONNECT_OK)
        }
    }

    /**
     * Sends the same result code both to InfoEyes, as a general event, and to Neuron, as a click
     * with the key "result".
     */
    private fun reportClick(result: String) {
        InfoEyesReportHelper.reportGeneral("tv_check_click", result)
        val params: MutableMap<String, String> = mutableMapOf()
        params.put("result", result)
        NeuronReportHelper.reportClick("ott-platform.ott-check.ott-check.0.click", params)
    }

    /**
     * The activity passes itself as the presenter's view.
     */
    override fun createPresenter(): NetDiagnosisPresenter {
        return NetDiagnosisPresenter(this)
    }

    override fun getPvEventId(): String {
        return "ott-platform.ott-check.0.0.pv"
    }

    override fun getPvExtra(): Bundle? {
        return null
    }
}
