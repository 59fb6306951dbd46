/*
 * Shows a coupon tip over the player for auto-play cards that AutoPlayUtils.isOGV accepts, and
 * sends the confirm key to its coupon button. bindPlayerContainer binds PlayerKeyEventService and
 * watches the region id. createContentView inflates the views and subscribes to the in-top event
 * source. onWidgetShow registers the key listener, locks keys and posts setupCoupon, which fills
 * the text, the click route and the reports. onWidgetDismiss and onRelease undo the listener, the
 * lock, the binding and the subscription.
 */
package app.core

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.bilibili.base.BiliContext
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.video.PageListShowingListener
import com.galrator.tv.yst.api.video.UpEvent
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.player.log.LogParamsViewModel
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.vallevan.lib.LibViewIds
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.StringIds
import com.vallevan.lib.route.schemeUri
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget
import tv.danmaku.videoplayer.core.api.log.PlayerLog

class TicketTipWidget(context: Context) : AbsFunctionWidget(context),KeyEventHandler,PageListShowingListener {
    companion object {
        /**
         * Shared by all instances. When set, the next confirm-key press (down and up) goes through
         * unconsumed and the flag is cleared on key-up.
         */
        private var hiddenFlag: Boolean = false

        /**
         * One flag governs every instance, so setting it makes the next confirm press skip the
         * coupon in whichever widget receives it.
         */
        fun setHiddenFlag(flag: Boolean) {
            hiddenFlag = flag
        }
    }
    override val tag: String get() {
        return "TicketTipWidget"
    }
    /**
     * Set in bindPlayerContainer; each later lookup uses safe calls, so any step before binding
     * finds nothing.
     */
    private var playerContainer: PlayerContainer? = null
    private var tipLayout: ConstraintLayout? = null
    private var tipText: TextView? = null
    private var couponButton: ImageView? = null
    private var previewTipRoot: View? = null
    private val serviceClient = PlayerServiceManager.Client<PlayerKeyEventService>()
    /**
     * Captured on each onWidgetShow; dispatchKeyEvent acts only when it is LANDSCAPE_FULLSCREEN.
     */
    private var controlContainerType: ControlContainerType?=null
    /**
     * While the tip root is visible in landscape fullscreen and hiddenFlag is clear, both the down
     * and up of a center or enter key are consumed, and only the up clicks the coupon, so one
     * press gives one click. Otherwise false lets the key pass on.
     */
    override fun dispatchKeyEvent(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        if ((event.action == KeyEvent.ACTION_UP || event.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            BLog.e("Wren", "TicketTipWidget mPreviewTipRoot?.visibility=${previewTipRoot?.visibility},isEnterControlContainerHide=${hiddenFlag}")
            if (previewTipRoot?.visibility == View.VISIBLE && controlContainerType==ControlContainerType.LANDSCAPE_FULLSCREEN && !hiddenFlag) {
                if (event.action == KeyEvent.ACTION_UP){
                    couponButton?.performClick()
                }
                return true
            }else{
                // Clearing only on up lets both halves of the skipped press through; the following
                // press then opens the coupon.
                if (event.action == KeyEvent.ACTION_UP) hiddenFlag = false
            }
        }
        BLog.e("Wren", "TicketTipWidget 0002")
        return false
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
        playerContainer.playerServiceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java), serviceClient
        )
        playerContainer.playerCoreService?.mediaResource
        // Must run after playerContainer is set above, or currentTvPlayableParams returns null.
        val param = currentTvPlayableParams()
        // A nullable toString never gives null: missing params yield the text null, which
        // setupCoupon treats as not main recommend.
        fromPage = (param?.fromPage).toString()
        val activity = ActivityResolver.resolveActivity(playerContainer.context)
        activity?.let {
            // regionId stays null until the first value arrives, and the coupon route then sends
            // an empty string.
            LogParamsViewModel.get(it).regionId.observe(it) { data: String? ->
                regionId = data
                BLog.i("Orin", "data is " + regionId)
            }
        }
    }
    private var fromPage: String? = null
    private var regionId: String? = null
    override fun createContentView(context: Context): View {
        previewTipRoot = LayoutInflater.from(context).inflate(LayoutIds.ticketTipWidget, null)
        tipLayout = previewTipRoot?.findViewById(LibViewIds.ticketTipLayout)
        tipText = previewTipRoot?.findViewById(LibViewIds.ticketTipText)
        previewTipRoot?.findViewById<TextView>(LibViewIds.ticketTipSubText)
        couponButton = previewTipRoot?.findViewById(LibViewIds.couponButton)
        val playableParams = currentTvPlayableParams()
        // The subscription lasts until onRelease removes it.
        upEvent = playableParams?.extraInfoParam?.playerInTopListener
        upEvent?.addObserver(this)
        return previewTipRoot!!
    }
    private var upEvent:UpEvent?=null

    // Current playable params as TvPlayableParams; throws if TvPlayableParams does not directly extend Video.PlayableParams
    private fun currentTvPlayableParams(): TvPlayableParams? {
        val directorService = playerContainer?.videoPlayDirectorService ?: return null
        if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
            PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:" + TvPlayableParams::class.java)
            throw IllegalArgumentException("current param is not Video.PlayableParams")
        }
        // as? gives null when the current params are some other Video.PlayableParams type.
        return directorService.currentPlayableParamsV2 as? TvPlayableParams
    }

    /**
     * Hides the widget on video change or completion but keeps it across screen-mode changes; a
     * show length of Long.MAX_VALUE - 1 leaves no practical timeout.
     */
    override fun getFunctionWidgetConfig(): FunctionWidgetConfig = let {
        val builder = FunctionWidgetConfig.Builder()
        builder.persistent(true)
        builder.dismissWhenVideoChange(true)
        builder.dismissWhenVideoCompleted(true)
        builder.dismissWhenScreenModeChange(false)
        builder.launchType(2)
        builder.setPriority(7)
        builder.setShowTimeLength(Long.MAX_VALUE - 1)
        builder.build()
    }

    /**
     * Undoes the service binding from bindPlayerContainer and the subscription from
     * createContentView; the key listener is removed in onWidgetDismiss.
     */
    override fun onRelease() {
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java), serviceClient
        )
        upEvent?.removeObserver(this)
    }

    /**
     * Unlocks keys and removes the key listener added in onWidgetShow, then hides and drops
     * tipLayout, which initViews looks up again on the next show.
     */
    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        serviceClient.service?.let {
            it.keyLockFlag = false
            it.removeListener(this)
        }
        tipLayout?.visibility=View.GONE
        tipLayout=null
    }

    /**
     * The posted setupCoupon runs after this returns, and its updateTipVisibility can show the tip
     * again unless the player is decoupling.
     */
    override fun onWidgetShow() {
        super.onWidgetShow()
        controlContainerType = playerContainer?.controlContainerType
        serviceClient.service?.let {
            it.addListener(this)
        }
        initViews()
        serviceClient.service?.let {
            it.keyLockFlag = true
        }
        upEvent?.let {
            if(it.isPlayerNotInTop){
                setTipVisibility(View.GONE)
            }
        }
    }
    /**
     * Follows the in-top state directly, without checking whether setupCoupon filled the tip.
     */
    override fun isInTopChange(isPlayerNotInTop: Boolean) {
        setTipVisibility(if(isPlayerNotInTop) View.GONE else View.VISIBLE)
    }
    private fun updateTipVisibility() {
        // A missing config counts as not decoupling, so the tip is shown.
        val isDecouplingPlayer = playerContainer?.playerParams?.config?.isDecouplingPlayer ?: false
        if(isDecouplingPlayer &&  upEvent?.isPlayerNotInTop ==true){
            return
        }
        tipLayout?.visibility=View.VISIBLE
    }
    private fun setTipVisibility(visibility:Int) {
        tipLayout?.visibility=visibility
    }
    private fun initViews() {
        tipLayout = previewTipRoot?.findViewById(LibViewIds.ticketTipLayout)
        // View.post runs setupCoupon later on the UI thread, after onWidgetShow returns.
        previewTipRoot?.post {
            setupCoupon()
        }
    }
    /**
     * Only an accepted AutoPlayCard whose current entry findCurrentCid finds fills the tip;
     * otherwise the text, click handler and exposure report are left as they were.
     */
    private fun setupCoupon() {
        val playableParams = playerContainer?.videoPlayDirectorService?.currentVideo?.extra
        if(playableParams is AutoPlayCard){
            val card: AutoPlayCard = playableParams
            if(AutoPlayUtils.isOGV(card.cardType)){
                val pair = AutoPlayHelper.findCurrentCid(playerContainer, card)
                val cid = pair.first ?: return
                updateTipVisibility()
                // E.g. a fromPage of 11 gives 1; any other value, including the text null, gives
                // 2.
                val isMainRecommend: Int = if(fromPage.toString() == "11")1 else 2
                // Falls back to the couponGuideText resource when the entry has no guide text.
                tipText?.text = (cid.guideText ?: BiliContext.application()?.getText(StringIds.couponGuideText))
                val nullable = cid.playurlArgs
                // Shared by the exposure report now and the click report later; a missing
                // playurlArgs puts the text null in the cid value.
                val extends = mapOf(Pair("avid", cid.aid.toString()),Pair("cid", (nullable?.cid).toString()),
                    Pair("seasonid", card.cardId.toString()),Pair("epid", cid.videoId.toString()))
                // Card and entry values are fixed now, but regionId is read at click time, so a
                // later region update is used.
                couponButton?.setOnClickListener {
                    // The request code 1008 goes both into the extras and into requestCode, and
                    // the route starts from the wrapper activity of mContext.
                    BLRouter.routeTo(
                        RouteRequest.Builder(schemeUri("/coupon_viewing_half_screen")).extras {
                            put("bundle_season_id", card.cardId.toString())
                            put("bundle_avid", cid.aid.toString())
                            put("bundle_cid", (cid.playurlArgs?.cid).toString())
                            put("bundle_epid", cid.videoId.toString())
                            put("is_main_recommend", "${isMainRecommend}")
                            put("regionid", regionId ?: "")
                            put("spmid_from",listOf("ott-platform","movie-coupon","0","other","click").joinToString (separator = "."))
                            put("requestCode", "1008")
                        }.requestCode(1008).build(), TvUtils.getWrapperActivity(mContext)
                    )
                    (mContext as? FragmentActivity)?.let { activity ->
                        PlayerViewModel.get(activity).playerDataRepository.setClickEpIndex(pair.second)
                    }

                    // Dot-joined event key, with the same extends as the exposure report.
                    NeuronReportHelper.reportClick(listOf("ott-platform","play-control","movie-coupon","0","click").joinToString ("."), extends)
                }
                // Reported once per setupCoupon run, so once per show of an accepted card.
                NeuronReportHelper.reportExposure(listOf("ott-platform","play-control","movie-coupon","0","show").joinToString ("."), extends)
            }
        }
    }
}
