/*
 * Shows a half-screen award panel. It reads a QR payload, a title, a description and an icon type
 * from the intent, fills the views, and encodes the payload into a QR bitmap off the main thread.
 * The icon type decides whether the payload is also shown as text. It also sets the fromHalf flag
 * returned when Back is released. continueCreate binds the views before calling loadQrCode,
 * because the background result is written to them on the UI thread.
 */
package com.galrator.tv.yst.ui.award

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import bolts.Continuation
import bolts.Task
import com.bilibili.lib.tribe.core.internal.Hooks
import com.galrator.tv.yst.R
import com.galrator.tv.yst.support.getQrCodeBitmap
import com.galrator.tv.yst.ui.base.BaseReloadActivity
import com.galrator.tv.yst.widget.DrawRelativeLayout
import com.vallevan.lib.BundleUtil
import tv.danmaku.android.log.BLog
import java.util.concurrent.Callable

class AwardHalfScreenActivity : BaseReloadActivity() {
    /**
     * These stay null until continueCreate binds them, and the QR callbacks reach them only
     * through safe calls.
     */
    private var qrCodeView: ImageView? = null
    private var qrTipsView: TextView? = null
    private var qrLoadingView: ProgressBar? = null
    private var exchangeCodeView: TextView? = null
    private var iconType: String? = null
    private var qrErrorHolder: DrawRelativeLayout? = null

    private fun loadQrCode(qrCodeUrl: String?) {
        // A null payload only logs and returns, leaving the loading spinner and error holder as
        // the layout set them.
        if (qrCodeUrl == null) {
            BLog.e(TAG, "登录二维码后端返回null")
            return
        }
        // The bitmap is encoded on a background thread at the px_480 dimension size. The
        // continuation runs on the UI executor, so it may touch views.
        Task.callInBackground(Callable {
            qrCodeUrl.getQrCodeBitmap(resources.getDimensionPixelSize(R.dimen.px_480))
        }).continueWith<Any>(Continuation {
            // Faulted and cancelled tasks both show the error holder and hide the spinner, then
            // stop.
            if (it.isFaulted) {
                val err: Throwable? = it.error
                qrErrorHolder?.visibility = View.VISIBLE
                qrLoadingView?.visibility = View.INVISIBLE
                BLog.e(TAG, "encode QR failed, cause by error:", err)
                return@Continuation Unit
            } else if (it.isCancelled) {
                val err: Throwable? = it.error
                qrErrorHolder?.visibility = View.VISIBLE
                qrLoadingView?.visibility = View.INVISIBLE
                BLog.e(TAG, "encode QR failed, cause by cannel:", err)
                return@Continuation Unit
            }

            // Reached only when the task succeeded. onSuccess hands the bitmap to the image view
            // on the UI executor, hides the error holder and hides the spinner.
            it.onSuccess({ bitmapTask ->
                qrCodeView?.setImageBitmap(bitmapTask.result)
                qrErrorHolder?.visibility = View.GONE
                qrLoadingView?.visibility = View.INVISIBLE
                null
            }, Task.UI_THREAD_EXECUTOR)
        }, Task.UI_THREAD_EXECUTOR)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_award_half_screen
    }

    override fun continueCreate(savedInstanceState: Bundle?) {
        val bundle: Bundle? = intent.extras
        val url = BundleUtil.getString(bundle, "qr_code_url")
        val title = BundleUtil.getString(bundle, "exchange_title")
        val desc = BundleUtil.getString(bundle, "exchange_desc")
        iconType = BundleUtil.getString(bundle, "icon_type")

        awardTitleView = findViewById(R.id.title)
        qrCodeView = findViewById(R.id.qrcode)
        qrTipsView = findViewById(R.id.qrcode_tips)
        qrLoadingView = findViewById(R.id.qr_loading)
        exchangeCodeView = findViewById(R.id.exchange_code)
        qrErrorHolder = findViewById(R.id.qr_error_holder)

        // The payload is shown as text whenever it exists and the icon type is anything other than
        // "2", including null.
        if ("2" != iconType) {
            if (null != url) exchangeCodeView?.text = "兑换码：$url"
        }
        (awardTitleView as TextView).text = title
        (qrTipsView as TextView).text = desc
        loadQrCode(url)

    }
    private var awardTitleView: View? = null

    fun setAwardTitle(view: View?){
        awardTitleView= view
    }
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                when {
                    // Both halves of Back are consumed here, so neither reaches the default
                    // dispatch. On key up the result is always RESULT_OK and is set before finish,
                    // so the caller receives it.
                    event.action == KeyEvent.ACTION_DOWN -> {
                        return true
                    }
                    event.action == KeyEvent.ACTION_UP -> {
                        // iconType 为 "4" 时回传 fromHalf=true
                        if ("4" == iconType) {
                            val intent = Intent()
                            intent.putExtra("fromHalf", true)
                            setResult(Activity.RESULT_OK, intent)
                        } else {
                            val intent = Intent()
                            intent.putExtra("fromHalf", false)
                            setResult(Activity.RESULT_OK, intent)
                        }
                        finish()
                        return true
                    }
                }
            }
        }
        // Every other key, and a null event, goes to the default dispatch.
        return super.dispatchKeyEvent(event)
    }

    override fun attachBaseContext(newBase: Context?) {
        // The new base context is passed through a hook before it is attached.
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }

    companion object Companion {
        private val TAG = "AwardHalfScreenActivity"
    }
}
