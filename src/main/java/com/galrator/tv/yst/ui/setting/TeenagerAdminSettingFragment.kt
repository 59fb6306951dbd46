/*
 * Hosts a five-column grid of teenager time settings inside a FrameLayout that also carries a
 * loading image. The grid's behaviour comes from a TeenagerTimeRecycler created by
 * ConfigGridRecyclerFactory and attached in onViewCreated; refreshConfig forwards to it
 * afterwards. Key handling and isDataLoaded both derive row and column from the focused child's
 * adapter position, so both depend on the 5-span layout manager set here.
 */
package com.galrator.tv.yst.ui.setting

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.BaseSideFragment
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.setting.config.ConfigGridRecyclerFactory
import com.galrator.tv.yst.ui.setting.config.TeenagerTimeRecycler
import com.galrator.tv.yst.util.NeuronAttributeUtil
import com.vallevan.lib.util.orFalse

class TeenagerAdminSettingFragment : BaseSideFragment(), IPvTracker, KeyEventFragment {

    private var recyclerView: RecyclerView? = null
    /**
     * Nothing in this class reassigns it, so canReload keeps returning true.
     */
    private var focusRestricted: Boolean = true
    private var settingRecycler: TeenagerTimeRecycler? = null

    companion object {
        fun newInstance(): TeenagerAdminSettingFragment {
            return TeenagerAdminSettingFragment()
        }
    }

    override fun canReload(): Boolean {
        return focusRestricted
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only key-down events are examined; key-up and null events return false.
        if (event == null || event.action != KeyEvent.ACTION_DOWN) return false
        return when (event.keyCode) {
            // Positions 0 to 4 make up the first row. Focus on position 3 gives true for up, and
            // position 7 gives false. With no focused child the position defaults to 0, which
            // gives true.
            KeyEvent.KEYCODE_DPAD_UP -> (recyclerView?.focusedChild?.let { recyclerView?.getChildAdapterPosition(it) } ?: 0) <= 4
            else -> false
        }
    }

    override fun getPvEventId(): String {
        return "ott-platform.set.0.0.pv"
    }

    override fun getPvExtra(): Bundle? {
        return NeuronAttributeUtil.generatePvBundle(null, "ott-platform.set.0.0")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context).apply {
            id = R.id.fragment_teenager_admin_root
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // With attachToRoot true, inflate returns root, so the FrameLayout becomes the fragment's
        // view and the layout sits inside it.
        val view = inflater.inflate(R.layout.fragment_teenager_admin_setting, root, true)
        LoadingImageView.attachTo(root, true)
        return view
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.fragment_teenager_admin_recycler)
        recyclerView?.layoutManager = GridLayoutManager(context, 5)
        // The cast throws if the factory yields another type. The !! below throws unless the
        // layout contains the recycler id.
        settingRecycler = ConfigGridRecyclerFactory.createFactory()
            .createGridRecycler(TeenagerTimeRecycler::class.java) as TeenagerTimeRecycler
        settingRecycler?.attach(recyclerView!!)
    }

    /**
     * Does nothing before onViewCreated, because settingRecycler is still null then.
     */
    fun refreshConfig() {
        settingRecycler?.applySelection()
    }

    // True when the focused item sits in the first column of the grid.
    override fun isDataLoaded(): Boolean {
        // Position 10 gives 10 % 5 = 0, so the result is true; position 7 gives 2, so it is false.
        // No focused child counts as 0, which gives true.
        return (recyclerView?.focusedChild?.let { recyclerView?.getChildAdapterPosition(it) } ?: 0) % 5 == 0
    }

    override fun requestDefaultFocus(): Boolean {
        return recyclerView?.requestFocus().orFalse()
    }

    override fun offsetFocusByNotifyDataChange() {
        // no-op
    }

    override fun reload() {
        // no-op
    }
}
