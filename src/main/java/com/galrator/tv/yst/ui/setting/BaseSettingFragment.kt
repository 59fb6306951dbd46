/*
 * Hosts the settings page: it inflates a layout with five RecyclerViews, hands each to a recycler
 * built by ConfigRecyclerFactory, and shows the debug and home-mode sections only when their
 * config flags are on. dispatchKeyEvent ties the first two lists together, moving focus between
 * them on up and down and blocking up from the first list, while requestDefaultFocus starts focus
 * in the first list. isDataLoaded reports whether focus sits at adapter position 0 in the last
 * focused list it checks. Page-view ids, visibility and visit reports go to the tracking helpers.
 */
package com.galrator.tv.yst.ui.setting

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bilibili.api.BiliConfig
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.pvtracker.IPvTracker
import com.bilibili.pvtracker.PageViewTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.ui.base.BaseSideFragment
import com.galrator.tv.yst.ui.setting.config.VideoPlayTypeRecycler
import com.galrator.tv.yst.ui.setting.config.SettingModeRecycler
import com.galrator.tv.yst.ui.setting.config.FormatRecycler
import com.galrator.tv.yst.ui.setting.config.HomeModeRecycler
import com.galrator.tv.yst.ui.setting.config.ConfigRecyclerFactory
import com.galrator.tv.yst.ui.setting.config.VideoRatioRecycler
import com.galrator.tv.yst.util.NeuronAttributeUtil

class BaseSettingFragment : BaseSideFragment(), IPvTracker, KeyEventFragment {
    private var settingRecycler1: RecyclerView? = null
    private var settingRecycler2: RecyclerView? = null
    private var formatRecycler: RecyclerView? = null
    private var debugSwitchRecycler: RecyclerView? = null
    private var settingRecycler4: RecyclerView? = null
    private var debugLayout: LinearLayout? = null
    private var settingRecycler4Layout: LinearLayout? = null

    /**
     * selectPosition starts at 0, so with no focused list the result is true. Each list holding a
     * focused child overwrites it in turn, the debug list last; for example focus on the third row
     * of the format list gives position 2 and returns false.
     */
    override fun isDataLoaded(): Boolean {
        var selectPosition = 0
        val recycler1 = settingRecycler1
        if (recycler1 != null && recycler1.focusedChild != null) {
            selectPosition = recycler1.getChildAdapterPosition(recycler1.focusedChild)
        }

        val recycler2 = settingRecycler2
        if (recycler2 != null && recycler2.focusedChild != null) {
            selectPosition = recycler2.getChildAdapterPosition(recycler2.focusedChild)
        }
        val recycler3 = formatRecycler
        if (recycler3 != null && recycler3.focusedChild != null) {
            selectPosition = recycler3.getChildAdapterPosition(recycler3.focusedChild)
        }
        val recycler5 = settingRecycler4
        if (recycler5 != null && recycler5.focusedChild != null) {
            selectPosition = recycler5.getChildAdapterPosition(recycler5.focusedChild)
        }
        val recycler4 = debugSwitchRecycler
        if (recycler4 != null && recycler4.focusedChild != null) {
            selectPosition = recycler4.getChildAdapterPosition(recycler4.focusedChild)
        }
        return selectPosition == 0
    }

    /**
     * Nothing to reload; the lists are attached once in onViewCreated.
     */
    override fun reload() {}

    override fun canReload(): Boolean {
        return true
    }

    override fun offsetFocusByNotifyDataChange() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.activity_settings_new, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            InfoEyesReportHelper.reportVisit("tv_base_setting_view")
        }
        // Visibility goes to the page tracker on both hide and show, while the visit report is
        // sent only on show.
        PageViewTracker.getInstance().setFragmentVisibility(this, !hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        settingRecycler1 = view.findViewById(R.id.setting_rv_1)
        settingRecycler2 = view.findViewById<RecyclerView?>(R.id.setting_rv_2)
        formatRecycler = view.findViewById<RecyclerView?>(R.id.setting_format)
        debugSwitchRecycler = view.findViewById<RecyclerView?>(R.id.switch_debug)
        settingRecycler4 = view.findViewById<RecyclerView?>(R.id.setting_rv_4)
        debugLayout = view.findViewById(R.id.debug_layout)
        settingRecycler4Layout = view.findViewById<LinearLayout?>(R.id.setting_rv_4_layout)
        // Comparing with true makes a missing or non-boolean value hide the debug section.
        if (ConfigManager.ab().get("debug.enable_player_info") == true) {
            debugLayout?.visibility = View.VISIBLE
        } else {
            debugLayout?.visibility = View.GONE
        }
        if (BiliConfig.homeModeSwitch) {
            settingRecycler4Layout?.visibility = View.VISIBLE
        } else {
            settingRecycler4Layout?.visibility = View.GONE
        }
        // The !! operators require the layout to contain all five list ids, even for sections
        // hidden above; the safe call skips attaching when the factory returns null.
        ConfigRecyclerFactory.createFactory()
            .createRecycler(VideoRatioRecycler::class.java)
            ?.attach(settingRecycler1!!)
        ConfigRecyclerFactory.createFactory()
            .createRecycler(VideoPlayTypeRecycler::class.java)
            ?.attach(settingRecycler2!!)
        ConfigRecyclerFactory.createFactory().createRecycler(FormatRecycler::class.java)
            ?.attach(formatRecycler!!)
        ConfigRecyclerFactory.createFactory().createRecycler(HomeModeRecycler::class.java)
            ?.attach(settingRecycler4!!)
        ConfigRecyclerFactory.createFactory().createRecycler(SettingModeRecycler::class.java)
            ?.attach(debugSwitchRecycler!!)
    }

    override fun requestDefaultFocus(): Boolean {
        return settingRecycler1?.requestFocus() ?: false
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event == null) {
            return false
        }
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // Up from anywhere in the first list is consumed, so focus cannot leave the
                    // top of the page.
                    if ((settingRecycler1?.focusedChild != null)) {
                        return true
                    }

                    // getChildAt(0) is the first attached child view, not necessarily adapter
                    // position 0; up from it jumps to the first list.
                    if (settingRecycler2?.focusedChild != null
                            && settingRecycler2!!.focusedChild == settingRecycler2!!.getChildAt(
                        0
                    )) {
                        settingRecycler1?.requestFocus()
                        return true
                    }
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if ((settingRecycler1?.focusedChild != null)) {
                        // Down from the first child of the first list goes to the second list; any
                        // other case falls through.
                        if (settingRecycler1!!.focusedChild == settingRecycler1!!.getChildAt(0)) {
                            settingRecycler2?.requestFocus()
                            return true
                        }
                    }
                }
            }
        }
        // Returning false leaves the event to the host and normal focus search.
        return false
    }

    /**
     * The page-view id and its extras share the ott-platform.set.0.0 prefix.
     */
    override fun getPvEventId(): String = "ott-platform.set.0.0.pv"

    override fun getPvExtra(): Bundle? {
        return NeuronAttributeUtil.generatePvBundle(null, "ott-platform.set.0.0")
    }

    companion object {
        fun newInstance(): BaseSettingFragment {
            val fragment = BaseSettingFragment()
            return fragment
        }
    }
}
