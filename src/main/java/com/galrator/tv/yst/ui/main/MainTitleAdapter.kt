/*
 * Supplies the top tab bar of the main screen to a CommonNavigator and keeps it in step with a
 * ViewPager. It builds one tab per entry of an index-keyed map of MainTitle, as a text label, an
 * image label or a region-management view. Focus drives selection: a tab that gains focus switches
 * the pager page, restyles itself and the previously focused tab, and posts this adapter as a
 * Runnable that updates the MainFragment background. Clicking an already focused tab opens its
 * target screen and sends reports. Channel tabs are tracked in two maps so that an exposure is
 * reported once their view is fully visible; setTitles replaces the data and prunes those maps.
 */
package com.galrator.tv.yst.ui.main

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.facebook.drawee.drawable.ScalingUtils
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.category.CategoryManager
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.index.IndexActivity
import com.galrator.tv.yst.ui.main.content.IMainPagerFragment
import com.galrator.tv.yst.ui.main.content.IndividualHelper
import com.galrator.tv.yst.ui.setting.SettingActivity
import com.galrator.tv.yst.util.SearchCache
import com.galrator.tv.yst.widget.ScalableImageView
import com.galrator.tv.yst.widget.indicator.buildins.commonnavigator.CommonNavigator
import com.galrator.tv.yst.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.galrator.tv.yst.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator
import com.galrator.tv.yst.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView
import com.galrator.tv.yst.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.galrator.tv.yst.widget.indicator.buildins.commonnavigator.titles.CommonPagerTitleView
import com.vallevan.lib.route.schemeUri
import tv.danmaku.android.log.BLog

/**
 * mMainTitles may be null, in which case the bar has zero tabs; the tab at defaultPosition
 * requests focus whenever its view is attached.
 */
class MainTitleAdapter(
    private var mMainFragment: MainFragment,
    private val mCommonNavigator: CommonNavigator,
    private var mViewPager: ViewPager,
    private var mMainTitles: HashMap<Int, MainTitle>?,
    private val defaultPosition: Int
) : CommonNavigatorAdapter(), Runnable {

    /**
     * Index of the tab that last gained focus, starting at 0. run() and clickFocusedTitle read it,
     * and a new focus gain uses it to find the previous tab to unselect.
     */
    private var focusPosition = 0
    /**
     * Set through onPreFocus or setPreFocusing and cleared on the next focus gain. While true, a
     * tab that loses focus keeps its selected look (white text, red line, selected image) instead
     * of returning to the default style.
     */
    private var preFocusing = false

    /**
     * 0 means no colour has been chosen yet; getIndicator fills it in.
     */
    private var indicatorColor = 0
    /**
     * Type of the most recently inflated title, with a missing title counted as 1; getIndicator
     * reads it.
     */
    private var lastTitleType: Int? = null
    private var redLine: View? = null
    private var redLineImg: View? = null
    /**
     * True only while clickFocusedTitle runs performClick, so onTitleClick treats that click as an
     * activation even when the tab does not hold focus.
     */
    private var isClickingTitle = false

    /**
     * Only does anything when there are titles. setTitles(null) empties the bar, and because its
     * null branch skips the pruning, both exposure maps keep their entries.
     */
    fun resetTitles() {
        if (count > 0) {
            setTitles(null)
        }
    }

    /**
     * Channel titles whose tab exposure has not been reported yet. Entries leave once reported, or
     * when a new title list no longer has a channel title at their index.
     */
    private val channelTitles = hashMapOf<Int, MainTitle>()
    /**
     * Tab views of channel titles that are still unreported, keyed by index. getTitleView fills
     * it, and every completed onEnter checks it.
     */
    private val exposedViews = hashMapOf<Int, View>()


    /**
     * Inflated without a parent; setContentView in getTitleView attaches the result to the tab.
     */
    private fun inflateCategoryView(context: Context?) = LayoutInflater.from(context).inflate(
        R.layout.ystui_main_tab_region_category_layout, null
    )

    /**
     * Type 1 shows the category name as text. Any other type shows categoryMeta.imageDefault in an
     * image view that is created from a ViewStub.
     */
    private fun inflateTitleView(index: Int, context: Context?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_main_title, null)
        val titleView = view.findViewById<TextView>(R.id.tv_title)
        val redPoint = view.findViewById<View>(R.id.red_point)!!

        redLine = view.findViewById(R.id.red_line)
        redLineImg = view.findViewById(R.id.red_line_img)
        redPoint.visibility = View.GONE
        // A null map or a missing index falls back to type 1, so the tab becomes a text label with
        // a null name.
        val type = mMainTitles?.get(index)?.type ?: 1
        lastTitleType = type
        if (type == 1) {
            val titleImg =
                view.findViewById<ScalableImageView>(R.id.iv_title)
            titleView!!.visibility = View.VISIBLE
            titleImg?.visibility = View.GONE
            titleView!!.text = mMainTitles?.get(index)?.categoryMeta?.name
        } else {
            // The image view lives in a ViewStub, so it has to be inflated before the findViewById
            // below can return it.
            ensureImageTitleView(view)
            val titleImg = view.findViewById<ScalableImageView>(R.id.iv_title)
            titleView!!.visibility = View.GONE
            titleImg?.visibility = View.VISIBLE
            titleImg?.hierarchy?.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
            TvUtils.displayTitleImage(
                mMainTitles?.get(index)?.categoryMeta?.imageDefault, titleImg
            )
        }
        return view
    }


    @ColorInt
    private fun getColorSafe(context: Context, @ColorRes colorRes: Int): Int {
        // Falls back to white when the colour resource cannot be found, so a missing colour does
        // not throw during focus changes.
        return try {
            ContextCompat.getColor(context, colorRes)
        } catch (exception: Resources.NotFoundException) {
            Color.WHITE
        }
    }

    override fun getCount(): Int {
        return mMainTitles?.size ?: 0
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        val indicator = LinePagerIndicator(context, mMainTitles)
        // The radius is half the line height, which gives a pill shape; for example, a height of
        // 70 gives a radius of 35.
        val hight=context.resources.getDimension(R.dimen.px_70)
        indicator.apply {
            setLineHeight(hight)//高度
            setRoundRadius(hight/2) //圆角
            setYOffset(0F)
            // The first call sets the colour to #EEEEEE. Later calls reset it to that value only
            // when the last inflated title was text; otherwise they keep the current value.
            if (indicatorColor == 0) {
                indicatorColor = Color.parseColor("#EEEEEE")
            } else {
                if (lastTitleType == 1) {
                    indicatorColor = Color.parseColor("#EEEEEE")
                }
            }
            // The second colour is 0, which is a fully transparent colour int.
            setColors(indicatorColor, 0)
        }
        return indicator
    }

    /**
     * 生成TabTitleView
     *
     * @param index 索引
     */
    override fun getTitleView(context: Context?, index: Int): IPagerTitleView? {
        val commonPagerTitleView = CommonPagerTitleView(context)

        // Only unreported channel indices get their view recorded, so tabs that were already
        // reported are not measured again.
        if (channelTitles.keys.contains(index)) {
            exposedViews[index] = commonPagerTitleView
        }
        val title = mMainTitles?.get(index)
        // The region-management tab gets its own layout and a tag. onFocusChange recognises it by
        // its category, not by this tag.
        val view = if (CategoryManager.isCategoryManager(title?.categoryMeta)) {
            commonPagerTitleView.tag = "region-management"
            inflateCategoryView(context)
        } else {
            inflateTitleView(index, context)
        }

        commonPagerTitleView.setContentView(view)
        commonPagerTitleView.setOnClickListener { view1: View? ->
            onTitleClick(
                commonPagerTitleView,
                this,
                context,
                index,
                view1
            )
        }
        commonPagerTitleView.setOnPagerTitleChangeListener(object :
            CommonPagerTitleView.OnPagerTitleChangeListener {
            // Selecting a channel tab sends a click report with its index and the server_info of
            // its category.
            override fun onSelected(index: Int, totalCount: Int) {
                val meta = mMainTitles?.get(index)?.categoryMeta
                if (isChannelCategory(meta)) {
                    NeuronReportHelper.reportClick(
                        "ott-platform.ott-channel.tab.0.click",
                        mapOf(
                            "position" to index.toString(),
                            "server_info" to meta!!.serverInfo //server_info透传上报
                        )
                    )
                }
            }

            override fun onDeselected(index: Int, totalCount: Int) {}
            override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}
            override fun onEnter(
                index: Int,
                totalCount: Int,
                enterPercent: Float,
                leftToRight: Boolean
            ) {
                // Waits until the enter transition is complete (percent exactly 1) before it
                // checks visibility.
                if (enterPercent != 1f) return
                // filterValues builds a new map, so removing entries from exposedViews inside the
                // loop does not disturb the iteration. Each reported index leaves both maps, so it
                // is not reported again unless a later setTitles adds it back.
                val loadExposedViews = exposedViews.filterValues { checkViewFullyVisible(it) }
                loadExposedViews.forEach { entry ->
                    val serverInfo =
                        mMainTitles?.get(entry.key)?.categoryMeta?.serverInfo
                    NeuronReportHelper.reportExposure(
                        "ott-platform.ott-channel.tab.0.show",
                        mapOf("position" to entry.key.toString(), "server_info" to (serverInfo ?: ""))
                    )
                    exposedViews.remove(entry.key)
                    channelTitles.remove(entry.key)
                }
            }
        })
        return commonPagerTitleView
    }

    override fun onFocusChange(position: Int, view: View, hasFocus: Boolean) {
        super.onFocusChange(position, view, hasFocus)

        val title = mMainTitles?.get(position)
        // The region-management tab only toggles bold on tvTitle. On focus gain it moves the
        // indicator with onPageSelected without changing the pager page, then returns before the
        // regular tab handling.
        if (CategoryManager.isCategoryManager(title?.categoryMeta)) {
            if (hasFocus) {
                val titleView = view.findViewById<TextView>(R.id.tvTitle)
                titleView?.typeface = Typeface.DEFAULT_BOLD
                mCommonNavigator.onPageSelected(position)
            } else {
                val titleView = view.findViewById<TextView>(R.id.tvTitle)
                titleView?.typeface = Typeface.DEFAULT
            }
            return
        }
        // All other tabs were built in getTitleView as CommonPagerTitleView.
        val commonPagerTitleView = view as CommonPagerTitleView
        val titleView = commonPagerTitleView.findViewById<TextView>(R.id.tv_title)
        val titleImg = view.findViewById<ScalableImageView>(R.id.iv_title)
        val redLine = view.findViewById<View>(R.id.red_line)
        val redLineImg = view.findViewById<View>(R.id.red_line_img)

        // Without a tv_title view there is nothing to restyle.
        if (titleView == null) {
            return
        }

        titleImg?.hierarchy?.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)

        BLog.i("title hasfocus $position $hasFocus $preFocusing")
        if (hasFocus) {
            val isTypeTxt = mMainTitles?.get(position)?.type == 1
            if (isTypeTxt) {
                redLine!!.visibility = View.INVISIBLE
            } else {
                redLineImg!!.visibility = View.INVISIBLE
            }
            // Stores the focused category's indexTid in SearchCache, or 0 when it is missing.
            SearchCache.getInstance().mCurrentTitleIndexTid = title?.categoryMeta?.indexTid ?: 0
            // The old index is captured before focusPosition is overwritten below, so the previous
            // tab can still be found and unselected.
            val oldFocus = focusPosition
            TvUtils.displayTitleImage(
                title?.categoryMeta?.imageFocused,
                titleImg,
                title?.categoryMeta?.imageType ?: 3
            )
            titleView.setTextColor(Color.parseColor("#212121"))
            titleView.typeface = Typeface.DEFAULT_BOLD

            // Switches the page without animation when it differs. When the page is already
            // current, the navigator is told directly to select the position.
            if (mViewPager.currentItem != position) {
                mViewPager.setCurrentItem(position, false)
            } else {
                mCommonNavigator.onPageSelected(position)
            }
            focusPosition = position
            // The previous tab is restyled to its default look only when it differs from this one
            // and is still marked selected.
            if (oldFocus != position && oldFocus > -1) {
                val titleView1 = mCommonNavigator.getPagerTitleView(oldFocus)
                if (titleView1 is CommonPagerTitleView) {
                    val oldTitleView = titleView1
                    if (oldTitleView.isSelected) {
                        oldTitleView.isSelected = false
                        val oldTitle = mMainTitles?.get(oldFocus)
                        val oldText = oldTitleView.findViewById<TextView>(R.id.tv_title)!!
                        val oldImg =
                            oldTitleView.findViewById<ScalableImageView>(R.id.iv_title)
                        val oldRedLine = oldTitleView.findViewById<View>(R.id.red_line)!!
                        val oldRedLineImg = oldTitleView.findViewById<View>(R.id.red_line_img)!!
                        oldImg?.hierarchy
                            ?.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                        oldRedLine.visibility = View.INVISIBLE
                        oldRedLineImg.visibility = View.INVISIBLE
                        oldText.setTextColor(
                            getColorSafe(
                                view.context,
                                R.color.white_70
                            )
                        )
                        TvUtils.displayTitleImage(
                            oldTitle?.categoryMeta?.imageDefault,
                            oldImg,
                            oldTitle?.categoryMeta?.imageType ?: 3
                        )
                    }
                }
            }
            commonPagerTitleView.isSelected = true
            // Removing earlier callbacks first leaves at most one pending background update from
            // this view. It runs after the current frame, using whatever focusPosition holds then.
            view.removeCallbacks(this)
            view.post(this)
            (mCommonNavigator.pagerIndicator as View).visibility = View.VISIBLE
            preFocusing = false
        } else {
            // Normal focus loss (no pre-focus and not in touch mode) puts back white_70 text,
            // regular weight and the default image, and unselects the tab.
            if (!preFocusing && !commonPagerTitleView.isInTouchMode) {
                titleView.setTextColor(
                    getColorSafe(
                        commonPagerTitleView.context,
                        R.color.white_70
                    )
                )
                titleView.typeface = Typeface.DEFAULT
                TvUtils.displayTitleImage(
                    title?.categoryMeta?.imageDefault,
                    titleImg,
                    title?.categoryMeta?.imageType ?: 3
                )
                commonPagerTitleView.isSelected = false
            } else {
                // Otherwise the tab keeps a selected look: the indicator is hidden and the red
                // line of the matching kind (text or image) marks the tab instead.
                if (title != null) {
                    val meta = title.categoryMeta
                    (mCommonNavigator.pagerIndicator as View).visibility = View.INVISIBLE
                    titleView.setTextColor(getColorSafe(commonPagerTitleView.context, R.color.white))

                    val isTypeTxt =
                        mMainTitles?.get(position)?.type == 1
                    if (isTypeTxt) {
                        redLine?.visibility = View.VISIBLE
                    } else {
                        redLineImg?.visibility = View.VISIBLE
                    }

                    TvUtils.displayTitleImage(
                        meta.imageSelected,
                        titleImg,
                        meta.imageType
                    )
                }
            }
        }
    }

    /**
     * Only the region-management tab raises preFocusing, so the tab that is losing focus keeps its
     * selected style while that tab takes focus.
     */
    override fun onPreFocus(position: Int) {
        val item = mMainTitles?.get(position) ?: return
        if (CategoryManager.isCategoryManager(item.categoryMeta)) {
            setPreFocusing(true)
        }
    }

    override fun onViewAttachedToWindow(position: Int, view: View) {
        super.onViewAttachedToWindow(position, view)
        if (defaultPosition == position) {
            view.requestFocus()
        }
    }

    /**
     * Entries from an earlier title list stay until they are reported, unless the new list no
     * longer has a channel title at their index.
     */
    fun setTitles(mainTitles: HashMap<Int, MainTitle>?) {
        // Example: reported-pending channel indices {2,5} and a new list whose channel titles are
        // at {5,7}. retainAll leaves {5}, and putAll gives {5,7}; exposedViews keeps only the old
        // view for 5 until notifyDataSetChanged rebuilds the tabs. A null list clears the data but
        // leaves both maps as they are.
        this.mMainTitles = mainTitles
        mainTitles?.run {
            linkedMapOf<Int, MainTitle>().apply {
                this@run.forEach {
                    if (isChannelCategory(it.value.categoryMeta)) {
                        put(it.key, it.value)
                    }
                }
            }.also {
                channelTitles.keys.retainAll(it.keys)
                exposedViews.keys.retainAll(it.keys)
                channelTitles.putAll(it)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * 点击标题tab
     */
    private fun onTitleClick(
        commonPagerTitleView: CommonPagerTitleView,
        titleAdapter: MainTitleAdapter,
        context: Context?,
        index: Int,
        view: View?
    ) {
        BLog.e("title hasfocus  click  " + commonPagerTitleView.hashCode())
        // Every click first asks the current page fragment to refresh, whatever happens next.
        val adapter = titleAdapter.mMainFragment.pagerAdapter
        val fragment = adapter?.getCurrentFragment()
        if (fragment is IMainPagerFragment) {
            fragment.refreshData()
        }
        // A click on an unfocused tab only moves focus to it. A click on the focused tab, or one
        // made through clickFocusedTitle, opens the tab's target.
        if (!commonPagerTitleView.isFocused && !titleAdapter.isClickingTitle) {
            commonPagerTitleView.requestFocus()
        } else {
            val activity = TvUtils.getWrapperActivity(context) ?: return
            val title = titleAdapter.mMainTitles?.get(index)
            val tid = title?.categoryMeta?.tid
            val indexType = title?.categoryMeta?.indexType
            val indexTid = title?.categoryMeta?.indexTid ?: 0
            // indexType 1 takes pgcStyleId as the page id; any other value, including null, takes
            // ugcTypeId.
            var indexPageId = if (indexType != null && indexType == 1) {
                title?.categoryMeta?.pgcStyleId
            } else {
                title?.categoryMeta?.ugcTypeId
            }
            // Without a tid or a title nothing is opened and nothing is reported.
            if (tid == null || title == null) return
            val meta = title.categoryMeta
            if (CategoryManager.isCategoryManager(meta)) {
                SettingActivity.startRegionManagement(context)
                InfoEyesReportHelper.reportGeneral("tv_global_click", "10")
                val params = mapOf("option" to "10")
                NeuronReportHelper.reportClick("ott-platform.ott-topbar.titlebar.all.click", params)
            } else if (meta.type == 5 && IndividualHelper.isCompatibleChannel(
                    meta.tagId
                )
            ) {

                // A null or blank spmid falls back to the default channel spmid.
                val spmid = meta.spmid.takeIf { !it.isNullOrBlank() }
                    ?: "ott-platform.ott-channel.0.0" //默认值
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/smartchannel"))
                        .extras {
                            put("arg_tag_id", meta.tagId)
                            put("from_spmid", spmid)
                        }
                        .build(), activity
                )
                BLog.d("TAG", "getTitleView() called")
            } else if (indexTid > 0) {
                IndexActivity.start(
                        activity, indexType ?: 0, indexTid,
                                indexPageId ?: 0, InfoEyesReportHelper.generateFrom(tid)
                )
                InfoEyesReportHelper.reportGeneral(
                    "tv_global_click",
                    title?.categoryMeta?.name
                )
                val params = mapOf("option" to "9")
                NeuronReportHelper.reportClick("ott-platform.ott-topbar.titlebar.all.click", params)
            }
            // This extra refresh report is sent whenever tid is 105, independent of which branch
            // ran above.
            if (tid == 105) {
                val params = mapOf("region_id" to tid.toString(), "region_name" to meta.name)
                NeuronReportHelper.reportClick("ott-platform.ott-region.refresh.all.click", params)
            }
        }
    }

    /**
     * A channel tab is a category of type 5 whose tagId IndividualHelper accepts; the exposure
     * tracking and the selection reports use this test.
     */
    private fun isChannelCategory(meta: CategoryMeta?): Boolean =
        meta?.type == 5 && IndividualHelper.isCompatibleChannel(meta.tagId)

    private val visibleRect = Rect()
    /**
     * getLocalVisibleRect returns false for a view that is fully clipped, and the width check
     * rejects views that are partly cut off horizontally; height is not checked. The Rect is
     * reused across calls.
     */
    private fun checkViewFullyVisible(v: View) =
        v.getLocalVisibleRect(visibleRect) && visibleRect.width() >= v.measuredWidth


    fun setPreFocusing(preFocusing: Boolean) {
        this.preFocusing = preFocusing
    }

    /**
     * Only acts when the tab at focusPosition is selected. performClick runs the click listener
     * synchronously, so the flag is set exactly for the duration of onTitleClick.
     */
    fun clickFocusedTitle() {
        BLog.e("hecp", "clickFocusTitle focusPosition=$focusPosition")
        val view = mCommonNavigator.getPagerTitleView(focusPosition)
        if (view is CommonPagerTitleView) {
            if (view.isSelected) {
                isClickingTitle = true
                view.performClick()
                isClickingTitle = false
            }
        }
    }

    /**
     * Runs after a focus gain. It applies the focused category's areaBg unless the current page
     * fragment reports fixTopBar() as true.
     */
    override fun run() {
        val adapter = mMainFragment.pagerAdapter
        val fragment = adapter?.getCurrentFragment()
        if (!(fragment is IMainPagerFragment && fragment.fixTopBar())) {
            val categoryMeta = mMainTitles?.get(focusPosition)?.categoryMeta
            mMainFragment.setBackgroundImage(categoryMeta?.areaBg)
        }
    }

    /**
     * Inflates the vsImageTitleView stub only while no iv_title view can be found in the title
     * view.
     */
    private fun ensureImageTitleView(view: View) {
        if (view.findViewById<View>(R.id.iv_title) == null) {
            view.findViewById<ViewStub>(R.id.vsImageTitleView)?.inflate()
        }
    }

    companion object
}
