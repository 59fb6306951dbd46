/*
 * Shared helpers for a TV client: they probe device capabilities (SDK tier, HEVC/4K/8K, HDR,
 * Dolby), build cached device and platform identifiers, show activity-bound alert dialogs, read
 * remote-config switches, send analytics reports and favorite broadcasts, and wrap resource,
 * audio, network and file calls. State lives in this single object and is shared process-wide.
 * deviceLevel starts high until initDeviceLevel or setSDeviceLevel changes it, and supportAutoPlay
 * reads it. clientType, deviceModel and the mpi* values are each computed once under the object's
 * lock, and getMpiModel calls getClientType so that deviceModel is filled before it reads it. The
 * background 4K probe takes the same lock as those identifier getters, so they wait while it runs.
 */
package com.galrator.tv.yst.support

import android.app.Activity
import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.media.AudioManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import bolts.Task
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bilibili.api.BiliConfig
import com.bilibili.api.BuvidStore
import com.bilibili.base.BiliContext
import com.bilibili.commons.security.DigestUtils
import com.bilibili.droid.SystemProperties
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.biliid.internal.buvid.refactor.BuvidGenerator
import com.bilibili.lib.biliid.internal.buvid.refactor.DrmIdHelper
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.config.AppRemoteConfigV2
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.ImageSizeProcessor
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.lib.media.util.ResolveUtil
import com.bilibili.lib.neuron.api.Neurons
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.GenericDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.attention.OfficialInfo
import com.galrator.tv.yst.api.auth.BiliSpaceVideoContent
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.api.video.BiliVideoDetail
import com.galrator.tv.yst.preference.EnvironmentManager
import com.galrator.tv.yst.preference.EnvironmentPrefHelper
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.tracer.ActivityStackManager
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.transition.TransitionHandler
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.widget.TvDialog
import com.vallevan.lib.LibDrawableIds
import com.vallevan.lib.StringIds
import com.vallevan.lib.route.schemeUri
import tv.danmaku.android.log.BLog
import tv.danmaku.videoplayer.core.api.utils.CodecHelper
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.lang.ref.WeakReference
import java.net.Inet4Address
import java.net.NetworkInterface
import java.nio.channels.FileLock
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.Locale
import kotlin.system.exitProcess

/**
 * As a Kotlin object there is one instance per process, so every cache and flag below is seen by
 * all callers.
 */
@Suppress("unused")
object TvUtils {
    private const val TAG = "TvUtils"

    /**
     * Device tiers assigned by initDeviceLevel from the SDK level: API 21 and above is 1, 18 to 20
     * is 2, anything lower is 3.
     */
    const val DEVICE_HIGH = 1
    const val DEVICE_MEDIUM = 2
    const val DEVICE_LOW = 3
    /**
     * Starts as DEVICE_HIGH, so supportAutoPlay and isDeviceLevelHigh return true until
     * initDeviceLevel or setSDeviceLevel runs.
     */
    private var deviceLevel = DEVICE_HIGH

    //分辨率和视频质量
    const val QN_4K = 120
    const val QN_1080P = 80
    const val QN_HDR_125 = 125


    /**
     * Speeds in ascending order; getDefaultSpeed depends on 1f staying at index 2. PLAYBACK_SPEED
     * hands out this same array object, so a caller writing into it changes what every later
     * reader sees.
     */
    private val playbackSpeeds = floatArrayOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)

    /**
     * Gathers DRM info by passing 2000 to getDrmInfo, plus the individuation switch, into one
     * string map and sends it through Neurons.report. When no DRM info comes back, the id and
     * security level become empty strings.
     */
    fun reportConfig() {
        val context = FoundationAlias.getFapp()
        val dolbySwitch = TvPreferenceHelper.getSettingIndividuationSwitch(context)

        val drmInfo = DrmIdHelper.getDrmInfo(2000)
        val map = mutableMapOf<String, String>()
        map[""] = drmInfo?.drmId ?: ""
        map["drmSecurityLevel"] = drmInfo?.drmSecurityLevel ?: ""
        map["drmErrorCode"] = drmInfo?.errorCode.toString()
        // The boolean switch is sent as the text 1 or 0.
        map["recommended_switch"] = (if (dolbySwitch) 1 else 0).toString()
        Neurons.report(true, 4, "main.system.set.sys", map)
    }

    /**
     * Null, empty or whitespace-only input gives an empty string; otherwise each angle bracket
     * becomes a space, so "a<b>" turns into "a b ".
     */
    fun handleSearchSpecialKey(text: String?): String {
        // The comparison with false is true both when text is null and when it is blank, and after
        // it the compiler treats text as non-null.
        if (text?.isBlank() != false)return ""
        return text.replace("<", " ").replace(">", " ")
    }
    @JvmStatic
    fun needShowMoreBtn() = ChannelHelper.getChannel(FoundationAlias.getFapp()).let {
        it != "" && it != ""
    }

    /**
     * Depends on deviceLevel, so it reflects initDeviceLevel only once that has run.
     */
    fun supportAutoPlay() = deviceLevel == DEVICE_HIGH

    /**
     * True for one specific channel value or on any SDK level below 21, whatever the channel.
     */
    fun needSwitchSoftPlayer() = ChannelHelper.getChannel(FoundationAlias.getFapp()).let {
        "philips" == it || Build.VERSION.SDK_INT < 21
    }

    @JvmStatic
    fun getBuvid(): String {
        return BuvidGenerator.getBuvid()
    }

    fun isAndroid5Above(): Boolean {
        return Build.VERSION.SDK_INT >= 21
    }

    /**
     * 是否是暴风tv
     */
    fun isBaoFengTv(): Boolean {
        var device = Build.BRAND
        if (device.isNullOrEmpty() && Build.MODEL.isNullOrEmpty()) {
            device = ""
        } else {
            device = "$device ${Build.MODEL}"
        }
        return device.lowercase(Locale.getDefault()).contains("baofeng", ignoreCase = true)
    }


    /**
     * 判断是否是新版视频详情页
     */
    val isNewVideoDetail: Boolean
        get() = getRemoteConfigFlag("ab_bucket", "hit_154_detail")
    /**
     * 判断是否是搜索相关视频采用新的页面
     */
    val isSearchVideoDetail: Boolean
        get() = getRemoteConfigFlag("ab_bucket", "hit_play_all_ab")

    /**
     * 读取远程配置中JSON对象的布尔字段，解析失败时返回false
     */
    private fun getRemoteConfigFlag(configKey: String, flagKey: String): Boolean {
        // Any failure, such as malformed JSON, becomes false through runCatching. A missing config
        // or a missing key also gives false, because parseObject returns null for null input and
        // getBooleanValue defaults to false.
        return runCatching {
            JSON.parseObject(AppRemoteConfig.getInstance().getString(configKey))?.getBooleanValue(flagKey) ?: false
        }.getOrDefault(false)
    }

    fun getPlayMode(): String = "1"

    @JvmStatic
    fun clearFresco(url: String?) {
        // A null url is ignored; evictFromCache drops the image for this URI from Fresco's memory
        // and disk caches, so the next load fetches it again.
        if (url == null) return
        Fresco.getImagePipeline()?.evictFromCache(Uri.parse(url))
    }

    /**
     * Packs the lab switches into a bit field. Each state maps to a two-bit code placed at a
     * shift: the 4K state is written at both shift 0 and shift 2, and the speed state at shift 4.
     * For example, 4K state 1 and speed state 0 give 1 or 4 or 32, which is 37.
     */
    @JvmStatic
    fun getLabForceParams(context: Context): Int {
        // 4k
        val state4K = TvPreferenceHelper.getLab4KState(context)
        // 倍速
        val stateSpeed = TvPreferenceHelper.getLabSpeedState(context)
        return labFlagFor(state4K, 0) or labFlagFor(state4K, 2) or labFlagFor(stateSpeed, 4)
    }

    /**
     * Maps a tri-state setting to a code shifted left: 1 gives 1, 0 gives 2, and -1 or any other
     * value gives 0, so an unknown state leaves its bits clear.
     */
    private fun labFlagFor(state: Int, shift: Int): Int {
        return when (state) {
            -1 -> 0
            0 -> 2 shl shift
            1 -> 1 shl shift
            else -> 0
        }
    }

    /**
     * Links the visible, focusable children left to right by view id, so D-pad left and right move
     * between neighbours. The first child's left target and the last child's right target point to
     * themselves, so focus cannot leave the row at either end. Skipped children are bridged, and
     * their neighbours link to each other directly.
     */
    @JvmStatic
    fun handleLinearFocus(viewGroup: ViewGroup?) {
        if (viewGroup == null) return
        val childCount = viewGroup.childCount
        if (childCount <= 0) return
        var targetView: View? = null
        for (i in 0..childCount) {
            val child = viewGroup.getChildAt(i)
            // Hidden or non-focusable children take no part in the chain and keep their old focus
            // ids.
            if (child == null || child.visibility != View.VISIBLE || !child.isFocusable) continue
            if (targetView == null) {
                child.nextFocusLeftId = child.id
            } else {
                targetView.nextFocusRightId = child.id
                child.nextFocusLeftId = targetView.id
            }
            targetView = child
        }
        // targetView now holds the last linked child; without this step its right target would
        // keep whatever value it had before.
        if (targetView != null) {
            targetView.nextFocusRightId = targetView.id
        }
    }

    private fun currentBuvid(): String {
        return getBuvid()
    }

    @JvmStatic
    fun refreshBuvid() {
        try {
            Task.callInBackground { currentBuvid() }
                .continueWith(
                    {
                        saveBuvidResult(it)
                    }, Task.UI_THREAD_EXECUTOR
                )
        } catch (ex: Throwable) {
        }
    }

    /**
     * Runs on Task.UI_THREAD_EXECUTOR; the write happens only while the stored value is empty or
     * null.
     */
    private fun saveBuvidResult(task: Task<String>) {
        val oldBuvid = BuvidStore.getBuvid()
        if (TextUtils.isEmpty(oldBuvid)) {
            BuvidStore.setBuvid(task.result)
        }
    }

    /**
     * Returns width then height in pixels, or null for a null context. From API 17 getRealMetrics
     * includes the areas taken by system bars, while the older getMetrics path leaves them out.
     */
    fun getDeviceWidthHeight(context: Context?): IntArray? {
        if(context == null)return null
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val metrics = DisplayMetrics()
        if(Build.VERSION.SDK_INT < 17 ){
            display.getMetrics(metrics)
        }else{
            display.getRealMetrics(metrics)
        }
        return intArrayOf(metrics.widthPixels,metrics.heightPixels)
    }
    fun displayTitleImage(url:String?,view: ImageView?, type:Int? = null){
        // A null or empty url leaves the view unchanged.
        if(url.isNullOrEmpty())return
        TvImageLoader.get().displayImage(url,view)
    }

    /**
     * Loads url with an iterative box blur built from the arguments 2 and 5, which Fresco takes as
     * iterations and radius. Only a GenericDraweeView receives the image; any other ImageView, or
     * an empty url, is left untouched.
     */
    fun displayImageByBlur(url: String?, imageView: ImageView?) {
        if (TextUtils.isEmpty(url)) return
        if (imageView == null) return
        val builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
        builder.setPostprocessor(IterativeBoxBlurPostProcessor(2, 5))
        val request = builder.build()
        if (imageView is GenericDraweeView) {
            // Passing the old controller lets Fresco reuse it, so the view does not build a new
            // controller on each call.
            imageView.controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(imageView.controller)
                .build()
        }
    }

    /**
     * True for volume down, volume up, mute and power; a null event gives false.
     */
    fun isPowerVolumnKey(event:KeyEvent?): Boolean {
        event?.let {
            return it.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || it.keyCode == KeyEvent.KEYCODE_VOLUME_UP || it.keyCode == KeyEvent.KEYCODE_VOLUME_MUTE || it.keyCode == KeyEvent.KEYCODE_POWER
        }
        return false
    }

    /**
     * Treats D-pad center, Enter and numpad Enter as one confirm action.
     */
    fun isKeycodeEnter(keyCode: Int): Boolean {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
    }

    /**
     * Starts the background codec probe if it has not run, then answers at once without waiting
     * for it. The result is true if the remote 8K switch is on, or if H.265 is enabled online and
     * ResolveUtil reports 4K support, or if the remote support_4k switch is on. So an early call
     * may see the value ResolveUtil held before the probe finished.
     */
    @JvmStatic
    fun isSupport4K(): Boolean {
        checkIsSupport4K()
        if (isSupport8K()) {
            return true
        }
        return (isEnableH265Online() && ResolveUtil.isIPCSupport4K(
            com.bilibili.lib.foundation.FoundationAlias.getFapp()
        ))
                || AppRemoteConfigV2.getBoolean("support_4k", false)

    }

    @JvmStatic
    fun checkIsSupport4K() {
        // Only schedules the probe while the value is null. checkSupport4KTask checks again under
        // the lock, so concurrent schedules still probe only once.
        if (ResolveUtil.isSupport4K == null) {
            Task.callInBackground { checkSupport4KTask() }
        }
    }

    @JvmStatic
    fun initDeviceLevel() {
        deviceLevel = if (Build.VERSION.SDK_INT >= 21) {
            DEVICE_HIGH
        } else if (Build.VERSION.SDK_INT >= 18) {
            DEVICE_MEDIUM
        } else {
            DEVICE_LOW
        }
    }

    @JvmStatic
    fun deviceLevel(): Int {
        return deviceLevel
    }

    @JvmStatic
    fun isDeviceLevelHigh(): Boolean {
        return deviceLevel == DEVICE_HIGH
    }

    @JvmStatic
    fun isDeviceLevelMedium(): Boolean {
        return deviceLevel == DEVICE_MEDIUM
    }

    @JvmStatic
    fun isDeviceLevelLow(): Boolean {
        return deviceLevel == DEVICE_LOW
    }

    fun getSDeviceLevel(): Int {
        return deviceLevel
    }

    /**
     * The parameter shadows the field, so this is needed to assign it; the value overrides the
     * tier set by initDeviceLevel and changes supportAutoPlay.
     */
    fun setSDeviceLevel(deviceLevel: Int) {
        this.deviceLevel = deviceLevel
    }

    /**
     * If the activity has been collected, the metrics keep their default and 0 is returned. It
     * uses getMetrics, so unlike getDeviceWidthHeight it leaves out system bar areas.
     */
    fun getScreenWidth(wrf: WeakReference<Activity>): Int {
        val activity = wrf.get()
        val wm = activity?.windowManager
        val dm = DisplayMetrics()
        wm?.defaultDisplay?.getMetrics(dm)
        return dm.widthPixels
    }

    fun getScreenHeight(wrf: WeakReference<Activity>): Int {
        val activity = wrf.get()
        val wm = activity?.windowManager
        val dm = DisplayMetrics()
        wm?.defaultDisplay?.getMetrics(dm)
        return dm.heightPixels
    }
    @Keep
    private class PlayerCheckContent {
        var loginname: String? = null
        var logintype: String? = null
        var authresult: String? = null
        var feetype: String? = null
        var source: String? = null
        var qua: String? = null
        var pid: String? = null
        var vid: String? = null
        var cid: String? = null
        var videotype: String? = null
        var playtype: String? = null
        var guid: String? = null
        var snmaccount: String? = null
    }

    /**
     * TCL 特殊处理
     */
    private var clientType: String? = null
    /**
     * Set only by parseDeviceModel to its first three fields joined by hyphens; getMpiModel reads
     * it after calling getClientType.
     */
    private var deviceModel: String? = null
    /**
     * get platform id
     */
    private var mpiId: String? = null
    private var mpiModel: String? = null
    private var mpiType: String? = null
    /**
     * Content URI that getClientType queries for the devicemodel column on brands not handled by a
     * system property.
     */
    private val devicetokenUri = Uri.parse("content://com.tcl.xian.StartandroidService.MyContentProvider/devicetoken")

    /**
     * 是否触发设备登陆校验，不管是否成功还是失败，都认为触发了校验
     */
    private var deviceLoginChecked = false

    /**
     * Needs at least three fields; a null or empty string, or fewer fields, leaves deviceModel as
     * it was.
     */
    private fun parseDeviceModel(str: String?) {
        var array: List<String>
        if (null != str && str.isNotEmpty()) {
            array = str.split(*charArrayOf())
            if (array.size >= 3) {
                deviceModel = array[0] + "-" + array[1] + "-" + array[2]
            }
        }
    }

    /**
     * Double-checked locking on the object: the outer null check skips the lock once a value is
     * cached, and the inner one keeps a thread that waited for the lock from probing again. Two
     * brand values read a system property. Every other brand queries the content provider, where
     * the last row's devicemodel wins and is also parsed into deviceModel. A null cursor or no
     * rows leaves the result empty.
     */
    @JvmStatic
    fun getClientType(context: Context): String {
        if (clientType == null) {
            synchronized(this) {
                if (clientType == null) {
                    var clientType1: String? = ""
                    val brand = Build.BRAND
                    val deviceBrand = brand.lowercase(Locale.getDefault())
                    if (deviceBrand == "hisense" || deviceBrand == "droidlogic") {
                        //hisense get platid
                        clientType1 = SystemProperties.getProperty("ro.tv.series")
                    } else {
                        val projection = arrayOf("devicemodel")
                        //TCL get deviceToken
                        val cursor =
                            context.contentResolver.query(devicetokenUri, projection, null, null, null)
                        // Closed only when the query returned a cursor; with no rows,
                        // parseDeviceModel is not called.
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {
                                    val device_token = cursor.getString(cursor.getColumnIndex("devicemodel"))
                                    clientType1 = device_token
                                } while (cursor.moveToNext())
                                // Runs once after the loop, so only the last row's value is
                                // parsed.
                                parseDeviceModel(clientType1)
                            }
                            cursor.close()
                        }
                    }
                    clientType = clientType1
                }
            }
            // Logged by every call that found no cached value on entry, including calls that then
            // waited on the lock and found the value filled in.
            BLog.w(TAG, "getClientType(), mClientType: $clientType")
        }
        return clientType ?: ""
    }
    @JvmStatic
    fun getMpiModel(context: Context): String {
        if (mpiModel == null) {
            synchronized(this) {
                if (mpiModel == null) {
                    var id = ""
                    // Index of the value field in a two-field tvinfo line.
                    val MODEL_INDEX = 1
                    when (Build.BRAND.lowercase(Locale.getDefault())) {
                        "obbetia", "coocaa" -> {
                            val mid = SystemProperties.getProperty("ro.build.skymodel")
                            if (mid.isNotEmpty()) {
                                id = "skymodel_$mid"
                            }
                        }
                        "changhong" -> {
                            val file = File("/tmp/tvinfo")
                            if (file.isFile && file.exists() && file.canRead()) {
                                // Later matching lines overwrite earlier ones, so the last model
                                // line in the file wins.
                                for (line in file.readLines()) {
                                    val info = line.split(*charArrayOf())
                                    if (info.size == 2 && info[0] == "model") {
                                        id = info[MODEL_INDEX]
                                    }
                                }
                            }
                        }
                        "samsung" -> {
                            val tPlat = SystemProperties.getProperty("ro.product.model")
                            id = "samsung_$tPlat"
                        }
                        "xgimi" -> {
                            id = Build.PRODUCT
                        }
                    }
                    if (id.isEmpty()) {
                        val model = Build.MODEL.lowercase(Locale.getDefault())
                        id = if (model == "" || model == "") {
                            Build.PRODUCT
                        } else {
                            // Called only for its side effect of filling deviceModel; its return
                            // value is discarded. The lock is already held here, which is allowed
                            // because JVM monitors are reentrant, so the nested synchronized block
                            // in getClientType does not deadlock.
                            getClientType(context) //get deviceToken
                            (//对于不知名的设备，采集到设备型号
                                    deviceModel.let {
                                        if (it.isNullOrEmpty()) SystemProperties.getProperty("ro.product.model")
                                        else return@let it
                                    }
                                    )
                        }
                    }
                    // Stored even when empty, so an unknown device is not probed again.
                    mpiModel = id
                }
            }
        }
        return mpiModel ?: ""
    }

    /**
     * get platform type
     */
    @JvmStatic
    fun getMpiType(): String {
        if (mpiType == null) {
            synchronized(this) {
                if (mpiType == null) {
                    var mttype = ""
                    val brand = Build.BRAND.lowercase(Locale.getDefault())
                    if (brand == "obbetia" || brand == "coocaa") {
                        val mtype = SystemProperties.getProperty("ro.build.skytype")
                        if (mtype.isNotEmpty()) {
                            mttype = "skytype_$mtype"
                        }
                    }
                    mpiType = mttype
                }
            }
        }
        return mpiType ?: ""
    }
    @JvmStatic
    fun getMpiId(context: Context): String {
        if (mpiId == null) {
            synchronized(this) {
                if (mpiId == null) {
                    var mplatId = ""
                    when (Build.BRAND.lowercase(Locale.getDefault())) {
                        "obbetia", "coocaa" -> {
                            val mid = SystemProperties.getProperty("ro.build.skymid")
                            if (mid.isNotEmpty()) {
                                mplatId = "skymid_$mid"
                            }
                        }
                        "" -> try {
                            // Reads the integer setting from Settings.Global on API 16 and above
                            // and from Settings.System below that; -1 means the setting is absent.
                            var tPlat =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) Settings.Global.getInt(
                                    context.contentResolver,
                                    "mi_platform_id",
                                    -1
                                )
                                else Settings.System.getInt(
                                    context.contentResolver,
                                    "mi_platform_id",
                                    -1
                                )
                            // Falls back to a system property; non-numeric text also ends up as
                            // -1, so no id is set.
                            if (tPlat == -1) {
                                val platId = SystemProperties.getProperty("ro.mitv.product.platformid")
                                if (platId.isNotEmpty()) {
                                    tPlat = platId.toIntOrNull() ?: -1
                                }
                            }
                            if (tPlat != -1) {
                                mplatId = tPlat.toString()
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        "changhong" -> {
                            val file = File("/tmp/tvinfo")
                            if (file.isFile && file.exists() && file.canRead()) {
                                for (line in file.readLines()) {
                                    val info = line.split(*charArrayOf())
                                    // Only a two-field line whose key is hwserial counts; the last
                                    // such line wins.
                                    if (info.size == 2 && info[0] == "hwserial") {
                                        mplatId = info[1]
                                    }
                                }
                            }
                        }
                        "sony" -> {
                            val t = SystemProperties.getProperty("ro.product.device")
                            if (t.isNotEmpty()) {
                                mplatId = "sony_$t"
                            }
                        }
                        "hisense" -> {
                            val t = SystemProperties.getProperty("ro.product.hitdeviceprefix")
                            if (t.isNotEmpty()) {
                                mplatId = "hisense_$t"
                            }
                        }

                    }
                    mpiId = mplatId
                }
            }
        }
        return mpiId ?: ""
    }


    /**
     * 显示不存在状态的dialog
     *
     * @param context WeakReference<Activity>
     * @param needFinish finish
     */
    @JvmStatic
    fun showNotExistDialog(context: WeakReference<Activity>, needFinish: Boolean) {
        showErrorDialog(context, needFinish, StringIds.notExistTip)
    }

    /**
     * Resolves the message through the application context and shows a one-button dialog that
     * never jumps home.
     */
    fun showErrorDialog(
        context: WeakReference<Activity>, needFinish: Boolean,
        @StringRes resString: Int,
    ) {
        showAlertDialog(context, needFinish, getString(resString), false)
    }

    @JvmStatic
    fun showNotAllowDialog(context: WeakReference<Activity>, needFinish: Boolean, msg: String?, needJumpHome: Boolean = false) {
        val message = msg ?: getString(StringIds.notAllowDefaultTip)
        showAlertDialog(context, needFinish, message, needJumpHome)
    }

    /**
     * 显示不可访问状态的dialog
     *
     * @param context WeakReference<Activity>
     * @param needFinish finish
     */
    @JvmStatic
    fun showNotAllowDialog(context: WeakReference<Activity>, needFinish: Boolean) {
        showErrorDialog(context, needFinish, StringIds.notAllowTip)
    }

    @JvmStatic
    fun showNotAllowDialog(context: WeakReference<Activity>) {
        showNotAllowDialog(context, false)
    }

    fun showExitDialog() = true

    @JvmStatic
    fun showNotAllowDialogOnline(context: WeakReference<Activity>, needFinish: Boolean, msg: String?) {
        showAlertDialog(context, needFinish, msg ?: getString(StringIds.notAllowTip))
    }

    /**
     * Builds a type-1 TvDialog with a title, the message and a confirm button. With needFinish,
     * the back key is consumed: it jumps home if the launching intent has skip_home set to true,
     * and otherwise finishes the activity. Without needFinish the listener returns false, so
     * normal back handling runs.
     */
    private fun showAlertDialog(
        weakContext: WeakReference<Activity>,
        needFinish: Boolean,
        message: String,
        needJumpHome: Boolean = false,
    ) {
        if (weakContext.get() == null) { // Activity已经被回收了
            return
        }
        // The reference is read again and kept as a strong local, because the activity could be
        // collected between the first get and its use.
        val contextReference = weakContext.get()
        if (contextReference != null) {
            val builder = TvDialog.Builder(contextReference)
            builder.setType(1)
                .setTitle(getString(StringIds.dialogTitle))
                .setMessage(message)
                .setPositiveButton(
                    getString(StringIds.dialogConfirm),
                    com.galrator.tv.yst.support.DialogConfirmAction(
                        needJumpHome,
                        contextReference,
                        needFinish
                    )
                )
            val dialog = builder.create()
            val keyListener =
                DialogInterface.OnKeyListener { di, i, keyEvent ->
                    var handled = false
                    if (i == KeyEvent.KEYCODE_BACK && needFinish) {
                        val intent = contextReference.intent
                        if (intent != null && intent.getBooleanExtra("skip_home", false)) {
                            jumpToHome(contextReference)
                        } else {
                            contextReference.finish()
                        }
                        handled = true
                    }
                    handled
                }
            dialog.setOnKeyListener(keyListener)
            // The dialog is built first but shown only while the activity is alive, because
            // showing a window on a finishing or destroyed activity fails on Android.
            if (contextReference.isFinishing || isActivityDestroy(contextReference)) {
                return
            }
            dialog.show()
        }
    }

    /**
     * Starts the route to /main at once and posts finish with a 500 ms delay through
     * HandlerThreads, so the activity is still alive while the routing begins.
     */
    internal fun jumpToHome(activity: Activity) {
        //让Activty销毁后，再跳转
        HandlerThreads.postDelayed(0, { finishActivity(activity) }, 500L)
        //跳转到首页
        val builder = RouteRequest.Builder(schemeUri("/main")).extras { }
        BLRouter.routeTo(builder.build(), activity)
    }

    private fun finishActivity(activity: Activity) {
        activity.finish()
    }

    @JvmStatic
    fun killMyProcessIfNeed() {
        val remoteExitExit: Boolean =
            AppRemoteConfig.getInstance().getBoolean("exit_kill_proc", false)
        if (remoteExitExit) {
            FoundationAlias.getFapp().sendBroadcast(Intent("action.kill.service"))
            HandlerThreads.postDelayed(0, { killAppProcesses() }, 5000L)
        }
    }


    /**
     * Confirm-button handler that holds a strong reference to the activity for as long as the
     * dialog holds it. It does nothing unless needFinish is set; then it jumps home or finishes
     * the activity.
     */
    private class DialogConfirmAction(
        private var needJumpHome: Boolean,
        private var activity: Activity,
        private var needFinish: Boolean,
    ) : DialogInterface.OnClickListener {

        override fun onClick(
            dialog: DialogInterface,
            which: Int,
        ) {
            if (needFinish) {
                if (needJumpHome) jumpToHome(activity)
                else activity.finish()
            }
        }
    }

    /**
     * Runs on a background thread. It locks the object and checks the value again, so only the
     * first of several concurrent tasks probes. If the HEVC decoder name is a valid hardware
     * codec, HEVC support and the UHD 4K result are recorded; otherwise both are recorded as
     * false. Because the lock is the same one the identifier getters use, they wait while this
     * probe runs.
     */
    private fun checkSupport4KTask() {
        BLog.i("TvUtils checkIsSupport4K callInBackground start, current process:" + BiliContext.currentProcessName())
        synchronized(this@TvUtils) {
            if (ResolveUtil.isSupport4K == null) {
                val codecSupport = CodecHelper.getBestCodecName("video/hevc")
                if (CodecHelper.isHwMediaCodecNameValid(codecSupport)) {
                    ResolveUtil.ipcSupportHevc(FoundationAlias.getFapp(), true)
                    ResolveUtil.ipcSupport4K(FoundationAlias.getFapp(), CodecHelper.isSupport4KUhd())
                } else {
                    ResolveUtil.ipcSupportHevc(FoundationAlias.getFapp(), false)
                    ResolveUtil.ipcSupport4K(FoundationAlias.getFapp(), false)
                }
                BLog.i("" + ResolveUtil.isSupport4K)
            } else {
                BLog.i("TvUtils isSupport4K is not null")
            }
        }
        BLog.i("TvUtils checkIsSupport4K callInBackground end")
    }

    /**
     * A null or empty expected hash counts as a match without reading the file, and a missing file
     * gives false. The file is read in 128-byte chunks into the digest, and the hex result is
     * compared case-insensitively. I/O or algorithm errors are logged and give false.
     */
    fun checkSignMD5(outFile: File, md5: String?): Boolean {
        if (TextUtils.isEmpty(md5)) return true
        if (!outFile.exists()) return false
        var fis: FileInputStream? = null
        var result: Boolean = false
        try {
            fis = FileInputStream(outFile)
            val sign = MessageDigest.getInstance("")
            val buffer = ByteArray(128)
            var len = 0
            var length = fis.read(buffer)
            // apply copies each read count into len, and the loop stops when read returns -1 at
            // end of stream.
            while ((length.apply { len = this }) >= 0) {
                sign.update(buffer, 0, len)
                length = fis.read(buffer)
            }
            result = DigestUtils.toHexString(sign.digest()).equals(md5, true)
        } catch (iOException: IOException) {
            BLog.e("checkSignMD5", iOException.toString())
        } catch (noSuchAlgorithmException: NoSuchAlgorithmException) {
            BLog.e("checkSignMD5", noSuchAlgorithmException.toString())
        } finally {
            // Runs on every path, so the stream is closed even when reading or digest creation
            // throws.
            closeQuietly(fis)
        }
        return result
    }

    /**
     * Starts chmod -R with the given mode as a separate process. The call neither waits for it nor
     * checks its exit code, so the change may not be done when this returns. Only an IOException
     * from starting the process is caught.
     */
    fun chmod(permission: String, path: String) {
        try {
            Runtime.getRuntime().exec(arrayOf("chmod", "-R", permission, path))
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * The cast picks the nullable Closeable overload, so this is a delegation, not recursion.
     */
    fun closeQuietly(input: InputStream) {
        closeQuietly(input as Closeable)
    }

    fun closeQuietly(output: OutputStream) {
        closeQuietly(output as Closeable)
    }

    /**
     * Null is ignored and an IOException from close is dropped.
     */
    fun closeQuietly(closeable: Closeable?) {
        if (closeable == null) return
        try {
            closeable.close()
        } catch (e: IOException) {
        }
    }

    /**
     * Null is ignored and any exception from release is dropped.
     */
    fun closeQuietly(fileLock: FileLock?) {
        if (fileLock == null) return
        try {
            fileLock.release()
        } catch (e: Exception) {
        }
    }

    /**
     * commitAllowingStateLoss avoids the exception that commit throws after state is saved, at the
     * cost of losing the change if the state is restored. executePendingTransactions then applies
     * it at once. A null argument skips everything, and exceptions are printed rather than
     * rethrown.
     */
    fun commit(manager: FragmentManager?, transaction: FragmentTransaction?) {
        if (manager != null && transaction != null) {
            try {
                transaction.commitAllowingStateLoss()
                manager.executePendingTransactions()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun finishDeviceLoginCheck() {
        deviceLoginChecked = true
    }

    fun hasDeviceLoginCheck(): Boolean {
        return deviceLoginChecked
    }


    /**
     * Computed on every read. It returns the first non-loopback IPv4 address in interface
     * enumeration order, or "0" when none exists or any exception is thrown.
     */
    val localIpAddress: String
        get() {
            try {
                for (en in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (enumIpAddr in Collections.list(en.inetAddresses)) {
                        if (!enumIpAddr.isLoopbackAddress && enumIpAddr is Inet4Address) {
                            return enumIpAddr.hostAddress
                        }
                    }
                }
            } catch (ex: Exception) {
            }

            return "0"
        }

    /**
     * 对比一个13位时间戳是否为同一天
     *
     * @param time 13位时间戳
     * @param oldTime 13位时间戳
     * @return true：同一天
     */
    @JvmStatic
    fun isSameDay(time: Long, oldTime: Long): Boolean {
        return isSameDay(Date(time), Date(oldTime))
    }

    /**
     * 比较2个date是否为同一天
     *
     * @param date [Date]
     * @param oldDate [Date]
     * @return true：同一天
     */
    @JvmStatic
    fun isSameDay(date: Date, oldDate: Date): Boolean {
        // Calendar.getInstance uses the device's default time zone, so the day is judged in local
        // time; two instants one hour apart on either side of local midnight count as different
        // days.
        val newCalendar = Calendar.getInstance()
        newCalendar.time = date
        val oldCalendar = Calendar.getInstance()
        oldCalendar.time = oldDate
        return (newCalendar[Calendar.YEAR] == oldCalendar[Calendar.YEAR]
                && newCalendar[Calendar.MONTH] == oldCalendar[Calendar.MONTH]
                && newCalendar[Calendar.DAY_OF_MONTH] == oldCalendar[Calendar.DAY_OF_MONTH])
    }

    /**
     * 立即杀进程
     */
    private fun killAppProcesses() {
        if (ActivityStackManager.getInstance().stackSize() == 0) {
            val am = FoundationAlias.getFapp().getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val processes = am?.runningAppProcesses

            if (processes != null) {
                for (info in processes) {
                    if (info.pid != Process.myPid()) {
                        BLog.ifmt("KillProc", "tvutil kill proc")
                        Process.killProcess(info.pid)
                    }
                }
            }

            ActivityStackManager.getInstance().AppExit(FoundationAlias.getFapp())
            exitProcess(0)
        }
    }



    /**
     * The firstRunTime value is read and discarded. Both reports read lastRunTimeDelta before
     * setLastRunTime is called at the end.
     */
    fun reportAppMain(outSideFrom: String?) {
        EnvironmentManager.getInstance().firstRunTime
        val instance = EnvironmentPrefHelper.getInstance()
        InfoEyesReportHelper.reportAppMain(true, instance.lastRunTimeDelta.toString())
        val context = FoundationAlias.getFapp()
        InfoEyesReportHelper.reportDeviceFingerPrint(context)
        NeuronReportHelper.reportAppMain(
            context,
            instance.lastRunTimeDelta.toString(),
            outSideFrom
        )
        instance.setLastRunTime()
        BLog.d("reportAppMain $outSideFrom")
    }

    @JvmStatic
    fun reportStart(schemeUrl: String?, from: String?, resource: String?) {
        BLog.i(
            "reportStart",
            "launch app by scheme=$schemeUrl, from=$from, resource=$resource"
        )
        Neurons.report(true, 4,"ott-platform.active.growth.sys",
            mapOf("open_app_url" to schemeUrl, "open_app_from_type" to resource, "from" to from) as Map<String, String>)
    }

    /**
     * Divides by the display density and adds 0.5; for example, 300 px at density 2.0 gives 150.5.
     */
    fun px2dp(pxValue: Float): Float {
        val scale: Float = FoundationAlias.getFapp().resources.displayMetrics.density
        return pxValue / scale + 0.5f
    }

    /**
     * applyDimension multiplies by density, so 10 dp at density 1.5 gives 15f; the result is a
     * float and is not rounded.
     */
    fun dp2px(dpVal: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpVal.toFloat(),
            FoundationAlias.getFapp().resources.displayMetrics
        )

    }

    /**
     * A null view does nothing. A null info, or any role outside 1 to 7, hides the icon; roles 1,
     * 2 and 7 show the primary icon and roles 3 to 6 the secondary one.
     */
    fun setVerifyIcon(officialInfo: OfficialInfo?, imageView: ImageView?) {
        if (imageView != null) {
            if (officialInfo == null) {
                imageView.visibility = View.GONE
                return
            }

            when (officialInfo.role) {
                1, 2, 7 -> {
                    imageView.visibility = View.VISIBLE
                    imageView.setImageResource(LibDrawableIds.verifyIconPrimary)
                }

                3, 4, 5, 6 -> {
                    imageView.visibility = View.VISIBLE
                    imageView.setImageResource(LibDrawableIds.verifyIconSecondary)
                }

                else -> imageView.visibility = View.GONE
            }
        }
    }

    /**
     * Fake bold thickens the drawn strokes through the paint without switching typeface; a null
     * view is ignored.
     */
    fun setTextBold(textView: TextView?, bold: Boolean) {
        if (textView == null) return
        textView.paint.isFakeBoldText = bold
    }

    /**
     * Returns 0 for a null context, a missing AudioManager or any exception.
     */
    fun getStreamVolume(context: Context?, streamType: Int): Int {
        var current = 0
        context?.let {
            try {
                val audio = it.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                audio?.let {
                    current = it.getStreamVolume(streamType)
                }
            } catch (e: Exception) {
                BLog.w("getStreamVolume ${e.printStackTrace()}")
            }
        }
        return current
    }

    /**
     * True only when setStreamVolume returned without throwing; a null context or missing
     * AudioManager gives false.
     */
    fun setStreamVolume(context: Context?, streamType: Int, volume: Int, flag: Int): Boolean {
        var result = false
        context?.let {
            try {
                val audio = it.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                audio?.let {
                    it.setStreamVolume(streamType, volume, flag)
                    result = true
                }
            } catch (e: Exception) {
                BLog.w("setStreamVolume ${e.printStackTrace()}")
            }
        }
        return result
    }

    /**
     * Returns 0 for a null context, a missing AudioManager or any exception.
     */
    fun getMaxStreamVolume(context: Context?, streamType: Int): Int {
        var result = 0
        context?.let {
            try {
                val audio = it.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                audio?.let {
                    result = it.getStreamMaxVolume(streamType)
                }
            } catch (e: Exception) {
                BLog.w("getMaxStreamVolume ${e.printStackTrace()}")
            }
        }
        return result
    }

    /**
     * getStreamMinVolume exists only from API 28, so older devices get 0.
     */
    fun getMinStreamVolume(context: Context?, streamType: Int): Int {
        var result = 0
        if (Build.VERSION.SDK_INT < 28) {
            result = 0
        } else {
            context?.let {
                try {
                    val audio = it.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                    audio?.let {
                        result = it.getStreamMinVolume(streamType)
                    }
                } catch (e: Exception) {
                    BLog.w("getMinStreamVolume ${e.printStackTrace()}")
                }
            }
        }

        return result
    }

    /**
     * Removes the quotes Android puts around the SSID and the <unknown ssid> placeholder it
     * returns when the name is unavailable. Exceptions give an empty string.
     */
    fun getWifiName(context: Context): String? {
        try {
            val wifiManager =
                context.applicationContext
                    .getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            return wifiInfo?.ssid.toString()
                .replace("\"", "")
                .replace("<unknown ssid>", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }


    /**
     * Returns the BSSID text, or an empty string when any exception is thrown.
     */
    fun getWifiBssid(context: Context): String {
        try {
            val wifiManager =
                context.applicationContext
                    .getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            return wifiInfo?.bssid.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Only when the SIM is ready does it return the operator code, MCC plus MNC, and only if it
     * has at least 5 characters. Any other state, a shorter code or any exception gives an empty
     * string.
     */
    fun getTelephonyProvider(context: Context): String {
        try {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (manager.simState != TelephonyManager.SIM_STATE_READY) {
                return ""
            }
            val simOperator = manager.simOperator
            return if (!TextUtils.isEmpty(simOperator) && simOperator.length >= 5) simOperator else ""
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Walks the base-context chain until it finds an Activity. The Activity check must come first
     * because Activity is itself a ContextWrapper. A null or application context gives null.
     */
    fun getWrapperActivity(context: Context?): Activity? {
        if (context is Activity) {
            return context
        }
        if (context is ContextWrapper) {
            return getWrapperActivity(context.baseContext)
        }
        return null
    }

    /**
     * Treats the keyboard as shown when the visible frame's bottom is above three quarters of the
     * decor height. For example, a height of 1080 gives a threshold of 810, so a bottom of 600
     * returns true.
     */
    fun isSoftShowing(activity: Activity): Boolean {
        val decorView = activity.window.decorView
        val height = decorView.height
        val rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)
        return height * 3 / 4 > rect.bottom
    }


    /**
     * A null activity counts as destroyed. Below API 17 isDestroyed does not exist, so a non-null
     * activity is treated as alive.
     */
    @JvmStatic
    fun isActivityDestroy(activity: Activity?): Boolean {
        return if (activity == null) {
            true
        } else {
            if (Build.VERSION.SDK_INT < 17) {
                false
            } else {
                activity.isDestroyed
            }
        }
    }


    /**
     * Reads the remote half_screen_cashier JSON and converts start_second and duration from
     * seconds to milliseconds, so 30 becomes 30000. Missing keys give false or 0, and no config
     * gives false, 0, 0. parseObject is not guarded here, so malformed JSON throws.
     */
    fun getVipHalfScreenParams(): Triple<Boolean, Long, Long> {
        val config = AppRemoteConfig.getInstance()
        val jsonStr = config.getString("half_screen_cashier")
        val json = JSON.parseObject(jsonStr)
        if (json != null) {
            //开关
            val switchState = json.getBooleanValue("switch")
            //开始时间
            val startSecond = json.getLongValue("start_second") * 1000
            //弹窗时长
            val duration = json.getLongValue("duration") * 1000
            return Triple(switchState, startSecond, duration)
        }
        return Triple(false, 0L, 0L)
    }

    /**
     * A follow sends the full favorite payload through addFavorite. An unfollow sends only videoId
     * to deleFavoriteInApp. The overloads below use the same keys.
     */
    fun sendBroadcastToTv(content: BiliSpaceVideoContent) {
        val mPlayParams = HashMap<String, Serializable>()
        if (content.favorite) {
            mPlayParams["srcApp"] = "com.galrator.tv.yst.external"
            mPlayParams["cmdInfo"] = "tcl_favorite"
            mPlayParams["videoId"] = content.seasonId.toString() // id
            mPlayParams["videoName"] = content.title ?: "" // 名称
            mPlayParams["videoImgUrl"] = content.cover ?: "" // 封面图
            mPlayParams["episodeCount"] = content.cidCount // 分集数
            TransitionHandler.instance.addFavorite(FoundationAlias.getFapp(), mPlayParams)
        } else {
            mPlayParams["videoId"] = content.seasonId.toString()

            TransitionHandler.instance.deleFavoriteInApp(FoundationAlias.getFapp(), mPlayParams)
        }
    }

    /**
     * 电视版收藏上报
     */
    fun sendBroadcastToTv(content: BiliVideoDetail, isFollowed: Boolean) {
        // videoId is the aid value as stored, and episodeCount is the page list size, or 0 when
        // the list is null.
        val mPlayParams = HashMap<String, Serializable>()
        if (isFollowed) {
            mPlayParams["srcApp"] = "com.galrator.tv.yst.external"
            mPlayParams["cmdInfo"] = "tcl_favorite"
            mPlayParams["videoId"] = content.mAvid // aid
            mPlayParams["videoName"] = content.title ?: "" // 名称
            mPlayParams["videoImgUrl"] = content.mCover ?: "" // 封面图
            mPlayParams["episodeCount"] = content.mPageList?.size?:0 // 分集数
            TransitionHandler.instance.addFavorite(FoundationAlias.getFapp(), mPlayParams)
        } else {
            mPlayParams["videoId"] = content.mAvid
            TransitionHandler.instance.deleFavoriteInApp(FoundationAlias.getFapp(), mPlayParams)
        }
    }

    /**
     * 打开允许安装未知来源应用的设置界面
     * @param activity
     * @param requestCode 请求码
     */
    @RequiresApi(api = 26)
    fun startInstallPermissionSettingActivity(
        activity: Activity,
        requestCode: Int
    ) {
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
        // A missing settings activity or any other failure is swallowed, so no result arrives for
        // requestCode.
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
        }
    }

    /**
     * Each ampersand becomes a space, so "a&b" gives "a b"; null or empty input gives an empty
     * string.
     */
    fun filterSymbol(str: String?): String {
        return if (!TextUtils.isEmpty(str)) {
            str!!.replace('&', ' ')
        } else {
            ""
        }

    }

    /**
     * Same payload keys as the other overloads. On unfollow, cmdInfo carries the catalog id only
     * for card types that AutoPlayUtils reports as OGV, and it is left out for all others.
     */
    fun sendBroadcastToTv(card: AutoPlayCard, isFollowed: Boolean) {
        val favoriteMap = HashMap<String, Serializable>()
        // 关注
        if (isFollowed) {
            favoriteMap["srcApp"] = "com.galrator.tv.yst.external"
            favoriteMap["cmdInfo"] = "tcl_favorite"
            favoriteMap["videoId"] = card.cardId.toString()
            favoriteMap["videoName"] = card.title ?: ""
            favoriteMap["videoImgUrl"] = card.verticalUrl
            // Falls back to an empty string when the card has no autoPlay data, so the value type
            // can be a number or a string.
            favoriteMap["episodeCount"] = card.autoPlay?.cidCount ?: ""
            TransitionHandler.instance.addFavorite(FoundationAlias.getFapp(), favoriteMap)
        }
        // 取消关注
        else {
            favoriteMap["videoId"] = card.cardId
            if (AutoPlayUtils.isOGV(card.cardType)) {
                favoriteMap["cmdInfo"] = card.catalog?.catalogId ?: ""
            }
            TransitionHandler.instance.deleFavoriteInApp(FoundationAlias.getFapp(), favoriteMap)
        }
    }

    fun sendBroadcastToTv(season: BangumiUniformSeason, isFollowed: Boolean) {
        val mPlayParams = HashMap<String, Serializable>()
        // 订阅
        if (isFollowed) {
            mPlayParams["srcApp"] = "com.galrator.tv.yst.external"
            mPlayParams["cmdInfo"] = "tcl_favorite"
            mPlayParams["videoId"] = season.seasonId ?: ""
            mPlayParams["videoName"] = season.title ?: ""
            mPlayParams["videoImgUrl"] = season.cover ?: ""
            mPlayParams["episodeCount"] = season.totalEp
            TransitionHandler.instance.addFavorite(FoundationAlias.getFapp(), mPlayParams)
        }
        // 取消订阅
        else {
            // On unsubscribe, cmdInfo holds the season type as text, not the command string sent
            // on subscribe.
            mPlayParams["videoId"] = season.seasonId ?: ""
            mPlayParams["cmdInfo"] = season.seasonType.toString()
            TransitionHandler.instance.deleFavoriteInApp(FoundationAlias.getFapp(), mPlayParams)
        }
    }

    val PLAYBACK_SPEED: FloatArray
        get() = playbackSpeeds

    /**
     * Depends on the array order in playbackSpeeds and returns 1f.
     */
    fun getDefaultSpeed(): Float {
        return playbackSpeeds[2]
    }

    /**
     * Starts from brand plus model and replaces it with the Bluetooth adapter name when one is
     * available. Exceptions, such as a SecurityException on devices that require a Bluetooth
     * permission, are printed and leave the brand and model text.
     */
    fun getDeviceName(): String? {
        var device = Build.BRAND
        if(device.isNullOrEmpty() && Build.MODEL.isNullOrEmpty())device = ""
        else device = "$device ${Build.MODEL}"

        try {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            if(adapter!=null){
                val adapterName = adapter.name
                if (adapterName != null) {
                    device = adapterName
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return device
    }

    fun getRemoteDeviceName(): String {
        return "" + getDeviceName() + ""
    }

    /**
     * Fills x then y in screen pixels for the view's top-left corner.
     */
    fun getViewPositionOnScreen(view: View): IntArray {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location
    }

    /**
     * s must be a millisecond timestamp written as digits; toLong throws NumberFormatException
     * otherwise, and nothing catches it here.
     */
    fun stampToDate(s: String): String? {
        val res: String
        val simpleDateFormat = SimpleDateFormat("")
        val lt = s.toLong()
        val date = Date(lt)
        res = simpleDateFormat.format(date)
        return res
    }


    /**
     * Takes the last dot-separated segment as an integer, so "a.b.80" gives 80. Trailing empty
     * segments are dropped first, so "x.64." gives 64. A null, empty or non-numeric tail gives -1.
     */
    fun getQualityFromTypeTag(typeTag: String?): Int {
        if (typeTag == null) {
            return -1
        }

        var quality = -1
        if (!TextUtils.isEmpty(typeTag)) {
            val strings =
                typeTag.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (strings.isNotEmpty()) {
                val qualityStr = strings[strings.size - 1]
                try {
                    quality = qualityStr.toInt()
                } catch (e: NumberFormatException) {
                    BLog.w("unknown quality from type tag.")
                }

            }
        }

        return quality
    }

    /**
     * Passes the buvid and the elapsed-realtime text to the formatter, then hashes the result
     * through Md5Utils.
     */
    fun getSession(): String {
        val realText = String.format(
            Locale.US,
            "",
            getBuvid(),
            SystemClock.elapsedRealtime().toString()
        )
        return Md5Utils.getMD5Code(realText)
    }

    /**
     * Like the other resource helpers, it resolves through the application context, so the app
     * theme applies, not an activity's.
     */
    @JvmStatic
    fun getColor(@ColorRes colorResId: Int): Int {
        return ContextCompat.getColor(FoundationAlias.getFapp(), colorResId)
    }

    fun getString(@StringRes stringResId: Int): String {
        return FoundationAlias.getFapp().getString(stringResId)
    }

    fun getString(@StringRes stringResId: Int, formatArgs: String): String {
        return FoundationAlias.getFapp().getString(stringResId, formatArgs)
    }

    @JvmStatic
    fun getDrawable(@DrawableRes drawableResId: Int): Drawable? {
        return ContextCompat.getDrawable(FoundationAlias.getFapp(), drawableResId)
    }

    fun getColorStateList(@ColorRes colorResId: Int): ColorStateList? {
        return ContextCompat.getColorStateList(FoundationAlias.getFapp(), colorResId)
    }

    /**
     * A missing resource is logged and gives 0. Otherwise Android rounds to whole pixels and keeps
     * any non-zero size at least 1 pixel.
     */
    @JvmStatic
    fun getDimensionPixelSize(@DimenRes dimenResId: Int): Int {
        return try {
            FoundationAlias.getFapp().resources.getDimensionPixelSize(dimenResId)
        } catch (ex: Resources.NotFoundException) {
            BLog.e("getDimensionPixelSize", ex.message)
            0
        }
    }

    @JvmStatic
    fun getDimension(@DimenRes dimenResId: Int): Float {
        // Returns the unrounded float size; a missing resource is logged and gives 0f.
        return try {
            FoundationAlias.getFapp().resources.getDimension(dimenResId)
        } catch (ex: Resources.NotFoundException) {
            BLog.e("getDimensionPixelSize", ex.message)
            0f
        }
    }

    @JvmStatic
    @Deprecated("instead with getDimensionPixelSize")
    internal fun getDimensionPixelSizeScale(@DimenRes dimenResId: Int): Int {
        val defaultRes = getDimensionPixelSize(dimenResId)
        val imageScaleProcessor = BLRouter.get(ImageSizeProcessor::class.java, "default")
        return imageScaleProcessor?.transformSize(defaultRes) ?: defaultRes
    }

    /**
     * Rounded rectangle filled with the resolved color resource; the radius comes from the
     * dimension resource.
     */
    fun createFillDrawable(
        @DimenRes radiusDimenResId: Int,
        @ColorRes colorResId: Int,
    ): Drawable {
        val cornerRadius = FoundationAlias.getFapp().getDimen(radiusDimenResId)
        val drawable = GradientDrawable()
        drawable.cornerRadius = cornerRadius
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(getColor(colorResId))
        return drawable
    }

    /**
     * Same shape as createFillDrawable, but the color is used as given instead of being resolved
     * from a resource.
     */
    fun createFillColorDrawable(
        @DimenRes radiusDimenResId: Int,
        color: Int,
    ): Drawable {
        val cornerRadius = FoundationAlias.getFapp().getDimen(radiusDimenResId)
        val drawable = GradientDrawable()
        drawable.cornerRadius = cornerRadius
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(color)
        return drawable
    }

    /**
     * backgroundColorId and strokeColorId are passed directly to setColor and setStroke as color
     * values. The stroke is skipped when the stroke dimension id is 0.
     */
    fun createBorderByStrokeDrawable(
        @DimenRes radiusDimenResId: Int,
        @DimenRes strokeWidthDimenResId: Int,
        backgroundColorId: Int,
        strokeColorId: Int
    ): Drawable {
        val cornerRadius = FoundationAlias.getFapp().getDimen(radiusDimenResId)
        val drawable = GradientDrawable()
        drawable.cornerRadius = cornerRadius
        drawable.shape = GradientDrawable.RECTANGLE
        if(strokeWidthDimenResId != 0){
            drawable.setStroke( getDimensionPixelSize(strokeWidthDimenResId), strokeColorId)
        }
        drawable.setColor(backgroundColorId)
        return drawable
    }


    /**
     * Reads the hour of day and minute of the instant milis in the default time zone; in UTC,
     * 5,400,000 ms gives hour 1 and minute 30.
     */
    fun formatDuration(milis: Long): String {
        val downTime = GregorianCalendar()
        downTime.timeInMillis = milis
        val hourOfDay = downTime[Calendar.HOUR_OF_DAY]
        val minute = downTime[Calendar.MINUTE]
        return String.format(
            Locale.US,
            "",
            hourOfDay,
            minute
        )
    }

    /**
     * Null or empty paths give false without touching the file system.
     */
    fun fileIsExists(filePath: String?): Boolean {
        if (filePath == null || filePath.isEmpty()) {
            return false
        }
        val f = File(filePath)
        return f.exists()
    }

    /**
     * path must not be null, or the !! throws. A missing or unreadable file, or any exception,
     * gives null. From API 24, file URIs shared with other apps throw, so a content URI from the
     * package's fileprovider authority is used along with a read grant. NEW_TASK lets a
     * non-activity context start the intent.
     */
    fun defaultInstallIntent(context: Context, path: String?): Intent? {
        val apkFile = File(path!!)
        if (!apkFile.exists() || !apkFile.canRead()) return null

        val intent = Intent(Intent.ACTION_VIEW)

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //7.0 android的逻辑
                val uri = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".fileprovider", apkFile
                )
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                return intent
            } else {
                val uri =
                    Uri.fromFile(File(path))
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
                intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                return intent
            }
        } catch (throwable: Exception) {
            return null
        }

    }

    /**
     * A null view is ignored; older SDKs use the deprecated setter and newer ones the background
     * property.
     */
    fun setBackground(view: View?, drawable: Drawable?) {
        if (Build.VERSION.SDK_INT <= 16) {
            if (view != null) {
                view.setBackgroundDrawable(drawable)
            }
        } else {
            if (view != null) {
                view.background = drawable
            }
        }

    }

    /**
     * Each argument is added only when it is non-null, so with all three null the result is "{}".
     */
    fun generateReportDetail(pgc:String?,ugc:String?,mid:String?):String{
        val json = JSONObject()
        if(pgc!=null){
            json[""]=pgc
        }
        if (ugc!=null){
            json[""] = ugc
        }
        if(mid!=null){
            json["mid"]=mid
        }
        return json.toJSONString()
    }

    /**
     * Returns the remote hot_upper_title from the search config, or defaultValue when the config
     * or key is missing or empty. Malformed JSON throws from parseObject.
     */
    fun getUpperTitle(defaultValue:String?): String? {
        val jsonStr = AppRemoteConfig.getInstance().getString("search")
        val json = JSON.parseObject(jsonStr)
        json?.let {
            val upperTitle = json.getString("hot_upper_title")
            if(!upperTitle.isNullOrEmpty()){
                return upperTitle
            }
        }
        return defaultValue
    }

    /**
     * A remote value of 0 is treated as missing, so the config cannot set the count to zero;
     * defaultValue is used instead.
     */
    fun getHistoryCount(defaultValue:Int): Int {
        val jsonStr = AppRemoteConfig.getInstance().getString("search")
        val json = JSON.parseObject(jsonStr)
        json?.let {
            val count = json.getIntValue("history_cnt")
            if(count != 0){
                return count
            }
        }
        return defaultValue
    }

    /**
     * Returns hot_sug_title from the same search config, or defaultValue when it is missing or
     * empty.
     */
    fun getHotSugTitle(defaultValue: String?): String? {
        val jsonStr = AppRemoteConfig.getInstance().getString("search")
        val json = JSON.parseObject(jsonStr)
        json?.let {
            val title = json.getString("hot_sug_title")
            if(!title.isNullOrEmpty()){
                return title
            }
        }
        return defaultValue
    }
    fun isLowerThan17(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
    }

    fun isLoginCheck(error: Throwable?, activity: Activity?) {
    }

    /**
     * Reads guide_img and guide_t from the guide config; a missing guide_t gives 0, and no config
     * gives the fallback pair.
     */
    fun getChannelReturnVisitDialogParams(): Pair<String,Long> {
        val c = AppRemoteConfig.getInstance()
        val jsonStr = c.getString("guide")
        val json = JSON.parseObject(jsonStr)
        if(json!=null){
            val imgUrl = json.getString("guide_img")
            val timeOut = json.getLongValue("guide_t")
            return Pair(imgUrl,timeOut)
        }
        return Pair("",0L)
    }

    /**
     * Returns false only when the user is logged out and home mode is off; in every other case
     * AccountHelper decides.
     */
    fun isTvVip(): Boolean {
        if(!BiliAccount.get(FoundationAlias.getFapp()).isLogin && !BiliConfig.homeModeSwitch)return false
        return AccountHelper.isTvVip()
    }

    /**
     * True when the remote enable_h265 switch, which defaults to true, is on and
     * player.disable_hevc is not "1". An IllegalStateException from either config read is printed,
     * and the method returns true.
     */
    fun isEnableH265Online(): Boolean {
        try {
            val config = AppRemoteConfig.getInstance()
            val enableH265 = config.getBoolean("enable_h265", true)
            val disableH265 = ConfigManager.config().get("player.disable_hevc") == "1"
            return enableH265 && !disableH265
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * The remote enable_8k switch defaults to false when absent.
     */
    fun isSupport8K(): Boolean {
        val config = AppRemoteConfig.getInstance()
        return config.getBoolean("enable_8k", false)
    }

    /**
     * Needs both the CodecHelper HDR check and player.hdr_enable set to "1".
     */
    fun checkSupportHdr(windowManager: WindowManager?): Boolean {
        val isOpenHdr = ConfigManager.config().get("player.hdr_enable") == "1"
        return CodecHelper.isSupportHdr(windowManager) && isOpenHdr
    }

    fun checkSupportDolby(): Boolean {
        val result = CodecHelper.isSupportEac3()
        BLog.i(TAG, "checkSupportDolby $result")
        return result
    }

    /**
     * Uses the app's external files directory when storage is mounted. It falls back to
     * <cacheDir>/<fileDirName> when no external directory was chosen, and that fallback File is
     * returned without being created.
     */
    fun getFileDir(context: Context, fileDirName: String): File?  {
        var target: File? = null
        val state = Environment.getExternalStorageState()
        if (Environment.MEDIA_MOUNTED == state) {
            val dir = context.getExternalFilesDir(fileDirName)
            if (dir != null && TextUtils.isEmpty(dir.absolutePath)) {
                if (dir.absolutePath.getAvailableLength() != 0L) {
                    target = dir
                }
            } else {
                target = dir
            }
        }
        if (target == null || TextUtils.isEmpty(target.absolutePath)) {
            target = File(FoundationAlias.getFapp().cacheDir.absolutePath + "/" + fileDirName)
        }

        return target
    }

}
