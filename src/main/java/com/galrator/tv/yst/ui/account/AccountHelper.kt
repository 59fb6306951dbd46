/*
 * Holds the app-wide login state and runs the account flows: it caches and refreshes a member
 * record, opens login or account screens through the router, and binds or unbinds a tourist
 * identity to a signed-in account. The member record sits in one in-memory field. When that field
 * is empty, reads fall back to the auth content provider under "vip_info" plus mid. A network
 * refresh overwrites both copies and then notifies the registered listeners on the UI thread.
 * Sign-in goes onLogin, then bindFamily (which first fetches guest credentials if no tourist key
 * exists), then bindFamilyInner, then login, which refreshes categories before resetting media
 * state and finishing the caller. Logout and the home-mode switch run the account work on a
 * background task and reset caches on the UI thread afterwards.
 */
package com.galrator.tv.yst.ui.account

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.text.TextUtils

import androidx.fragment.app.Fragment

import app.core.MediaResolveManager2

import bolts.Task

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bilibili.api.BiliConfig
import com.bilibili.commons.security.DigestUtils
import com.bilibili.droid.ToastHelper
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.AccountHistory
import com.bilibili.lib.account.AuthProvider
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.account.model.VipUserInfo
import com.bilibili.lib.biliid.api.BuvidHelper
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.MutableBundleLike
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.utils.ExBilowUtil
import com.tencent.bugly.crashreport.CrashReport
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.category.CategoryManager
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.history.HistoryDBStorage
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.preference.storage.HomeModeStorage
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ChannelHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.XiaomiInstantHelper
import com.galrator.tv.yst.support.bilow.LoginParamHelper
import com.galrator.tv.yst.support.tracer.ActivityStackManager
import com.galrator.tv.yst.ui.main.MainFragmentHelper
import com.galrator.tv.yst.widget.TvDialog
import com.vallevan.lib.BindFamily
import com.vallevan.lib.R
import com.vallevan.lib.UnBindFamily
import com.vallevan.lib.route.schemeUri

import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONException

import tv.danmaku.android.log.BLog
import tv.danmaku.app.AppBuildConfig
import tv.danmaku.biliplayerv2.cache.IMediaCacheManager

object AccountHelper {

    const val LOGIN_EXTEND = "login_extend"
    /**
     * Route extra key under which both login overloads forward the caller's extra string, only
     * when that string is non-empty.
     */
    const val LOGIN_EXTRA = "LoginExtra"
    /**
     * 会员购的登录 requestCode
     */
    const val PAY_LOGIN_REQUEST = 1000

    /**
     * Session id for one login attempt, replaced by buildLoginSessionId. The getter turns a null
     * assignment into an empty string, so readers never see null.
     */
    var mSessionId: String? = ""
        get() = field ?: ""
    /**
     * Backing field for mLoginExtend. The login overloads store the caller's extend map here, and
     * it stays until a later non-null map replaces it.
     */
    private var loginExtend: HashMap<String, String>? = null

    /**
     * In-memory member record, where null means not known yet. It is set by
     * requestForAccountInfoByTvVip and setTvVipInfo. It is cleared by onLogout, by a null response
     * and by a failed request.
     */
    private var tvVipInfo: TvVipInfo? = null

    /**
     * Observers of member-record refreshes, always invoked on the UI thread. The copy-on-write
     * list walks a snapshot, so a listener may add or remove listeners during a notification
     * without disturbing the loop.
     */
    private val vipInfoListeners = CopyOnWriteArrayList<(TvVipInfo?) -> Unit>()

    /** 登录弹框开关 **/
    private val useLoginDialog = ConfigManager.ab().get("use_login_dialog") ?: false

    /**
     * Adding the same lambda twice makes it fire twice per notification.
     */
    fun addTvVipInfoListener(block: (TvVipInfo?) -> Unit) {
        vipInfoListeners.add(block)
    }

    fun clearTvVipInfoListener() {
        vipInfoListeners.clear()
    }

    /**
     * Removal matches by equality, so callers must pass the exact lambda instance they added.
     */
    fun removeTvVipInfoListener(block: (TvVipInfo?) -> Unit) {
        vipInfoListeners.remove(block)
    }

    /**
     * Replaces only the in-memory record; nothing is persisted and no listener is notified.
     */
    fun setTvVipInfo(d: TvVipInfo?) {
        tvVipInfo = d
    }

    /**
     * Returns the cached record if there is one. Otherwise, for a signed-in mid above zero, it
     * reads the persisted copy. That copy is not assigned back to the field, so every call made
     * while the field is null reads storage again. Returns null when signed out or when nothing is
     * stored.
     */
    fun getTvVipInfo(): TvVipInfo? {
        tvVipInfo?.let {
            return it
        }
        BiliAccount.get(FoundationAlias.getFapp()).mid()?.takeIf { it > 0L }?.let {
            return loadVipInfo(it)
        }
        return null
    }

    fun isTvVip(): Boolean {
        // This log call and the next line each call getTvVipInfo, so an empty field means two
        // storage reads.
        BLog.i("AccountHelper", "isTvVip tvVipInfo: ${getTvVipInfo()}")
        getTvVipInfo()?.let {
            // Only a status of exactly 1 counts; a missing record or any other status gives false.
            return it.status == 1;
        }
        return false
    }

    /**
     * Same pattern as isTvVip, but tests guest_status equal to 1.
     */
    fun isTvGuestVip(): Boolean {
        getTvVipInfo()?.let {
            return it.guest_status == 1;
        }
        return false
    }

    /**
     * True only when the record's payType is 1; false when there is no record.
     */
    fun isMonthlyVip(): Boolean {
        getTvVipInfo()?.let {
            return it.payType == 1;
        }
        return false
    }

    /**
     * Extension on the account's member info. It is true when vipType is 1 or 2 and vipStatus is 1
     * or 3. For example, vipType 2 with vipStatus 3 gives true, while vipType 1 with vipStatus 2
     * gives false.
     */
    fun VipUserInfo.canBuyTvVip(): Boolean {
        return (vipType == 1 || vipType == 2) && (vipStatus == 1 || vipStatus == 3)
    }

    fun isUseDialogLogin(): Boolean {
        return useLoginDialog
    }

    /**
     * Persists one key/value pair by inserting through the auth content provider. If that insert
     * throws IllegalArgumentException, the same pair is written through AuthProvider.putAuthValue
     * instead.
     */
    fun saveVipInfo(
        key: String,
        value: String
    ) {
        val appContext = FoundationAlias.getFapp()
        try {
            val values = ContentValues().apply {
                put(key, value)
            }
            appContext.contentResolver.insert(AuthProvider.authUri(appContext), values)
        } catch (e: IllegalArgumentException) {
            AuthProvider.putAuthValue(appContext, key, value)
        }
        // The stored value appears in the log only in debug builds.
        if (AppBuildConfig.DEBUG) {
            BLog.d("vipInfo", "save key=$key | value=$value")
        }
    }

    /**
     * Reads the record stored under "vip_info" plus mid; mid 42 gives "vip_info42", the same key
     * requestForAccountInfoByTvVip saves under. The query passes the key as the selection argument
     * and takes column 0 of the first row. If the resolver throws a RuntimeException, the direct
     * AuthProvider read is used instead. An empty value yields null, and any parse failure is
     * swallowed and also yields null.
     */
    fun loadVipInfo(mid: Long): TvVipInfo? {
        val appContext = FoundationAlias.getFapp()
        try {
            val key = "vip_info$mid"
            val value = try {
                appContext.contentResolver.query(AuthProvider.authUri(appContext), null, null, arrayOf(key), null)?.use { cursor ->
                    if (cursor.moveToFirst()) cursor.getString(0) else null
                }
            } catch (e: RuntimeException) {
                AuthProvider.getAuthValue(appContext, key)
            }
            if (AppBuildConfig.DEBUG) {
                BLog.d("vipInfo", "get key=$key | value=$value")
            }
            val info =
                if (!TextUtils.isEmpty(value)) JSON.parseObject(value).toJavaObject(TvVipInfo::class.java) else null
            return info
        } catch (e: Exception) {
            if (AppBuildConfig.DEBUG) {
                BLog.d("vipInfo", "AccountInfo parse failed: $e")
            }
            return null
        }
    }

    /**
     * 刷新会员信息
     */
    fun refreshVipInfo() {
        // Does nothing unless the user is signed in or the home-mode switch is on.
        if (!BiliAccount.get(FoundationAlias.getFapp()).isLogin && !BiliConfig.homeModeSwitch) return

        // Signed-in users refresh with their own access key; everyone else uses the tourist key.
        val accessKey = if (BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
            BiliAccount.get(FoundationAlias.getFapp()).accessKey
        } else {
            BiliConfig.touristAccessKey
        }

        // The request blocks, so it runs on a background task. Its result reaches callers only
        // through the listeners.
        Task.callInBackground {
            requestVipInfoByAccessKey(accessKey)
        }
    }

    private fun requestVipInfoByAccessKey(accessKey: String?): TvVipInfo? {
        val account = BiliAccount.get(FoundationAlias.getFapp())
        return requestForAccountInfoByTvVip(account, accessKey)

    }

    /**
     * Blocking fetch of the member record, because the call is executed synchronously; call it off
     * the main thread. A null key returns null without touching any state.
     */
    fun requestForAccountInfoByTvVip(
        account: BiliAccount,
        accessKey: String?
    ): TvVipInfo? {
        if (accessKey == null) return null
        BLog.i("AccountHelper", "requestForAccountInfoByTvVip")
        val service = ServiceGenerator.createService(
            TvVipInfoApiService::class.java)
        val call = service.getVipInfo(accessKey)
        try {
            val info = ExBilowUtil.extractResponseData(call.execute())
            // isTvVip and isTvGuestVip run before the field is overwritten, so they describe the
            // previous record. The media cache is cleared only on entry into membership. If the
            // old status and guest_status were both 0 and the new status is 1, the cache is
            // cleared. If the old status was already 1, it is not cleared.
            if (!isTvVip() && !isTvGuestVip() && ((info?.guest_status == 1) || (info?.status == 1))) { // vip变化，清除播放缓存
                BLog.e("AccountHelper", "vip changed")
                IMediaCacheManager.Factory.INSTANCE.clear()
            }
            // A null response also sets the field to null, so later reads fall back to the stored
            // copy.
            tvVipInfo = info
            BLog.i("AccountHelper", "tvVipInfo: ${getTvVipInfo()}")
            if (info != null) {
                // Saved under the mid taken from the response, which is the key loadVipInfo
                // rebuilds.
                saveVipInfo("vip_info" + info.mid, JSON.toJSONString(info, false))
                Task.UI_THREAD_EXECUTOR.execute {
                    notifyVipInfoListeners(info)
                }
                return info
            } else {
                // No data: listeners receive whatever getTvVipInfo now yields, meaning the stored
                // copy for the current mid, or null.
                Task.UI_THREAD_EXECUTOR.execute {
                    notifyVipInfoListenersFromCache()
                }
            }
        } catch (e: Exception) {
            BLog.e("AccountHelper", "exception: $e")
            // On any failure the field is cleared, and listeners then get the same storage
            // fallback as in the no-data case.
            tvVipInfo = null
            Task.UI_THREAD_EXECUTOR.execute {
                notifyVipInfoListenersCleared()
            }
        }
        return null;
    }

    /**
     * Calls getTvVipInfo once per listener, so with a null field each listener triggers its own
     * storage read.
     */
    private fun notifyVipInfoListenersFromCache() {
        vipInfoListeners.forEach { it.invoke(getTvVipInfo()) }
    }

    /**
     * Used after a failed request; each listener receives the current getTvVipInfo result.
     */
    private fun notifyVipInfoListenersCleared() {
        vipInfoListeners.forEach { it.invoke(getTvVipInfo()) }
    }

    /**
     * Hands every listener the freshly fetched record directly, with no further lookup.
     */
    private fun notifyVipInfoListeners(info: TvVipInfo) {
        vipInfoListeners.forEach { it.invoke(info) }
    }

    fun showLikeOrFollowLoginDialog(
        activity: Activity?,
        requestLoginCode: Int,
        from: String,
        extra: String? = "",
        play: ICompatiblePlayer? = null,
    ) {
        // Acts only when an activity is given and nobody is signed in; otherwise nothing happens.
        // The exposure event and both click events share one report map holding the tourist id, or
        // an empty string when no tourist id is set.
        activity?.takeIf { !BiliAccount.get(FoundationAlias.getFapp()).isLogin }?.let {
            val reportMap = HashMap<String, String>().apply {
                put("device_tourist_id", BiliConfig.touristId ?: "")
            }
            NeuronReportHelper.reportExposure("ott-platform.login.0.0.show", reportMap)
            val dialog = TvDialog.Builder(it)
                .setType(1)
                .setTitle(TvUtils.getString(R.string.video_like_or_follow_login_tip))
                .setPositiveButton(TvUtils.getString(R.string.login)) { dialog, _ ->
                    dialog.dismiss()
                    NeuronReportHelper.reportClick("ott-platform.login.login.0.click", reportMap)
                    // Calls the activity overload of login with requestLoginCode. The extend map
                    // holds only spm_id, because no option is passed.
                    login(
                        it,
                        requestLoginCode,
                        from,
                        extra,
                        buildLoginExtend("ott-platform.login.login.0.click"),
                        notShowSuccessToast = false
                    )
                }
                .setNegativeButton(TvUtils.getString(R.string.close)) { dialog, _ ->
                    dialog.dismiss()
                    NeuronReportHelper.reportClick("ott-platform.login.close.0.click", reportMap)
                }.create()
            // The player is paused only if it was playing. The dismiss listener installed here
            // resumes it on any dismissal, including either button.
            if (play?.isPlaying() == true) {
                play.pause()
                dialog.setOnDismissListener {
                    play.resume()
                }
            }
            dialog.show()
        }
    }

    /**
     * Thin accessor over loginExtend. The getter returns the stored map as it is, and the setter
     * replaces it.
     */
    var mLoginExtend: HashMap<String, String>?
        get() = if (loginExtend == null) {
            null
        } else {
            loginExtend
        }
        set(value) {
            loginExtend = value
        }

    fun buildLoginSessionId(): String {
        // MD5 of the buvid joined with the current time in milliseconds. Two calls in the same
        // millisecond therefore produce the same id.
        mSessionId = com.bilibili.lib.media.util.DigestUtils.md5(TvUtils.getBuvid() + System.currentTimeMillis())
        return mSessionId ?: ""
    }

    /**
     * spm_id is always set. The extend entry is added only for a non-null option, as a JSON
     * string: option "x" gives extend = {"option":"x"}. A null option leaves the map with spm_id
     * alone.
     */
    fun buildLoginExtend(spmid: String, option: String? = null): HashMap<String, String> {
        val extend = HashMap<String, String>()
        val extendObj = org.json.JSONObject()
        when {
            option != null -> {
                try {
                    extendObj.put("option", option)
                } catch (e: JSONException) {
                    BLog.e("AccountHelper", "getStatistics json error :" + e.message)
                }
            }

        }
        extend["spm_id"] = spmid
        if (extendObj.length() > 0) {
            val extendKv = extendObj.toString()
            extend["extend"] = extendKv
        }
        return extend
    }

    /**
     * 登录
     * @params context 当前上下文
     * @params forResult 是否需要返回值
     * @params needFinishContext 是否需要结束context
     * @params notShowSuccessToast 是否不展示登录成功
     */
    fun login(
        context: Context,
        forResult: Boolean = false,
        needFinishContext: Boolean = true,
        notShowSuccessToast: Boolean = false,
        callBack: BindFamily? = null,
        isSetResult: Boolean = true
    ) {

        // Finishes a successful sign-in. The caller stays open until the category refresh below
        // reports back, because all later work, finishing included, runs in onFinished.
        val account = BiliAccount.get(FoundationAlias.getFapp())


        CategoryManager.refresh(WeakReference(FoundationAlias.getFapp()), true, object: CategoryManager.UpdateListener{
            override fun onFinished(list: List<CategoryMeta>) {
                if (!notShowSuccessToast) {
                    // The toast is posted to the main handler, so it shows no matter which thread
                    // runs onFinished.
                    HandlerThreads.post(0) {
                        showLoginSuccessToast()
                    }
                }

                // Pending media-resolution tasks and their cache are dropped before the account
                // mode is set to 1.
                MediaResolveManager2.cancelAllTasks()
                MediaResolveManager2.clearCache()
                HomeModeStorage.getInstance().setCurrentAccountMode(FoundationAlias.getFapp(), 1)
                callBack?.showHomeModeDialog()
                // The crash-report user id becomes the cached account's mid, and is left unchanged
                // when no cached info exists.
                account.getAccountInfoFromCache()?.let {
                    CrashReport.setUserId(it.mid.toString())
                }
                // Result handling applies only to an Activity context with forResult set.
                // isSetResult false skips setResult but keeps the rest of the flow.
                if (forResult && context is Activity) {
                    if (isSetResult) {
                        context.setResult(Activity.RESULT_OK)
                    }
                    // Accounts not flagged as new registrations go through the login-sync call,
                    // which may show the switch dialog. New registrations send guestLoginAdvice
                    // without waiting for a reply and finish at once.
                    if (!AccountHistory.get(FoundationAlias.getFapp()).isNewRegister()) {
                        ServiceGenerator.createService(BiliApiApiService::class.java)
                            .getLoginSycn(account.accessKey)
                            .enqueue(object : BiliApiDataCallback<JSONObject?>() {
                                override fun onError(t: Throwable?) {
                                    BLog.d("AccountHelper", "getLoginSync service error, t:" + t)
                                    if (needFinishContext) {
                                        context.finish()
                                    }
                                }

                                override fun onDataSuccess(data: JSONObject?) {
                                    // The switch dialog appears only when transfer_bubble is
                                    // present and true. Its title falls back to a string resource
                                    // when the response has none. In every other case, and on
                                    // error, the caller is finished when needFinishContext is set.
                                    if (data != null && data.containsKey("transfer_bubble") && data.getBoolean("transfer_bubble")) {
                                        showVipChangeDialog(
                                            account.accessKey,
                                            if (data != null && data.containsKey("title")) data.getString("title") else TvUtils.getString(
                                                R.string.close_tourist_change_dialog_title
                                            ),
                                            needFinishContext,
                                            context
                                        )
                                    } else {
                                        if (needFinishContext) {
                                            context.finish()
                                        }
                                    }
                                }

                            })
                    } else {
                        ServiceGenerator.createService(BiliApiApiService::class.java)
                            .guestLoginAdvice(
                                account.accessKey,
                                AccountHistory.get(FoundationAlias.getFapp()).isNewRegister()
                            )
                            .enqueue()
                        if (needFinishContext) {
                            context.finish()
                        }
                    }
                } else if (needFinishContext && context is Activity) {
                    context.finish()
                }
            }
        })

        // Runs as soon as login is called, without waiting for the category refresh.
        XiaomiInstantHelper.fetch(context, ChannelHelper.getChannel(context))

    }


    /**
     * Entry point after credentials are accepted. With home mode on, sign-in goes through
     * bindFamily first; otherwise it goes straight to login. Neither path passes a BindFamily
     * callback.
     */
    fun onLogin(
        context: Context,
        forResult: Boolean = false,
        needFinishContext: Boolean = true,
        notShowSuccessToast: Boolean = false,
        isSetResult: Boolean = true
    ) {
        //开启home_mode
        if (BiliConfig.homeModeSwitch) {
            bindFamily(
                context,
                forResult,
                needFinishContext,
                notShowSuccessToast,
                isSetResult = isSetResult
            )
        } else {
            login(context, forResult, needFinishContext, notShowSuccessToast, isSetResult = isSetResult)
        }
    }

    private fun showLoginSuccessToast() {
        ToastHelper.showToastShort(
            FoundationAlias.getFapp(),
            FoundationAlias.getFapp().getResources()
                .getString(R.string.login_success_toast)
        )
    }

    /**
     * 退出登录
     * @params deleteHistory 是否删除历史记录
     */
    fun onLogout(deleteHistory: Boolean): Task<Void?> {
        // Cleared synchronously, before the background logout starts, so the in-memory record is
        // gone at once. Reads can still fall back to storage while the account reports a mid.
        tvVipInfo = null
        // The background step logs out and then records account mode 3. The continuation runs on
        // the UI thread after that step, whether or not it succeeded, because continueWith ignores
        // the task's outcome.
        return Task.callInBackground {
            val account = BiliAccount.get(FoundationAlias.getFapp())
            account.logoutNew(deleteHistory, LoginParamHelper.getLoginCommonParams());
            HomeModeStorage.getInstance().setCurrentAccountMode(FoundationAlias.getFapp(), 3)
            return@callInBackground null
        }.continueWith(
            {
                resetAndRefreshVipInfo(it)
            }, Task.UI_THREAD_EXECUTOR
        )
    }

    /**
     * Nobody is signed in by now, so refreshVipInfo goes ahead only when the home-mode switch is
     * on, and then uses the tourist key.
     */
    private fun resetAndRefreshVipInfo(task: Task<*>?): Void? {
        MediaResolveManager2.cancelAllTasks()
        MediaResolveManager2.clearCache()
        CrashReport.setUserId("")
        refreshVipInfo()
        return null
    }

    /**
     * 切换绑定到主模式
     */

    fun changeToFamily(deleteHistory: Boolean): Task<Void?> {
        return Task.callInBackground {
            val account = BiliAccount.get(FoundationAlias.getFapp())
            // Mode 4 is recorded before changeToHomeMode runs, so it is already set if that switch
            // throws.
            HomeModeStorage.getInstance().setCurrentAccountMode(FoundationAlias.getFapp(), 4)
            account.changeToHomeMode(deleteHistory, LoginParamHelper.getLoginCommonParams())
            return@callInBackground null
        }.continueWith(
            {
                resetAfterAccountChange(it)
            }, Task.UI_THREAD_EXECUTOR
        )
    }

    /**
     * Unlike the logout reset, this one does not refresh member info.
     */
    private fun resetAfterAccountChange(task: Task<*>?): Void? {
        MediaResolveManager2.cancelAllTasks()
        MediaResolveManager2.clearCache()
        CrashReport.setUserId("")
        return null
    }

    private fun showUnbindFailedToast() {
        ToastHelper.showToastShort(
            FoundationAlias.getFapp(),
            FoundationAlias.getFapp().getResources()
                .getString(R.string.account_unbind_family_failed)
        )
    }


    fun login(
        activity: Activity,
        requestCode: Int,
        from: String,
        extra: String? = "",
        loginExtend: HashMap<String, String>? = null,
        notShowSuccessToast: Boolean = false,
        forWhat: String = "",
        backtoHome: Boolean = false
    ) {
        // Routes to the account manager when AccountHistory.exitLoginAccount() is true, and to the
        // sign-in screen otherwise. Boolean extras travel as strings.
        if (AccountHistory.get(activity).exitLoginAccount()) {
            openAccountManager(activity, requestCode) {
                it.put("notShowSuccessToast", notShowSuccessToast.toString())
                it.put("from", from)
                it.put("for_what", forWhat)
                it.put("bundle_back_home", backtoHome.toString())
                if (!TextUtils.isEmpty(extra)) {
                    // The isEmpty check above has already ruled out null here.
                    it.put(LOGIN_EXTRA, extra!!)
                }
                // The extend map is not sent as a route extra. It is stored in mLoginExtend while
                // the extras block runs, and a null argument leaves any earlier map in place.
                loginExtend?.let { mExt ->
                    mLoginExtend = mExt
                }
            }
        } else {
            openSignInManager(activity, requestCode) {
                it.put("notShowSuccessToast", notShowSuccessToast.toString())
                it.put("from", from)
                it.put("for_what", forWhat)
                it.put("bundle_back_home", backtoHome.toString())
                if (!TextUtils.isEmpty(extra)) {
                    it.put(LOGIN_EXTRA, extra!!)
                }
                loginExtend?.let { mExt ->
                    mLoginExtend = mExt
                }
            }
        }
    }

    fun login(
        activity: Activity,
        fragment: Fragment,
        requestCode: Int,
        from: String,
        extra: String? = "",
        loginExtend: HashMap<String, String>? = null,
        notShowSuccessToast: Boolean = false
    ) {
        // Same choice as the activity overload, but the route starts from the fragment. for_what
        // and bundle_back_home are not sent.
        if (AccountHistory.get(activity).exitLoginAccount()) {
            openAccountManager(fragment, requestCode) {
                it.put("notShowSuccessToast", notShowSuccessToast.toString())
                it.put("from", from)
                if (!TextUtils.isEmpty(extra)) {
                    it.put(LOGIN_EXTRA, extra!!)
                }
                loginExtend?.let { mExt ->
                    mLoginExtend = mExt
                }
            }
        } else {
            openSignInManager(fragment, requestCode) {
                it.put("notShowSuccessToast", notShowSuccessToast.toString())
                it.put("from", from)
                if (!TextUtils.isEmpty(extra)) {
                    it.put(LOGIN_EXTRA, extra!!)
                }
                loginExtend?.let { mExt ->
                    mLoginExtend = mExt
                }
            }
        }
    }

    fun openSignInManager(
        activityOrFragment: Any,
        requestCode: Int,
        routeExtras: (MutableBundleLike) -> Unit
    ) {
        // The path depends on useLoginDialog, and requestCode is attached to the route. An
        // argument that is neither an Activity nor a Fragment is ignored, and nothing is routed.
        val path = if (useLoginDialog) "/login_dialog" else "/login"
        val request = RouteRequest.Builder(schemeUri(path))
            .requestCode(requestCode)
            .extras { routeExtras(this) }
            .build()
        if (activityOrFragment is Activity) {
            BLRouter.routeTo(request, activityOrFragment)
        } else if (activityOrFragment is Fragment) {
            BLRouter.routeTo(request, activityOrFragment)
        }
    }

    fun openAccountManager(
        activityOrFragment: Any,
        requestCode: Int,
        routeExtras: (MutableBundleLike) -> Unit
    ) {
        // Same routing rules as openSignInManager, with the account screens' paths.
        val path = if (useLoginDialog) "/account_dialog" else "/account"
        val request = RouteRequest.Builder(schemeUri(path))
            .requestCode(requestCode)
            .extras { routeExtras(this) }
            .build()
        if (activityOrFragment is Activity) {
            BLRouter.routeTo(request, activityOrFragment)
        } else if (activityOrFragment is Fragment) {
            BLRouter.routeTo(request, activityOrFragment)
        }
    }

    fun bindFamily(
        context: Context,
        forResult: Boolean = false,
        needFinishContext: Boolean = true,
        notShowSuccessToast: Boolean = false,
        callBack: BindFamily? = null,
        isSetResult: Boolean = true
    ) {
        // Without a tourist key, guest credentials are fetched first. Both branches end in
        // bindFamilyInner.
        if (TextUtils.isEmpty(BiliConfig.touristAccessKey)) {
            bindGuestAccount(context, forResult, needFinishContext, notShowSuccessToast, callBack, isSetResult)
        } else {
            bindFamilyInner(context, forResult, needFinishContext, notShowSuccessToast, callBack, isSetResult)
        }
    }

    private fun bindGuestAccount(
        context: Context,
        forResult: Boolean,
        needFinishContext: Boolean,
        notShowSuccessToast: Boolean,
        callBack: BindFamily? = null,
        isSetResult: Boolean = true
    ) {
        // This try covers only scheduling the tasks. Exceptions thrown inside them are captured by
        // the Task and never reach the catch.
        try {
            var udid = ""
            var buvid: String? = ""
            // udid and buvid are captured locals. The background block writes them, and the
            // continuation reads them only after that block has finished.
            Task.callInBackground {
                val brandUid = BiliConfig.getBrandUid()
                udid = brandUid
                val brand = BiliConfig.getBrand()
                buvid = TvUtils.getBuvid()
                //brand 为空或 udid 为“0”时，用 buvid 和时间戳生成 udid
                if (TextUtils.isEmpty(brand) || udid == "0") {
                    udid = DigestUtils.md5(BuvidHelper.getInstance()
                        .buvid + System.currentTimeMillis())
                }
            }.continueWith {
                val service =
                    ServiceGenerator.createService(BiliApiApiService::class.java)
                service.getGuestLogin(
                    buvid,
                    udid
                ).enqueue(object : BiliApiDataCallback<JSONObject>() {
                    override fun onError(t: Throwable?) {
                        BLog.e("AccountHelper", "getGuestAccountService ERROR，Throwable:$t")
                        // A failed guest request still goes on to binding, using whatever tourist
                        // key already exists.
                        bindFamilyInner(context, forResult, needFinishContext, notShowSuccessToast, callBack, isSetResult)
                    }

                    override fun onDataSuccess(data: JSONObject?) {
                        data?.let {
                            val guestId = data.getString("guest_id")
                            System.out.println("重试获取 guest_id：${guestId}")
                            // Empty or "0" values are rejected one by one, and each valid value
                            // updates the config on its own. History is saved only when both
                            // values are valid.
                            if (TextUtils.isEmpty(guestId) || guestId == "0") {
                                BLog.e("AccountHelper", "getGuestAccountService ERROR:guestId is null ,appContext:${FoundationAlias.getFapp()}")
                            } else {
                                BiliConfig.touristId = guestId
                            }

                            val accessKey = data.getString("access_key")
                            if (TextUtils.isEmpty(accessKey) || accessKey == "0") {
                                BLog.e("AccountHelper", "getGuestAccountService ERROR:accessKey is null ,appContext:${FoundationAlias.getFapp()}")
                            } else {
                                BiliConfig.touristAccessKey = accessKey
                            }
                            if (!TextUtils.isEmpty(guestId) && guestId != "0" && !TextUtils.isEmpty(
                                    accessKey
                                )
                                && accessKey != "0"
                            ) {
                                AccountHistory.get(FoundationAlias.getFapp())
                                    .saveTouristId(guestId, accessKey)
                            }
                            // Binding is attempted whether or not the new credentials were
                            // accepted.
                            bindFamilyInner(context, forResult, needFinishContext, notShowSuccessToast, callBack, isSetResult)
                        }
                    }

                })
                return@continueWith
            }

        } catch (e: Exception) {
            BLog.e("AccountHelper", "getGuestAccountService ERROR:${e.message}")
        }
    }

    fun bindFamilyInner(
        context: Context,
        forResult: Boolean = false,
        needFinishContext: Boolean = true,
        notShowSuccessToast: Boolean = false,
        callBack: BindFamily? = null,
        isSetResult: Boolean = true
    ) {
        val account = BiliAccount.get(context)
        // Binds using accessKeyForBindFamily (an empty string when null), the tourist key and the
        // buvid. On success, login runs with the same flags and callback.
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .familyBind(
                BiliAccount.get(FoundationAlias.getFapp()).accessKeyForBindFamily
                    ?: "",
                BiliConfig.touristAccessKey,
                TvUtils.getBuvid()
            )
            .enqueue(object : BiliApiDataCallback<JSONObject?>() {
                override fun onError(t: Throwable?) {
                    // 绑定失败，退出登录
                    onLogout(false).continueWith({
                        CategoryManager.refresh(WeakReference(context), true, object : CategoryManager.UpdateListener {
                            override fun onFinished(list: List<CategoryMeta>) {
                                MainFragmentHelper.needRefreshTab = true
                            }
                        })
                        return@continueWith null
                    }, Task.UI_THREAD_EXECUTOR)

                }

                override fun onDataSuccess(data: JSONObject?) {
                    // 绑定成功后走登录流程
                    login(context, forResult, needFinishContext, notShowSuccessToast, callBack, isSetResult)
                }
            })
    }


    fun unBindFamilyMode(callBack: UnBindFamily? = null) {
        // Unbinding sends the regular access key, not the bind-specific one used by
        // bindFamilyInner.
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .familyUnbind(
                BiliAccount.get(FoundationAlias.getFapp()).accessKey
                    ?: "",
                BiliConfig.touristAccessKey,
                TvUtils.getBuvid()
            )
            .enqueue(object : BiliApiDataCallback<JSONObject?>() {
                override fun onError(t: Throwable?) {
                    BLog.e("AccountHelper", "unBindFamilyMode ERROR: Throwable:$t")
                    // On failure, member info is refreshed and a toast is posted to the main
                    // handler.
                    refreshVipInfo()
                    HandlerThreads.post(0) {
                        showUnbindFailedToast()
                    }
                }

                override fun onDataSuccess(data: JSONObject?) {
                    BLog.e("AccountHelper", "unBindFamilyMode success")
                    // On success, account mode 3 is recorded and any further sign-out is left to
                    // the callback.
                    HomeModeStorage.getInstance().setCurrentAccountMode(FoundationAlias.getFapp(), 3)
                    callBack?.logout()
                }

            })
    }

    private fun showVipChangeDialog(
        key: String,
        title: String?,
        needFinishContext: Boolean,
        context: Activity
    ) {
        // Picks the host activity: the top of the stack, or the one beneath it when the top is the
        // account-choose or login dialog activity.
        val stackTopActivity =
            if (ActivityStackManager.getInstance().topActivity.componentName.className != "com.galrator.tv.yst.ui.account.AccountChooseDialog" && ActivityStackManager.getInstance().topActivity.componentName.className != "com.galrator.tv.yst.ui.account.LoginDialog") ActivityStackManager.getInstance().topActivity else ActivityStackManager.getInstance().stack[ActivityStackManager.getInstance().stackSize() - 2] as Activity
        // The dialog is built on the passed context, while history clearing and the finishing
        // check below use the chosen host activity.
        val loginDialog = TvDialog.Builder(context).setType(1)
            .setTitle(title ?: "")
            .setPositiveButton(
                TvUtils.getString(R.string.close_tourist_change_dialog_change_into_login)
            ) { dialog, _ ->
                ServiceGenerator.createService(BiliApiApiService::class.java)
                    .guestLoginAdvice(key, false).enqueue()
                // Clears history synchronously inside the click handler, before the dialog closes.
                HistoryDBStorage(stackTopActivity).clearHistorySync()
                dialog.dismiss()
                if (needFinishContext) {
                    context.finish()
                }
            }
            .setNegativeButton(
                TvUtils.getString(R.string.close_tourist_change_dialog_cancel)
            ) { dialog, _ ->
                dialog.dismiss()
                if (needFinishContext) {
                    context.finish()
                }
            }.create()
        // Skipped when the chosen host activity is already finishing.
        if (!stackTopActivity.isFinishing) {
            loginDialog.show()
        }
    }

}
