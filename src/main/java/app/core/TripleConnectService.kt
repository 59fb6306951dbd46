/*
 * Drives a one-key like, coin and favorite overlay in the player. showTripleConnect checks the
 * current playable params, merges the incoming TripleConnectData and posts the widget display to a
 * handler. requestTripleConnect sends the request through the API service, reports the result to
 * the listener carried by the data and writes the flags back into the activity's PlayerViewModel.
 * onStart hooks the service to the shared triple interface, the key-event service,
 * control-container visibility and video-item-start events, and onStop undoes all of it after
 * hiding the widget. The paths share the widget token, the current connect data, its listener and
 * the in-top flag.
 */
package app.core

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSONObject
import com.bilibili.droid.ToastHelper
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.video.OnTripleConnectListener
import com.galrator.tv.yst.api.video.PageListShowingListener
import com.galrator.tv.yst.api.video.TripleConnectData
import com.galrator.tv.yst.api.video.UpEvent
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.support.TvUtils
import java.lang.ref.WeakReference
import retrofit2.Call
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.FunctionWidgetToken
import tv.danmaku.biliplayerv2.service.IVideoItemStartListener
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.chronos.ITripleInterface
import tv.danmaku.biliplayerv2.widget.IFunctionContainer
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * Registers with the key-event service as a KeyEventHandler and is added to the item's UpEvent as
 * an observer, which drives isInTopChange.
 */
class TripleConnectService :
    SharedPlayerService,
    KeyEventHandler,
    PageListShowingListener {

    private var playerContainer: PlayerContainer? = null

    /**
     * Token of the overlay widget once shown; applyConnectData clears it on a type change so the
     * next show builds a new widget instead of reconfiguring the old one.
     */
    private var widgetToken: FunctionWidgetToken? = null
    /**
     * Tokens that hideTripleConnect walks when there is no current widgetToken.
     */
    private var widgetTokens: ArrayList<FunctionWidgetToken>? = null

    private var connectData: TripleConnectData? = null

    private var showedFlag = false

    private var connectListener: OnTripleConnectListener? = null

    /**
     * Hides the overlay whenever the player controls become visible, except when the current data
     * has type 2, which may stay on screen together with the controls.
     */
    private val visibleObserver = object : ControlContainerVisibleObserver {
        override fun onControlContainerVisibleChanged(visible: Boolean) {
            if (connectData != null && connectData?.type != 2) {
                if (visible) {
                    hideTripleConnect()
                }
            }
        }
    }

    /**
     * Guards the single UpEvent subscription made in itemStartListener; onStop clears it.
     */
    private var itemInProgress = false
    private var upEvent: UpEvent? = null

    private val serviceClient = PlayerServiceManager.Client<PlayerKeyEventService>()

    /**
     * Starts true; applyConnectData clears it for entry sources 0, 3 and 4, and isInTopChange
     * overwrites it.
     */
    private var playerInTop = true

    /**
     * Each has-query reads the activity's PlayerViewModel interaction data and yields false when
     * the context is not a FragmentActivity or no interaction data exists.
     */
    fun hasLike(): Boolean {
        val activity = playerContainer?.context as? FragmentActivity
        return activity?.let { PlayerViewModel.get(activity).interactionData?.isHas_like } ?: false
    }

    fun hasFavorite(): Boolean {
        val activity = playerContainer?.context as? FragmentActivity
        return activity?.let { PlayerViewModel.get(activity).interactionData?.isHas_favorite } ?: false
    }

    fun hasCoin(): Boolean {
        val activity = playerContainer?.context as? FragmentActivity
        return activity?.let { PlayerViewModel.get(activity).interactionData?.isHas_coin } ?: false
    }

    fun isPlayerInTop(): Boolean {
        return playerInTop
    }

    /**
     * Only the first started item looks up the in-top UpEvent and subscribes. This class resets
     * itemInProgress only in onStop, so later items keep that first subscription until then.
     */
    private val itemStartListener = object : IVideoItemStartListener {
        override fun onVideoItemStart(
            item: CurrentVideoPointer,
            video: Video
        ) {
            if (itemInProgress == false) {
                upEvent = currentTvPlayableParams()?.extraInfoParam?.playerInTopListener
                upEvent?.addObserver(this@TripleConnectService)
                itemInProgress = true
            }
        }
    }

    /**
     * Returns true only when a current token exists and is hidden; the fallback branch hides
     * tracked tokens but still logs and returns false, so the result tells whether the main widget
     * was dismissed.
     */
    fun hideTripleConnect(): Boolean {
        if (widgetToken != null) {
            playerContainer?.functionWidgetService?.hideWidget(widgetToken!!)
            widgetTokens?.remove(widgetToken!!)
            return true
        } else {
            widgetTokens?.forEach {
                playerContainer?.functionWidgetService?.hideWidget(it)
                widgetTokens?.remove(it)
            }
        }
        BLog.e(TAG, "hideTripleConnect, mHolderToken is null")
        return false
    }

    fun isShowingForType(type: Int?): Boolean {
        // A null type, or no stored data, matches any type; for example, with data type 2 showing,
        // asking for type 3 gives false and asking for null gives true.
        val showing = widgetToken?.isShowing ?: false
        if (showing) {
            val typeCheck = if (type == null || connectData == null) true else ((type == connectData!!.type))
            if (typeCheck) {
                return true
            }
        }
        return false
    }

    fun requestTripleConnect() {
        // Screen width, height and density are sent as a three-item list, or as an empty list when
        // no context is bound; the aid falls back to 0.
        val metrics = playerContainer?.context?.resources?.displayMetrics
        val bounds = if (metrics == null) {
            emptyList()
        } else {
            listOf(
                metrics.widthPixels,
                metrics.heightPixels,
                metrics.densityDpi
            )
        }
        val aid = currentTvPlayableParams()?.getAvid() ?: 0L
        val seasonId = (playerContainer?.videoPlayDirectorService?.getCurrentPlayableParamsV2() as? TvPlayableParams)?.getSeasonId()
        ServiceGenerator.createService(BiliApiApiService::class.java)
                .oneKeyTripleConnect(TvUtils.getBuvid(), aid, BiliAccount.get(FoundationAlias.getFapp()).getAccessKey(), bounds, seasonId)
                .enqueue(object : BiliApiDataCallback<JSONObject>() {
                    override fun onDataSuccess(jsonObject: JSONObject?) {
                        var like = false
                        var coin = false
                        var fav = false
                        if (jsonObject != null) {
                            // Each flag becomes true only when its key is present and true, so a
                            // body holding only like=true reports like alone and leaves coin and
                            // fav false.
                            if (jsonObject.containsKey("like") && jsonObject.getBoolean("like")) {
                                like = true
                            }
                            if (jsonObject.containsKey("coin") && jsonObject.getBoolean("coin")) {
                                coin = true
                            }
                            if (jsonObject.containsKey("fav") && jsonObject.getBoolean("fav")) {
                                fav = true
                            }
                            // A non-empty repeat_toast message is shown as a short toast but does
                            // not change the reported flags.
                            if (jsonObject.containsKey("repeat_toast") && !jsonObject.getString("repeat_toast").isNullOrEmpty()) {
                                val repeatToast = jsonObject.getString("repeat_toast")
                                ToastHelper.showToast(FoundationAlias.getFapp(), repeatToast, Toast.LENGTH_SHORT)
                            }
                            // The listener hears the result before the view model is updated.
                            notifyTripleResult(true, like, coin, fav)

                            // The flags and oneShot are written into the shared interaction data,
                            // and the object is assigned back so the update goes through the view
                            // model's setter; with no interaction data nothing is written.
                            val activity = playerContainer?.context as? FragmentActivity
                            activity?.let {
                                val interactionData = PlayerViewModel.get(it).interactionData

                                if (interactionData == null) {
                                    return@let
                                }
                                interactionData.isHas_like = like
                                interactionData.isHas_favorite = fav
                                interactionData.isHas_coin = coin
                                interactionData.oneShot = true
                                PlayerViewModel.get(it).interactionData = interactionData
                            }
                        } else {
                            // A success with an empty body reports success with all three flags
                            // null.
                            notifyTripleResult(true, null, null, null)
                        }
                    }

                    // Errors report failure to the listener.
                    override fun onError(t: Throwable?) {
                        notifyTripleResult(false, null, null, null)
                    }

                    // Transport failures only toast the exception message, when it has one, and do
                    // not notify the listener.
                    override fun onFailure(call: Call<GeneralResponse<JSONObject>>?, t: Throwable) {
                        val msg = t.message
                        if (!TextUtils.isEmpty(msg)) {
                            ToastHelper.showToast(FoundationAlias.getFapp(), msg, Toast.LENGTH_SHORT)
                        }
                    }
                })
    }

    fun notifyTripleResult(success: Boolean, like: Boolean?, coin: Boolean?, fav: Boolean?) {
        connectListener?.tripleResult(success, like, coin, fav)
    }

    /**
     * Unsupported params stop everything before any state changes. applyConnectData runs before
     * the preference check, so connectData is non-null there, and the data and listener are
     * replaced even when this type was already shown once.
     */
    fun showTripleConnect(data: TripleConnectData) {
        if (isUnsupportedCase()) {
            return
        }
        applyConnectData(data)

        if (TvPreferenceHelper.isShowedTripleView(FoundationAlias.getFapp(), connectData!!.type)) {
            return
        }

        val params = IFunctionContainer.LayoutParams(-1, -1)
        params.setFunctionType(1)
        // Display is posted to the handler from HandlerThreads, so the widget calls run on its
        // thread after this method returns.
        val handler = HandlerThreads.getHandler(0)
        handler.post(Runnable { showTripleWidget(params, data) })
    }

    private fun showTripleWidget(layoutParams: IFunctionContainer.LayoutParams, data: TripleConnectData) {
        // The first show creates the widget, later shows reuse the token with new configuration.
        // Either way the configuration is then pushed again and the type is saved as shown, so
        // showTripleConnect skips that type from then on.
        if (widgetToken == null) {
            if (playerContainer?.functionWidgetService != null) {
                widgetToken = playerContainer?.functionWidgetService?.showWidget(OneKeyTripleConnectWidget::class.java, layoutParams, OneKeyTripleConnectWidget.TripleConnectConfiguration(data), true)
                if (widgetToken != null) {
                    widgetTokens?.add(widgetToken!!)
                }
            }
        } else {
            if (playerContainer?.functionWidgetService != null) {
                playerContainer?.functionWidgetService?.showWidget(widgetToken!!, OneKeyTripleConnectWidget.TripleConnectConfiguration(data))
            }
        }
        playerContainer?.functionWidgetService?.updateFunctionWidgetConfiguration(widgetToken!!, OneKeyTripleConnectWidget.TripleConnectConfiguration(data))
        TvPreferenceHelper.setShowTripleView(FoundationAlias.getFapp(), connectData!!.type, null)
        showedFlag = true
    }

    private fun applyConnectData(data: TripleConnectData) {
        // An avid of 0 is taken from the current params, e.g. 0 becomes 170001 when the params
        // carry avid 170001; without params it stays 0.
        if (data.mAvid == 0L) {
            BLog.i(TAG, "checkData is 0,data.mAvid:${data.mAvid}, tv params avid:${currentTvPlayableParams()?.getAvid()}")
            data.mAvid = currentTvPlayableParams()?.getAvid() ?: 0L
        }
        if (connectData != null) {
            // A type change drops the token so a new widget is created, except for incoming type
            // 5, which keeps reusing the existing widget.
            if (connectData!!.type != data.type && data.type != 5) {
                widgetToken = null
            }
        }
        connectData = data
        // entry sources 0, 3 and 4 clear the in-top flag; other sources leave it unchanged
        if (connectData == null || connectData!!.from == 4 || connectData!!.from == 3 || connectData!!.from == 0) {
            playerInTop = false
        }

        // The listener that requestTripleConnect reports to always comes from the latest applied
        // data.
        connectListener = connectData?.tripleConnectListener
    }

    private fun isUnsupportedCase(): Boolean {
        val currentPlayableParamsV2 = playerContainer?.videoPlayDirectorService?.getCurrentPlayableParamsV2() as? TvPlayableParams
        // Inner means any of avid, cid or epId is non-zero, or seasonId is non-empty and neither
        // "0" nor "null" in any case; missing params count as not inner. E.g. all three ids at 0
        // with seasonId "0" is not inner and blocks the overlay.
        val isInner = currentPlayableParamsV2?.run { !(this.avid == 0L && this.cid == 0L && this.epId == 0L) || (!this.seasonId.isNullOrEmpty() &&  this.seasonId != "0" && !"null".equals(this.seasonId, ignoreCase = true)) } ?: false

        // Live, URL ad, projected PUGV, projected live, or non-inner params all reject the
        // overlay; the log line leaves out isUrlAd.
        if (currentPlayableParamsV2?.isLive == true ||
            currentPlayableParamsV2?.isUrlAd() == true ||
            currentPlayableParamsV2?.isProjectionPugv() == true ||
            currentPlayableParamsV2?.isProjectionLive() == true ||
            !isInner) {
            BLog.e(
                TAG, "showTripleConnect case error, " +
                        "isLive:${currentPlayableParamsV2?.isLive}, " +
                        "isProjectionPugv:${currentPlayableParamsV2?.isProjectionPugv()}, " +
                        "isProjectionLive:${currentPlayableParamsV2?.isProjectionLive()}, " +
                        "inner:$isInner"
            )
            return true
        }
        return false
    }

    // Current playable params as TvPlayableParams; throws if TvPlayableParams does not extend Video.PlayableParams directly
    private fun currentTvPlayableParams(): TvPlayableParams? {
        val directorService = playerContainer?.videoPlayDirectorService ?: return null
        if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
            PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:" + TvPlayableParams::class.java.toString())
            throw IllegalArgumentException("current param is not Video.PlayableParams")
        }
        // Returns null when no director service is bound or the current params are of another
        // type.
        return directorService.getCurrentPlayableParamsV2() as? TvPlayableParams
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun onCollectSharedParams(bundle: PlayerSharingBundle) {
        super.onCollectSharedParams(bundle)
    }

    override fun onPlayerReset() {
        super.onPlayerReset()
    }

    /**
     * The key-event service is bound before getService() is called, so the listener registration
     * on the last line can reach it.
     */
    override fun onStart(bundle: PlayerSharingBundle?) {
        bindTripleInterface(ITripleInterface.tripleInterface)
        playerContainer?.playerServiceManager?.bindService(PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java), serviceClient)
        playerContainer?.controlContainerService?.registerControlContainerVisible(visibleObserver)
        playerContainer?.videoPlayDirectorService?.videoPlayEventCenter?.addVideoItemStartListener(itemStartListener)
        serviceClient.getService()?.addListener(this)
    }

    /**
     * Hides the widget first, while the container is still bound, then reverses each onStart
     * registration and drops the UpEvent observer; resetting itemInProgress lets the next item
     * start subscribe again.
     */
    override fun onStop() {
        hideTripleConnect()
        unbindTripleInterface()
        playerContainer?.playerServiceManager?.unbindService(PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java), serviceClient)
        playerContainer?.controlContainerService?.unregisterControlContainerVisible(visibleObserver)
        upEvent?.removeObserver(this)
        itemInProgress = false
        playerContainer?.videoPlayDirectorService?.videoPlayEventCenter?.removeVideoItemStartListener(itemStartListener)
        serviceClient.getService()?.removeListener(this)
    }

    private fun unbindTripleInterface() {
        val triple = ITripleInterface.tripleInterface
        // Only a TripleInterfaceImpl holds a service reference, and clearing it here stops the
        // shared interface from reaching this stopped service.
        if (triple is TripleInterfaceImpl) {
            triple.setService(null)
        }
    }

    private fun bindTripleInterface(triple: ITripleInterface?) {
        if (triple is TripleInterfaceImpl) {
            // The weak reference lets the shared interface reach this service without keeping it
            // alive.
            triple.setService(WeakReference(this))
        }
    }

    override fun serviceConfig(): PlayerServiceManager.ServiceConfig {
        return super.serviceConfig()
    }

    /**
     * Consumes no keys; returning false leaves every key event to other handlers.
     */
    override fun dispatchKeyEvent(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun isInTopChange(isPlayerNotInTop: Boolean) {
        super.isInTopChange(isPlayerNotInTop)
        // Stores the received flag as the in-top state that isPlayerInTop returns.
        playerInTop = isPlayerNotInTop
    }

    companion object {
        private const val TAG = "TripleConnectService"
    }
}
