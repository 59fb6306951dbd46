/*
 * Supplies the fragments for the main screen's tab pager, one per entry in a title map keyed by
 * position. getItem turns each tab's category metadata into either a web page fragment or a router
 * request, whose resolved fragment class is instantiated with the route's arguments.
 * instantiateItem and destroyItem keep a position-indexed cache of live fragments, and getItem
 * checks that cache first. setPrimaryItem tracks the visible fragment and tells a listener only
 * when it changes. setMainTitles swaps the map and clears the cache; resetTabs also calls
 * notifyDataSetChanged, which drops every page because getItemPosition always returns
 * POSITION_NONE.
 */
package com.galrator.tv.yst.ui.main

import android.os.Bundle
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.extra.findFragment
import com.bilibili.lib.blrouter.toRouteRequest
import com.bilibili.lib.foundation.env.Env
import com.bilibili.lib.foundation.env.EnvManager
import com.bilibili.lib.foundation.fapp
import com.galrator.tv.yst.player.menu.MenuUtil
import com.galrator.tv.yst.support.TopSpeedHelper
import com.galrator.tv.yst.ui.web.LazyLoadWebViewFragment
import com.galrator.tv.yst.util.SetupTimeManager
import com.galrator.tv.ystdynamicview.DynamicResManager
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.route.schemeUri
import tv.danmaku.android.log.BLog

class MainFragmentAdapter constructor(
    fm: FragmentManager,
    private var mainTitles: HashMap<Int, MainTitle>? = null
) : FragmentStatePagerAdapter(fm) {
    private val TAG = "MainFragmentAdapter"
    /**
     * Filled by instantiateItem and emptied by destroyItem, setMainTitles and reset; getFragments
     * hands out this same instance.
     */
    private val fragments = SparseArray<Fragment>()
    private var currentFragment: Fragment? = null
    private var primaryItemListener: OnPrimaryItemChangedListener? = null

    override fun getCount(): Int {
        // getItem looks titles up by key equal to position, so keys are expected to run from 0 to
        // size-1; a missing key gives null metadata, which falls through to the /main/other route.
        return mainTitles?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        BLog.i(TAG, "getItem needRefreshTab:" + MainFragmentHelper.needRefreshTab)
        // A fragment already recorded for this position is returned as it is rather than built
        // again.
        fragments.get(position)?.let { return it }
        val categoryMeta = mainTitles?.get(position)?.categoryMeta
        // In top-speed mode, or when the H5 blacklist flag is set, the web branch is skipped and
        // an H5 tab is matched against the route checks below instead.
        if (TopSpeedHelper.isTopSpeed || MenuUtil.isInH5BlackList) {
        } else if (categoryMeta?.let { it.isH5 } == true) {
            // Mutates the shared metadata object, so the cleared areaBg persists in the title map
            // after this call.
            if (!categoryMeta.areaBg.isNullOrEmpty()) {
                categoryMeta.areaBg = ""
            }
            val displayUrl = categoryMeta.displayUrl
            if (!displayUrl.isNullOrEmpty()) {
                // Any URL that already contains open_type is left alone; otherwise "/a" becomes
                // "/a?open_type=division" and "/a?b=1" becomes "/a?b=1&open_type=division".
                if (displayUrl.contains("open_type")) {
                } else if (displayUrl.contains("?")) {
                    categoryMeta.displayUrl = "$displayUrl&open_type=division"
                } else {
                    categoryMeta.displayUrl = "$displayUrl?open_type=division"
                }
            }
            // The web fragment is built directly, not through the router; a null or empty
            // displayUrl is passed on unchanged.
            return LazyLoadWebViewFragment.newInstance(categoryMeta.displayUrl)
        }
        val routeRequest: RouteRequest
        // The flags are tested in this fixed order and the first true one wins, so a category with
        // several flags set gets the earliest matching route.
        if (true == categoryMeta?.isRecommend) {
            SetupTimeManager.trace("MainFragmentAdapter getItem:MainRecommendFragment")
            routeRequest = schemeUri("/main/recommend").toRouteRequest()
        } else if (categoryMeta?.isIndividuation == true || categoryMeta?.isFeedStyleChannel == true) {
            routeRequest = RouteRequest.Builder(schemeUri("/main/individual")).extras {
                // categoryMeta is non-null here because the branch condition required it; missing
                // spmid, tag and server info are sent as empty strings.
                put("feed_id", categoryMeta!!.feedId.toString())
                put("spmid", categoryMeta.spmid ?: "")
                put("tag_id", categoryMeta.tagId ?: "")
                put("server_info", categoryMeta.serverInfo ?: "")
            }.build()
        } else if (categoryMeta?.isOGV145 == true) {
            routeRequest = RouteRequest.Builder(schemeUri("/main/ogv_v2")).extras {
                // The whole category object travels as a parcelable under content_page_category,
                // while the 4K flag is sent as a string extra.
                val bundle = Bundle()
                bundle.putParcelable("content_page_category", categoryMeta)
                put(BundleUtil.KEY_IS_4K, categoryMeta!!.is4K.toString())
                put(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE, bundle)
            }.build()
        } else if (categoryMeta?.isOGV149 == true) {
            routeRequest = RouteRequest.Builder(schemeUri("/main/ogv_v3")).extras {
                val bundle = Bundle()
                bundle.putParcelable("content_page_category", categoryMeta)
                put(BundleUtil.KEY_IS_4K, categoryMeta!!.is4K.toString())
                put(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE, bundle)
            }.build()
        } else if (categoryMeta?.isVipV3 == true) {
            routeRequest = RouteRequest.Builder(schemeUri("/main/vip_tab")).extras {
                val bundle = Bundle()
                bundle.putParcelable("content_page_category", categoryMeta)
                put(BundleUtil.KEY_IS_4K, categoryMeta!!.is4K.toString())
                put(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE, bundle)
            }.build()
        } else if (categoryMeta?.isNewEsport == true) {
            routeRequest = RouteRequest.Builder(schemeUri("/main/esport")).extras {
                val bundle = Bundle()
                if (categoryMeta != null) {
                    bundle.putParcelable("content_page_category", categoryMeta)
                } else {
                    bundle.putInt("content_page_id", 0)
                }
                put(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE, bundle)
            }.build()
        } else if (categoryMeta?.isSmartChannel == true) {
            routeRequest = RouteRequest.Builder(schemeUri("/main/smartchannel")).extras {
                val bundle = Bundle()
                bundle.putParcelable("content_page_category", categoryMeta)
                put(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE, bundle)
            }.build()
        } else if (categoryMeta?.isDynamic == true) {
            // In production the new dynamic page is used for hot-updated tabs outside speed modes, or when dynamic views are enabled
            val hasInit = if (EnvManager.current == Env.PROD) {
                (categoryMeta.hotUpdate && !TopSpeedHelper.isSuperSpeedTakeEffect && !TopSpeedHelper.isTopSpeed) || DynamicResManager.isDynamicEnabled
            } else {
                DynamicResManager.isDynamicEnabled
            }
            routeRequest = RouteRequest.Builder(if (hasInit) schemeUri("/main/dynamic/new") else schemeUri("/main/dynamic")).extras {
                val bundle = Bundle()
                bundle.putParcelable("content_page_category", categoryMeta)
                put(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE, bundle)
            }.build()
        } else {
            routeRequest = RouteRequest.Builder(schemeUri("/main/other")).extras {
                val bundle = Bundle()
                // categoryMeta is null when the map has no title for this position or the title
                // has no metadata, and then only a page id of 0 is sent.
                if (categoryMeta != null) {
                    bundle.putParcelable("content_page_category", categoryMeta)
                } else {
                    bundle.putInt("content_page_id", 0)
                }
                put(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE, bundle)
            }.build()
        }
        // Throws if the router has no fragment registered for the request; the class is
        // instantiated with the application context and the arguments the router resolved.
        val fragmentInfo = BLRouter.findFragment(routeRequest)!!
        SetupTimeManager.trace("MainFragmentAdapter getItem:${fragmentInfo.clazz.name}")
        return Fragment.instantiate(fapp, fragmentInfo.clazz.name, fragmentInfo.args)
    }

    override fun getItemPosition(`object`: Any): Int {
        // Treating every page as gone makes notifyDataSetChanged destroy and recreate all pages,
        // so a new title map is always rebuilt from scratch.
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence {
        return ""
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val instantiateItem = super.instantiateItem(container, position)
        if (instantiateItem is Fragment) {
            // Caches the fragment by position so getItem and getFragments can reach it until
            // destroyItem removes it.
            fragments.put(position, instantiateItem)
        }
        return instantiateItem
    }

    fun setPrimaryItemListener(listener: OnPrimaryItemChangedListener?) {
        primaryItemListener = listener
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        // Compared by identity, so the listener fires only when a different object becomes
        // primary, and before the base class handles it; the cast throws if the page is not a
        // Fragment.
        if (currentFragment !== `object`) {
            currentFragment = `object` as Fragment
            if (primaryItemListener != null) {
                primaryItemListener!!.onPrimaryItemChanged(container, position, `object`)
            }
        }
        super.setPrimaryItem(container, position, `object`)
    }

    interface OnPrimaryItemChangedListener {
        fun onPrimaryItemChanged(container: ViewGroup, position: Int, obj: Any)
    }

    fun getCurrentFragment(): Fragment? {
        return currentFragment
    }

    fun setMainTitles(main: HashMap<Int, MainTitle>?) {
        // Does not notify the pager itself; callers other than resetTabs must call
        // notifyDataSetChanged afterwards.
        currentFragment = null
        BLog.i(TAG, "refresh needRefreshTab:" + MainFragmentHelper.needRefreshTab)
        fragments.clear()
        mainTitles = main
    }

    fun resetTabs(): Boolean {
        // Does nothing and returns false when there are no tabs; otherwise it empties the titles,
        // refreshes the pager and returns true.
        if (count > 0) {
            setMainTitles(null)
            notifyDataSetChanged()
            currentFragment = null
            return true
        }
        return false
    }

    fun reset() {
        resetTabs()
        // The cache is cleared even when resetTabs returned false.
        fragments.clear()
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
        if (`object` is Fragment) {
            // Forgets the position so a later getItem builds a fresh fragment.
            fragments.remove(position)
        }
    }

    /**
     * The live cache is returned, so the caller and the adapter see each other's changes.
     */
    fun getFragments(): SparseArray<Fragment> {
        return fragments
    }
}
