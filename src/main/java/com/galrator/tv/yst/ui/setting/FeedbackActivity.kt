/*
 * Lets the user pick a playback problem, uploads a diagnostic file for it, files a report and logs
 * each pick as a click event. Clicks on the six views go through onClick, which passes a code and
 * description to reportFeedback and then logs the chosen label with device info. reportFeedback
 * uploads only while storage permission is held. Otherwise it stores the pair in pendingReportType
 * and pendingReportDesc and asks for permission, and onRequestPermissionsResult later resends that
 * pair through retryReport. The reporting flag and lastReportTime persist across calls to block
 * overlapping or rapid repeat reports.
 */
package com.galrator.tv.yst.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bilibili.api.BiliConfig
import com.bilibili.base.MainThread
import com.bilibili.droid.ToastHelper
import com.bilibili.droid.thread.BThreadPoolExecutor
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.foundation.fapp
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.lib.ui.PermissionsChecker
import com.bilibili.pvtracker.IPvTracker
import com.common.bili.laser.internal.LaserUposCallback
import com.galrator.tv.yst.R
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.util.NeuronAttributeUtil
import com.galrator.tv.yst.util.TVLaserClient
import com.galrator.tv.yst.util.TVPermissionsChecker
import java.io.File
import java.util.ArrayList
import java.util.HashMap

class FeedbackActivity : BaseActivity(), View.OnClickListener, IPvTracker {
    /**
     * Start time in milliseconds of the last upload; the initial zero lets the first report pass
     * the five-second check.
     */
    private var lastReportTime = 0L
    /**
     * Set while an upload is in flight and cleared by the upload callback on every outcome; a
     * report attempted meanwhile is refused with a toast.
     */
    private var reporting = false
    /**
     * Read once in continueCreate; decides whether the first view opens player detection and which
     * report the fourth view sends.
     */
    private var playerDetectionEnabled = false
    private lateinit var reportView1: TextView
    private lateinit var reportView2: TextView
    private lateinit var reportView3: TextView
    private lateinit var reportView4: TextView
    private lateinit var reportView5: TextView
    private lateinit var reportView6: LinearLayout
    private var executor = BThreadPoolExecutor("feedback")
    /**
     * Code and description kept while permission is requested, so retryReport can resend them;
     * each deferred call overwrites them, so only the latest pair is retried.
     */
    var pendingReportType = ""
        private set
    var pendingReportDesc = ""
        private set

    override fun onClick(v: View?) {
        // Default label for the click event; branches that set no label keep it, e.g. the first
        // view with detection off and the fourth view with detection on both log under this label.
        var type = "黑屏 花屏"
        if (v == reportView1) {
            if (playerDetectionEnabled) {
                PlayerDetectionActivity.start(this)
                type = "播放检测"
            } else {
                reportFeedback("482", "黑屏 花屏")
            }
        } else if (v == reportView2) {
            type = "播放卡顿"
            reportFeedback("483", "播放卡顿")
        } else if (v == reportView3) {
            type = "音画不同步"
            reportFeedback("484", "音画不同步")
        } else if (v == reportView4) {
            if (playerDetectionEnabled) {
                reportFeedback("482", "黑屏 花屏")
            } else {
                type = "有画面无声音"
                reportFeedback("485", "有画面无声音")
            }
        } else if (v == reportView5) {
            type = "频繁加载失败"
            reportFeedback("486", "频繁加载失败")
        } else if (v == reportView6) {
            openCustomerService()
            type = "人工客服"
        } else {
            // Clicks from any other view log an empty label and send no report.
            type = ""
        }

        // The click is logged after reportFeedback returns, whether the report was started,
        // refused or deferred for permission.
        val map: MutableMap<String, String> = HashMap(5)
        map["feedback"] = type

        val cpu = BiliConfig.getCpuInfo()
        map["cpu"] = cpu
        val mpiId = BiliConfig.getMpiId()
        map["mpi_id"] = mpiId
        val mpiType = BiliConfig.getMpiType()
        map["mpi_type"] = mpiType
        val mpiModel = BiliConfig.getMpiModel()
        map["mpi_model"] = mpiModel
        NeuronReportHelper.reportClick("ott-platform.ott-fb.feedback.0.click", map)
    }

    private fun retryReport() {
        reportFeedback(pendingReportType, pendingReportDesc)
    }

    override fun continueCreate(savedInstanceState: Bundle?) {
        reportView1 = findViewById(R.id.reprot1)!!
        reportView2 = findViewById(R.id.reprot2)!!
        reportView3 = findViewById(R.id.reprot3)!!
        reportView4 = findViewById(R.id.reprot4)!!
        reportView5 = findViewById(R.id.reprot5)!!
        reportView6 = findViewById(R.id.reprot6)!!
        reportView1.setOnClickListener(this)
        reportView2.setOnClickListener(this)
        reportView3.setOnClickListener(this)
        reportView4.setOnClickListener(this)
        reportView5.setOnClickListener(this)
        reportView6.setOnClickListener(this)
        // Must be read before the text swap below: with detection on, the first view is relabelled
        // for detection and the fourth view takes over the report that the first view would
        // otherwise send, matching the branches in onClick.
        playerDetectionEnabled = PlayerDetectionActivity.isPlayerDetectionEnabled()
        if (playerDetectionEnabled) {
            reportView1.setText(R.string.setting_lab)
            reportView4.text = "黑屏 花屏"
        }
        // Without permission, a report for code 482 is requested as soon as the screen opens; this
        // is where the pending report and the permission request come from.
        if (!TVPermissionsChecker.checkSelfPermissions(this, PermissionsChecker.STORAGE_PERMISSIONS)) {
            reportFeedback("482", "黑屏 花屏")
        }
    }

    override fun getContentLayoutId(): Int = R.layout.activity_feedback

    override fun getPvExtra(): Bundle? {
        return NeuronAttributeUtil.generatePvBundle(null, "ott-platform.ott-fb.0.0")
    }

    override fun getPvEventId(): String {
        return "ott-platform.ott-fb.0.0.pv"
    }

    private fun openCustomerService() {
        KefuActivity.start(this)
    }

    /**
     * Checks permission first. With permission, it refuses the call if an upload is running or the
     * last one started under 5000 ms ago; for example, a call 3000 ms after the previous start
     * shows the frequency toast and returns without uploading.
     */
    private fun reportFeedback(type: String, desc: String) {
        Log.e("feedback", "report start")
        if (TVPermissionsChecker.checkSelfPermissions(
                this,
                PermissionsChecker.STORAGE_PERMISSIONS
            )
        ) {
            val currentTime = System.currentTimeMillis()
            if (reporting) {
                ToastHelper.showToastShort(fapp, "正在反馈，稍后再试~")
                return
            } else if (currentTime - lastReportTime < 5000) {
                ToastHelper.showToastShort(fapp, "反馈频率太频繁哦~")
                return
            }
            reporting = true
            // The ANR trace file is added only if it exists and is readable; otherwise the upload
            // is started with an empty list.
            val fs: MutableList<File> = ArrayList(2)
            val traceFile = File("/data/anr/traces.txt")
            if (traceFile.exists() && traceFile.canRead()) {
                fs.add(traceFile)
            }
            ToastHelper.showToastLong(fapp, "开始反馈")
            // Every toast from these callbacks is posted through MainThread.runOnMainThread rather
            // than shown directly, so the thread the callback runs on does not matter.
            TVLaserClient.upload(fs, object : LaserUposCallback {
                override fun onSuccess(code: Int, url: String) {
                    // An empty url counts as a failed upload, and no report task is queued.
                    if (TextUtils.isEmpty(url)) {
                        reporting = false
                        MainThread.runOnMainThread {
                            ToastHelper.showToastShort(fapp, "上传失败！")
                        }
                        return
                    }
                    MainThread.runOnMainThread {
                        ToastHelper.showToastShort(fapp, "问题已反馈，我们马上跟进！")
                    }
                    // The uploaded file's url goes with the code and description to
                    // FeedbackReportTask on the "feedback" executor; errors from the task are
                    // shown as toasts.
                    executor.execute(FeedbackReportTask(this@FeedbackActivity, type, desc, url, object : FeedbackReportTask.Callback {
                        override fun onError(error: String) {
                            MainThread.runOnMainThread {
                                ToastHelper.showToastShort(
                                    fapp,
                                    error
                                )
                            }
                        }
                        override fun onFinished() {}
                    }))
                    reporting = false
                }

                override fun onFailed(code: Int, msg: String?) {
                    reporting = false
                    val error = msg ?: ""
                    MainThread.runOnMainThread {
                        ToastHelper.showToastShort(fapp, "上传失败：$error")
                    }
                }
            })
            // Recorded when the upload starts, not when it finishes, so the five-second window
            // counts from the start.
            lastReportTime = currentTime
        } else {
            pendingReportType = type
            pendingReportDesc = desc
            TVPermissionsChecker.grantExternalPermissions(this)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Both requested permissions were denied
        if (permissions.size == 2 && grantResults.size == 2 && grantResults[0] == -1 && grantResults[1] == -1) {
            // Denying both permissions ends the flow with a toast, and the stored pair is not
            // resent.
            ToastHelper.showToastShort(applicationContext, "反馈上报失败，请再次点击问题并允许权限获取")
        } else {
            // Only this request code triggers the retry, which is posted to run after 100 ms
            // instead of running at once.
            if (requestCode == 16) {
                HandlerThreads.postDelayed(
                    0,
                    { retryReport() },
                    100
                )
            }
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(Hooks.hookAttachContext(this, base))
    }

    override fun onResume() {
        super.onResume()
        // Logs a visit on every resume, so returning from player detection or customer service
        // counts again.
        InfoEyesReportHelper.reportVisit("tv_fb_view")
    }

    companion object {
        fun start(context: Context?) {
            // A null context starts nothing.
            if (context == null) return
            val intent = Intent(context, FeedbackActivity::class.java)
            context?.startActivity(intent)
        }
    }
}
