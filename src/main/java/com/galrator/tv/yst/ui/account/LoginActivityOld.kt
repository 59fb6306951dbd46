/*
 * Runs a TV sign-in screen with two routes: a typed name and password (plus a captcha once the
 * server asks for one), handled by LoginHandler and reported back through its callbacks, and a QR
 * code route. For the QR route, an auth URL is fetched in the background and drawn as a bitmap,
 * and a polling Callable waits for an auth code. That code passes through a TaskCompletionSource
 * into a Bolts chain that signs in and requests account info. onStart starts the QR flow and
 * onStop tears down the pollers, the pending handler message and the bitmap; a delayed handler
 * message reloads the code after eight minutes. Focus changes move the red outline between
 * IDrawView widgets and set edit fields back to non-typing input until they are clicked.
 */
package com.galrator.tv.yst.ui.account

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.InputType
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import bolts.Continuation
import bolts.Task
import bolts.TaskCompletionSource
import com.bilibili.api.BiliApiException
import com.bilibili.api.BiliConfig
import com.bilibili.commons.io.IOUtils
import com.bilibili.droid.InputMethodManagerHelper
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.account.AccountException
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.biliid.utils.device.HwIdHelper
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.passport.AccessToken
import com.bilibili.lib.passport.BiliPassportApi
import com.bilibili.lib.passport.BiliPassportException
import com.bilibili.lib.passport.QRAuthUrl
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.galrator.tv.yst.R
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.SelectionCallbackFactory
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.getQrCodeBitmap
import com.galrator.tv.yst.support.openConnection
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.widget.DrawEditText
import com.galrator.tv.yst.widget.DrawRelativeLayout
import com.galrator.tv.yst.widget.IDrawView
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import tv.danmaku.android.log.BLog

/**
 * Acts as LoginHandler.Callback, so password login progress and results arrive in onPreLogin,
 * onLoginSuccess and onLoginError; it is also the click and focus listener for its own views.
 */
class LoginActivityOld:
    BaseActivity(),
    View.OnClickListener,
    LoginHandler.Callback,
    View.OnFocusChangeListener {
    private var nameInput: DrawEditText? = null
    private var passwordInput: DrawEditText? = null
    private var captchaInput: DrawEditText? = null
    private var loginButton: Button? = null
    private var captchaRoot: View? = null
    private var captchaImage: ImageView? = null
    private var captchaRefresh: View? = null
    private var captchaLoading: ProgressBar? = null

    /**
     * qrErrorHolder is the focusable box around the code; it shows the spinner while loading and
     * the tips and refresh icon after a failure.
     */
    private var qrErrorHolder: DrawRelativeLayout? = null
    private var qrImage: ImageView? = null
    private var qrErrorRefresh: ImageView? = null
    private var qrLoading: ProgressBar? = null
    private var qrErrorTips: TextView? = null

    private var loadingView: LoadingImageView? = null

    /**
     * Kept because the global focus callback can report a null old focus; it is then used to
     * switch off the outline, and refreshQrCode checks it.
     */
    private var lastFocusedView: View? = null

    private var loginHandler: LoginHandler? = null

    /**
     * Blocks refreshQrCode from starting a second URL request while one is running; it is cleared
     * in the UI-thread continuation of loadQrCode.
     */
    private var qrUrlLoading: Boolean = false
    /**
     * Links the poller result to the sign-in chain; startAuthPolling makes a fresh one each time
     * and cancelAuthTokenTask cancels it while it is pending.
     */
    private var authTokenSource: TaskCompletionSource<String>? = null
    private var authResultTask: QrAuthPoller? = null

    /**
     * Follows onStart/onStop; while true, refreshQrCode and startAuthPolling return at once, so a
     * URL that arrives after onStop starts no polling.
     */
    private var stopped: Boolean = false
    /**
     * Stops captcha downloads from overlapping; the continuation resets it whether or not the load
     * worked.
     */
    private var captchaFetching: Boolean = false

    /**
     * The fields start as TYPE_NULL, so D-pad focus alone opens no keyboard; a click switches to a
     * typeable type (with the password variation for the password field) and shows the soft input,
     * and configureInput switches back when focus moves.
     */
    private val inputClickListener =
        View.OnClickListener { v ->
            if (v is EditText) {
                when (v.id) {
                    R.id.password -> v.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    else -> v.inputType = InputType.TYPE_CLASS_TEXT
                }
                // The cursor goes to the end, then a space is appended and deleted, so the content
                // ends unchanged, e.g. "ab" becomes "ab " and then "ab" again.
                val editable = v.text
                v.setSelection(editable.length)
                editable.append(" ").delete(editable.length - 1, editable.length)
                // A failure to show the keyboard is only printed; the field stays typeable.
                try {
                    InputMethodManagerHelper.showSoftInput(this.applicationContext, v, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    /**
     * Only REFRESH_QRCODE_WHAT is handled; returning false lets the Handler process any other
     * message itself.
     */
    private var handlerCallback: Handler.Callback? =
        Handler.Callback { msg ->
            when (msg.what) {
                HandlerMessage.REFRESH_QRCODE_WHAT -> {
                    refreshQrCode()
                    true
                }
                else -> false
            }
        }
    /**
     * Bound to the main looper, so the delayed refreshQrCode runs on the UI thread; onDestroy
     * clears its queue and nulls it.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper(), handlerCallback)

    override public fun beforeSetContentView() {
        // Resizes the layout for the keyboard; FLAG_SECURE treats the window content as secure,
        // which blocks screenshots of the credentials and QR code.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE,
        )
    }

    /**
     * Looks up the views and sets up outlines, listeners and focus handling; all QR and captcha
     * work starts later, from onStart and clicks.
     */
    override fun continueCreate(savedInstanceState: Bundle?) {
        nameInput = findViewById(R.id.name)
        passwordInput = findViewById(R.id.password)
        loginButton = findViewById(R.id.login_button)
        captchaInput = findViewById(R.id.captcha)
        captchaRoot = findViewById(R.id.captcha_root)
        captchaImage = findViewById(R.id.captcha_image)
        captchaRefresh = findViewById(R.id.captcha_refresh)
        captchaLoading = findViewById(R.id.captcha_loading)
        // The !! makes a layout without captcha_action fail right here.
        val captchaAction = findViewById<DrawRelativeLayout>(R.id.captcha_action)!!

        qrErrorHolder = findViewById(R.id.qr_error_holder)
        qrErrorTips = findViewById(R.id.qr_error_tips)
        qrLoading = findViewById(R.id.qr_loading)
        qrImage = findViewById(R.id.barcode)
        qrErrorRefresh = findViewById(R.id.qr_error_refresh)
        qrErrorHolder?.setOnClickListener(this)

        loadingView = findViewById(R.id.loading_view)
        // Every focusable control gets the same outline drawable, which the focus listener below
        // switches on and off.
        val selectionBoundDrawableId = R.drawable.shape_rectangle_with_8corner_stroke_red_width_6
        nameInput?.setUpDrawable(selectionBoundDrawableId)
        passwordInput?.setUpDrawable(selectionBoundDrawableId)
        captchaInput?.setUpDrawable(selectionBoundDrawableId)
        captchaAction.setUpDrawable(selectionBoundDrawableId)
        qrErrorHolder?.setUpDrawable(selectionBoundDrawableId)

        // Results come back through callback; onDestroy clears it so late results do not reach a
        // destroyed activity.
        loginHandler = LoginHandler(this)
        loginHandler?.callback = this

        loginButton?.setOnClickListener(this)
        captchaAction.setOnClickListener(this)

        // When focus moves, the outline goes from the old view (or lastFocusedView if the old view
        // is null) to the new one, and both EditTexts are set back to TYPE_NULL, so typing is only
        // possible after a click.
        val contentView = window.findViewById<View>(android.R.id.content)!!
        contentView
            .viewTreeObserver
            .addOnGlobalFocusChangeListener { oldFocus, newFocus ->
                val targetView = oldFocus ?: lastFocusedView
                if (targetView is IDrawView) {
                    targetView.setUpEnabled(false)
                }
                if (newFocus is IDrawView) {
                    newFocus.setUpEnabled(true)
                }
                if (newFocus is EditText) {
                    configureInput(newFocus as AppCompatEditText)
                }
                if (targetView is EditText) {
                    configureInput(targetView as AppCompatEditText)
                }
                lastFocusedView = newFocus
            }

        captchaAction.onFocusChangeListener = this
        qrErrorHolder?.onFocusChangeListener = this

        // No keyboard input until inputClickListener runs.
        nameInput?.setInputType(InputType.TYPE_NULL)
        passwordInput?.setInputType(InputType.TYPE_NULL)
        captchaInput?.setInputType(InputType.TYPE_NULL)
        nameInput?.setOnClickListener(inputClickListener)
        passwordInput?.setOnClickListener(inputClickListener)
        captchaInput?.setOnClickListener(inputClickListener)
        nameInput?.setCustomSelectionActionModeCallback(SelectionCallbackFactory.create())
        passwordInput?.setCustomSelectionActionModeCallback(SelectionCallbackFactory.create())
        captchaInput?.setCustomSelectionActionModeCallback(SelectionCallbackFactory.create())
    }

    /**
     * Returns if a download is running; otherwise builds the URL from the HwIdHelper.getDid16
     * device id, shows the spinner, loads in the background and updates the image on the UI
     * thread.
     */
    private fun refreshCaptcha() {
        if (captchaFetching) {
            return
        }
        captchaFetching = true
        val captchaUrl = HwIdHelper.getDid16(FoundationAlias.getFapp()).let {
            "http://login-service.example/api/captcha?token=" + it
        }
        captchaLoading?.visibility = View.VISIBLE
        captchaImage?.visibility = View.GONE
        // loadCaptcha catches its own errors and returns null, and isCompleted is true for any
        // finished task, so a null result shows the default error image.
        Task.callInBackground { loadCaptcha(captchaUrl) }.continueWith(
            { task ->
                captchaFetching = false
                if (task.isCompleted) {
                    if (task.result == null) {
                        captchaImage?.setImageResource(R.drawable.default_captcha_error_image)
                    } else {
                        captchaImage?.setImageBitmap(task.result)
                    }
                }
                // The image comes back whatever the outcome, so the spinner never stays on.
                captchaImage?.visibility = View.VISIBLE
                captchaLoading?.visibility = View.GONE
                null
            },
            UiThreadImmediateExecutorService.getInstance(),
        )
    }

    override public fun getContentLayoutId(): Int {
        return R.layout.activity_login
    }

    /**
     * Focus and the outline start on the name field; lastFocusedView is set so the first focus
     * change switches that outline off.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        nameInput?.requestFocus()
        nameInput?.setUpEnabled(true)
        lastFocusedView = nameInput
    }

    fun stopLoading() {
        loadingView?.setRefreshComplete()
    }

    fun startLoading() {
        loadingView?.setRefreshing()
    }

    /**
     * A login click also reports "1" under tv_login_click; the QR paths report "3" or "4" in
     * onLoginSuccess.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.login_button -> {
                submitLogin()
                InfoEyesReportHelper.reportGeneral("tv_login_click", "1")
            }

            R.id.captcha_action -> refreshCaptcha()
            R.id.qr_error_holder -> refreshQrCode()
        }
    }

    /**
     * Empty name or password stops with a toast; a captcha is required only when captchaRoot is
     * visible, which onLoginError turns on. Then the keyboard is hidden and LoginHandler takes the
     * three strings.
     */
    private fun submitLogin() {
        val name = nameInput?.text.toString()
        val password = passwordInput?.text.toString()
        val captcha = captchaInput?.text.toString()
        if (TextUtils.isEmpty(name) ||
            TextUtils.isEmpty(password)
        ) {
            ToastHelper.showToastShort(FoundationAlias.getFapp(), "请输入正确的用户名和密码")
            return
        }

        if (captchaRoot?.visibility == View.VISIBLE && TextUtils.isEmpty(captcha)) {
            ToastHelper.showToastShort(FoundationAlias.getFapp(), getString(R.string.login_input_captcha))
            return
        }

        InputMethodManagerHelper.hideSoftInput(this, currentFocus, 0)
        loginHandler?.login(name, password, captcha)
    }

    override fun onResume() {
        super.onResume()
        InfoEyesReportHelper.reportVisit("tv_login_view")
    }

    /**
     * Removes queued messages and nulls the handler, so later scheduleQrTimeout and
     * scheduleQrRefresh calls do nothing; also detaches the LoginHandler callback.
     */
    override fun onDestroy() {
        handlerCallback = null
        handler?.removeCallbacksAndMessages(null)
        handler = null
        loginHandler?.callback = null
        loginHandler = null
        super.onDestroy()
    }

    /**
     * The captcha refresh icon is shown only while its action has focus; INVISIBLE keeps its
     * layout space. The QR tips text switches between a refresh prompt and the load-error message.
     */
    override fun onFocusChange(
        v: View,
        hasFocus: Boolean,
    ) {
        when (v.id) {
            R.id.captcha_action -> {
                captchaRefresh?.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
            }

            R.id.qr_error_holder -> {
                qrErrorTips?.setText(if (hasFocus) R.string.login_qr_refresh else R.string.login_qr_load_error)
            }
        }
    }

    override fun onPreLogin() {
        startLoading()
    }

    /**
     * Both routes end here; onQrLoginFinished passes true, so QR logins report "3" and others "4".
     */
    override fun onLoginSuccess(isQrcode: Boolean) {
        InfoEyesReportHelper.reportGeneral("tv_login_click", if (isQrcode) "3" else "4")
        stopLoading()
        ToastHelper.showToastShort(FoundationAlias.getFapp(), getString(R.string.login_success))
        AccountHelper.onLogin(this, true)
    }

    /**
     * For an AccountException with code -105: the first time, the captcha row is shown with a
     * prompt; when it is already visible, the entry is cleared and a captcha-error toast shown.
     * Both cases fetch a new captcha and focus its field. Other AccountExceptions go to
     * parseErrorMessage; other error types only stop the loading view.
     */
    override fun onLoginError(error: Exception?) {
        stopLoading()
        if (error is AccountException) {
            val e = error
            if (e.code() == -105) {
                if (captchaRoot?.visibility == View.VISIBLE) {
                    captchaInput?.setText(null)
                    ToastHelper.showToastLong(FoundationAlias.getFapp(), getString(R.string.login_error_captcha_error))
                } else {
                    captchaRoot?.visibility = View.VISIBLE
                    ToastHelper.showToastLong(FoundationAlias.getFapp(), getString(R.string.login_input_captcha))
                }
                refreshCaptcha()
                captchaInput?.requestFocus()
            } else {
                loginHandler?.parseErrorMessage(this, e)
            }
        }
    }

    /**
     * Code requests are not used on this screen.
     */
    override fun onGetCodeError(error: Exception?) = Unit

    override fun onGetCodeSuccess(code: String?) = Unit

    /**
     * The flag is set before the background call and cleared on the UI thread. A cancelled result
     * is ignored, a fault shows the error holder, and a success passes the QRAuthUrl to showQrUrl.
     */
    private fun loadQrCode() {
        qrUrlLoading = true
        BLog.i(TAG, "start load qr image url")
        Task.callInBackground { BiliPassportApi.arAuthUrl() }.continueWith(
            { task ->
                qrUrlLoading = false
                BLog.i(TAG, "load qr image url finish")
                if (task.isCancelled) {
                    return@continueWith null
                }
                if (task.isFaulted) {
                    BLog.w(TAG, "load qr image url error", task.error)
                    onQrAuthUrlFailed()
                } else {
                    BLog.i(TAG, "load qr image url success:" + task.result)
                    showQrUrl(task.result)
                }
                null
            },
            Task.UI_THREAD_EXECUTOR,
        )
    }

    private fun onQrAuthUrlFailed() {
        showQrErrorHolder()
    }

    /**
     * Runs through onSuccess, so it only runs for a code that arrived; it passes the code on
     * unchanged.
     */
    private fun onAuthTokenStart(task: Task<String>): String {
        // show auth loading as soon as the auth code has arrived
        startLoading()
        return task.result
    }

    /**
     * Runs on the background executor. Cancellation and faults pass on as they are. An empty code
     * throws BiliApiException(-101), which faults the task. From callQRSignIn, an AccountException
     * with code -101 is rethrown, and any other one gives a null token, which onQrLoginFinished
     * treats as failure. A non-null token triggers account info and TV VIP requests with its
     * mAccessKey before it is returned.
     */
    private fun createAuthTokenContinuation() =
        object : Continuation<String, Task<AccessToken?>> {
            override fun then(task: Task<String>): Task<AccessToken?> {
                if (task.isCancelled) {
                    return Task.cancelled()
                }
                if (task.isFaulted) {
                    return Task.forError(task.error)
                }

                val url = task.result
                if (TextUtils.isEmpty(url)) {
                    throw BiliApiException(-101)
                }
                return Task.forResult(
                    try {
                        BiliAccount
                            .get(applicationContext)
                            .callQRSignIn(url)
                    } catch (e: AccountException) {
                        if (e.code() == -101) {
                            throw e
                        }
                        null
                    }?.apply {
                        BiliAccount
                            .get(applicationContext)
                            .requestForMyAccountInfo()
                        AccountHelper.requestForAccountInfoByTvVip(
                            BiliAccount.get(FoundationAlias.getFapp()),
                            this.mAccessKey,
                        )
                    },
                )
            }
        }

    /**
     * Chain: onAuthTokenStart on the UI thread, sign-in in the background, then onQrLoginFinished
     * on the UI thread. It does nothing without a source, so startAuthPolling creates one first.
     */
    private fun watchAuthToken() {
        authTokenSource?.let {
            it.task
                .onSuccess(::onAuthTokenStart, Task.UI_THREAD_EXECUTOR)
                .continueWithTask(createAuthTokenContinuation(), Task.BACKGROUND_EXECUTOR)
                .continueWith(
                    { task -> onQrLoginFinished(task) },
                    Task.UI_THREAD_EXECUTOR,
                )
        }
    }

    /**
     * The image, the poller and the timeout start together, so a code that is not used expires
     * eight minutes after it is shown.
     */
    private fun showQrUrl(url: QRAuthUrl) {
        generateQrBitmap(url)
        startAuthPolling(url)
        scheduleQrTimeout()
    }

    /**
     * The bitmap is sized from px_480; a null url gives a null bitmap, and showQrImage runs only
     * if generation succeeded.
     */
    private fun generateQrBitmap(url: QRAuthUrl) {
        Task.callInBackground { url.url?.getQrCodeBitmap(resources.getDimensionPixelSize(R.dimen.px_480)) }
            .onSuccess({ task -> showQrImage(task.result) }, Task.UI_THREAD_EXECUTOR)
    }

    /**
     * Earlier sources and pollers are cancelled first, so only one poller feeds the chain; its
     * outcome is mapped by onAuthResult on the UI thread.
     */
    private fun startAuthPolling(url: QRAuthUrl) {
        cancelAuthTokenTask()
        cancelAuthResultTask()
        if (stopped) {
            return
        }
        authTokenSource = TaskCompletionSource()
        authResultTask = QrAuthPoller(url)
        Task.callInBackground(authResultTask).continueWith(
            { task -> onAuthResult(task) },
            Task.UI_THREAD_EXECUTOR,
        )

        watchAuthToken()
    }

    /**
     * TYPE_NULL has no password variation, so masking is set again explicitly for the password
     * field and removed for the others.
     */
    private fun configureInput(editText: AppCompatEditText) {
        editText.inputType = InputType.TYPE_NULL
        if (editText == passwordInput) {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            editText.transformationMethod = null
        }
    }

    /**
     * Maps the poller outcome onto the source: cancelled to cancel, faulted to error, non-empty
     * code to result. A null code from a stopped poller leaves the source pending, and the try*
     * calls do nothing on a source already completed.
     */
    private fun onAuthResult(task: Task<String?>): Void? {
        if (task.isCancelled) {
            authTokenSource?.trySetCancelled()
        } else if (task.isFaulted) {
            authTokenSource?.trySetError(task.error)
        } else {
            val authUrl = task.result
            if (authCodeValid(authUrl)) {
                authTokenSource?.trySetResult(authUrl)
            }
        }

        return null
    }

    private fun authCodeValid(authCodeReason: String?): Boolean {
        return !TextUtils.isEmpty(authCodeReason)
    }

    /**
     * Only a pending source is cancelled and dropped; that cancellation flows down to
     * onQrLoginFinished, which just stops loading.
     */
    private fun cancelAuthTokenTask() {
        authTokenSource?.let {
            if (!it.task.isCompleted) {
                BLog.d(TAG, "cancel running auth token task")
                it.trySetCancelled()
                authTokenSource = null
            }
        }
    }

    /**
     * A fault or a null token gives a toast and a reload 500 ms later through scheduleQrRefresh; a
     * token counts as a QR success.
     */
    private fun onQrLoginFinished(task: Task<AccessToken?>): Void? {
        //  login finished, stop the loading progress bar
        stopLoading()
        if (task.isCancelled) {
            return null
        }

        if (task.isFaulted || task.result == null) {
            BLog.w(TAG, "qr login failed,cause by error", task.error)
            ToastHelper.showToastShort(applicationContext, getString(R.string.login_qr_login_failed))
            scheduleQrRefresh()
        } else {
            onLoginSuccess(true)
        }

        return null
    }

    /**
     * The old bitmap is recycled before it is replaced, and the new one is stored as the
     * R.id.barcode tag so recycleQrBitmap can find it.
     */
    private fun showQrImage(bitmap: Bitmap?) {
        recycleQrBitmap()
        qrErrorHolder?.visibility = View.GONE
        qrErrorTips?.visibility = View.GONE
        qrErrorRefresh?.visibility = View.GONE
        qrLoading?.visibility = View.GONE
        qrImage?.setImageBitmap(bitmap)
        qrImage?.setTag(R.id.barcode, bitmap)
    }

    /**
     * Shows the failure state; the tips text then follows focus in onFocusChange.
     */
    private fun showQrErrorHolder() {
        recycleQrBitmap()
        qrErrorHolder?.visibility = View.VISIBLE
        qrErrorTips?.visibility = View.VISIBLE
        qrErrorRefresh?.visibility = View.VISIBLE
        qrLoading?.visibility = View.GONE
    }

    /**
     * 8 * 60 * 1000 = 480000 ms, so the code reloads after eight minutes.
     */
    private fun scheduleQrTimeout() {
        // refresh the QR code after QR_DELAY_TIME ms unless a refresh is already pending
        if (handler != null && !handler!!.hasMessages(HandlerMessage.REFRESH_QRCODE_WHAT)) {
            handler!!.sendEmptyMessageDelayed(HandlerMessage.REFRESH_QRCODE_WHAT, QR_DELAY_TIME)
        }
    }

    /**
     * stopQrLogin runs before loadQrCode, so the old timeout, bitmap, source and poller are
     * cleared before a new URL arrives.
     */
    private fun refreshQrCode() {
        if (qrUrlLoading ||
            stopped
        ) {
            return
        }
        if (lastFocusedView != null && lastFocusedView == qrErrorHolder) {
            // move focus off the QR error holder while the code reloads
            loginButton?.requestFocus()
        }
        qrErrorHolder?.visibility = View.VISIBLE
        qrErrorTips?.visibility = View.GONE
        qrErrorRefresh?.visibility = View.GONE
        // show loading progress view
        qrLoading?.visibility = View.VISIBLE
        stopQrLogin()
        loadQrCode()
    }

    /**
     * Posted through the handler, so it does nothing once onDestroy has nulled it.
     */
    private fun scheduleQrRefresh() {
        handler?.postDelayed({ refreshQrCode() }, 500)
    }

    /**
     * cancel(true) only clears the running flag; the poller leaves its loop after the current
     * request or sleep (up to 3000 ms) and returns null, which onAuthResult ignores.
     */
    private fun cancelAuthResultTask() {
        if (authResultTask != null) {
            BLog.d(TAG, "cancel running auth result task")
            authResultTask?.cancel(true)
            authResultTask = null
        }
    }

    /**
     * The view is cleared before recycling, so a recycled bitmap is not drawn. The tag stays, so
     * the isRecycled check covers repeat calls.
     */
    private fun recycleQrBitmap() {
        val bitmap = qrImage?.getTag(R.id.barcode)
        if (bitmap is Bitmap) {
            qrImage?.setImageBitmap(null)
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }

    /**
     * Shared by refreshQrCode and onStop.
     */
    private fun stopQrLogin() {
        handler?.removeMessages(HandlerMessage.REFRESH_QRCODE_WHAT)
        recycleQrBitmap()
        cancelAuthTokenTask()
        cancelAuthResultTask()
    }

    /**
     * stopped must be cleared first, or refreshQrCode would return at once.
     */
    override fun onStart() {
        super.onStart()
        stopped = false
        refreshQrCode()
    }

    /**
     * With stopped set, results that arrive late cannot restart polling.
     */
    override fun onStop() {
        super.onStop()
        stopped = true
        stopQrLogin()
    }

    /**
     * Calls arAuthCode with the URL's authCode and the buvid and returns the first non-empty code.
     * A BiliPassportException with any code but -626 is rethrown and faults the task; -626, other
     * exceptions and empty replies are retried after AUTH_QR_RETRY_DELAY. It returns null once
     * cancelled.
     */
    private class QrAuthPoller(private val loginUrl: QRAuthUrl) : Callable<String?> {
        /**
         * Atomic because cancel comes from the UI thread while call loops on a background thread.
         */
        private val running = AtomicBoolean(true)

        override fun call(): String? {
            while (running.get()) {
                try {
                    val qrAuthCode = BiliPassportApi.arAuthCode(loginUrl.authCode, TvUtils.getBuvid())
                    if (qrAuthCode != null && !TextUtils.isEmpty(qrAuthCode.code)) {
                        return qrAuthCode.code
                    }
                } catch (e: Exception) {
                    if (e is BiliPassportException && e.code != -626) {
                        e.printStackTrace()
                        throw e
                    }
                    SystemClock.sleep(AUTH_QR_RETRY_DELAY)
                    continue
                }

                SystemClock.sleep(AUTH_QR_RETRY_DELAY)
            }

            return null
        }

        /**
         * cancel(true) stops the loop; cancel(false) would set it running again.
         */
        fun cancel(cancel: Boolean) {
            running.set(!cancel)
        }
    }

    private object HandlerMessage {
        const val REFRESH_QRCODE_WHAT = 1
    }

    companion object {
        private const val TAG = "QRLogin"

        private const val QR_DELAY_TIME: Long = 8 * 60 * 1000

        /**
         * The poller waits this many milliseconds between requests, after both errors and empty
         * replies.
         */
        private const val AUTH_QR_RETRY_DELAY = 3000L

        /**
         * The values 6000 and 12000 go to openConnection as timeouts. Only an HTTP 200 body is
         * decoded, in RGB_565 at 2 bytes per pixel. An EOFException keeps the bytes already read,
         * copied through a 4096 * 3 = 12288 byte buffer. Decode and IO failures are logged and
         * give null, and the connection is always disconnected.
         */
        fun loadCaptcha(url: String): Bitmap? {
            var bitmap: Bitmap? = null
            // get bitmap of captcha with HTTP interface
            var connection: HttpURLConnection? = null
            try {
                connection =
                    url.openConnection(
                        BiliConfig.getAppDefaultUA(),
                        6000,
                        12000,
                    )
                connection.instanceFollowRedirects = true
                connection.connect()

                val statusCode = connection.responseCode
                if (HttpURLConnection.HTTP_OK == statusCode) {
                    val inputStream = connection.inputStream
                    val outputStream = ByteArrayOutputStream()
                    try {
                        IOUtils.copyLarge(inputStream, outputStream, ByteArray(4096 * 3))
                    } catch (e: EOFException) {
                        // keep whatever was read before the stream ended
                    } finally {
                        IOUtils.closeQuietly(inputStream)
                    }

                    val data = outputStream.toByteArray()
                    val options = BitmapFactory.Options()
                    options.inPreferredConfig = Bitmap.Config.RGB_565
                    try {
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.size, options)
                    } catch (e: Exception) {
                        BLog.w("LoginActivity", "decoding Bitmap of CAPTCHA failed.", e)
                    }
                }
            } catch (e: IOException) {
                BLog.w("LoginActivity", "Loading CAPTCHA image failed.", e)
            } finally {
                connection?.disconnect()
            }

            return bitmap
        }
    }
}
