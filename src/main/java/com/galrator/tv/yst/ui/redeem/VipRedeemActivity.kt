/*
 * Runs a TV screen where a logged-in user redeems a VIP code protected by a captcha. On create it
 * fills the account header and requests a captcha token. The returned url and token are stored,
 * the captcha image is downloaded on a background thread and shown on the UI thread, and a
 * main-looper message asks for a new token eight minutes later. Submitting sends the typed code,
 * the typed captcha and the stored token, then shows a result dialog or a toast and fetches a
 * fresh token. Text fields stay in no-input mode until clicked, and a global focus listener moves
 * the highlight as focus changes.
 */
package com.galrator.tv.yst.ui.redeem

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Handler.Callback
import android.os.Looper
import android.os.Message
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnFocusChangeListener
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import bolts.Continuation
import bolts.Task
import com.bilibili.api.BiliConfig
import com.bilibili.commons.io.IOUtils
import com.bilibili.droid.InputMethodManagerHelper
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.pvtracker.IPvTracker
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.coupon.CouponResult
import com.galrator.tv.yst.api.coupon.CouponToken
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.OnlineParamsHelper
import com.galrator.tv.yst.support.SelectionCallbackFactory
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.openConnection
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.account.TvVipInfo
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.util.NeuronAttributeUtil
import com.galrator.tv.yst.widget.CircleImageView
import com.galrator.tv.yst.widget.DrawEditText
import com.galrator.tv.yst.widget.DrawRelativeLayout
import com.galrator.tv.yst.widget.IDrawView
import com.galrator.tv.yst.widget.TvDialog
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.IOException
import java.net.HttpURLConnection
import tv.danmaku.android.log.BLog

/**
 * The activity is its own click listener for the submit button and the captcha area, and its own
 * focus listener for the captcha area. A separate listener handles clicks on the text fields.
 */
class VipRedeemActivity : BaseActivity(), OnClickListener, OnFocusChangeListener, IPvTracker {
   private var layoutAccount: View? = null

   private var avatar: CircleImageView? = null

   private var name: TextView? = null

   /**
    * Holds the last view known to have focus. onGlobalFocusChanged falls back to it when the
    * framework reports a null old focus, so the previous field can still be un-highlighted.
    */
   private var focusedView: View? = null

   private var couponText: DrawEditText? = null

   private var captchaText: DrawEditText? = null

   private var couponButton: Button? = null

   private var captchaImage: ImageView? = null

   private var captchaRefresh: View? = null

   private var captchaLoading: ProgressBar? = null

   private var loadingView: LoadingImageView? = null
   /**
    * True while a captcha download is running, so repeated refresh requests do not start a second
    * parallel download. It is reset on the UI thread when the download finishes.
    */
   private var loading = false

   /**
    * Both stay empty until the first token response arrives. loadCaptcha stops with a toast while
    * url is blank, and submitCoupon sends whatever token is current.
    */
   private var url = ""
   private var token = ""

   /**
    * Kept in a field so the same instance can be passed to removeTvVipInfoListener in onDestroy. A
    * fresh lambda there would not match the registered one.
    */
   private val vipInfoListener: (TvVipInfo?) -> Unit = {
      refreshAccountInfo()
   }
   private val clickListener: OnClickListener = OnClickListener { v ->
      onEditTextClick(v)
   }

   /**
    * Runs on the main looper, so the delayed token refresh calls loadToken on the UI thread.
    * Messages it does not recognise return false and are left to default handling.
    */
   private var handler: Handler? = Handler(Looper.getMainLooper(), Callback { msg ->
      handleTokenMessage(msg)
   })

   override fun getContentLayoutId(): Int {
      return R.layout.activity_vip_redeem
   }

   override fun beforeSetContentView() {
      // The resize mode shrinks the layout when the soft keyboard opens, so the fields stay
      // visible above it.
      window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
//      设置不能截屏
      window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
   }

   override fun continueCreate(savedInstanceState: Bundle?) {
      layoutAccount = findViewById<View>(R.id.layout_account)
      avatar = findViewById<CircleImageView>(R.id.avatar)
      name = findViewById<TextView?>(R.id.name)

      couponText = findViewById<DrawEditText>(R.id.coupon_text)
      couponButton = findViewById<Button>(R.id.coupon_button)

      captchaText = findViewById<DrawEditText>(R.id.captcha_text)
      val captchaAction = findViewById<DrawRelativeLayout>(R.id.captcha_action)
      captchaImage = findViewById<ImageView>(R.id.captcha_image)
      captchaRefresh = findViewById<View>(R.id.captcha_refresh)
      captchaLoading = findViewById<ProgressBar>(R.id.captcha_loading)
      couponButton?.setOnClickListener(this)
      // The double-bang asserts that the layout contains the captcha action view. Its local is
      // reused below without null checks.
      captchaAction!!.setOnClickListener(this)

      loadingView = findViewById<LoadingImageView>(R.id.loading_view)

      couponText?.setUpDrawable(R.drawable.shape_rectangle_with_8corner_stroke_red_width_6)
      captchaText?.setUpDrawable(R.drawable.shape_rectangle_with_8corner_stroke_red_width_6)
      captchaAction.setUpDrawable(R.drawable.shape_rectangle_with_8corner_stroke_red_width_6)
      val content = window.findViewById<View>(android.R.id.content)!!
      // One listener on the content root sees every focus move in the window. This lets a single
      // method switch highlights and input modes for all fields.
      content.getViewTreeObserver().addOnGlobalFocusChangeListener { oldFocus: View?, newFocus: View? ->
         this.onGlobalFocusChanged(oldFocus, newFocus)
      }
      captchaAction.onFocusChangeListener = this

      // TYPE_NULL keeps the keyboard from opening on focus alone. onEditTextClick switches a field
      // to text input only when it is clicked.
      couponText?.inputType = InputType.TYPE_NULL
      captchaText?.inputType = InputType.TYPE_NULL
      captchaText?.inputType = InputType.TYPE_NULL
      couponText?.setOnClickListener(clickListener)
      captchaText?.setOnClickListener(clickListener)
      captchaText?.setOnClickListener(clickListener)
      couponText?.customSelectionActionModeCallback = SelectionCallbackFactory.create()
      captchaText?.customSelectionActionModeCallback = SelectionCallbackFactory.create()
      captchaText?.customSelectionActionModeCallback = SelectionCallbackFactory.create()

      //绑定账号数据
      bindAccountInfo()

      // Registered here and removed in onDestroy. Each VIP info update redraws the account header.
      AccountHelper.addTvVipInfoListener(vipInfoListener)

      // The token request starts the captcha chain: loadToken, then applyToken, then loadCaptcha,
      // then scheduleTokenRefresh.
      loadToken()

      InfoEyesReportHelper.reportVisit("tv_exchange_view", "")
   }

   private fun loadToken() {
      // Without a login, it opens the login flow and closes this screen instead of requesting a
      // token.
      if (BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
         val account = BiliAccount.get(FoundationAlias.getFapp())
         val biliApiApiService = ServiceGenerator.createService(BiliApiApiService::class.java)
         biliApiApiService.getCouponCaptchaToken(account.accessKey)
            .enqueue(object : BiliApiCallback<GeneralResponse<CouponToken?>?>() {
               public override fun onError(e: Throwable?) {
                  BLog.e("loadToken", "onError $e")
                  ToastHelper.showToastShort(this@VipRedeemActivity, TvUtils.getString(R.string.loading_error))
               }

               override fun onSuccess(response: GeneralResponse<CouponToken?>?) {
                  // Only a response with code 0 and non-null data counts as success. Anything
                  // else, including a null response, is logged and shown as a loading error toast.
                  if (response != null && response.code == 0 && response.data != null) {
                     applyToken(response.data!!)
                  } else {
                     BLog.e("loadToken", "onSuccess code" + response?.code + " data" + (response?.data))
                     ToastHelper.showToastShort(this@VipRedeemActivity, TvUtils.getString(R.string.loading_error))
                  }
               }
            })
      } else {
         AccountHelper.login(this, 201, "5")
         finish()
      }
   }

   /**
    * The url and token are replaced together before the download starts. loadCaptcha compares both
    * to detect a token that changed while a download was running.
    */
   private fun applyToken(data: CouponToken) {
      this.url = data.url
      this.token = data.token
      loadCaptcha()
   }

   private fun loadCaptcha() {
      if (this.url.isBlank()) {
         TvToastHelper.showToastShort(this, "url 为空！！！！")
         return
      }
      // If a download is already running, this call is dropped. The running download's
      // continuation reloads if the url or token changed in the meantime.
      if (this.loading) {
         return
      }
      this.loading = true

      captchaLoading?.setVisibility(View.VISIBLE)
      captchaImage?.setVisibility(View.GONE)
      // Copies are captured so the continuation can compare them with the fields after the
      // background load finishes.
      val requestUrl = this.url
      val requestToken = this.token
      Task.callInBackground<Bitmap?> { loadCaptchaBitmap(requestUrl) }
         .continueWith<Any?>(Continuation { task ->
            this.loading = false
            // A newer token arrived during the download, so this image is stale. The loading flag
            // was already cleared, so the recursive call downloads the image for the current url.
            if (requestToken != this.token || requestUrl != this.url) {
               loadCaptcha()
               return@Continuation null
            }
            if (task.isCompleted()) {
               // A null bitmap, from a non-200 reply, an I/O failure or undecodable bytes, shows
               // the error drawable. Only a decoded image schedules the next token refresh.
               if (task.getResult() == null) {
                  captchaImage?.setImageResource(R.drawable.default_captcha_error_image)
               } else {
                  captchaImage?.setImageBitmap(task.getResult())
                  scheduleTokenRefresh()
               }
            }
            captchaImage?.setVisibility(View.VISIBLE)
            captchaLoading?.setVisibility(View.GONE)
            null
         }, UiThreadImmediateExecutorService.getInstance())
   }

   /**
    * Returning true marks the refresh message as consumed. Other message codes fall through to the
    * handler's default processing.
    */
   private fun handleTokenMessage(msg: Message): Boolean {
      if (msg.what == MSG_LOAD_TOKEN) {
         loadToken()
         return true
      }
      return false
   }

   private fun onEditTextClick(view: View?) {
      if (view is EditText) {
         // Switching to text input on click lets the keyboard type into the field.
         // onGlobalFocusChanged returns the field to TYPE_NULL when focus moves on.
         view.inputType = InputType.TYPE_CLASS_TEXT
         val text = view.text
         // move the cursor to the end
         view.setSelection(text.length)

         // append a space and delete it right away
         text.append(" ").delete(text.length - 1, text.length)
         // Any failure to show the keyboard is printed and ignored, so a click never crashes the
         // screen.
         try {
            InputMethodManagerHelper.showSoftInput(applicationContext, view, 0)
         } catch (e: Exception) {
            e.printStackTrace()
         }
      }
   }


   private fun bindAccountInfo() {
      val account = BiliAccount.get(FoundationAlias.getFapp())
      if (avatar != null) {
         // The white border is set on every call, whether or not the user is logged in. The
         // branches below choose only the image, the name and the name colour.
         avatar!!.setBorder(TvUtils.getColor(R.color.white), TvUtils.getDimensionPixelSize(R.dimen.px_1).toFloat())
         if (account.isLogin) {
            TvImageLoader.get().displayImage(account.accountInfoFromCache?.avatar, avatar!!)

            getNameView()?.setText(account.accountInfoFromCache?.userName)

            // The name is pink for a TV VIP and 40 percent white for other users, which is also
            // the colour used for the logged-out hint.
            if (TvUtils.isTvVip()) {
               getNameView()?.setTextColor(TvUtils.getColor(R.color.pink))
            } else {
               getNameView()?.setTextColor(TvUtils.getColor(R.color.white_40))
            }
         } else {
            TvImageLoader.get().displayImage(R.drawable.ic_user_center_default_avatar, avatar!!)
            getNameView()?.text = OnlineParamsHelper.getLoginTipText()
            getNameView()?.setTextColor(TvUtils.getColor(R.color.white_40))
         }
      }
   }


   private fun scheduleTokenRefresh() {
      // Any pending refresh is removed first, so each shown captcha leaves exactly one refresh
      // pending. The delay is 8 × 60 × 1000 = 480000 ms, which is eight minutes.
      handler?.removeMessages(MSG_LOAD_TOKEN)
      handler?.sendEmptyMessageDelayed(MSG_LOAD_TOKEN, 8 * 60 * 1000L)
   }

   private fun stopLoading() {
      loadingView?.setRefreshComplete()
   }

   private fun startLoading() {
      loadingView?.setRefreshing()
   }

   override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
      // Any request code with RESULT_OK reloads the token and the captcha.
      if (resultCode == RESULT_OK) {
         loadToken()
      }
      super.onActivityResult(requestCode, resultCode, data)
   }

   override fun onDestroy() {
      AccountHelper.removeTvVipInfoListener(vipInfoListener)
      // Removing the pending refresh stops loadToken from running on the main looper after the
      // activity is destroyed.
      handler?.removeMessages(MSG_LOAD_TOKEN)
      super.onDestroy()
   }

   override fun onPostCreate(savedInstanceState: Bundle?) {
      super.onPostCreate(savedInstanceState)
      // The code field starts focused and highlighted. focusedView is set by hand because this
      // first focus may come before the global listener reports anything.
      couponText?.requestFocus()
      couponText?.setUpEnabled(true)
      focusedView = couponText
   }


   private fun refreshAccountInfo() {
      bindAccountInfo()
   }


   override fun onFocusChange(v: View, hasFocus: Boolean) {
      if (v.id == R.id.captcha_action) {
         // The refresh icon shows only while the captcha area has focus. INVISIBLE keeps its
         // layout space, so the row does not shift.
         captchaRefresh?.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
      }
   }

   /**
    * Called after a successful redemption. It clears both fields, puts focus back on the code
    * field and fetches a new token and captcha.
    */
   private fun resetCouponInput() {
      loadToken()
      couponText?.setText("")
      captchaText?.setText("")
      couponText?.requestFocus()
      focusedView = couponText
   }

   /**
    * Called after a failed attempt. It keeps the typed code, clears only the captcha, focuses and
    * highlights the captcha field and fetches a new captcha.
    */
   private fun resetCaptchaInput() {
      loadToken()
      captchaText?.setText("")
      captchaText?.requestFocus()
      captchaText?.setUpEnabled(true)
      focusedView = captchaText
   }

   private fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
      // Unhighlights the old view and highlights the new one. Both fields go back to TYPE_NULL, so
      // the keyboard needs another click to open.
      val old = oldFocus ?: focusedView
      if (old is IDrawView) {
         old.setUpEnabled(false)
      }
      if (newFocus is IDrawView) {
         newFocus.setUpEnabled(true)
      }
      if (newFocus is EditText) {
         // Every EditText on this screen is expected to be an AppCompatEditText. Another EditText
         // subclass would make this cast throw.
         setEditTextNoInput(newFocus as AppCompatEditText)
      }
      if (old is EditText) {
         setEditTextNoInput(old as AppCompatEditText)
      }
      focusedView = newFocus
   }

   private fun setEditTextNoInput(editText: AppCompatEditText) {
      editText.inputType = InputType.TYPE_NULL
      // Clearing the transformation method shows the text as typed, without a masking transform.
      editText.transformationMethod = null
   }

   override fun onClick(v: View?) {
      if (v == null) return
      when (v.id) {
         R.id.captcha_action -> {
            // Clicking the captcha area requests a whole new token, not just a new image. The
            // image then arrives through applyToken and loadCaptcha.
            loadToken()
         }

         R.id.coupon_button -> {
            submitCoupon()
            InfoEyesReportHelper.reportGeneral("tv_exchange_click", "1")
         }
      }
   }

   private fun submitCoupon() {
      val coupon_code_input = couponText?.text.toString()
      val captcha = captchaText?.text.toString()
      // Blank input is rejected locally with a toast, and no request is sent. The code is checked
      // first, then the captcha.
      if (coupon_code_input.isBlank()) {
         TvToastHelper.showToastShort(this, "请输入正确的兑换码")
         return
      }
      if (captcha.isBlank()) {
         TvToastHelper.showToastShort(this, "请输入验证码")
         return
      }

      if (BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
         startLoading()
         val account = BiliAccount.get(FoundationAlias.getFapp())
         val biliApiApiService = ServiceGenerator.createService(BiliApiApiService::class.java)
         // The request uses the token stored by the latest applyToken, so an expired or replaced
         // token is sent as it stands.
         biliApiApiService.exeCoupon(account.accessKey, couponText?.text.toString(), captchaText?.text.toString(), this.token)
            .enqueue(object : BiliApiCallback<GeneralResponse<CouponResult?>?>() {
               public override fun onError(e: Throwable?) {
                  BLog.e("executeCoupon", "onError $e")
                  stopLoading()
                  ToastHelper.showToastShort(this@VipRedeemActivity, TvUtils.getString(R.string.loading_error))
               }

               override fun onSuccess(response: GeneralResponse<CouponResult?>?) {
                  stopLoading()
                  // A success response with data opens the result dialog. Any other response goes
                  // to showCouponError, which also fetches a new captcha.
                  if (response != null && response.code == 0 && response.data != null) {
                     showCouponResult((response.data)!!)
                  } else {
                     BLog.e("executeCoupon", "onSuccess code" + response?.code + " data" + (response?.data))
                     showCouponError(response)
                  }
               }
            })
      } else {
         AccountHelper.login(this, 201, "5")
         finish()
      }
   }

   private fun showCouponError(response: GeneralResponse<CouponResult?>?) {
      // Response code 93047 has its own toast message. Every other failure, including a null
      // response, shows the generic loading error.
      if (response != null && response.code == 93047) {
         TvToastHelper.showToastShort(this, "验证码输入错误")
      } else {
         TvToastHelper.showToastShort(this, TvUtils.getString(R.string.loading_error))
      }
      resetCaptchaInput()
   }

   private fun showCouponResult(data: CouponResult?) {
      if (data != null) {
         val builder = TvDialog.Builder(this)
         builder.setType(1)
            .setTitle(data.title)
            .setMessage(data.content)
            .setMessageGravity(Gravity.CENTER)
            .setPositiveButton(getString(R.string.confirm)) { dlg, _ ->
               dlg.dismiss()
               // The dialog itself can report failure. A successful redemption resets both fields,
               // and a failed one keeps the code and resets only the captcha.
               if (data.success) {
                  resetCouponInput()
               } else {
                  resetCaptchaInput()
               }
            }
         val dialog = builder.create()
         // On every dismissal, the account's VIP info is requested again on a background thread.
         // The returned value is not used here, and RESULT_OK is set for the activity that
         // launched this one.
         dialog.setOnDismissListener(DialogInterface.OnDismissListener { _ ->
            Task.callInBackground<TvVipInfo?> {
               AccountHelper.requestForAccountInfoByTvVip(
                  BiliAccount.get(FoundationAlias.getFapp()), BiliAccount.get(FoundationAlias.getFapp()).getAccessKey()
               )
            }
            setResult(RESULT_OK)
         })
         // The dialog is shown only while the activity is still alive.
         if (!isFinishing && !TvUtils.isActivityDestroy(this)) {
            dialog.show()
         }
      }
   }

   fun getNameView(): TextView? {
      return name
   }

   fun setMLayoutAccout(f: View?) {
      layoutAccount = f
   }

   override fun attachBaseContext(base: Context) {
      super.attachBaseContext(Hooks.hookAttachContext(this, base))
   }

   override fun getPvEventId(): String {
      return "ott-vip.redeem.0.0.pv"
   }

   override fun getPvExtra(): Bundle? {
      return NeuronAttributeUtil.generatePvBundle(null, "ott-vip.redeem.0.0")
   }

   companion object {
      private const val MSG_LOAD_TOKEN = 10001

      fun launch(activity: Activity?) {
         val intent = Intent(activity, VipRedeemActivity::class.java)
         // Started with request code 1000. A null activity leaves the intent unused and nothing is
         // launched.
         activity?.startActivityForResult(intent, 1000)
      }

      /**
       * Runs on the calling thread with blocking network I/O, so loadCaptcha calls it through a
       * background task. It returns null for a non-200 reply, an IOException or bytes
       * BitmapFactory cannot decode.
       */
      fun loadCaptchaBitmap(urlString: String): Bitmap? {
         var bitmap: Bitmap? = null
         var conn: HttpURLConnection? = null
         try {
            conn = urlString.openConnection(BiliConfig.getAppDefaultUA(), 6000, 12000)
            conn.setInstanceFollowRedirects(true)
            conn.connect()
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
               val inputStream = conn.inputStream
               val inputCache = ByteArrayOutputStream()
               // The 12 KiB array is only a copy buffer. The whole response body builds up in
               // inputCache regardless of its size.
               val buffer = ByteArray(12 * 1024)
               try {
                  IOUtils.copyLarge(inputStream, inputCache, buffer)
               } catch (e: EOFException) {
                  // We might receive EOF exception if the stream is
                  // corrupted.
                  // However, if the buffer is already filled up to its
                  // original size,
                  // it should still be functional except the tail end is
                  // missing.
                  // So we simply ignore the exception here and decode
                  // the bytes.
               } catch (e: Throwable) {
                  // Failures other than EOF close the stream and are thrown again. The outer catch
                  // turns IOExceptions into a null result, while other exceptions leave this
                  // method.
                  IOUtils.closeQuietly(inputStream)
                  throw e
               }
               IOUtils.closeQuietly(inputStream)
               val respByte = inputCache.toByteArray()
               val options = BitmapFactory.Options()
               // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888. This halves the memory
               // of the decoded captcha at the cost of its alpha channel.
               options.inPreferredConfig = Bitmap.Config.RGB_565
               try {
                  bitmap = BitmapFactory.decodeByteArray(respByte, 0, respByte.size, options)
               } catch (e: Exception) {
                  BLog.w("VipRedeemActivity", "decoding Bitmap of CAPTCHA failed.", e)
               }
            }
         } catch (e: IOException) {
            BLog.w("VipRedeemActivity", "Loading CAPTCHA image failed.", e)
         } finally {
            // The connection is closed on every path, including the early return of null for a
            // non-200 reply.
            conn?.disconnect()
         }
         return bitmap
      }
   }
}
