/*
 * Sends launch, quit and purchase events through DatabaseErrorLogger on the xiaomi channel and
 * tracks whether the signed-in account is flagged is_hit by XiaomiMemberService. init must run
 * first with channel "xiaomi": it sets initialized, without which every report method returns at
 * once, and subscribes to account topics so that sign-in or account updates call fetch and
 * sign-out clears xiaomiHit. MemberCallback sets xiaomiHit from the response, and both purchase
 * reports are skipped while it is true. reportAppLaunch stores startAppTimestamp, from which
 * reportAppQuite computes duration.
 */
package com.galrator.tv.yst.support

import android.content.Context
import android.content.pm.PackageManager
import app.core.DatabaseErrorLogger
import com.alibaba.fastjson.JSONObject
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.account.subscribe.Topic
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.xiaomi.XiaomiMemberService
import tv.danmaku.android.log.BLog

object XiaomiInstantHelper {
    const val TAG = "XiaomiInstantHelper"
    /**
     * Set only by init on the xiaomi channel and never reset; it gates every report method.
     */
    private var initialized = false
    /**
     * Millisecond wall-clock time of the last reportAppLaunch; stays 0 if launch was never
     * reported.
     */
    var startAppTimestamp: Long = 0
    /**
     * Shared by the account subscriber, MemberCallback and the purchase reports; false after
     * sign-out or a failed lookup.
     */
    private var xiaomiHit = false // 小米会员接口返回的 is_hit

    private fun onAccountTopic(context: Context, topic: Topic) {
        when (topic) {
            // The channel is read again here, so fetch itself checks that it is xiaomi.
            Topic.SIGN_IN, Topic.ACCOUNT_INFO_UPDATE -> fetch(context, ChannelHelper.getChannel(context))
            Topic.SIGN_OUT -> xiaomiHit = false
            else -> {}
        }
    }

    /**
     * Any other channel leaves the helper uninitialized and unsubscribed, so every report call
     * returns without sending.
     */
    fun init(context: Context, channelName: String) {
        if ("xiaomi" == channelName) {
            val customInfo = HashMap<String, String>()
            customInfo["package_name"] = context.packageName
            // 小米 SDK AppId
            DatabaseErrorLogger.init(context, 0L, customInfo)
            initialized = true

            BLog.e(TAG, "Init xiaomi instant sdk")

            val biliAccount = BiliAccount.get(context)
            val topics = arrayOf(Topic.SIGN_IN, Topic.ACCOUNT_INFO_UPDATE, Topic.SIGN_OUT)
            // Topics are spread as varargs; each event is routed to onAccountTopic with the
            // captured context.
            biliAccount.subscribe({ onAccountTopic(context, it) }, *topics)
        }
    }

    /**
     * The request is sent only for a logged-in xiaomi user with a non-null access key; the result
     * arrives asynchronously in MemberCallback.
     */
    fun fetch(context: Context, channelName: String) {
        if (!BiliAccount.get(context).isLogin) {
            return
        }
        if (channelName != "xiaomi") {
            return
        }
        if (BiliAccount.get(context).accessKey == null) {
            return
        }

        val retrofitClient = ServiceGenerator.createService(XiaomiMemberService::class.java)
        val accessKey = BiliAccount.get(context).accessKey
        // enqueue returns immediately, so reports made before the callback runs still see the
        // previous xiaomiHit value.
        retrofitClient.xiaomiMember(accessKey).enqueue(MemberCallback())
    }

    // 应用启动
    fun reportAppLaunch(context: Context) {
        if (!initialized) {
            return
        }

        val customInfo = HashMap<String, String>()
        customInfo["package_name"] = context.packageName
        var packageVersionName: String = ""
        // A failed package lookup is printed and the report still goes out with an empty
        // package_version.
        try {
            val manager = context.packageManager
            val packageInfo =
                manager.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
            packageVersionName = packageInfo.versionName ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        customInfo["package_version"] = packageVersionName
        // Stored for reportAppQuite's duration; e.g. launch at 1000 and quit at 61000 gives
        // "60000".
        startAppTimestamp = System.currentTimeMillis()
        customInfo["app_ts"] = startAppTimestamp.toString()//当前时间戳-毫秒单位
        BLog.e(TAG, "report app launch")
        DatabaseErrorLogger.report("apk_launch", customInfo, 0)
    }

    // 应用退出
    fun reportAppQuite(context: Context) {
        if (!initialized) {
            return
        }

        val customInfo = HashMap<String, String>()
        customInfo["package_name"] = context.packageName
        var packageVersionName: String = ""
        try {
            val manager = context.packageManager
            val packageInfo =
                manager.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
            packageVersionName = packageInfo.versionName ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        customInfo["package_version"] = packageVersionName
        // duration is now minus startAppTimestamp; if launch was never reported the base is 0, so
        // duration equals the raw timestamp.
        val now = System.currentTimeMillis()
        customInfo["app_ts"] = now.toString()//当前时间戳-毫秒单位
        customInfo["duration"] =
            (now - startAppTimestamp).toString()//距启动时间戳的时长 单位毫秒
        BLog.e(TAG, "report app quite")
        DatabaseErrorLogger.report("apk_quit", customInfo, 0)
    }

    /**
     * 视频购买成功上报
     *
     * @param orderId 执行正常的订单号
     */
    fun reportPayVideoSuccess(
        context: Context,
        orderId: String,
        realPrice: String,//真实付款金额
        productId: String,
        primeType: String,//"会员类型"
        primeEndTime: Long//会员结束时间 毫秒
    ) {
        if (!initialized) {
            return
        }

        // Purchases are not reported for accounts that the member lookup marked as hit.
        if (xiaomiHit) {
            return
        }
        val customInfo = HashMap<String, String>()
        customInfo["package_name"] = context.packageName
        var packageVersionName: String = ""
        try {
            val manager = context.packageManager
            val packageInfo =
                manager.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
            packageVersionName = packageInfo.versionName ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        customInfo["package_version"] = packageVersionName
        customInfo["app_ts"] = System.currentTimeMillis().toString() //当前时间戳
        customInfo["order_id"] = orderId //执行正常的订单号
        customInfo["real_price"] = realPrice //真实付款金额
        // The video event carries productId under media_id, while the vip event uses product_id;
        // both send the apk_pay_success event name.
        customInfo["media_id"] = productId // 产品id
        customInfo["prime_type"] = primeType //"会员类型"
        customInfo["prime_end_time"] = primeEndTime.toString() // 会员结束时间 毫秒
        BLog.e(TAG, "report pay video success")
        DatabaseErrorLogger.report("apk_pay_success", customInfo, 0)
    }

    /**
     * vip购买成功上报
     *
     * @param orderId 执行正常的订单号
     */
    fun reportPayVipSuccess(
        context: Context,
        orderId: String,
        realPrice: String,//真实付款金额
        productId: String,
        primeType: String,//"会员类型"
        primeBeginTime: Long,// 会员开始时间 毫秒
        primeEndTime: Long,//会员结束时间 毫秒
        promotionInfo: String,
        productCode: String
    ) {
        if (!initialized) {
            return
        }

        if (xiaomiHit) {
            return
        }
        val customInfo = HashMap<String, String>()
        customInfo["package_name"] = context.packageName
        var packageVersionName: String = ""
        try {
            val manager = context.packageManager
            val packageInfo =
                manager.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
            packageVersionName = packageInfo.versionName ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        customInfo["package_version"] = packageVersionName
        customInfo["app_ts"] = System.currentTimeMillis().toString() //当前时间戳
        customInfo["order_id"] = orderId //执行正常的订单号
        customInfo["real_price"] = realPrice //真实付款金额
        customInfo["product_id"] = productId //产品ID
        customInfo["prime_type"] = primeType //"会员类型"
        customInfo["prime_begin_time"] = primeBeginTime.toString() // 会员开始时间 毫秒
        customInfo["prime_end_time"] = primeEndTime.toString() //会员结束时间 毫秒
        customInfo["promotion_info"] = promotionInfo
        customInfo["product_code"] = productCode
        // The full parameter map, order id and price included, is written to the log here.
        BLog.e(TAG, "report pay vip success, params: $customInfo")
        DatabaseErrorLogger.report("apk_pay_success", customInfo, 0)
    }

    /**
     * Runs when the member request completes; only a successful response whose data has is_hit
     * true sets xiaomiHit.
     */
    class MemberCallback : BiliApiCallback<GeneralResponse<JSONObject>?>() {
        override fun onSuccess(result: GeneralResponse<JSONObject>?) {
            // A null body, a non-success status, missing data or a missing is_hit key all resolve
            // to false.
            xiaomiHit = if (result != null && result.isSuccess) {
                result.data?.getBoolean("is_hit") ?: false
            } else {
                false
            }
            BLog.e(TAG, "is hit: $xiaomiHit")
        }

        override fun onError(t: Throwable?) {
            // Network or parse errors clear the flag, so purchases are reported again.
            xiaomiHit = false
        }
    }
}
