/*
 * Half-screen VIP purchase screen that reads a pid and a panel type from the launching intent. It
 * uses them in the base activity's hooks, both to load the panel and to create the order QR code.
 * continueCreate stores both values before delegating to the base class, so they are already set
 * when the base setup runs. Once that setup is done, logged-out users have the activity closed.
 */
package com.galrator.tv.yst.ui.vip

import android.content.Context
import android.os.Bundle
import bolts.Task
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.passport.QRAuthUrl
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.call.BiliCall
import com.bilibili.okretro.utils.ExBilowUtil
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.vip.VipPanel
import com.galrator.tv.yst.api.vip.VipQrcode
import com.galrator.tv.yst.support.ChannelHelper
import com.vallevan.lib.BundleUtil
import org.json.JSONObject
import java.util.concurrent.Executor

class ParamizedVipHalfScreenActivity : VipHalfScreenActivity() {

    private var pid: String? = null
    private var panelType: String? = null

    /**
     * The extend argument is ignored; the panel comes from the customized half-screen endpoint,
     * keyed by the current access key and pid.
     */
    override fun requestVipPanel(extend: JSONObject): BiliCall<GeneralResponse<VipPanel>> {
        val accessKey = BiliAccount.get(this).accessKey
        return ServiceGenerator.createService(BiliApiApiService::class.java)
            .getLoginPanelForCustomizedHalfScreen(accessKey, pid)
    }

    override fun continueCreate(savedInstanceState: Bundle?) {
        pid = BundleUtil.getString(intent.extras, "pid")
        panelType = BundleUtil.getString(intent.extras, "panel_type")
        BundleUtil.getString(intent.extras, "url")

        super.continueCreate(savedInstanceState)

        // The check comes after super.continueCreate, so the base setup still runs before a
        // logged-out user's screen is closed.
        if (!BiliAccount.get(this).isLogin) {
            finish()
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_vip_half_screen_h5
    }

    override fun createQrcodeTask(
        executor: Executor,
        key: String,
        orderMap: HashMap<String, VipQrcode>,
        accessKey: String?,
        timeoutMs: Long,
        authQrCode: QRAuthUrl?,
        startTime: Long,
        source: String?,
        buyNum: Int,
        screenType: Int?,
        spmidFrom: String?,
        extend: String?,
        couponToken: String?,
        trackId: String?
    ): Task<Pair<QRAuthUrl?, VipQrcode>?> {
        // A new order is fetched only when this key has no cached QR code and an access key
        // exists. The blocking execute() runs on the given executor, a missing screenType is sent
        // as 2, and orderMap is not written here.
        if (orderMap[key] == null && accessKey != null) {
            return Task.call({
                val body = ServiceGenerator.createService(BiliApiApiService::class.java)
                    .getQrcodeForH5(
                        accessKey,
                        pid,
                        buyNum,
                        panelType,
                        source,
                        ChannelHelper.getChannel(FoundationAlias.getFapp()),
                        screenType ?: 2,
                        spmidFrom,
                        extend,
                        couponToken,
                        trackId,
                    )
                    .execute()
                // The parsed order is paired with the passed authQrCode; the !! faults the task
                // with a NullPointerException if no data is extracted.
                Pair(authQrCode, ExBilowUtil.extractResponseData(body)!!)
            }, executor)
        }
        // When the key is already cached or there is no access key, the task resolves at once with
        // null, so callers must handle a null pair.
        return Task.forResult(null)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(Hooks.hookAttachContext(this, base))
    }
}
