/*
 * Builds the main fragment's tab titles from the cached zone list and picks which tab to select.
 * insertZoneIfNeeded either uses the cached zones at once or first fetches one zone's meta from
 * RegionService, and that result, or its failure, is posted back into insertZones. insertZones
 * fills mainTitles and resolves the selected position in layers: default zone, saved index, target
 * zone id, then ad playback. It then hands the titles to the pager, either immediately or through
 * applyZoneSelection after an optional delay. The companion state is shared by every instance, and
 * the method finally restarts the clock tick on a fresh handler.
 */
package com.galrator.tv.yst.util

import android.os.Handler
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.biliid.utils.device.HwIdHelper
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.category.CategoryManager
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.category.RegionService
import com.galrator.tv.yst.api.category.RelCategotyBean
import com.galrator.tv.yst.support.TopSpeedHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.ad.AdPreviewController
import com.galrator.tv.yst.ui.main.MainActivity
import com.galrator.tv.yst.ui.main.MainFragment
import com.galrator.tv.yst.ui.main.MainTitle
import com.galrator.tv.yst.ui.main.content.IndividualHelper
import com.galrator.tv.yst.ui.transition.TransitionHandler
import kotlin.jvm.internal.Ref
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

class ZoneInsertHelper {
    /**
     * selectedIndex starts at 1 and only changes when insertZones finds a matching zone; otherwise
     * it keeps its previous value.
     */
    companion object {
        private const val TAG = "ZoneInsertHelper"
        private var selectedIndex: Int? = 1
        /**
         * isPageSwitching reports true only while the accelerated path writes the pager's current
         * item directly.
         */
        private var pageSwitching = false
        
        fun getSelectedIndex(): Int? {
            return selectedIndex
        }
        
        fun isPageSwitching(): Boolean {
            return pageSwitching
        }
        
        fun createHelper(): ZoneInsertHelper {
            return ZoneInsertHelper()
        }
    }

    /**
     * Whichever branch runs, the cached bean is returned, possibly before a pending fetch inserts
     * anything. A fragment not attached to a MainActivity gets an empty bean with a null list and
     * false.
     */
    fun insertZoneIfNeeded(fragment: MainFragment): RelCategotyBean {
        val activity = fragment.activity as? MainActivity ?: return RelCategotyBean(null, false)
        val cachedZones = CategoryManager.getRelCategory(WeakReference(FoundationAlias.getFapp()))
        val zones = cachedZones.list
        
        BLog.i(TAG, "hasLocalZone:${hasLocalZone(activity.zoneId)},enableInsert:${fragment.isBothTrue(activity.fromOutsideFlag, activity.needInsertZone)},TargetZoneId:${activity.zoneId}")
        
        when {
            hasLocalZone(activity.zoneId) -> {
                insertZones(fragment, zones)
            }
            // A fetch happens only for a zone id missing from the cache with isBothTrue holding
            // for these flags. Every other case shows the cached zones straight away.
            fragment.isBothTrue(activity.fromOutsideFlag || activity.fromRouter, activity.needInsertZone) -> {
                fetchZoneMeta(fragment, zones, activity.zoneId)
            }
            else -> {
                insertZones(fragment, zones)
            }
        }
        
        return cachedZones
    }

    private fun fetchZoneMeta(fragment: MainFragment, zones: ArrayList<CategoryMeta>, zoneId: Int?) {
        // With no zone id there is nothing to fetch, so the cached zones are shown at once.
        if (zoneId == null) {
            insertZones(fragment, zones)
            return
        }
        // The request sends the account access key, the zone id as a string and the device id.
        val regionService = ServiceGenerator.createService(RegionService::class.java)
        regionService.getSingleCategoryMeta(
            BiliAccount.get(FoundationAlias.getFapp()).accessKey,
            zoneId.toString(),
            HwIdHelper.getDid(FoundationAlias.getFapp())
        ).enqueue(object : BiliApiDataCallback<ArrayList<CategoryMeta>>() {
            override fun onError(t: Throwable?) {
                BLog.e(TAG, "onError:$t")
                // On failure the cached zones are still inserted, posted to HandlerThreads thread
                // 0 rather than run on the callback's thread.
                HandlerThreads.post(0) {
                    insertZones(fragment, zones)
                }
            }

            override fun onDataSuccess(data: ArrayList<CategoryMeta>?) {
                // Only the first element is used; a null or empty list yields null, which
                // insertZones treats as no extra zone.
                val categoryMeta = data?.getOrNull(0)
                BLog.i(TAG, "onDataSuccess..data:$categoryMeta")
                if (categoryMeta == null) {
                    BLog.e(TAG, "data is null!")
                }
                HandlerThreads.post(0) {
                    insertZones(fragment, zones, categoryMeta)
                }
            }
        })
    }

    /**
     * The optional zone is appended to the list passed in. From insertZoneIfNeeded that is the
     * cached list object itself.
     */
    fun insertZones(fragment: MainFragment, zones: ArrayList<CategoryMeta>, newZone: CategoryMeta? = null) {
        val activity = fragment.activity as? MainActivity ?: return
        
        lateinit var targetZones: ArrayList<CategoryMeta>
        var pagerIndex = -1
        val selectedPosition = Ref.IntRef()
        
        newZone?.let { zones.add(it) }
        
        // In top speed mode the individuation zones are left out
        targetZones = if (TopSpeedHelper.isSuperSpeedTakeEffect) {
            zones.filter { !it.isIndividuation() } as ArrayList<CategoryMeta>
        } else {
            zones
        }
        
        // mainTitles is replaced by a fresh map sized to the zone count, so no earlier titles
        // survive.
        fragment.mainTitles = HashMap(targetZones.size)
        
        // The first match wins. For zones [A, B(default), C(default)] outside top speed mode, the
        // loop stops at index 1.
        for ((index, zone) in targetZones.withIndex()) {
            if (TopSpeedHelper.isSuperSpeedTakeEffect) {
                if (zone.isRecommend() || zone.isWellChosen()) {
                    selectedIndex = index
                    pagerIndex = index
                    break
                }
            } else if (zone.isDefault) {
                selectedIndex = index
                pagerIndex = index
                break
            }
        }
        
        // With no match the page falls back to 0.
        fragment.pageIndex = if (pagerIndex == -1) 0 else pagerIndex
        
        // A non-negative saved index beats the default. For example, saved 3 with pageIndex 1
        // gives 3, while saved -1 gives 1.
        selectedPosition.element = fragment.savedPagerIndex.takeIf { it >= 0 } ?: fragment.pageIndex
        
        fragment.mainTitles?.let { titleMap ->
            BLog.i(TAG, "targetZoneId:${activity.zoneId}")
            var foundTargetZone = false
            for ((index, zone) in targetZones.withIndex()) {
                // Type 1 applies on low-level devices or when the zone shows no image; otherwise
                // the type is 2.
                val tabType = if (TvUtils.isDeviceLevelLow() || !zone.showImage()) 1 else 2
                titleMap[index] = MainTitle(tabType, zone)
                // A matching target zone overrides the saved index. If several zones share the
                // tid, the last one wins.
                if ((activity.fromOutsideFlag || activity.fromRouter) && activity.zoneId == zone.tid) {
                    BLog.i(TAG, "findTargetZoneId:${zone.tid},name:${zone.name}")
                    selectedPosition.element = index
                    foundTargetZone = true
                }
            }
            
            // During ad playback, a selection that is not an individuation tab moves to an
            // individuation tab whose feedId IndividualHelper reports as primary. The map is
            // walked in HashMap order, and the last match visited wins.
            if (AdPreviewController.isPlaybackStarted()) {
                val currentTitle = fragment.mainTitles?.get(selectedPosition.element)?.categoryMeta
                val isCurrentIndividual = currentTitle?.isIndividuation() ?: false
                if (!isCurrentIndividual) {
                    fragment.mainTitles?.forEach { (position, title) ->
                        if (title.categoryMeta.isIndividuation() &&
                            IndividualHelper.isPrimary(title.categoryMeta.feedId.toString())
                        ) {
                            selectedPosition.element = position
                        }
                    }
                }
            }
            
            fragment.restoreTabs()
            // tabEnabled is cleared unless the selected position points at an individuation zone.
            // The size check keeps the index in range, for example saved index 7 with 5 zones.
            if (fragment.tabEnabled && (selectedPosition.element >= targetZones.size || !targetZones[selectedPosition.element].isIndividuation())) {
                fragment.tabEnabled = false
            }
            fragment.pageListener?.setPreFocusing(false)

            val historyTabs = fragment.mainTitles?.filterValues { it.categoryMeta.isViewHistory() }
            if (historyTabs?.keys?.isNotEmpty() == true) {
                // The key taken is the first in HashMap iteration order, not necessarily the
                // lowest position.
                fragment.pendingTabIndex = historyTabs.keys.first()
            }
            
            if (SetupTimeManager.enableAccelerateTwo()) {
                fragment.pageListener?.setTitles(fragment.mainTitles)
                fragment.pagerAdapter?.setMainTitles(titleMap)
                
                if (SetupTimeManager.enableAccelerateOne()) {
                    pageSwitching = true
                    // Set the pager's current item directly, without a page switch
                    val curItemField = Class.forName("androidx.viewpager.widget.ViewPager").getDeclaredField("mCurItem")
                    curItemField.isAccessible = true
                    curItemField.setInt(fragment.viewPager, selectedPosition.element)
                    fragment.magicIndicator?.onPageSelected(selectedPosition.element)
                    pageSwitching = false
                }
                
                fragment.pagerAdapter?.notifyDataSetChanged()
                // Smooth scrolling is off, so the chosen page appears without an animation through
                // the pages in between.
                fragment.viewPager?.setCurrentItem(selectedPosition.element, false)
            } else {
                // A pager that already holds fragments is reset to page 0 and has its titles and
                // tabs cleared, and the selection then waits 100 ms. A first build applies the
                // selection with no delay.
                val delayTime = if ((fragment.pagerAdapter?.getFragments()?.size() ?: 0) > 0) {
                    fragment.viewPager?.setCurrentItem(0, false)
                    fragment.pageListener?.resetTitles()
                    fragment.pagerAdapter?.resetTabs()
                    0x64.toLong()
                } else 0L
                
                HandlerThreads.postDelayed(0, {
                    applyZoneSelection(fragment, titleMap, selectedPosition)
                }, delayTime)
            }
            
            // The fail toast needs three things: an outside launch, no matching tid, and
            // showFailTip set.
            if (activity.fromOutsideFlag && !foundTargetZone && TransitionHandler.instance.showFailTip) {
                TransitionHandler.instance.showFailToast()
            }
        }
        
        // The listener receives the filtered zones, so its logged names line up with the tab
        // positions.
        fragment.pagerAdapter?.setPrimaryItemListener(PagerSelectListener(fragment, targetZones))
        
        fragment.refreshRunnable?.let {
            // The old tick is removed before replacement so that only one clock chain keeps
            // reposting.
            fragment.handler?.removeCallbacks(it)
            fragment.handler = null
        }
        
        // Handler() binds to the calling thread's looper, so this must run on a looper thread.
        fragment.handler = Handler()
        fragment.refreshRunnable = ClockTickTask(fragment)
        fragment.handler?.post(fragment.refreshRunnable!!)
        
        fragment.hideTopBarBg(false)
    }

    /**
     * Repeats the accelerated path after the delay but never sets pageSwitching.
     */
    private fun applyZoneSelection(fragment: MainFragment, titleMap: HashMap<Int, MainTitle>, selectedPosition: Ref.IntRef) {
        fragment.pageListener?.setTitles(fragment.mainTitles)
        fragment.pagerAdapter?.setMainTitles(titleMap)
        
        if (SetupTimeManager.enableAccelerateOne()) {
            val curItemField = Class.forName("androidx.viewpager.widget.ViewPager").getDeclaredField("mCurItem")
            curItemField.isAccessible = true
            curItemField.setInt(fragment.viewPager, selectedPosition.element)
            fragment.magicIndicator?.onPageSelected(selectedPosition.element)
        }
        
        fragment.pagerAdapter?.notifyDataSetChanged()
        fragment.viewPager?.setCurrentItem(selectedPosition.element, false)
    }

    fun hasLocalZone(pid: Int?): Boolean {
        // CategoryManager is asked for the list on every call; the scan returns at the first tid
        // equal to pid.
        val zoneMetas = CategoryManager.getRelCategory(WeakReference(FoundationAlias.getFapp())).list
        zoneMetas.forEach { zone ->
            if (pid == zone.tid) {
                return true
            }
        }
        return false
    }
}
