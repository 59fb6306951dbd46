/*
 * Shows a title and detail text on screen by posting a ToastRunnable to the main looper. The
 * runnable starts the nested DialogActivity in a new task, with both strings passed as extras.
 * execute returns an empty string at once; the display happens later on the main thread, and
 * failures there are only logged.
 */
package com.common.bili.laser.action

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.core.LaserAction
import app.core.LaserClient
import app.core.LaserIds
import app.core.LaserLayouts
import java.io.File
import tv.danmaku.android.log.BLog

class ToastAction: LaserAction {

    override fun getFiles(): MutableList<File> = arrayListOf()

    override fun execute(params: Map<String, Any>): String? {
        val title = params["name"] as String? ?: ""
        val content = params["detail"] as String? ?: ""
        val log = StringBuilder().append(title).append(": ").append(content).toString()
        // Posting to the main looper lets execute run on any thread, since the runnable carries
        // copies of both strings.
        Handler(Looper.getMainLooper()).post(ToastRunnable(title, content))
        BLog.d("laser", "showToast: $log")
        return ""
    }

    class DialogActivity: Activity() {

        companion object Launcher {
            @JvmStatic
            fun launch(context: Context, title: String, content: String) {
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putString("detail", content)
                // Below API 23 nothing is started and the dialog is silently skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The class is named by its binary name, with "$" for the nested class.
                    // FLAG_ACTIVITY_NEW_TASK is needed because the context need not be an
                    // Activity.
                    context.startActivity(Intent()
                        .setClassName(LaserClient.getContext(), "com.common.bili.laser.action.ToastAction\$DialogActivity")
                        .putExtras(bundle)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(LaserLayouts.toastDialog)
            findViewById<View>(LaserIds.close)?.setOnClickListener { finish() }
            // The extra keys "title" and "detail" must match those set in launch; the ?. calls
            // skip any view the layout lacks.
            findViewById<TextView>(LaserIds.title)?.text = intent.getStringExtra("title")
            findViewById<TextView>(LaserIds.detail)?.text = intent.getStringExtra("detail")
        }
    }
}
