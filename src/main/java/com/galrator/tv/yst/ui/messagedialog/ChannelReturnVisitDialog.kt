/*
 * Shows a full-screen dialog with a cover image and one focused button, and closes the whole app
 * when the user presses back, 1, enter or center, or when an optional countdown ends. onCreate
 * reads the image URL and countdown seconds from TvUtils and, if the countdown is positive,
 * schedules a repeating one-second tick on the UI handler. Both the key path and the countdown
 * path go through exitApp, which kills the app's other processes and then calls
 * ActivityStackManager to exit.
 */
package com.galrator.tv.yst.ui.messagedialog

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.lib.tribe.core.internal.Hooks
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.tracer.ActivityStackManager

class ChannelReturnVisitDialog : AppCompatActivity() {
    private lateinit var coverImage: SimpleDraweeView
    private lateinit var button: Button

    private lateinit var handler: Handler
    private lateinit var countdownRunnable: Runnable

    // Kills the app's other processes, then exits the app.
    private fun exitApp() {
        // If the lookup does not yield an ActivityManager, processes stays null and only the exit
        // call below runs.
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val processes = activityManager?.runningAppProcesses
        if (processes != null) {
            for (p in processes) {
                // Skips the current pid so this process survives long enough to run the exit call
                // below.
                if (p.pid != Process.myPid()) {
                    Process.killProcess(p.pid)
                }
            }
        }

        ActivityStackManager.getInstance().AppExit(this)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val action = event?.action
        val keyCode = event?.keyCode

        // Any of these keys on key-down exits the app; returning true consumes the event, so the
        // default back handling never closes just this activity.
        if (action == KeyEvent.ACTION_DOWN &&
            (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_1 || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
        ) {
            exitApp()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_channel_dialog)

        NeuronReportHelper.reportExposure("ott-platform.play-control.follow-up-tutorial-pop.0.show")
        coverImage = findViewById(R.id.channel_dialog_cover)!!
        button = findViewById(R.id.channel_dialog_btn)!!
        button.requestFocus()

        // The second value of the pair is the countdown in seconds; zero or less means no timer,
        // and the dialog stays until a listed key is pressed.
        var countDownTime = TvUtils.getChannelReturnVisitDialogParams().second

        if (!TextUtils.isEmpty(TvUtils.getChannelReturnVisitDialogParams().first)) {
            TvImageLoader.get().displayImage((TvUtils.getChannelReturnVisitDialogParams().first as String), coverImage)
        }
        button.text = "知道啦～"
        // Example: with a countdown of 3, the ticks at 1s, 2s and 3s take it to 0, and the tick at
        // 4s calls exitApp, so the exit comes one second after the count reaches zero.
        if (countDownTime > 0) {
            handler = HandlerThreads.getHandler(HandlerThreads.THREAD_UI)
            // Ticks once per second; exits the app when the countdown runs out.
            countdownRunnable = Runnable {
                if (countDownTime > 0) {
                    countDownTime--
                    handler.postDelayed(countdownRunnable, 1000)
                } else {
                    exitApp()
                }
            }

            handler.postDelayed(countdownRunnable, 1000)
        }
    }

    override fun onStart() {
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        if (lp != null) {
            window?.attributes = lp
        }
        super.onStart()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }
}
