/*
 * A RecyclerView view holder that draws a header block with three account buttons (login, coupon,
 * privilege) and seven content cards: one big card and six small ones. bindSection copies the
 * section header's items into dataList, fills each card slot by its index and stores that item on
 * the card's plain tag. onClick later reads that tag to report the click and jump, while the
 * buttons open URLs taken from vipInfo. onFocusChange swaps button icons and colours, toggles
 * highlights and starts delayed title marquees. onKey hard-codes D-pad moves between the ten
 * focusable views, and the weak parent reference lets it center a card on scroll.
 */
package com.galrator.tv.yst.ui.main.content.other

import android.app.Activity
import android.graphics.Typeface
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.HighlightUtils
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.main.content.NewSection
import com.galrator.tv.yst.ui.main.content.VipTabFragment
import com.galrator.tv.yst.ui.main.content.jump
import com.galrator.tv.yst.widget.BadgeView
import com.galrator.tv.yst.widget.ScalableImageView
import com.galrator.tv.yst.widget.VipHeaderView
import com.galrator.tv.yst.widget.itembinder.utils.loadUrlWithWrapContent
import com.vallevan.lib.route.RouteHelper
import com.vallevan.lib.util.getTopInAncestor
import com.vallevan.tab.ColorRes
import com.vallevan.tab.DimenRes2
import com.vallevan.tab.LayoutIds
import com.vallevan.tab.ViewIds
import java.lang.ref.WeakReference

/**
 * The type is only turned into a string for itemView's tag. regionid is sent with the button click
 * reports. showHighlight decides whether focus calls HighlightUtils. parent is held weakly and
 * used only for centering scrolls.
 */
class VipHeaderVH(
    itemView: View,
    type: Int,
    regionid: String,
    showHighlight: Boolean,
    parent: WeakReference<ViewGroup>,
) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnKeyListener,
    View.OnFocusChangeListener {
    private val viewType: Int
    private val regionId: String
    private val showHighlight: Boolean
    /**
     * Set by bindSection. While it is null or cleared, the card report sends an empty scmid and
     * the up key does not call go2Top.
     */
    private var fragmentRef: WeakReference<VipTabFragment>? = null
    /**
     * Held weakly so the holder does not keep its parent alive. scrollViewToCenter does nothing if
     * the parent is gone or is not a RecyclerView.
     */
    private val parentRef: WeakReference<ViewGroup>
    private val loginBgView: ScalableImageView
    private val couponBgView: ScalableImageView
    private val privilegeBgView: ScalableImageView
    /**
     * The big image shows dataList[0], and coverImage1 to coverImage6 show dataList[1] to
     * dataList[6]. The marker, title, badge and card-layout groups below follow the same index
     * mapping.
     */
    val bigImageView: ImageView
    val coverImage1: ImageView
    val coverImage2: ImageView
    val coverImage3: ImageView
    val coverImage4: ImageView
    val coverImage5: ImageView
    val coverImage6: ImageView
    val bigMarkerView: SimpleDraweeView
    val markerView1: SimpleDraweeView
    val markerView2: SimpleDraweeView
    val markerView3: SimpleDraweeView
    val markerView4: SimpleDraweeView
    val markerView5: SimpleDraweeView
    val markerView6: SimpleDraweeView
    val bigTitleView: TextView
    val titleView1: TextView
    val titleView2: TextView
    val titleView3: TextView
    val titleView4: TextView
    val titleView5: TextView
    val titleView6: TextView
    val bigBadgeView: BadgeView
    val badgeView1: BadgeView
    val badgeView2: BadgeView
    val badgeView3: BadgeView
    val badgeView4: BadgeView
    val badgeView5: BadgeView
    val badgeView6: BadgeView
    val bigCardLayout: View
    val cardLayout1: View
    val cardLayout2: View
    val cardLayout3: View
    val cardLayout4: View
    val cardLayout5: View
    val cardLayout6: View
    /**
     * These pixel sizes are read once in init and passed to ImageUrlHelper.forCustom, so image
     * URLs request sizes that match the layout.
     */
    private val bigCoverWidth: Int
    private val bigCoverHeight: Int
    private val smallCoverWidth: Int
    private val smallCoverHeight: Int
    private val focusIconWidth: Int
    private val subIconWidth: Int
    private val iconHeight: Int
    /**
     * Taken from the last bound header. It supplies the three jump URLs and the normal and focused
     * icon URLs. Before any bind it is null, so button clicks open nothing.
     */
    private var vipInfo: MainRecommendV3.VipInfo? = null
    /**
     * Sized for the seven card slots. It is replaced only when the header carries non-null data,
     * so a header with null data leaves the previous items in place.
     */
    private val dataList: ArrayList<MainRecommendV3.Data> = ArrayList(7)
    val vipHeaderView: VipHeaderView
    private val loginButton: TextView
    private val couponButton: TextView
    private val privilegeButton: TextView
    /**
     * Readable from outside but written only by bindSection. Both can be null when the section or
     * its header is null; reportCardClick receives an empty string in that case.
     */
    var regionScenePage: String? = ""
        private set
    var regionSceneModule: String? = ""
        private set
    var mCategory: CategoryMeta? = null
        private set

    /**
     * Runs before the marquee Runnable properties below are initialised, because Kotlin
     * initialises properties in source order. The title views are already assigned by the time any
     * runnable runs.
     */
    init {
        this.viewType = type
        this.regionId = regionid
        this.showHighlight = showHighlight
        this.parentRef = parent
        bigCoverWidth = TvUtils.getDimensionPixelSize(DimenRes2.big_cover_width)
        bigCoverHeight = TvUtils.getDimensionPixelSize(DimenRes2.big_cover_height)
        smallCoverWidth = TvUtils.getDimensionPixelSize(DimenRes2.small_cover_width)
        smallCoverHeight = TvUtils.getDimensionPixelSize(DimenRes2.small_cover_height)
        focusIconWidth = TvUtils.getDimensionPixelSize(DimenRes2.focus_icon_width)
        subIconWidth = TvUtils.getDimensionPixelSize(DimenRes2.sub_icon_width)
        iconHeight = TvUtils.getDimensionPixelSize(DimenRes2.icon_height)
        // The !! means a layout that lacks any of these ids fails here with a NullPointerException
        // instead of later.
        loginBgView = itemView.findViewById(ViewIds.iv_login_bg)!!
        couponBgView = itemView.findViewById(ViewIds.iv_coupon_bg)!!
        privilegeBgView = itemView.findViewById(ViewIds.iv_privilege_bg)!!
        bigImageView = itemView.findViewById(ViewIds.iv_img_big)!!
        coverImage1 = itemView.findViewById(ViewIds.img1)!!
        coverImage2 = itemView.findViewById(ViewIds.img2)!!
        coverImage3 = itemView.findViewById(ViewIds.img3)!!
        coverImage4 = itemView.findViewById(ViewIds.img4)!!
        coverImage5 = itemView.findViewById(ViewIds.img5)!!
        coverImage6 = itemView.findViewById(ViewIds.img6)!!
        bigMarkerView = itemView.findViewById(ViewIds.iv_marker)!!
        markerView1 = itemView.findViewById(ViewIds.iv_marker1)!!
        markerView2 = itemView.findViewById(ViewIds.iv_marker2)!!
        markerView3 = itemView.findViewById(ViewIds.iv_marker3)!!
        markerView4 = itemView.findViewById(ViewIds.iv_marker4)!!
        markerView5 = itemView.findViewById(ViewIds.iv_marker5)!!
        markerView6 = itemView.findViewById(ViewIds.iv_marker6)!!
        bigTitleView = itemView.findViewById(ViewIds.title_big)!!
        titleView1 = itemView.findViewById(ViewIds.title1)!!
        titleView2 = itemView.findViewById(ViewIds.title2)!!
        titleView3 = itemView.findViewById(ViewIds.title3)!!
        titleView4 = itemView.findViewById(ViewIds.title4)!!
        titleView5 = itemView.findViewById(ViewIds.title5)!!
        titleView6 = itemView.findViewById(ViewIds.title6)!!
        bigBadgeView = itemView.findViewById(ViewIds.tv_badge_big)!!
        badgeView1 = itemView.findViewById(ViewIds.tv_badge_1)!!
        badgeView2 = itemView.findViewById(ViewIds.tv_badge_2)!!
        badgeView3 = itemView.findViewById(ViewIds.tv_badge_3)!!
        badgeView4 = itemView.findViewById(ViewIds.tv_badge_4)!!
        badgeView5 = itemView.findViewById(ViewIds.tv_badge_5)!!
        badgeView6 = itemView.findViewById(ViewIds.tv_badge_6)!!
        bigCardLayout = itemView.findViewById(ViewIds.image_big_layout)!!
        cardLayout1 = itemView.findViewById(ViewIds.image_layout1)!!
        cardLayout2 = itemView.findViewById(ViewIds.image_layout2)!!
        cardLayout3 = itemView.findViewById(ViewIds.image_layout3)!!
        cardLayout4 = itemView.findViewById(ViewIds.image_layout4)!!
        cardLayout5 = itemView.findViewById(ViewIds.image_layout5)!!
        cardLayout6 = itemView.findViewById(ViewIds.image_layout6)!!
        vipHeaderView = itemView.findViewById(ViewIds.vip_header)!!
        loginButton = itemView.findViewById(ViewIds.login)!!
        couponButton = itemView.findViewById(ViewIds.vip_header_coupon_bt)!!
        privilegeButton = itemView.findViewById(ViewIds.vip_header_privilege_bt)!!
        // All seven cards and three buttons share this holder's onClick, which tells them apart by
        // view id and then by the tag type.
        cardLayout1.setOnClickListener(this)
        cardLayout2.setOnClickListener(this)
        cardLayout3.setOnClickListener(this)
        cardLayout4.setOnClickListener(this)
        cardLayout5.setOnClickListener(this)
        cardLayout6.setOnClickListener(this)
        bigCardLayout.setOnClickListener(this)
        loginButton.setOnClickListener(this)
        couponButton.setOnClickListener(this)
        privilegeButton.setOnClickListener(this)
        // These go under the tag_position key, so they live alongside the plain tag that
        // bindSection sets to the data item. Overwriting one does not touch the other. Small cards
        // carry 1 to 6 and the big card carries 7.
        cardLayout1.setTag(ViewIds.tag_position, 1)
        cardLayout2.setTag(ViewIds.tag_position, 2)
        cardLayout3.setTag(ViewIds.tag_position, 3)
        cardLayout4.setTag(ViewIds.tag_position, 4)
        cardLayout5.setTag(ViewIds.tag_position, 5)
        cardLayout6.setTag(ViewIds.tag_position, 6)
        bigCardLayout.setTag(ViewIds.tag_position, 7)
        // Every focusable view uses onKey, so D-pad movement inside the header follows the
        // hand-written map there rather than the default focus search.
        cardLayout1.setOnKeyListener(this)
        cardLayout2.setOnKeyListener(this)
        cardLayout3.setOnKeyListener(this)
        cardLayout4.setOnKeyListener(this)
        cardLayout5.setOnKeyListener(this)
        cardLayout6.setOnKeyListener(this)
        bigCardLayout.setOnKeyListener(this)
        loginButton.setOnKeyListener(this)
        couponButton.setOnKeyListener(this)
        privilegeButton.setOnKeyListener(this)
        // Every focusable view reports to onFocusChange, which updates icons, colours, highlight
        // and marquee for whichever view changed.
        cardLayout1.setOnFocusChangeListener(this)
        cardLayout2.setOnFocusChangeListener(this)
        cardLayout3.setOnFocusChangeListener(this)
        cardLayout4.setOnFocusChangeListener(this)
        cardLayout5.setOnFocusChangeListener(this)
        cardLayout6.setOnFocusChangeListener(this)
        couponButton.setOnFocusChangeListener(this)
        privilegeButton.setOnFocusChangeListener(this)
        loginButton.setOnFocusChangeListener(this)
        bigCardLayout.setOnFocusChangeListener(this)
    }

    /**
     * There is one Runnable per title so that HandlerThreads.remove can cancel exactly the pending
     * marquee start of the card that lost focus without touching the others.
     */
    private val marqueeRunnable1 = Runnable {
        this.titleView1.ellipsize = TextUtils.TruncateAt.MARQUEE
    }
    private val marqueeRunnable2 = Runnable {
        this.titleView2.ellipsize = TextUtils.TruncateAt.MARQUEE
    }
    private val marqueeRunnable3 = Runnable {
        this.titleView3.ellipsize = TextUtils.TruncateAt.MARQUEE
    }
    private val marqueeRunnable4 = Runnable {
        this.titleView4.ellipsize = TextUtils.TruncateAt.MARQUEE
    }
    private val marqueeRunnable5 = Runnable {
        this.titleView5.ellipsize = TextUtils.TruncateAt.MARQUEE
    }
    private val marqueeRunnable6 = Runnable {
        this.titleView6.ellipsize = TextUtils.TruncateAt.MARQUEE
    }
    private val marqueeRunnableBig = Runnable {
        this.bigTitleView.ellipsize = TextUtils.TruncateAt.MARQUEE
    }

    /**
     * true calls requestFromBottom and false calls requestDefault. Within this holder it is only
     * called with false, when the user presses left on the big card.
     */
    private fun requestVipHeaderState(start: Boolean) {
        if (start) vipHeaderView.requestFromBottom() else vipHeaderView.requestDefault()
    }

    /**
     * The offset is the view's center minus the RecyclerView's center, and a negative offset
     * scrolls up. For example, top 900, view height 200 and recycler height 1000 give 900 + 100 -
     * 500 = 500 pixels down. Top 400 gives 0, so there is no scroll.
     */
    private fun scrollViewToCenter(view: View?) {
        view ?: return
        val parent = parentRef.get()
        if (parent != null) {
            val recyclerView = parent as? RecyclerView
            if (recyclerView != null) {
                val top = view.getTopInAncestor(recyclerView)
                recyclerView.smoothScrollBy(0, top + view.height / 2 - recyclerView.height / 2)
            }
        }
    }

    /**
     * Null or empty URLs are skipped, and any exception thrown while handling the route is caught
     * and dropped, so a bad URL does not crash the click.
     */
    private fun openRouteUrl(activity: Activity, url: String?) {
        try {
            url?.takeIf { it.isNotEmpty() }?.let {
                RouteHelper(activity).handStrUrl(it)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * scmid comes from the fragment's getRandomId when the weak fragment reference still resolves.
     * Otherwise it is an empty string.
     */
    private fun reportCardClick(scenePage: String, sceneModule: String, sceneCard: String) {
        val map = mapOf(
            "region_scene_page" to scenePage,
            "region_scene_module" to sceneModule,
            "region_scene_card" to sceneCard,
            "scmid" to (fragmentRef?.get()?.getRandomId().orEmpty()),
        )
        NeuronReportHelper.reportClick("ott-platform.ott-region.card.all.click", map)
    }

    /**
     * When focus is gained, the marquee is switched on after a 1000 ms delay on handler 0. When
     * focus is lost, any pending start is removed and the title goes back to end ellipsis.
     * isSelected is set as well because a TextView only runs a marquee while it is selected or
     * focused.
     */
    fun focusToTitleMarqueen(tv: TextView, runnable: Runnable, hasFocus: Boolean) {
        if (hasFocus) {
            HandlerThreads.postDelayed(0, runnable, 1000L)
        } else {
            HandlerThreads.remove(0, runnable)
            tv.ellipsize = TextUtils.TruncateAt.END
        }
        tv.isSelected = hasFocus
    }

    /**
     * Call this whenever the holder is (re)bound. It stores the fragment, category and report
     * fields used later by onClick and onKey, then fills the seven card slots from dataList.
     */
    fun bindSection(
        fragmentRef: WeakReference<VipTabFragment>?,
        section: NewSection?,
        category: CategoryMeta?,
    ) {
        this.fragmentRef = fragmentRef
        this.mCategory = category
        this.regionScenePage = section?.regionScenePage
        this.regionSceneModule = section?.header?.regionSceneModule
        // A null header leaves vipInfo, the header view state and dataList unchanged.
        section?.header?.let {
            vipInfo = it.vipInfo
            vipHeaderView.refreshVipState(it.vipInfo)
            if (it.data != null) {
                dataList.clear()
                dataList.addAll(it.data!!)
            }
        }
        // The plain tag holds the view type as a string, and the section is stored under the
        // tag_section key.
        itemView.tag = viewType.toString()
        itemView.setTag(ViewIds.tag_section, section)
        // Each slot follows the same rule. When cornerMarkUrl is null or empty, the badge view
        // shows dataType and badge and the marker is hidden. Otherwise the marker image is loaded
        // and the badge is hidden. INVISIBLE keeps their space in the layout.
        if (dataList.size > 0) {
            TvImageLoader.get().displayImage(
                ImageUrlHelper.forCustom(dataList[0].horizontalCover, bigCoverWidth, bigCoverHeight),
                bigImageView
            )
            if (dataList[0].cornerMarkUrl.isNullOrEmpty()) {
                bigMarkerView.visibility = View.INVISIBLE
                bigBadgeView.visibility = View.VISIBLE
                bigBadgeView.setBadge(dataList[0].dataType, dataList[0].badge)
            } else {
                bigMarkerView.visibility = View.VISIBLE
                bigBadgeView.visibility = View.INVISIBLE
                bigMarkerView.loadUrlWithWrapContent(dataList[0].cornerMarkUrl)
            }
            // onClick recognises a card only by this plain tag holding a MainRecommendV3.Data, so
            // a card that was never bound does nothing on click.
            bigCardLayout.tag = dataList[0]
            // A null or blank title removes the title view with GONE, so its space collapses. It
            // is not just hidden.
            if (dataList[0].title.isNullOrBlank()) {
                bigTitleView.visibility = View.GONE
            } else {
                bigTitleView.visibility = View.VISIBLE
                bigTitleView.text = dataList[0].title
            }
        }
        // Each following block needs dataList to be longer than its index. For example, with 3
        // items only the big card and slots 1 and 2 are filled, and slots 3 to 6 keep whatever
        // views and tags they already had.
        if (dataList.size > 1) {
            TvImageLoader.get().displayImage(
                ImageUrlHelper.forCustom(
                    dataList[1].horizontalCover,
                    smallCoverWidth,
                    smallCoverHeight
                ), coverImage1
            )
            if (dataList[1].cornerMarkUrl.isNullOrEmpty()) {
                markerView1.visibility = View.INVISIBLE
                badgeView1.visibility = View.VISIBLE
                badgeView1.setBadge(dataList[1].dataType, dataList[1].badge)
            } else {
                markerView1.visibility = View.VISIBLE
                badgeView1.visibility = View.INVISIBLE
                markerView1.loadUrlWithWrapContent(dataList[1].cornerMarkUrl)
            }
            if (dataList[1].title.isNullOrBlank()) {
                titleView1.visibility = View.GONE
            } else {
                titleView1.visibility = View.VISIBLE
                titleView1.text = dataList[1].title
            }
            // Small slots set the card tag after the title, and the big slot sets it before. The
            // order does not matter because nothing reads the tag during binding.
            cardLayout1.tag = dataList[1]
        }
        if (dataList.size > 2) {
            TvImageLoader.get().displayImage(
                ImageUrlHelper.forCustom(
                    dataList[2].horizontalCover,
                    smallCoverWidth,
                    smallCoverHeight
                ), coverImage2
            )
            if (dataList[2].cornerMarkUrl.isNullOrEmpty()) {
                markerView2.visibility = View.INVISIBLE
                badgeView2.visibility = View.VISIBLE
                badgeView2.setBadge(dataList[2].dataType, dataList[2].badge)
            } else {
                markerView2.visibility = View.VISIBLE
                badgeView2.visibility = View.INVISIBLE
                markerView2.loadUrlWithWrapContent(dataList[2].cornerMarkUrl)
            }
            if (dataList[2].title.isNullOrBlank()) {
                titleView2.visibility = View.GONE
            } else {
                titleView2.visibility = View.VISIBLE
                titleView2.text = dataList[2].title
            }
            cardLayout2.tag = dataList[2]
        }
        if (dataList.size > 3) {
            TvImageLoader.get().displayImage(
                ImageUrlHelper.forCustom(
                    dataList[3].horizontalCover,
                    smallCoverWidth,
                    smallCoverHeight
                ), coverImage3
            )
            if (dataList[3].cornerMarkUrl.isNullOrEmpty()) {
                markerView3.visibility = View.INVISIBLE
                badgeView3.visibility = View.VISIBLE
                badgeView3.setBadge(dataList[3].dataType, dataList[3].badge)
            } else {
                markerView3.visibility = View.VISIBLE
                badgeView3.visibility = View.INVISIBLE
                markerView3.loadUrlWithWrapContent(dataList[3].cornerMarkUrl)
            }
            if (dataList[3].title.isNullOrBlank()) {
                titleView3.visibility = View.GONE
            } else {
                titleView3.visibility = View.VISIBLE
                titleView3.text = dataList[3].title
            }
            cardLayout3.tag = dataList[3]
        }
        if (dataList.size > 4) {
            TvImageLoader.get().displayImage(
                ImageUrlHelper.forCustom(
                    dataList[4].horizontalCover,
                    smallCoverWidth,
                    smallCoverHeight
                ), coverImage4
            )
            if (dataList[4].cornerMarkUrl.isNullOrEmpty()) {
                markerView4.visibility = View.INVISIBLE
                badgeView4.visibility = View.VISIBLE
                badgeView4.setBadge(dataList[4].dataType, dataList[4].badge)
            } else {
                markerView4.visibility = View.VISIBLE
                badgeView4.visibility = View.INVISIBLE
                markerView4.loadUrlWithWrapContent(dataList[4].cornerMarkUrl)
            }
            if (dataList[4].title.isNullOrBlank()) {
                titleView4.visibility = View.GONE
            } else {
                titleView4.visibility = View.VISIBLE
                titleView4.text = dataList[4].title
            }
            cardLayout4.tag = dataList[4]
        }
        if (dataList.size > 5) {
            TvImageLoader.get().displayImage(
                ImageUrlHelper.forCustom(
                    dataList[5].horizontalCover,
                    smallCoverWidth,
                    smallCoverHeight
                ), coverImage5
            )
            if (dataList[5].cornerMarkUrl.isNullOrEmpty()) {
                markerView5.visibility = View.INVISIBLE
                badgeView5.visibility = View.VISIBLE
                badgeView5.setBadge(dataList[5].dataType, dataList[5].badge)
            } else {
                markerView5.visibility = View.VISIBLE
                badgeView5.visibility = View.INVISIBLE
                markerView5.loadUrlWithWrapContent(dataList[5].cornerMarkUrl)
            }
            if (dataList[5].title.isNullOrBlank()) {
                titleView5.visibility = View.GONE
            } else {
                titleView5.visibility = View.VISIBLE
                titleView5.text = dataList[5].title
            }
            cardLayout5.tag = dataList[5]
        }
        // This is the last slot, so items at index 7 or higher in dataList are never shown.
        if (dataList.size > 6) {
            TvImageLoader.get().displayImage(
                ImageUrlHelper.forCustom(
                    dataList[6].horizontalCover,
                    smallCoverWidth,
                    smallCoverHeight
                ), coverImage6
            )
            if (dataList[6].cornerMarkUrl.isNullOrEmpty()) {
                markerView6.visibility = View.INVISIBLE
                badgeView6.visibility = View.VISIBLE
                badgeView6.setBadge(dataList[6].dataType, dataList[6].badge)
            } else {
                markerView6.visibility = View.VISIBLE
                badgeView6.visibility = View.INVISIBLE
                markerView6.loadUrlWithWrapContent(dataList[6].cornerMarkUrl)
            }
            if (dataList[6].title.isNullOrBlank()) {
                titleView6.visibility = View.GONE
            } else {
                titleView6.visibility = View.VISIBLE
                titleView6.text = dataList[6].title
            }
            cardLayout6.tag = dataList[6]
        }
    }

    /**
     * Nothing happens, not even a report, when the view's context does not resolve to an Activity.
     * The three buttons each send their own event with login_type "1" when logged in and "2" when
     * not, then open their own vipInfo URL.
     */
    override fun onClick(v: View?) {
        val activity = TvUtils.getWrapperActivity(v?.context) ?: return
        when (v?.id) {
            ViewIds.login -> {
                NeuronReportHelper.reportClick(
                    "ott-platform.ott-region.member-purchase.all.click",
                    mapOf(
                        "regionid" to regionId,
                        "login_type" to if (!BiliAccount.get(FoundationAlias.getFapp())
                                .isLogin()
                        ) "2" else "1"
                    )
                )
                // login opens jumpUrl, the coupon button opens subJumpUrl and the privilege button
                // opens vipJumpUrl. All three go through openRouteUrl, which skips empty URLs and
                // swallows errors.
                openRouteUrl(activity, vipInfo?.jumpUrl)
            }

            ViewIds.vip_header_coupon_bt -> {
                NeuronReportHelper.reportClick(
                    "ott-platform.ott-region.member-my-card.0.click",
                    mapOf(
                        "regionid" to regionId,
                        "login_type" to if (!BiliAccount.get(FoundationAlias.getFapp())
                                .isLogin()
                        ) "2" else "1"
                    )
                )
                openRouteUrl(activity, vipInfo?.subJumpUrl)
            }

            ViewIds.vip_header_privilege_bt -> {
                NeuronReportHelper.reportClick(
                    "ott-platform.ott-region.member-membership-privileges.0.click",
                    mapOf(
                        "regionid" to regionId,
                        "login_type" to if (!BiliAccount.get(FoundationAlias.getFapp())
                                .isLogin()
                        ) "2" else "1"
                    )
                )
                openRouteUrl(activity, vipInfo?.vipJumpUrl)
            }

            else -> {
                // Any other clicked view is treated as a card. The report is sent before jumping,
                // and a missing category falls back to tid 0 and an empty spmid.
                val tag = v?.tag
                if (tag is MainRecommendV3.Data) {
                    reportCardClick(regionScenePage ?: "", regionSceneModule ?: "", tag.regionSceneCard)
                    tag.jump(
                        activity,
                        mCategory?.tid ?: 0,
                        false,
                        mCategory?.spmid ?: ""
                    )
                }
            }
        }
    }

    /**
     * The icon for each button is chosen by the view's current hasFocus() rather than the hasFocus
     * argument. The login icon is requested at focusIconWidth, and the coupon and privilege icons
     * at subIconWidth.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        var focusView: ViewGroup? = null
        if (v == loginButton) {
            if (hasFocus) {
                (v as TextView).typeface = Typeface.DEFAULT_BOLD
            } else {
                (v as TextView).typeface = Typeface.DEFAULT_BOLD
            }
            val iconPicFocus =
                if (v?.hasFocus() == true) vipInfo?.iconPicFocus else vipInfo?.iconPic
            TvImageLoader.get().displayImage(
                ImageUrlHelper.forCustom(iconPicFocus.orEmpty(), focusIconWidth, iconHeight),
                loginBgView
            )
        } else if (v == couponButton) {
            val iconPicFocus =
                if (v?.hasFocus() == true) vipInfo?.subIconPicFocus else vipInfo?.subIconPic
            TvImageLoader.get().displayImage(
                ImageUrlHelper.forCustom(iconPicFocus.orEmpty(), subIconWidth, iconHeight),
                couponBgView
            )
        } else if (v == privilegeButton) {
            val vipIconPicFocus =
                if (v?.hasFocus() == true) vipInfo?.vipIconPicFocus else vipInfo?.vipIconPic
            TvImageLoader.get().displayImage(
                ImageUrlHelper.forCustom(
                    vipIconPicFocus.orEmpty(),
                    subIconWidth,
                    iconHeight
                ), privilegeBgView
            )
        }
        // The three buttons switch between the focused and normal text colour resource according
        // to their current focus.
        if (v == loginButton || v == couponButton || v == privilegeButton) {
            val textColor = ContextCompat.getColor(
                (v as TextView).context,
                if (v.hasFocus()) ColorRes.text_focused else ColorRes.text_normal
            )
            v.setTextColor(textColor)
        }
        // The buttons are TextViews and never pass this check, so selection state and highlight
        // apply only to views that are ViewGroups. The parent is invalidated so it redraws around
        // the focused child.
        if (v is ViewGroup) {
            v.isSelected = hasFocus
            if (hasFocus) {
                (v.parent as ViewGroup).invalidate()
                if (showHighlight) HighlightUtils.showHighlight(v)
            } else if (showHighlight) {
                HighlightUtils.hideHighlight(v)
            }
        }
        // Each card drives the marquee of its own title with its matching runnable. The buttons
        // reach none of these branches.
        if (v == cardLayout1) {
            focusToTitleMarqueen(titleView1, marqueeRunnable1, hasFocus)
        } else if (v == cardLayout2) {
            focusToTitleMarqueen(titleView2, marqueeRunnable2, hasFocus)
        } else if (v == cardLayout3) {
            focusToTitleMarqueen(titleView3, marqueeRunnable3, hasFocus)
        } else if (v == cardLayout4) {
            focusToTitleMarqueen(titleView4, marqueeRunnable4, hasFocus)
        } else if (v == cardLayout5) {
            focusToTitleMarqueen(titleView5, marqueeRunnable5, hasFocus)
        } else if (v == cardLayout6) {
            focusToTitleMarqueen(titleView6, marqueeRunnable6, hasFocus)
        } else if (v == bigCardLayout) {
            focusToTitleMarqueen(bigTitleView, marqueeRunnableBig, hasFocus)
        }
        // The parent is invalidated on every focus change, gained or lost, for any of the ten
        // views.
        focusView = v?.parent as? ViewGroup
        focusView?.invalidate()
    }

    /**
     * Layout implied by the moves: the buttons sit left of the big card, with login above coupon,
     * and privilege to the right of coupon. Cards 1 and 2 stack to the right of the big card.
     * Cards 3 to 6 form a row below them. Returning true consumes the key, and returning false
     * lets normal focus handling continue.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Focus moves on every event except key-up
        if (event == null || event.action != KeyEvent.ACTION_UP) {
            // Left walks the bottom row from 6 back to 3, and sends cards 1 and 2 to the big card.
            // It is swallowed on card 3, login and coupon. On the big card it resets the header
            // view state instead of moving focus.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (v == bigCardLayout) {
                    requestVipHeaderState(false)
                    return true
                } else if (v == cardLayout4) {
                    cardLayout3.requestFocus()
                    return true
                } else if (v == cardLayout5) {
                    cardLayout4.requestFocus()
                    return true
                } else if (v == cardLayout6) {
                    cardLayout5.requestFocus()
                    return true
                } else if (v == cardLayout2 || v == cardLayout1) {
                    bigCardLayout.requestFocus()
                    return true
                } else if (v == couponButton || v == loginButton) {
                    return true
                } else if (v == privilegeButton) {
                    couponButton.requestFocus()
                    return true
                } else if (v == cardLayout3) {
                    return true
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (v == loginButton || v == privilegeButton) {
                    bigCardLayout.requestFocus()
                    return true
                } else if (v == couponButton) {
                    privilegeButton.requestFocus()
                    return true
                } else if (v == cardLayout1 || v == cardLayout2) {
                    return true
                } else if (v == cardLayout3) {
                    cardLayout4.requestFocus()
                    return true
                } else if (v == cardLayout4) {
                    cardLayout5.requestFocus()
                    return true
                } else if (v == cardLayout5) {
                    cardLayout6.requestFocus()
                    return true
                } else if (v == cardLayout6) {
                    return true
                } else if (v == bigCardLayout) {
                    cardLayout1.requestFocus()
                    return true
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // A move down into the bottom row also scrolls that card to the middle of the
                // RecyclerView. Card 1 to card 2 stays in the top area, so it does not scroll.
                if (v == loginButton) {
                    couponButton.requestFocus()
                    return true
                } else if (v == couponButton || v == privilegeButton) {
                    cardLayout3.requestFocus()
                    scrollViewToCenter(cardLayout3)
                    return true
                } else if (v == bigCardLayout) {
                    cardLayout4.requestFocus()
                    scrollViewToCenter(cardLayout4)
                    return true
                } else if (v == cardLayout2) {
                    cardLayout6.requestFocus()
                    scrollViewToCenter(cardLayout6)
                    return true
                } else if (v == cardLayout1) {
                    cardLayout2.requestFocus()
                    return true
                } else if (v == cardLayout4 || v == cardLayout5 || v == cardLayout6 || v == cardLayout3) {
                    return false
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // Up from the top edge (login, the big card or card 1) asks the fragment to go to
                // the top, if it is still reachable. The key is consumed either way.
                if (v == loginButton || v == bigCardLayout || v == cardLayout1) {
                    fragmentRef?.get()?.go2Top()
                    return true
                } else if (v == couponButton) {
                    loginButton.requestFocus()
                    return true
                } else if (v == privilegeButton) {
                    loginButton.requestFocus()
                    return true
                } else if (v == cardLayout2) {
                    cardLayout1.requestFocus()
                    return true
                } else if (v == cardLayout3) {
                    couponButton.requestFocus()
                    return true
                } else if (v == cardLayout4 || v == cardLayout5) {
                    bigCardLayout.requestFocus()
                    return true
                } else if (v == cardLayout6) {
                    cardLayout2.requestFocus()
                    return true
                }
            }
        }
        // Key-up events, other key codes and views not listed above are left to default handling.
        return false
    }

    companion object {
        /**
         * The layout is inflated against the parent without attaching, which is what RecyclerView
         * expects from a new holder. The parent is also wrapped weakly for scrollViewToCenter.
         */
        fun createViewHolder(
            parent: ViewGroup,
            type: Int,
            regionid: String,
            showHighlight: Boolean,
        ): VipHeaderVH {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.vip_header_layout, parent, false)
            return VipHeaderVH(view, type, regionid, showHighlight, WeakReference(parent))
        }
    }
}
