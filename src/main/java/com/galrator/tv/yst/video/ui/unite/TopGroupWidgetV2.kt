/*
 * A top bar for the player screen. It finds its views in the inflated layout, then reads the
 * current video's AutoPlayCard from the player container to fill in the follow button, rank entry,
 * episode entry and buy button, and it routes clicks to search, rank, index and payment pages. A
 * delegate created per VideoCategory drives which parts are shown, and refreshStrategy hides
 * everything before reattaching it. The follow views exist only after bindTopGroupData inflates
 * their ViewStub, so bind calls made before that leave them untouched. isFollowed is shared
 * between the bind step and the asynchronous follow and unfollow callbacks, and dialogShowing
 * gates the buy exposure report.
 */
package com.galrator.tv.yst.video.ui.unite

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.FragmentActivity
import app.core.AutoPlayHelper
import app.core.PayRouter
import app.core.PurchaseEntranceReporter
import app.core.VipRouteBuilder
import app.core.ViewClickListener
import com.alibaba.fastjson.JSONObject
import com.bilibili.api.BiliConfig
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image2.view.BiliImageView
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.BuyButton
import com.galrator.tv.yst.api.Jump
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.player.log.LogParamsViewModel
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.tracer.ActivityStackManager
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.ColorIds
import com.galrator.tv.yst.video.DrawableIds
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.StringRes
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.unite.BaseTopGroupDelegate
import com.galrator.tv.yst.video.unite.VideoInfoDialogV2
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlWidget
import com.galrator.tv.yst.video.unite.v2.PlaybackFlags
import com.galrator.tv.yst.widget.BoldTextView
import com.galrator.tv.yst.widget.dialogfs.DialogVisibleObserver
import com.galrator.tv.yst.widget.itembinder.utils.setHolderImageUrl
import com.vallevan.lib.route.schemeUri
import com.vallevan.lib.util.parseColor
import com.vallevan.lib.util.res2Color
import com.vallevan.lib.util.setVisible
import kotlin.LazyThreadSafetyMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * Extends TopGroupWidget and observes dialog visibility, so when the info dialog it opens goes
 * away, playback resume and menu focus are handed back to playerControlWidget.
 */
open class TopGroupWidgetV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TopGroupWidget(context, attrs), DialogVisibleObserver {
    var videoImageTitle: BiliImageView? = null // 标题
    var tvDesc: TextView? = null // 简介
    var btnBuy: LinearLayout? = null // 购买
    var ivBuy: BiliImageView? = null // 购买
    var tvBuy: TextView? = null // 购买
    var btnLike: LinearLayout? = null // 点赞
    var btnShare: LinearLayout? = null // 分享
    var btnSubscribe: LinearLayout? = null
    var ivLike: ImageView? = null
    var tvLike: TextView? = null
    var btnShareText: TextView? = null
    var btnSubscribeText: TextView? = null
    var btnFavorite: LinearLayout? = null // 收藏
    var ivFavorite: ImageView? = null
    var tvFavorite: TextView? = null
    /**
     * Inflating a ViewStub removes it from its parent, so a non-null parent is how
     * bindTopGroupData tells whether the uploader block still has to be inflated.
     */
    var ivPersonVs: ViewStub? = null // up主
    var ivBackHome: ImageView? = null
    var pgcRankLevel: ConstraintLayout? = null // pgc排行榜
    var llAllVideo: LinearLayout? = null // 剧集

    var tvPgcRankDesc: TextView? = null
    var tvPgcRankNo: TextView? = null
    var tvAllVideo: TextView? = null
    var ivRankLevelCrown: ImageView? = null
    var searchIcon: ImageView? = null

    /**
     * The uploader block fields below stay null until the ViewStub is inflated, and every use goes
     * through a safe call, so before that the follow and uploader code does nothing.
     */
    var ivPersonRoot: LinearLayout? = null
    var ivPerson: BiliImageView? = null
    var tvMoreContent: TextView? = null
    var btnFollow: FrameLayout? = null
    var ivAddFollow: ImageView? = null // 加号
    var tvFollow: BoldTextView? = null
    var tvFollowDone: BoldTextView? = null
    /**
     * Starts true and is only ever cleared, by the first search click.
     */
    private var firstVisit = true
    /**
     * Set from the card's hasFollow at bind time, then flipped only after a follow or unfollow
     * response that succeeds with code 0. It decides which request the next click sends.
     */
    private var isFollowed = false

    /**
     * Assigned through setWidget. It receives resume and menu focus requests when the dialog
     * hides, and its detailBg copies this widget's visibility.
     */
    var playerControlWidget: PlayerControlWidget? = null

    /**
     * Created on first use and bound to this widget. It handles buy button exposure, buy click and
     * video click reports.
     */
    private val topGroupReportHelper by lazy { PurchaseEntranceReporter(this) }

    var dialog: VideoInfoDialogV2? = null // 信息弹窗

    /**
     * The lazy list caches the ids as they are when first read. If it is read before findViews, or
     * before the stub holding btnFollow is inflated, those entries stay null for good.
     */
    private val topViewIds: List<Int?> by lazy {
        listOf<Int?>(tvBackHome?.id, searchText?.id, llAllVideo?.id, btnFollow?.id)
    }

    /**
     * Replaces mStrategy with a delegate chosen for the category. Later calls to
     * refreshStrategyCard and refreshStrategy act on it.
     */
    override fun createStrategy(category: VideoCategory) {
        mStrategy = BaseTopGroupDelegate.createDelegate(category, this)
    }

    override fun findViews() {
        // super.findViews runs first, and the lookups below run only when mTopGroupLayout is
        // non-null after it.
        super.findViews()
        mTopGroupLayout?.let { layout ->
            videoImageTitle = layout.findViewById(ViewIds.video_image_title)
            tvDesc = layout.findViewById(ViewIds.tv_desc)
            btnBuy = layout.findViewById(ViewIds.btn_buy)
            ivBuy = layout.findViewById(ViewIds.iv_buy)
            tvBuy = layout.findViewById(ViewIds.tv_buy)
            btnLike = layout.findViewById(ViewIds.btn_like)
            btnShare = layout.findViewById(ViewIds.btn_share)
            btnSubscribe = layout.findViewById(ViewIds.btn_subscribe)
            ivLike = layout.findViewById(ViewIds.iv_like)
            tvLike = layout.findViewById(ViewIds.tv_like)
            btnShareText = layout.findViewById(ViewIds.tv_share)
            btnSubscribeText = layout.findViewById(ViewIds.tv_subscribe)
            btnFavorite = layout.findViewById(ViewIds.btn_favorite)
            ivFavorite = layout.findViewById(ViewIds.iv_favorite)
            tvFavorite = layout.findViewById(ViewIds.tv_favorite)
            ivPersonVs = layout.findViewById(ViewIds.iv_person_vs)
            ivBackHome = layout.findViewById(ViewIds.iv_back_home)
            tvBackHome = layout.findViewById(ViewIds.tv_back_home)
            pgcRankLevel = layout.findViewById(ViewIds.pgc_rank_level)
            llAllVideo = layout.findViewById(ViewIds.ll_all_video)
            tvPgcRankDesc = layout.findViewById(ViewIds.tv_pgc_rank_desc)
            tvPgcRankNo = layout.findViewById(ViewIds.tv_pgc_rank_no)
            tvAllVideo = layout.findViewById(ViewIds.tv_all_video)
            ivRankLevelCrown = layout.findViewById(ViewIds.iv_rank_level_crown)
            // On focus the back home label turns bold and the container and icon switch to their
            // focused drawables. Losing focus restores the normal style.
            tvBackHome?.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    tvBackHome?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    mBackMain?.setBackgroundResource(DrawableIds.bg_top_button_focused)
                    ivBackHome?.setImageResource(DrawableIds.ic_back_home_focused)
                } else {
                    tvBackHome?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    mBackMain?.setBackgroundResource(DrawableIds.bg_top_button_normal)
                    ivBackHome?.setImageResource(DrawableIds.ic_back_home_normal)
                }
            }
            // These fill inherited search fields, which other code of the base class can also use.
            searchLayout = layout.findViewById<LinearLayout>(ViewIds.search_layout)
            searchText = layout.findViewById<TextView>(ViewIds.search_text)
            searchIcon = layout.findViewById<ImageView>(ViewIds.iv_search)
            searchText?.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    searchText?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    searchLayout?.setBackgroundResource(DrawableIds.bg_top_button_focused)
                    searchIcon?.setImageResource(DrawableIds.ic_search_focused)
                } else {
                    searchText?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    searchLayout?.setBackgroundResource(DrawableIds.bg_top_button_normal)
                    searchIcon?.setImageResource(DrawableIds.ic_search_normal)
                }
            }
            // Clears the first visit flag, then routes to the /search scheme using the layout's
            // own context.
            searchText?.setOnClickListener {
                markSearchClicked()
                val request = RouteRequest.Builder(schemeUri("/search")).build()
                BLRouter.routeTo(request, layout.context)
            }
        }
    }

    override val topViewIdList: List<Int?>
        get() = topViewIds

    /**
     * Reads the card again from the current video instead of taking it as a parameter. In teenager
     * mode the uploader root is hidden, and if the stub was never inflated btnFollow stays null,
     * so the listeners below are never attached.
     */
    fun bindTopGroupData() {
        val result = mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard
        val uploader = result?.uploader
        isFollowed = uploader?.hasFollow ?: false
        if (BiliConfig.isTeenagerMode()) {
            ivPersonRoot?.setVisible(false)
        } else {
            val canFollow = canFollowUploader(result)
            if (canFollow) {
                // 如果有权限就生产依赖视图树
                if (ivPersonVs?.parent != null) {
                    ivPersonVs?.inflate()
                    ivPersonRoot = this.findViewById(ViewIds.iv_person_root)
                    ivPerson = this.findViewById(ViewIds.iv_person)
                    tvMoreContent = this.findViewById(ViewIds.tv_more_content)
                    btnFollow = this.findViewById(ViewIds.btn_follow)
                    tvFollowDone = this.findViewById(ViewIds.tv_follow_done)
                    ivAddFollow = this.findViewById(ViewIds.iv_add_follow)
                    tvFollow = this.findViewById(ViewIds.tv_follow)
                }
            }
            // Visibility follows the current card, so a card whose uploader cannot be followed
            // hides a block that an earlier card inflated.
            ivPersonRoot?.setVisible(canFollow)
            // 设置关注还是已关注
            setFollowVisible(isFollowed)
        }

        // Focus switches the background, the plus icon and both labels to focused colours and
        // bold. Both labels are styled because either one may be the visible one.
        btnFollow?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                btnFollow?.setBackgroundResource(DrawableIds.bg_follow_focused)
                ivAddFollow?.setImageResource(DrawableIds.ic_add_follow_focused)
                tvFollow?.setTextColor(ContextCompat.getColor(context, ColorIds.follow_text_focused))
                tvFollow?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tvFollowDone?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tvFollowDone?.setTextColor(ContextCompat.getColor(context, ColorIds.follow_text_focused))
            } else {
                btnFollow?.setBackgroundResource(DrawableIds.bg_follow_normal)
                ivAddFollow?.setImageResource(DrawableIds.ic_add_follow_normal)
                tvFollow?.setTextColor(ContextCompat.getColor(context, ColorIds.follow_text_normal))
                tvFollowDone?.setTextColor(ContextCompat.getColor(context, ColorIds.follow_text_normal))
                tvFollow?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tvFollowDone?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }

        // The click uses the card captured when this listener was bound, not the card playing at
        // click time. isFollowed picks follow or unfollow. For example, false sends upFollow, and
        // a reply with code 0 shows a toast, swaps to the followed label and sets isFollowed true,
        // so the next click sends upUnfollow. Failures and non-zero codes change nothing.
        btnFollow?.setOnClickListener {
            val clickUploader = result?.uploader
            if (clickUploader != null) {
                val upId = clickUploader.upMid
                if (!isFollowed) {
                    val request = ServiceGenerator.createService(BiliApiApiService::class.java)
                    request.upFollow(BiliAccount.get(FoundationAlias.getFapp()).accessKey, upId, 402, "")
                            .enqueue(object : Callback<GeneralResponse<JSONObject>> {
                                override fun onResponse(call: Call<GeneralResponse<JSONObject>>, response: Response<GeneralResponse<JSONObject>>) {
                                    if (!response.isSuccessful || response.body()?.code != 0) return
                                    TvToastHelper.showToastShort(context, context.getString(StringRes.up_follow_success))
                                    setFollowVisible(true)
                                    isFollowed = true
                                }

                                override fun onFailure(call: Call<GeneralResponse<JSONObject>>, t: Throwable) {}
                            })
                    // Focus is requested right away, before any response arrives.
                    it.requestFocus()
                } else {
                    val request = ServiceGenerator.createService(BiliApiApiService::class.java)
                    request.upUnfollow(BiliAccount.get(FoundationAlias.getFapp()).accessKey, upId, 402)
                            .enqueue(object : Callback<GeneralResponse<JSONObject>> {
                                override fun onResponse(call: Call<GeneralResponse<JSONObject>>, response: Response<GeneralResponse<JSONObject>>) {
                                    if (!response.isSuccessful || response.body()?.code != 0) return
                                    TvToastHelper.showToastShort(context, context.getString(StringRes.cancel_follow_success))
                                    setFollowVisible(false)
                                    isFollowed = false
                                }

                                override fun onFailure(call: Call<GeneralResponse<JSONObject>>, t: Throwable) {}
                            })
                    it.requestFocus()
                }
            }
        }

    }

    // 判断up主是否可关注
    private fun canFollowUploader(result: AutoPlayCard?): Boolean {
        // Returns the uploader's canFollow flag. A null card, null uploader or null flag gives
        // false.
        return this.let { result?.uploader?.canFollow } ?: false
    }

    /**
     * Must be called for the dialog callbacks and the visibility mirroring to reach the control
     * widget.
     */
    fun setWidget(widget: PlayerControlWidget) {
        playerControlWidget = widget
    }

    /**
     * The favorite icon is refreshed after the base class has taken in the new container, because
     * updateSourceIcon reads the current video from it.
     */
    override fun setData(playerContainer: PlayerContainer, listener: ViewClickListener?) {
        super.setData(playerContainer, listener)
        // 更新收藏图标样式
        updateSourceIcon()
    }

    /**
     * Does nothing unless the new video detail mode is on. Then OGV cards get the OGV favorite
     * icon and every other card gets the default icon.
     */
    private fun updateSourceIcon() {
        if (!TvUtils.isNewVideoDetail) {
            return
        }
        val card = mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard
        val icon = if (AutoPlayUtils.isOGV(card?.cardType)) DrawableIds.ic_favorite_ogv else DrawableIds.ic_favorite
        ivFavorite?.setImageResource(icon)
    }

    /**
     * The collection id is the card id as text for serial cards and empty otherwise, so a serial
     * card with id 42 reports "42". The show event is reported as soon as this is set up, and the
     * click event is reported on each click before returnHome runs.
     */
    fun setupBackHome(
        videoDetail: AutoPlayCard,
        videoType: Int,
        onClickReport: (String, TopGroupWidgetV2, Int, String, String?) -> Unit
    ) {
        val collectionId = if (AutoPlayUtils.isSerial(videoDetail.cardType)) videoDetail.cardId.toString() else ""
        tvBackHome?.setOnClickListener {
            onClickReport("ott-platform.play-control.return-homepage.0.click", this, videoType, collectionId, null)
            returnHome()
        }
        reportShowEvent("ott-platform.play-control.return-homepage.0.show", this, videoType, collectionId)
    }

    /**
     * Returns without reporting when mTvPlayableParams is null. A null season id becomes an empty
     * string, and collection_id is added only when it is non-empty, so non-serial cards leave that
     * key out.
     */
    private fun reportShowEvent(eventId: String, widget: TopGroupWidgetV2, videoType: Int, collectionId: String?) {
        val params = widget.mTvPlayableParams ?: return
        val reportMap = hashMapOf(
            "avid" to params.avid.toString(),
            "cid" to params.cid.toString(),
            "seasonid" to (params.seasonId ?: ""),
            "epid" to params.epId.toString(),
            "vider_type" to videoType.toString()
        )
        if (!collectionId.isNullOrEmpty()) {
            reportMap["collection_id"] = collectionId
        }
        NeuronReportHelper.reportExposure(eventId, reportMap)
    }

    // 设置pgc排行榜
    private fun bindPgcRankLevel(result: AutoPlayCard?, type: VideoCategory) {
        // 筛选需要用到的元素
        val filterJumpList = result?.jumps?.find {
             it.jumpType == 13
        }
        val desc = filterJumpList?.jumpText
        if (desc.isNullOrEmpty()) {
            pgcRankLevel?.setVisible(false)
            return
        } else {
            pgcRankLevel?.setVisible(true)
            tvPgcRankDesc?.text = filterJumpList?.jumpText
            if (filterJumpList?.rankText.isNullOrEmpty()) {
                tvPgcRankNo?.setVisible(false)
            } else {
                tvPgcRankNo?.text = filterJumpList?.rankText
                tvPgcRankNo?.setVisible(true)
            }
            // On focus the crown's tint is cleared. Unfocused, it gets a tint built from the
            // colour literal and the resource colour.
            pgcRankLevel?.setOnFocusChangeListener { _, hasFocus ->
                ivRankLevelCrown?.let { crown ->
                    if (hasFocus) {
                        // 皇冠无颜色
                        ImageViewCompat.setImageTintList(crown, null)
                    } else {
                        // 皇冠白色
                        ImageViewCompat.setImageTintList(
                            crown,
                            ColorStateList.valueOf("#d9d9d9".parseColor(res2Color(ColorIds.rank_crown_tint)))
                        )
                    }
                }
            }
            // Closes any RankLevelActivity in the activity stack, found by class name, sets the
            // playback flag, then opens /rank/tab. Missing jump or card values are passed as empty
            // strings.
            pgcRankLevel?.setOnClickListener {
                ActivityStackManager.getInstance().killActivity(
                    Class.forName("com.galrator.tv.yst.ui.rank.RankLevelActivity")
                )
                PlaybackFlags.setEnabledFlag(true)
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/rank/tab")).extras {
                        put("category", filterJumpList?.jumpId?.toString() ?: "")
                        put("cardId", result?.cardId?.toString() ?: "")
                        put("subCategory", filterJumpList?.subCategoryId?.toString() ?: "")
                    }.build(), context
                )
                // Nullable values converted with toString become the text "null" when
                // mTvPlayableParams is null. video_type maps UGC to "1", PGC_OGV to "2" and every
                // other category to "3", and a missing sub category id is reported as "0".
                val reportMap = mapOf<String, String>(
                    "avid" to mTvPlayableParams?.avid.toString(),
                    "seasonid" to mTvPlayableParams?.seasonId.toString(),
                    "cid" to mTvPlayableParams?.cid.toString(),
                    "epid" to mTvPlayableParams?.epId.toString(),
                    "collection_id" to (if (AutoPlayUtils.isSerial(mTvPlayableParams?.cardType)) mTvPlayableParams?.cardId.toString() else ""),
                    "video_type" to when(type) {
                        VideoCategory.UGC -> "1"
                        VideoCategory.PGC_OGV -> "2"
                        else->"3"
                    },
                    "list_id" to (filterJumpList?.subCategoryId ?: 0L).toString(),
                    "list_name" to (filterJumpList?.jumpText ?: ""),
                )
                NeuronReportHelper.reportClick("ott-platform.play-control.list-entry.0.click", reportMap)
            }
        }

    }

    // 设置剧集
    private fun setupAllVideoView(jumps: List<Jump?>?) {
        // 筛选需要用到的元素
        val filterJumpList = jumps?.find { it?.jumpType == 12 }
        val text = filterJumpList?.jumpText
        if (text.isNullOrEmpty()) {
            llAllVideo?.setVisible(false)
            return
        } else {
            ivPersonRoot?.visibility = View.GONE
            llAllVideo?.setVisible(true)
            tvAllVideo?.text = filterJumpList?.jumpText
            llAllVideo?.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    tvAllVideo?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    tvAllVideo?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }
            // Closes ZoneIndexActivity and IndexActivity if they are in the stack, sets the
            // playback flag, then opens /index/bangumi with the jump's category and fixed style
            // and back home values of "0".
            llAllVideo?.setOnClickListener {
                ActivityStackManager.getInstance().killActivity(
                    Class.forName("com.galrator.tv.yst.ui.index.v2.ZoneIndexActivity")
                )
                ActivityStackManager.getInstance().killActivity(
                    Class.forName("com.galrator.tv.yst.ui.index.IndexActivity")
                )
                PlaybackFlags.setEnabledFlag(true)
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/index/bangumi")).extras {
                        put("bundle_category", filterJumpList?.jumpId?.toString() ?: "")
                        put("bundle_style_id", "0")
                        put("bundle_back_home", "0")
                    }.build(), context
                )
            }
        }
    }

    /**
     * 设置上传者信息
     */
    private fun bindUploaderInfo() {
        val extra = mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra
        val info = extra as? AutoPlayCard
        ivPerson?.setHolderImageUrl(info?.uploader?.upFace)
        tvMoreContent?.text = info?.uploader?.upName

    }

    /**
     * A null card or an empty jump list hides both entries. Otherwise the episode entry is bound
     * before the rank entry, and the episode step may hide the uploader root.
     */
    fun bindTopGroup(result: AutoPlayCard?, type: VideoCategory) {
        bindUploaderInfo()
        if (result?.jumps.isNullOrEmpty()) {
            llAllVideo?.setVisible(false)
            pgcRankLevel?.setVisible(false)
        } else {
            setupAllVideoView(result?.jumps)
            bindPgcRankLevel(result, type)
        }
    }

    /**
     * 设置关注与已关注的状态显示
     */
    private fun setFollowVisible(boolean: Boolean) {
        ivAddFollow?.setVisible(!boolean)
        tvFollow?.setVisible(!boolean)
        tvFollowDone?.setVisible(boolean)
    }

    /**
     * 设置购买的信息
     */
    fun bindBuyButton(buy: BuyButton, isBuyVisible: Boolean) {
        // 默认情况不显示，只有给定参数的时候才显示
        btnBuy?.visibility = if (isBuyVisible) View.VISIBLE else View.GONE
        // Type -2 shows textBuy and any other type shows text. The type is also stored as a view
        // tag under tag_buy_type.
        if (isBuyVisible) {
            // 设置图片
            ivBuy?.setHolderImageUrl(buy.cover)
            // 焦点监听
            setBuyFocusListener(buy.cover, buy.focusCover)
            // 设置文案
            val text = if (buy.type == -2) buy.textBuy else buy.text
            tvBuy?.text = text
            btnBuy?.setTag(ViewIds.tag_buy_type, buy.type)
            // 按钮点击
            btnBuy?.setOnClickListener {
                // Types not listed here, such as 3, do nothing, but the click is still reported
                // below.
                when (buy.type) {
                    -2 -> showToast(buy.toast)
                    1 -> openResidentPurchase()
                    2 -> openPaymentRoute()
                    4 -> openPurchaseEntrance()
                    5 -> openPaymentDialog()
                }
                topGroupReportHelper.reportClick()
            }
        }
    }

    /**
     * Uses the application context, and stays silent when the toast text is null or empty.
     */
    private fun showToast(toast: String?) {
        if (!toast.isNullOrEmpty()) {
            TvToastHelper.showToastShort(FoundationAlias.getFapp(), toast)
        }
    }

    /**
     * Only swaps images when a non-empty focus cover differs from the normal cover. Otherwise
     * focus changes leave the image as it is.
     */
    private fun setBuyFocusListener(currentCover: String?, focusCover: String?) {
        btnBuy?.setOnFocusChangeListener { _, hasFocus ->
            if (currentCover != focusCover && !focusCover.isNullOrEmpty()) {
                if (hasFocus) {
                    ivBuy?.setHolderImageUrl(focusCover)
                } else {
                    ivBuy?.setHolderImageUrl(currentCover)
                }
            }
        }
    }

    /**
     * Built once on first read, without synchronization. It lists the buy button types that
     * refreshStrategyCard greys out.
     */
    private val buyType: IntArray by lazy(LazyThreadSafetyMode.NONE) { intArrayOf(1, 2, 4, 5, 6, 11, 12) }

    // 目前只处理了置灰的情况
    fun refreshStrategyCard() {
        val extra = mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra
        val videoDetail = extra as? AutoPlayCard ?: return
        if (buyType.contains(videoDetail.pgcExt?.buyButton?.type ?: 0)) {
            // 置灰文案和点击
            videoDetail.pgcExt?.rights?.allowBuy = 0
        }
        if (AutoPlayUtils.isClass(videoDetail.cardType)) { // 课程
            videoDetail.cheeseExt?.buyButton?.type = -2
        }
        (mStrategy as? BaseTopGroupDelegate)?.bindCard(videoDetail)
    }

    /**
     * findDefaultCid returns a pair, and its second value is saved as the clicked episode index
     * once the payment route has been sent.
     */
    private fun openPaymentRoute() {
        val result = mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard ?: return
        val defaultData = AutoPlayHelper.findDefaultCid(mPlayerContainer, result)
        var fromPage: Int? = null
        val directorService = mPlayerContainer?.videoPlayDirectorService
        if (directorService != null) {
            // 当前播放参数必须是 Video.PlayableParams 的子类
            if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
                PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:" + TvPlayableParams::class.java)
                throw IllegalArgumentException("current param is not Video.PlayableParams")
            }
            fromPage = (directorService.currentPlayableParamsV2 as? TvPlayableParams)?.fromPage
        }
        // A null fromPage turns into the text "null" here.
        val from = fromPage.toString()
        val charge = PayRouter.newPayRequest(
            AutoPlayUtils.isClass(result.cardType),
            result.cardId.toString(),
            AutoPlayUtils.getCover(result) ?: "",
            result.catalog?.catalogId ?: 0,
            result.title,
            result.payment?.originalAmount ?: "",
            result.payment?.payAmount ?: "",
            result.payment?.desc ?: "",
            from,
            result.payment?.showExt?.showDevice ?: "",
            result.payment?.showExt?.originalAmountName ?: "",
            result.payment?.showExt?.payAmountName ?: ""
        ).requestCode(1002).build()
        // The route is sent only when a wrapper activity is found, and it uses request code 1002.
        TvUtils.getWrapperActivity(context)?.let {
            BLRouter.routeTo(charge, it)
        }
        // 保存点击epIndex
        (context as? FragmentActivity)?.let {
            PlayerViewModel.get(it).playerDataRepository.setClickEpIndex(defaultData.second)
        }
    }

    /**
     * Follows the same steps as openPaymentRoute, except the first request argument is always
     * true, the route is sent with whatever getWrapperActivity returns, and no episode index is
     * saved.
     */
    private fun openPaymentDialog() {
        val result = mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard ?: return
        var fromPage: Int? = null
        val directorService = mPlayerContainer?.videoPlayDirectorService
        if (directorService != null) {
            // 当前播放参数必须是 Video.PlayableParams 的子类
            if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
                PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:" + TvPlayableParams::class.java)
                throw IllegalArgumentException("current param is not Video.PlayableParams")
            }
            fromPage = (directorService.currentPlayableParamsV2 as? TvPlayableParams)?.fromPage
        }
        val from = fromPage.toString()
        val charge = PayRouter.newPayRequest(
            true,
            result.cardId.toString(),
            AutoPlayUtils.getCover(result) ?: "",
            result.catalog?.catalogId ?: 0,
            result.title,
            result.payment?.originalAmount ?: "",
            result.payment?.payAmount ?: "",
            result.payment?.desc ?: "",
            from,
            result.payment?.showExt?.showDevice ?: "",
            result.payment?.showExt?.originalAmountName ?: "",
            result.payment?.showExt?.payAmountName ?: ""
        ).requestCode(1002).build()
        val activity = TvUtils.getWrapperActivity(context)
        BLRouter.routeTo(charge, activity)
    }

    /**
     * 打开常驻购买入口
     */
    private fun openResidentPurchase() {
        var fromPage: Int? = null
        val directorService = mPlayerContainer?.videoPlayDirectorService
        if (directorService != null) {
            // 当前播放参数必须是 Video.PlayableParams 的子类
            if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
                PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:" + TvPlayableParams::class.java)
                throw IllegalArgumentException("current param is not Video.PlayableParams")
            }
            fromPage = (directorService.currentPlayableParamsV2 as? TvPlayableParams)?.fromPage
        }
        // fromType is 1 only when fromPage is 11. Any other value, including null ("null"), gives
        // 2.
        val fromType = if (fromPage.toString() == "11") 1 else 2
        // Requires the context to be a FragmentActivity. The unchecked cast throws otherwise.
        val logParamsViewModel = LogParamsViewModel.get(context as FragmentActivity)
        val regionId = logParamsViewModel.regionId
        val regionIdValue = regionId.value
        // A null region id value is passed as an empty string.
        val builder = VipRouteBuilder.createVipRequest(mPlayerContainer, fromType, regionIdValue ?: "")
        PlaybackFlags.setEnabledFlag(true)
        // The request code is set both as the extra "1004" and through requestCode(1004).
        builder.extras {
            put("from", "playep")
            put("requestCode", "1004")
            put("spmid_from", "ott-platform.play-control.purchase-resident-entrance.0.click")
        }
        builder.requestCode(1004)
        BLRouter.routeTo(
            builder.build(),
            TvUtils.getWrapperActivity(context)
        )
    }

    /**
     * Passes the event id straight to the reporter.
     */
    fun reportEvent(eventId: String) {
        topGroupReportHelper.reportVideoClick(eventId)
    }

    /**
     * Views are hidden first so that the delegate, detached and then attached again, shows only
     * what applies to the current card.
     */
    override fun refreshStrategy() {
        hideAllViews()
        mStrategy?.onDetach()
        mStrategy?.onAttach()

    }

    /**
     * 单片购买入口
     */
    private fun openPurchaseEntrance() {
        var fromPage: Int? = null
        val directorService = mPlayerContainer?.videoPlayDirectorService
        if (directorService != null) {
            // 当前播放参数必须是 Video.PlayableParams 的子类
            if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
                PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:" + TvPlayableParams::class.java)
                throw IllegalArgumentException("current param is not Video.PlayableParams")
            }
            fromPage = (directorService.currentPlayableParamsV2 as? TvPlayableParams)?.fromPage
        }
        val fromType = if (fromPage.toString() == "11") 1 else 2
        val logParamsViewModel = LogParamsViewModel.get(context as FragmentActivity)
        val regionId = logParamsViewModel.regionId
        val regionIdValue = regionId.value
        val builder = VipRouteBuilder.createVipRequest(mPlayerContainer, fromType, regionIdValue ?: "")
        PlaybackFlags.setEnabledFlag(true)
        builder.extras {
            put("from", "playep")
            put("requestCode", "1004")
            put("spmid_from", "ott-platform.play-control.purchase-resident-entrance.0.click")
        }
        builder.requestCode(1004)
        BLRouter.routeTo(
            builder.build(),
            TvUtils.getWrapperActivity(context))
    }

    /**
     * Only changes state on the first click, and later calls have no effect.
     */
    private fun markSearchClicked() {
        if (firstVisit) {
            firstVisit = false
        }
    }

    /**
     * Only GONE resumes playback and returns focus to the menu. VISIBLE and INVISIBLE are ignored.
     */
    override fun dialogVisibleChange(visible: Int) {
        if (visible == View.GONE) {
            playerControlWidget?.requestResume()
            playerControlWidget?.requestMenuFocus()
        }
    }

    /**
     * Any visibility set on this widget is copied to the control widget's detail background, when
     * one is set.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        playerControlWidget?.detailBg?.visibility = visibility
    }

    /**
     * The base class inflates this layout, and findViews looks up the ids above in it.
     */
    override fun getLayoutResource(): Int {
        return LayoutIds.layout_top_group_widget_v2
    }

    /**
     * Open so that subclasses can hide more. refreshStrategy calls it before reattaching the
     * delegate.
     */
    open fun hideAllViews() {
        videoImageTitle?.visibility = View.GONE
        tvDesc?.visibility = View.GONE
        btnBuy?.visibility = View.GONE
        btnLike?.visibility = View.GONE
        btnFavorite?.visibility = View.GONE
        btnSubscribe?.visibility = View.GONE
        ivPersonRoot?.visibility = View.GONE
        pgcRankLevel?.setVisible(false)
    }

    /**
     * Does nothing without a player container. The new dialog reports its visibility back through
     * dialogVisibleChange on this widget.
     */
    fun showVideoInfoDialog() {
        mPlayerContainer?.let {
            dialog = VideoInfoDialogV2.launch(it, getAssistant())
            dialog?.setDialogVisibleObserver(this)
        }
    }

    /**
     * The buy exposure is reported only while both this widget and the buy button are VISIBLE.
     */
    private fun reportShowOnce() {
        if (visibility == View.VISIBLE && btnBuy?.visibility == View.VISIBLE) {
            topGroupReportHelper.reportExposure()
        }
    }

    /**
     * Holds the last value passed to onDialogVisibilityChanged, so it can detect the change from
     * hidden to showing.
     */
    private var dialogShowing = false

    /**
     * dialog的监听
     */
    fun onDialogVisibilityChanged(showing: Boolean) {
        if (!showing) {
            dialog?.dismissAllowingStateLoss()
        }

        if (!dialogShowing && showing) {
            reportShowOnce()
        }
        dialogShowing = showing
    }
}
