/*
 * Builds the player's More menu tab and the presenter that runs its rows. MoreMenuData fetches the
 * sub-menus registered for the current page under MORE_SUB_KEY. It then drops rows that the
 * interaction data, clip or renderer cannot support. MoreMenuPresenter binds player services when
 * the panel is shown and releases them when it is hidden. It routes each row click by its type
 * code to a toggle, a page route or a service call, then sends click reports. While shown, it
 * watches the view model's danmaku-shown value and rebinds the 901 row so its label follows the
 * real state.
 */
package com.galrator.tv.yst.video.ui.menudata

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.core.PlayerMenuReporter
import app.core.PlayerReportHelper
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.menu.MenuPanel
import com.galrator.tv.yst.player.facade.menu.MenuTab
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.player.menu.PlayerMenuManager
import com.galrator.tv.yst.player.menu.v2.MenuV2Manager
import com.galrator.tv.yst.player.menu.v2.SubMenu
import com.galrator.tv.yst.player.utils.ConsumedObserver
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.service.BottomProgressService
import com.galrator.tv.yst.video.service.OpenChronosProxy
import com.galrator.tv.yst.video.ui.menu.v2.PlayerMenuSecondViewV2
import com.galrator.tv.yst.video.ui.menuadapter.MoreAdapter
import com.galrator.tv.yst.video.ui.menuadapter.MoreItemHolder
import com.galrator.tv.yst.video.unite.MenuAutoHideController
import com.galrator.tv.yst.video.unite.debug.PlayerInfoService
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlServiceDispatcher
import com.vallevan.lib.route.schemeUri
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.cache.IMediaCacheManager
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.PlayerServiceManager.Client
import tv.danmaku.biliplayerv2.service.PlayerServiceManager.ServiceDescriptor.Companion.obtain
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * Menu tab whose rows come from the page's registered sub-menu set; all click and lifecycle
 * behaviour lives in the presenter that createPanel returns.
 */
class MoreMenuData : MenuTab<SubMenu> {
  constructor (external_type: Int, title: String, focusPos: Int, mPlayerContainer: PlayerContainer) : super(external_type, title, focusPos, mPlayerContainer) {}

  override fun createPanel(): MenuPanel {
    return MoreMenuPresenter(this)
  }

  /**
   * Applies four filters in turn, each to the previous result, so a null list from MenuV2Manager
   * stays null to the end. The reload flag is not read. Example: with interaction data present,
   * danmukuButton true and mediaInfo false, rows 901, 902, 903 become 901, 903.
   */
  override fun loadSecondaryList(reload: Boolean): List<SubMenu>? {
    var toMutableList: List<SubMenu>? = MenuV2Manager.getSubMenu(PlayerMenuManager.getPageKey(mPlayerContainer), MORE_SUB_KEY)
    // The container context must be a FragmentActivity, or the !! and cast throw. A null
    // interactionData skips both the 901 and the 902 filters.
    val interactionData = PlayerViewModel.get(mPlayerContainer.context!! as FragmentActivity).interactionData
    // Interaction data can hide the danmaku toggle and the media info entry
    if (interactionData != null && !interactionData.danmukuButton) {
      toMutableList = toMutableList?.filterNot { it.type == "901" }?.toMutableList()
    }
    BLog.ifmt("MoreMenuData", "filter danmaku enable ff, interactionData.danmukuButton=%s", interactionData?.danmukuButton)
    if (interactionData != null && !interactionData.mediaInfo) {
      toMutableList = toMutableList?.filterNot { it.type == "902" }?.toMutableList()
    }
    // Null when there is no media resource or clip; only an explicit true keeps the 907 row, so
    // null removes it just as false does.
    val sw = mPlayerContainer.playerCoreService.mediaResource?.clip?.isSwitchOn
    if (sw != true) {
      toMutableList = toMutableList?.filterNot { it.type == "907" }?.toMutableList()
    }
    // Rows of type 908 drive toggleFlipVideo, so they are kept only when the render container
    // reports flip support.
    if (!mPlayerContainer.renderContainerService.supportFlipVideo()) {
      toMutableList = toMutableList?.filterNot { it.type == "908" }?.toMutableList()
    }
    return toMutableList
  }

  /**
   * onShow uses this as the observer owner, so the context must also implement LifecycleOwner.
   */
  val lifecycleOwner: LifecycleOwner
    get() = mPlayerContainer.context!! as LifecycleOwner

  val playerVM: PlayerViewModel
    get() = PlayerViewModel.get(mPlayerContainer.context as FragmentActivity)

  class MoreMenuPresenter(menuData: MoreMenuData) : PlayerMenuReporter<MoreMenuData>(menuData) {
    // Reloads the filtered list so indices line up with the rows on screen, then rebinds only the
    // 901 row. A row scrolled out of view has no view holder and is left alone.
    private val danmakuShownObserver = ConsumedObserver<Boolean> { value ->
      BLog.d("MoreMenuData", "danmakuDataObserver/onChange $value")
      menuData.loadSecondaryList(false)?.forEachIndexed { i, s ->
        if (s.type == "901") {
          getRecyclerView()?.findViewHolderForAdapterPosition(i)?.let {
            if (it is MoreItemHolder) {
              it.bind(s, menuData, i)
            }
          }
        }
      }
      Unit
    }

    // Kept bound from onShow to onHide, so the binding lasts exactly as long as the panel is
    // visible.
    private var serviceClient: Client<BottomProgressService> = Client()

    private val playerUniteClient = Client<MenuAutoHideController>()

    override val title get() = getMenuData().title

    override fun createAdapter(): RecyclerView.Adapter<*> {
      return MoreAdapter(getMenuData())
    }

    // Binds PlayerInfoService just long enough to call show, then unbinds with the same descriptor
    // and client. If the binding yields no service, show is skipped.
    private fun callDanmakuService(activity: Activity) {
      val client = Client<PlayerInfoService>()
      val playerServiceKey = obtain(
          PlayerInfoService::class.java)
      getMenuData()!!.mPlayerContainer.playerServiceManager.bindService(playerServiceKey, client)
      client.service?.show()
      getMenuData()!!.mPlayerContainer.playerServiceManager.unbindService(playerServiceKey,
                                                                    client)
    }

    // Every missing id becomes an empty string. Serial cards also add collection_id from cardId;
    // other cards only set is_serial_page to 0.
    private fun reportFeedbackClick() {
      val map = mutableMapOf<String, String>()
      val param = getCurrentPlayableParams()
      map["avid"] = param?.avid?.toString() ?: ""
      map["cid"] = param?.cid?.toString() ?: ""
      map["seasonid"] = param?.seasonId ?: ""
      map["epid"] = param?.epId?.toString() ?: ""
      map["eptype"] = getEpTypeCode()
      map["up_mid"] = getUpMidString()
      map["scene"] = getSceneCode()
      if (AutoPlayUtils.isSerial(param?.cardType)) {
        map["is_serial_page"] = "1"
        map["collection_id"] = param?.cardId.toString()
      } else {
        map["is_serial_page"] = "0"
      }
      NeuronReportHelper.reportClick("ott-platform.play-control.feedback.0.click", map)
    }

    // The new state is the opposite of the stored player_open_flip_video setting, default false,
    // not of what is on screen. So a missing setting leads to flipVideo(true).
    private fun toggleFlipVideo(playerContainer: PlayerContainer) {
      val isFlipped = !playerContainer.playerSettingService.getBoolean(
          "player_open_flip_video", false)
      playerContainer.renderContainerService.flipVideo(isFlipped)
    }

    // Example: epType 9 gives "1", 7 gives "3", and any other value, null included, gives "2".
    private fun getEpTypeCode(): String {
      val epType = getCurrentPlayableParams()?.epType
      return when (epType) {
        9 -> "1"
        7 -> "3"
        else -> "2"
      }
    }

    // The exact match must come before the prefix test, because that spmid also starts with the
    // prefix. Example: ott-platform.ott-recommend.x.y gives "2" and a null spmid gives "3".
    private fun getSceneCode(): String {
      val spmid = getCurrentPlayableParams()?.spmid
      return when {
        spmid == "ott-platform.ott-recommend.0.0" -> "1"
        spmid?.startsWith("ott-platform.ott-recommend") == true -> "2"
        else -> "3"
      }
    }

    private val currentVideo: Video?
      private get() {
        return playerContainer.videoPlayDirectorService.currentVideo
      }

    // Throws IllegalArgumentException if TvPlayableParams does not directly extend
    // Video.PlayableParams. Otherwise it returns the current params, or null when they are some
    // other subclass.
    private fun getCurrentPlayableParams(): TvPlayableParams? {
      val videoPlayDirectorService = playerContainer.videoPlayDirectorService
      // The director service only hands out subclasses of Video.PlayableParams
      if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
        PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:" + TvPlayableParams::class.java.toString())
        throw IllegalArgumentException("current param is not Video.PlayableParams")
      }
      return videoPlayDirectorService.currentPlayableParamsV2 as? TvPlayableParams
    }

    // Empty when there is no current video, its extra is not an AutoPlayCard, or the uploader is
    // missing.
    private fun getUpMidString(): String {
      return (currentVideo?.extra as? AutoPlayCard)?.uploader?.upMid?.toString() ?: ""
    }

    // A null result from getPlayableParams ends the click before any report. Bangumi params open
    // the video page by season id, and other non-live params by avid with auto play off. Live
    // params only send the two reports. Playback is paused before each route, and both routes use
    // request code 9990.
    private fun openVideoPlay(activity: Activity) {
      val playableParams = getPlayableParams() ?: return
      reportMenuClick("19", "")
      reportPlayClick("18")
      val seasonId = playableParams.seasonId
      val avid = playableParams.avid
      if (playableParams.isBangumi) {
        getMenuData()!!.mPlayerContainer.playerCoreService?.pauseOnlyIJK()
        BLRouter.routeTo(RouteRequest.Builder(schemeUri("/videoPlay"))
                .extras {
                  if (seasonId != null) {
                    put("bundle_season_id", seasonId)
                  }
                  put("from", "ott-platform.ott-recommend.0.0")
                }
                .requestCode(9990)
                .build(), activity)
      } else if (!playableParams.isLive) {
        getMenuData()!!.mPlayerContainer.playerCoreService?.pauseOnlyIJK()
        BLRouter.routeTo(RouteRequest.Builder(schemeUri("/videoPlay"))
                .extras {
                  put("bundle_avid", avid.toString())
                  put("from", "ott-platform.ott-recommend.0.0")
                  put("bundle_jump_video_id", "-1")
                  put("bundle_auto_play", "false")
                }
                .requestCode(9990)
                .build(), activity)
      }
    }

    // Under Chronos, live or projection-live content with live danmaku on has its danmaku hidden
    // through the proxy bound in onShow. If the current params are not TvPlayableParams, the
    // method returns before the report and the route.
    private fun openFeedback(activity: Activity) {
      if (playerContainer.useChronos()) {
        val param = playerContainer.videoPlayDirectorService.currentPlayableParamsV2 as? TvPlayableParams
                ?: return
        if ((param.isLive || param.isProjectionLive()) && param.isLiveDMOn()) {
          danmakuClient.service?.setDanmakuVisibleByUser(false)
        }
      }

      reportPlayClick("6")
      BLRouter.routeTo(RouteRequest.Builder(schemeUri("/feedback"))
              .requestCode(FEED_BACK_REQ)
              .build(), activity)
    }

    // Bound in onShow only when the container uses Chronos, which is why openFeedback reaches its
    // service through ?. .
    private var danmakuClient = Client<OpenChronosProxy>()

    private val decouplingClient = Client<PlayerControlServiceDispatcher>()

    // The control widget is passed as a weak reference, so the feedback menu holds it only weakly.
    // The click report is sent even when the dispatcher or widget is absent.
    private fun showNegativeFeedback() {
      val service = decouplingClient.service
      service?.controlWidget?.apply {
        getMNegativeFeedbackClient()?.service?.showMenu(WeakReference(this))
      }
      reportFeedbackClick()
    }

    // Uses the lite danmaku service when the container selects it, else the full one. Both
    // branches report the new state before switching, then send the menu and play codes. Example:
    // shown danmaku gives reportDanmakuSwitch(false), then hide, then codes 24 and 23.
    private fun toggleDanmaku(container: PlayerContainer) {
      if (container.useLiteDanmaku()) {
        val danmakuService = container.liteDanmakuService
        reportDanmakuSwitch(!danmakuService.isDanmakuShow())
        if (danmakuService.isDanmakuShow()) {
          danmakuService.hide()
          reportMenuClick("24", "")
          reportPlayClick("23")
        } else {
          danmakuService.show()
          reportMenuClick("23", "")
          reportPlayClick("22")
        }
      } else {
        val danmakuService = container.danmakuService
        reportDanmakuSwitch(!danmakuService.isShown)
        if (danmakuService.isShown) {
          danmakuService.hide(false)
          reportMenuClick("24", "")
          reportPlayClick("23")
        } else {
          danmakuService.show(false)
          reportMenuClick("23", "")
          reportPlayClick("22")
        }
      }
    }

    // Writes the inverse of the stored progress display preference for the container's context.
    private fun toggleProgressDisplay(container: PlayerContainer) {
      val isDisplay = !TvPreferenceHelper.getProgressDisplay(container.context)
      TvPreferenceHelper.setProgressDisplay(container.context, isDisplay)
    }

    // The default of true means a first toggle with no stored value turns skipping off. The media
    // cache is cleared after every toggle.
    private fun toggleSkipTitles() {
      val playerSettingService = getMenuData()!!.mPlayerContainer.playerSettingService
      playerSettingService.putBoolean("SkipTitlesAndEndings",
                                      !playerSettingService.getBoolean("SkipTitlesAndEndings", true))
      IMediaCacheManager.Factory.INSTANCE.clear()
    }

    // Dispatches by type code, and unknown types fall through to the reports. Only the toggle
    // types 901, 906, 907 and 908 skip notifyPlaybackChanged; every other type, unknown ones
    // included, calls it. The casts to Activity throw if the context is not an Activity.
    fun onItemClick(view: View?, i: Int, item: SubMenu, menudata: MoreMenuData) {
      when (item.type) {
        "903" -> openFeedback(getMenuData()?.mPlayerContainer?.context as Activity)
        "908" -> toggleFlipVideo(menudata.mPlayerContainer)
        "901" -> toggleDanmaku(menudata.mPlayerContainer)
        "902" -> callDanmakuService(getMenuData()?.mPlayerContainer?.context as Activity)
        "904" -> openVideoPlay(getMenuData()?.mPlayerContainer?.context as Activity)
        "906" -> toggleProgressDisplay(menudata.mPlayerContainer)
        "907" -> toggleSkipTitles()
        "909" -> showNegativeFeedback()
      }
      if (item.type !in listOf("901", "906", "907", "908")) {
        notifyPlaybackChanged()
      }
      // The serial report uses "5" for the 907 row and "4" for every other row; the menu report is
      // the same for all rows.
      reportSerialMenuClick(if ("907" == item.type) "5" else "4")
      reportMenuClick("12", "")
    }

    // Handles a click on row i, which must be a valid index into the freshly filtered list. The
    // row's selected state flips before onItemClick runs, so it matches the toggle being made. For
    // 901 the title text is swapped as well, and the danmaku observer later rebinds that row from
    // the real state.
    override fun bindView(view: View, i: Int) {
      val item = getMenuData()!!.loadSecondaryList()!![i]
      if (item.type == "901") {
        if (view.isSelected) {
          view.isSelected = false
          (view.findViewById<TextView>(ViewIds.itemTitle)!!).text = "\u5f39\u5e55\u5df2\u5173"
        } else {
          view.isSelected = true
          (view.findViewById<TextView>(ViewIds.itemTitle)!!).text = "\u5f39\u5e55\u5df2\u5f00"
        }
      } else if (item.type == "906" || item.type == "907" || item.type == "908") {
        view.isSelected = !view.isSelected
      }
      // The dot on the second-level view is hidden once its row has been clicked.
      if (view is PlayerMenuSecondViewV2) {
        view.setDotVisibility(false)
      }
      onItemClick(view, i, item, getMenuData()!!)
      // more_option_id is the row's position in the filtered list, not its type code, so the same
      // option can report different ids when filters change.
      val params = hashMapOf(
              "position_type" to "2",
              "more_option_id" to i.toString(),
              "more_option_name" to (item.name ?: "")
      )
      PlayerReportHelper.putSpmParams(params, getMenuData()!!.mPlayerContainer)
      NeuronReportHelper.reportClick("ott-platform.play-control.more.choose.click",
                                     params)
    }

    // Starts watching danmaku state and binds the service clients that the click handlers read;
    // onHide undoes each step.
    override fun onShow() {
      super.onShow()
      getMenuData()!!.playerVM.danmakuShown.observe(getMenuData()!!.lifecycleOwner, danmakuShownObserver)
      getMenuData()!!.mPlayerContainer.playerServiceManager
              .bindService(obtain(
                  BottomProgressService::class.java),
                           serviceClient)
      getMenuData()!!.mPlayerContainer.playerServiceManager
              .bindService(obtain(
                  MenuAutoHideController::class.java),
                           playerUniteClient)
      if (playerContainer.useChronos()) {
        getMenuData()!!.mPlayerContainer.playerServiceManager
                .bindService(obtain(OpenChronosProxy::class.java),
                             danmakuClient,
                )
      }
      playerContainer.playerServiceManager.bindService(PlayerServiceManager.ServiceDescriptor.obtain(
          PlayerControlServiceDispatcher::class.java), decouplingClient)
    }

    // Removes the observer and unbinds each client with the same descriptor type used to bind it
    // in onShow.
    override fun onHide() {
      super.onHide()
      getMenuData()!!.playerVM.danmakuShown.removeObserver(danmakuShownObserver)
      getMenuData()!!.mPlayerContainer.playerServiceManager.apply {
        unbindService(obtain(BottomProgressService::class.java), serviceClient)
        unbindService(obtain(MenuAutoHideController::class.java), playerUniteClient)
        unbindService(PlayerServiceManager.ServiceDescriptor.obtain(
                OpenChronosProxy::class.java),
                      danmakuClient)
      }
      playerContainer.playerServiceManager.unbindService(PlayerServiceManager.ServiceDescriptor.obtain(
          PlayerControlServiceDispatcher::class.java), decouplingClient)
    }

    companion object {
      /**
       * Request code for the feedback route, separate from the 9990 used by openVideoPlay.
       */
      private val FEED_BACK_REQ = 12352
    }
  }

  companion object {
    /**
     * Paired with the page key in MenuV2Manager.getSubMenu to select this tab's rows.
     */
    const val MORE_SUB_KEY = "9"
  }
}
