/*
 * Base class for message pop-ups hosted in an activity. show() reports an exposure and starts an
 * auto-close timer, and subclasses then call bindButton() for each button. A button click either
 * closes the activity or opens the button's url with tracking parameters added. Every report sends
 * the same parameter map built from messageData. The handler is itself the Runnable posted for
 * auto-close, so run() is the timeout path and cancelAutoClose() withdraws it.
 */
package com.galrator.tv.yst.ui.messagedialog

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.widget.Button
import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.ui.transition.TransitionHandler
import com.vallevan.lib.route.RouteHelper
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

/**
 * The activity is held weakly, so every finish or start call is skipped once the activity has been
 * collected.
 */
abstract class BaseMessageHandler(
    open val activityRef: WeakReference<Activity>,
    open val messageData: MessageItem
) : Runnable {

    private fun closeDialog() {
        NeuronReportHelper.reportClick(
            "ott-platform.pop-up-screen.close.0.click",
            buildReportParams()
        )

        activityRef.get()?.finish()
    }

    /**
     * Null id, texts and resource become empty strings, and copywriting joins the two texts with a
     * comma (for example, "Hi" and null give "Hi,"). entry and entryName are string templates, so
     * a null value is sent as "null".
     */
    private fun buildReportParams(): Map<String, String> {
        return mapOf(
            "message_id" to (messageData.id ?: ""),
            "copywriting" to "${messageData.textTop ?: ""},${messageData.textBottom ?: ""}",
            "scene_id" to "${messageData.entry}",
            "scene_name" to "${messageData.entryName}",
            "internal_link_id" to (messageData.id ?: ""),
            "resource_id" to (TransitionHandler.instance.resource ?: "")
        )
    }

    private fun appendTrackingParams(url: String?): String? {

        return if (url == null) {
            url
        } else {
            if (messageData.id == null) {
                url
            } else {
                val sb = StringBuilder(url)
                // Opens the query with "?" or continues it with "&", unless the url already ends
                // with one of them.
                fun appendSeparator() {
                    if (!sb.endsWith("&") && !sb.endsWith("?")) {
                        sb.append(if (sb.contains("?")) "&" else "?")
                    }
                }
                if (!url.contains("internal_link_id")) {
                    appendSeparator()
                    sb.append("internal_link_id=${messageData.id}")
                }
                if (!url.contains("internal_track_id")) {
                    appendSeparator()
                    sb.append("internal_track_id=${messageData.id}")
                }
                if (!url.contains("spmid_from")) {
                    appendSeparator()
                    if (RouteHelper.isDetailPage(url)) {
                        sb.append("spmid_from=ott-platform.pop-up-screen.0.0")
                    } else {
                        sb.append("spmid_from=ott-platform.pop-up-screen.0.0.click")
                    }
                }
                sb.toString()
            }
        }

    }

    /**
     * A null or empty url makes this a close button. Focus switches the label to bold so the
     * focused button stands out.
     */
    protected fun bindButton(btn: Button, btnData: Btn) {
        btn.visibility = View.VISIBLE
        btn.text = btnData.text

        btn.setOnClickListener {
            if (btnData.url.isNullOrEmpty()) {
                closeDialog()
            } else {
                jumpToScheme(btnData, activityRef.get())
            }
        }

        btn.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                btn.typeface = Typeface.DEFAULT_BOLD
            } else {
                btn.typeface = Typeface.DEFAULT
            }
        }
    }

    fun reportClose() {
        NeuronReportHelper.reportClick(
            "ott-platform.pop-up-screen.close.0.click",
            buildReportParams()
        )
    }

    /**
     * The click is reported before the launch. setPackage keeps the intent inside this app. The
     * activity finishes only after startActivity returns, so any exception is logged and the
     * dialog stays open.
     */
    private fun jumpToScheme(btnData: Btn, activity: Activity?) {
        NeuronReportHelper.reportClick(
            "ott-platform.pop-up-screen.0.0.click",
            buildReportParams()
        )

        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(appendTrackingParams(btnData.url))
            ).apply {
                activity?.packageName?.let { pkg ->
                    setPackage(pkg)
                }
            }
            activity?.startActivity(intent)
            activity?.finish()
        } catch (e: Exception) {
            BLog.e(
                "AbsDialogHandle",
                "jumpSchemeClick: ${e.message}"
            )
        }
    }

    /**
     * expire is in seconds, so a value of 5 schedules run() after 5000 ms. A null expire means
     * there is no auto-close.
     */
    open fun show() {
        NeuronReportHelper.reportExposure(
            "ott-platform.pop-up-screen.0.0.show",
            buildReportParams()
        )
        messageData.expire?.let { sec ->
            HandlerThreads.postDelayed(
                0,
                this@BaseMessageHandler,
                sec * 1000
            )
        }
    }

    open fun cancelAutoClose() {
        HandlerThreads.remove(
            0,
            this@BaseMessageHandler
        )
    }

    /**
     * Closes on timeout without sending a close report.
     */
    override fun run() {
        activityRef.get()?.finish()
    }
}
