package com.galrator.tv.yst.ui.index.v2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.zone.ZoneData
import com.galrator.tv.yst.api.zone.ZoneLabel
import com.galrator.tv.yst.api.zone.ZoneName
import com.galrator.tv.yst.databinding.ActivityZoneIndexBinding
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.tracer.ActivityStackManager
import com.galrator.tv.yst.ui.base.BaseSideActivity
import com.galrator.tv.yst.ui.index.v2.adapter.ZoneCategoryAdapter
import com.galrator.tv.yst.ui.index.v2.adapter.ZoneChannelAdapter
import com.galrator.tv.yst.ui.index.v2.adapter.ZoneLabelViewBinder
import com.galrator.tv.yst.ui.index.v2.adapter.ZoneNameViewBinder
import com.vallevan.lib.BundleUtil

/**
 * The zone index (route /index/bangumi): the zones of the category on a strip at the top, the
 * zone's own labels on the left and its filtered cards (ZoneIndexFragment) on the right, under the
 * search and sign-in bar. Focusing a zone loads its labels and filters; focusing a label narrows
 * the cards to it. Both choices reach here through the shared ZoneIndexViewModel.
 */
class ZoneIndexActivity : BaseSideActivity() {

    private var binding: ActivityZoneIndexBinding? = null
    private var category = 1
    private var styleId = 0

    /**
     * The zone the page was opened with; the strip focuses it once its list arrives.
     */
    private var originalId: Int? = null
    private var labelFocusPosition = 0

    private val channelAdapter = ZoneChannelAdapter()
    private val categoryAdapter = ZoneCategoryAdapter()
    private var channelList: RecyclerView? = null
    private var categoryList: RecyclerView? = null

    var mZoneResultContainer: View? = null
        private set

    override fun getContentLayoutId(): Int = R.layout.activity_zone_index

    override fun continueCreate(savedInstanceState: Bundle?) {
        val extras = intent.extras ?: Bundle()
        category = BundleUtil.getInteger(extras, BUNDLE_CATEGORY, 1)
        styleId = BundleUtil.getInteger(extras, BUNDLE_STYLE_ID, 0)
        originalId = category
        val root = ActivityZoneIndexBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        binding = root
        mZoneResultContainer = root.fragmentContainer

        channelAdapter.register(ZoneName::class).to(ZoneNameViewBinder()).withKotlinClassLinker(ZoneNameDelegateLinker())
        categoryAdapter.register(ZoneLabel::class).to(ZoneLabelViewBinder()).withKotlinClassLinker(ZoneLabelDelegateLinker())
        channelList = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = channelAdapter
        }
        categoryList = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = categoryAdapter
        }
        root.zoneContainer.addView(channelList)
        root.zoneCategoryContainer.addView(categoryList)
        setLeftRecyclerView(categoryList!!)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.zone_tab_container, ZoneSearchLoginCompositeFragment.newInstance(false))
                .commitNowAllowingStateLoss()
        }
        val viewModel = ZoneIndexViewModel.obtain(this)
        viewModel.selectedIndexLiveData.observe(this) { zoneId ->
            if (zoneId != null && zoneId > 0 && zoneId != category) {
                category = zoneId
                requestLabels()
            }
        }
        viewModel.channelLiveData.observe(this) { labelId ->
            (getCurrentFragment() as? ZoneIndexFragment)?.changeCategory(labelId ?: "", category)
        }
        requestLabels()
    }

    private fun requestLabels() {
        val requested = category
        ServiceGenerator.createService(BiliApiApiService::class.java).getZoneIndexLabel(requested)
            .enqueue(object : BiliApiDataCallback<ZoneData>() {
                override fun onDataSuccess(data: ZoneData?) {
                    if (requested == category) onLabelsLoaded(data)
                }

                override fun onError(t: Throwable?) {
                    TvToastHelper.showToastShort(this@ZoneIndexActivity, R.string.loading_error)
                }

                override fun isCancel(): Boolean = isFinishing || isDestroyed
            })
    }

    private fun onLabelsLoaded(data: ZoneData?) {
        val zones = data?.zones.orEmpty()
        if (channelAdapter.items.isEmpty() && zones.isNotEmpty()) {
            channelAdapter.items = zones
            channelAdapter.notifyDataSetChanged()
            val focusIndex = zones.indexOfFirst { it.pgcZoneId == originalId?.toString() }
            if (focusIndex >= 0) channelList?.post { ZoneIndexUtil.scrollAndRequestFocus(channelList, focusIndex) }
        }
        categoryAdapter.items = data?.customLabels.orEmpty()
        categoryAdapter.notifyDataSetChanged()
        val filters = data?.filters.orEmpty()
        val fragment = getCurrentFragment() as? ZoneIndexFragment
        if (fragment == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ZoneIndexFragment.newInstance(filters, category, "", styleId.toString()))
                .commitNowAllowingStateLoss()
        } else {
            fragment.reloadWithData(filters, category, "")
        }
    }

    override fun getCurrentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)

    /**
     * Shows or hides the search bar and the zone strip above the cards.
     */
    fun toggleSearchVisibility(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        binding?.zoneTabContainer?.visibility = visibility
        binding?.zoneScrollView?.visibility = visibility
    }

    fun requestSearchBarFocus(focused: View?) {
        toggleSearchVisibility(true)
        val strip = channelList ?: return
        val selected = (0 until strip.childCount).map { strip.getChildAt(it) }.firstOrNull { it.isSelected }
        (selected ?: strip.getChildAt(0) ?: binding?.zoneTabContainer)?.requestFocus()
    }

    fun setSortTip(text: String) {
        binding?.zoneSortHeadTip?.text = text
    }

    fun toggleLayerVisibility(show: Boolean) {
        binding?.zoneSortHeadContainer?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Holds focus on a view outside the lists while the cards are being replaced.
     */
    fun requestFakeFocus() {
        binding?.fakeView?.requestFocus()
    }

    fun resetOriginalId() {
        originalId = null
    }

    fun resetFocusPosition() {
        labelFocusPosition = 0
    }

    /**
     * Left from the cards goes back to the zone's labels (the one last chosen), or to the zone
     * strip when the zone has none.
     */
    fun handleLeftKey(focusView: View, event: KeyEvent?): Boolean {
        val labels = categoryList
        if (labels != null && categoryAdapter.items.isNotEmpty()) {
            val index = categoryAdapter.items.indexOfFirst { (it as? ZoneLabel)?.selected == 1 }
            labelFocusPosition = if (index >= 0) index else labelFocusPosition
            return ZoneIndexUtil.scrollAndRequestFocus(labels, labelFocusPosition)
        }
        return channelList?.getChildAt(0)?.requestFocus() ?: false
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val focused = currentFocus
        // Left from the cards' first column leaves the cards for the labels.
        if (event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT && focused != null &&
            mZoneResultContainer?.hasFocus() == true && !isInside(focused.focusSearch(View.FOCUS_LEFT), mZoneResultContainer)
        ) {
            if (handleLeftKey(focused, event)) return true
        }
        return super.dispatchKeyEvent(event)
    }

    private fun isInside(view: View?, container: View?): Boolean {
        var parent: Any? = view
        while (parent is View) {
            if (parent === container) return true
            parent = parent.parent
        }
        return false
    }

    companion object {
        private const val BUNDLE_CATEGORY = "bundle_category"
        private const val BUNDLE_STYLE_ID = "bundle_style_id"
        private const val BUNDLE_FROM = "bundle_from"
        private const val BUNDLE_BACK_HOME = "bundle_back_home"

        @JvmStatic
        fun start(
            context: Context,
            category: Int,
            styleId: Int,
            from: String,
            requestCode: Int = -1,
            mustBackHome: Boolean = false
        ) {
            ActivityStackManager.getInstance().killActivity(ZoneIndexActivity::class.java)
            val intent = Intent(context, ZoneIndexActivity::class.java)
            intent.putExtra(BUNDLE_CATEGORY, category)
            intent.putExtra(BUNDLE_STYLE_ID, styleId)
            intent.putExtra(BUNDLE_FROM, from)
            intent.putExtra(BUNDLE_BACK_HOME, mustBackHome)
            if (requestCode != -1 && context is Activity) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }
}
