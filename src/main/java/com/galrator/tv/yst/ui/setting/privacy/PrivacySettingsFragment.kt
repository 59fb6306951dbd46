/*
 * Shows a list of privacy settings, each a group of radio options, loads them from a remote
 * service and submits a change when a different option is picked. onViewCreated builds the list
 * and adapter and then starts the load. The load callback either fills the adapter or records a
 * failure, and a failed load can be retried with the center or enter key. Up and down keys inside
 * the list are intercepted, focus is moved to the same option column in the neighbouring group,
 * and the list scrolls to centre that row. loadFailed, loadingView and lastFocusedView are shared
 * between the callbacks.
 */
package com.galrator.tv.yst.ui.setting.privacy

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.bilibili.api.BiliConfig
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliUiApiService
import com.galrator.tv.yst.api.settings.PrivacySettingsResponse
import com.galrator.tv.yst.api.settings.PrivacySubmitData
import com.galrator.tv.yst.api.settings.PrivacySubmitRequest
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.BaseSideFragment
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.setting.KeyEventFragment
import com.galrator.tv.yst.widget.TvRecyclerView
import com.galrator.tv.yst.widget.itembinder.utils.set
import okhttp3.MediaType
import okhttp3.RequestBody
import tv.danmaku.android.log.BLog

/**
 * 隐私设置相关的fragment
 */
class PrivacySettingsFragment : BaseSideFragment(), KeyEventFragment, TvRecyclerView.OnInterceptListener {

    companion object Factory {
        fun create(): PrivacySettingsFragment {
            return PrivacySettingsFragment()
        }

        /**
         * Builds the fragment through create() and puts purpose into its arguments bundle under
         * the key PURPOSE, the key readArguments reads.
         */
        fun createWithPurpose(purpose: Int): Fragment {
            val bundle = Bundle()
            bundle.putInt("PURPOSE", purpose)
            val fragment: Fragment = create()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Attached over the layout in onCreateView; shows the refreshing, error, empty and complete
     * states.
     */
    private var loadingView: LoadingImageView? = null
    /**
     * Set by showRefreshError and cleared by bindSettings; dispatchKeyEvent retries only while it
     * is true.
     */
    private var loadFailed = false
    /**
     * Updated by the adapter's focus listener and used by requestDefaultFocus to put focus back;
     * reset in onViewCreated and onDestroy.
     */
    private var lastFocusedView: View? = null

    /**
     * Submits only when the picked option differs from the group's current selectedOption; with
     * selectedOption 1, picking 1 does nothing and picking 0 sends. A null group still triggers a
     * request, with an empty name.
     */
    private val optionListener: (PrivacySettingItemData?, Int, PrivacyOptionViewData?, Int) -> Unit =
        { groupData, groupIndex, optionData, optionIndex ->
            if (groupData == null || optionIndex != groupData.selectedOption) {
                sendPrivacyUpdate(groupData, groupIndex, optionIndex)
            }
        }

    /**
     * Posts a JSON body holding a single entry, the setting name and chosen index, with the
     * account access key and the tourist key. The local selectedOption changes only after the
     * server accepts, so a failed request leaves the old choice shown.
     */
    private fun sendPrivacyUpdate(data: PrivacySettingItemData?, index: Int, selected: Int) {
        val name = data?.data?.name ?: ""
        val list = arrayListOf(PrivacySubmitData(name, selected))
        val content = JSON.toJSONString(PrivacySubmitRequest(list))
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content)

        val service = ServiceGenerator.createService(BiliUiApiService::class.java)
        service.submitPrivacySettings(
            body,
            BiliAccount.get(FoundationAlias.getFapp()).getAccessKey(),
            BiliConfig.touristAccessKey
        ).enqueue(object : BiliApiDataCallback<Void>() {
            override fun onDataSuccess(result: Void?) {
                // Returns early once the activity is finishing or destroyed, so no views or toasts
                // are touched after teardown.
                if (activity?.isFinishing == true || TvUtils.isActivityDestroy(activity)) {
                    return
                }
                data?.selectedOption = selected
                val rv = view?.findViewById<TvRecyclerView>(R.id.rvPrivacySettings)
                // Redraws only the row at index so its radio state matches the new selectedOption.
                rv?.adapter?.notifyItemChanged(index)
                TvToastHelper.showToastShort(activity, "修改成功")
            }

            // Shows the throwable's message, or a fixed failure text when the message is null or
            // blank.
            override fun onError(t: Throwable?) {
                val message = t?.message ?: ""
                TvToastHelper.showToastShort(activity, if (message.isBlank()) "修改失败" else message)
            }
        })
    }

    /**
     * Puts the loading view into its refreshing state and enqueues the fetch. If the service or
     * the call is null, no request is made.
     */
    private fun loadSettings() {
        loadingView?.setRefreshing()
        val service = ServiceGenerator.createService(BiliUiApiService::class.java)
        if (service != null) {
            val call = service.requirePrivacySettings(
                BiliAccount.get(FoundationAlias.getFapp()).getAccessKey()
            )
            if (call != null) {
                call.enqueue(object : BiliApiDataCallback<PrivacySettingsResponse>() {
                    override fun onDataSuccess(response: PrivacySettingsResponse?) {
                        if (activity?.isFinishing == true || TvUtils.isActivityDestroy(activity)) {
                            return
                        }
                        bindSettings(response)
                    }

                    override fun onError(t: Throwable?) {
                        if (activity?.isFinishing == true || TvUtils.isActivityDestroy(activity)) {
                            return
                        }
                        // Marks the failure so the next center or enter key retries, then reports
                        // a tracking event carrying the error message under "reason".
                        showRefreshError()
                        val map = mutableMapOf<String, String>()
                        map["reason"] = t?.message ?: ""
                        Neurons.trackT(false, "ott.settings.privacy.service.failure", map) { true }
                    }
                })
            }
        }
    }

    /**
     * Goes from the list's focused row to that row's inner options list and returns the layout
     * position of its focused option. For example, focus on a row's third option gives 2. Any
     * level without focus gives -1.
     */
    private fun getFocusedItemPosition(): Int {
        val rv = view?.findViewById<TvRecyclerView>(R.id.rvPrivacySettings)
        var result = -1
        if (rv != null) {
            val selectedView = rv.getFocusedChild()
            if (selectedView != null) {
                val access = selectedView.findViewById<RecyclerView>(R.id.rvOptions)
                if (access != null) {
                    val selectChild = access.getFocusedChild()
                    if (selectChild != null) {
                        result = access.getChildLayoutPosition(selectChild)
                    }
                }
            }
        }
        return result
    }

    /**
     * Works on the attached child indexes of the list, not on adapter positions. With no focused
     * row it returns the first child, or null when nothing is attached. Any direction other than
     * FOCUS_DOWN is handled as up.
     */
    private fun findNextFocusView(direction: Int): View? {
        val rv = view?.findViewById<TvRecyclerView>(R.id.rvPrivacySettings)
        val selectedView = rv?.layoutManager?.getFocusedChild()
        val index = if (selectedView != null) {
            view?.findViewById<TvRecyclerView>(R.id.rvPrivacySettings)?.indexOfChild(selectedView)
        } else {
            null
        }

        if (index == null) {
            val rv2 = view?.findViewById<TvRecyclerView>(R.id.rvPrivacySettings)
            val childCount = rv2?.childCount ?: 0
            if (childCount > 0) {
                return view?.findViewById<TvRecyclerView>(R.id.rvPrivacySettings)?.getChildAt(0)
            }
            return null
        }

        // Keeps the option column of the current row; when no option has focus it starts from
        // column 0.
        var selection = getFocusedItemPosition()
        if (selection < 0) {
            selection = 0
        }

        val targetIndex: Int
        if (direction == View.FOCUS_DOWN) {
            targetIndex = index + 1
            val childCount = view?.findViewById<TvRecyclerView>(R.id.rvPrivacySettings)?.layoutManager?.childCount ?: 0
            // Moving past the last attached row, or above the first, returns null, so focus stays
            // where it is.
            if (targetIndex >= childCount) {
                return null
            }
        } else {
            targetIndex = index - 1
            if (targetIndex < 0) {
                return null
            }
        }

        val rv3 = view?.findViewById<TvRecyclerView>(R.id.rvPrivacySettings)
        val view = rv3?.getChildAt(targetIndex)
        val radioGroup = view?.findViewById<RecyclerView>(R.id.rvOptions)
        val optionCount = radioGroup?.childCount ?: 0
        // Clamps the column to the target row's option count. Leaving child 1 with option 2
        // focused and moving down into a row of 2 options gives min(1, 2) = 1. A row whose option
        // list is hidden or empty gets the focus itself.
        if (optionCount > 0 && radioGroup != null && radioGroup.isShown) {
            val focusIndex = minOf(radioGroup.childCount - 1, selection)
            return radioGroup.getChildAt(focusIndex)
        }
        return view
    }

    private fun showRefreshError() {
        loadingView?.setRefreshError()
        loadFailed = true
    }

    /**
     * Clears loadFailed first, so a later success undoes an earlier error. A null or empty list
     * shows the empty tips instead of rows.
     */
    private fun bindSettings(response: PrivacySettingsResponse?) {
        loadFailed = false
        val list = response?.settings
        if (list == null || list.isEmpty()) {
            loadingView?.setRefreshNothing()
            loadingView?.showEmptyTips(R.string.nothing_show)
            return
        }

        loadingView?.setRefreshComplete()
        val rv = view?.findViewById<TvRecyclerView>(R.id.rvPrivacySettings)
        val adapter = rv?.adapter as? PrivacySettingsAdapter
        if (adapter != null) {
            val items = mutableListOf<PrivacySettingItemData>()
            for (item in list) {
                // Entries with null or empty labels are dropped. Kept entries start with
                // radio.selected, or 0 when it is null.
                val data: PrivacySettingItemData? = if (item?.radio?.labels == null || item?.radio?.labels?.isEmpty() != false) {
                    null
                } else {
                    PrivacySettingItemData(item, item?.radio?.selected ?: 0)
                }
                if (data != null) {
                    items.add(data)
                }
            }
            adapter.set(items)
        }
    }

    private fun readArguments() {
        arguments?.getInt("PURPOSE")
    }

    /**
     * Adds extra bottom padding, a vertical layout and an adapter that starts with an empty list.
     * It registers this fragment as the intercept listener so onIntercept receives the list's key
     * events.
     */
    private fun setupRecyclerView() {
        val rv = view?.findViewById<TvRecyclerView>(R.id.rvPrivacySettings)
        if (rv != null) {
            rv.setPadding(rv.paddingLeft, rv.paddingTop, rv.paddingRight, TvUtils.getDimensionPixelSize(R.dimen.px_106))
            rv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            val adapter = PrivacySettingsAdapter(optionListener)
            adapter.items = arrayListOf()
            adapter.setFocusChangeListener { v, _ ->
                lastFocusedView = v
            }
            rv.adapter = adapter
            rv.onInterceptListener = this
        }
    }

    /**
     * True only when the focused option in the focused row is at position 0; false when nothing is
     * focused, since that gives -1.
     */
    override fun isDataLoaded(): Boolean {
        return getFocusedItemPosition() == 0
    }

    /**
     * True once the adapter holds at least one row.
     */
    override fun canReload(): Boolean {
        val rv = view?.findViewById<TvRecyclerView>(R.id.rvPrivacySettings)
        val count = rv?.adapter?.itemCount ?: 0
        return count > 0
    }

    override fun offsetFocusByNotifyDataChange() {
        // Ignored
    }

    override fun reload() {
        // Ignored
    }

    /**
     * Consumes the key only when it starts a retry; every other key is passed on by returning
     * false.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event == null) return false
        // DPAD_CENTER and ENTER retry loading only after a failed load.
        if (event.action == KeyEvent.ACTION_DOWN) {
            val code = event.keyCode
            if (code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER) {
                if (loadFailed) {
                    loadSettings()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Wraps the inflated layout in a match-parent FrameLayout (-1 for both sizes) so the loading
     * view can sit on top. Because inflate attaches to that root, it returns the FrameLayout
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = FrameLayout(inflater.context)
        layout.layoutParams = ViewGroup.LayoutParams(-1, -1)
        val view = inflater.inflate(R.layout.fragment_settings_privacy_layout, layout, true)
        loadingView = LoadingImageView.attachTo(layout, true)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        lastFocusedView = null
    }

    /**
     * Returns 3 when the list is missing or the key is not up or down. Up and down return 1
     * whether or not focus moved.
     */
    override fun onIntercept(event: KeyEvent, recyclerView: TvRecyclerView, focused: View): Int {
        val rvView = view?.findViewById<TvRecyclerView>(R.id.rvPrivacySettings)
        if (rvView == null) return 3

        BLog.e("KeyEvent", event.toString())
        when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                val nextView = findNextFocusView(View.FOCUS_UP)
                if (nextView?.requestFocus() == true) {
                    // Stops any running smooth scroll first, so the offset is measured from the
                    // rows' current positions.
                    requireView().findViewById<TvRecyclerView>(R.id.rvPrivacySettings)!!.stopScroll()
                    val view = requireView().findViewById<TvRecyclerView>(R.id.rvPrivacySettings)!!.getFocusedChild()
                    // Scrolls by the row centre minus half the list height. With a list height of
                    // 1000 and a row at top 100 with height 200, the centre is 200, offset is 300,
                    // and the list scrolls by -300.
                    val offset = requireView().findViewById<TvRecyclerView>(R.id.rvPrivacySettings)!!.height / 2 - (view.bottom - view.height / 2)
                    requireView().findViewById<TvRecyclerView>(R.id.rvPrivacySettings)!!.smoothScrollBy(0, -offset)
                    BLog.i("PrivacySettingsFragment", "upOffset: ${-offset}")
                }
                return 1
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                val nextView = findNextFocusView(View.FOCUS_DOWN)
                if (nextView?.requestFocus() == true) {
                    requireView().findViewById<TvRecyclerView>(R.id.rvPrivacySettings)!!.stopScroll()
                    val view = requireView().findViewById<TvRecyclerView>(R.id.rvPrivacySettings)!!.getFocusedChild()
                    // Same centring as the up case. A row at top 700 with height 200 has its
                    // centre at 800, so in a 1000-high list it scrolls by 300.
                    val offset = view.top + view.height / 2 - requireView().findViewById<TvRecyclerView>(R.id.rvPrivacySettings)!!.height / 2
                    requireView().findViewById<TvRecyclerView>(R.id.rvPrivacySettings)!!.smoothScrollBy(0, offset)
                    BLog.i("PrivacySettingsFragment", "downOffset: $offset")
                }
                return 1
            }
            else -> return 3
        }
    }

    /**
     * Sets up the adapter before loadSettings, because bindSettings only fills a
     * PrivacySettingsAdapter already on the list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lastFocusedView = null
        readArguments()
        setupRecyclerView()
        loadSettings()
    }

    /**
     * Returns focus to the last focused option, or to the list itself when there is none yet.
     */
    override fun requestDefaultFocus(): Boolean {
        val lastView = lastFocusedView
        if (lastView == null) {
            val rv = view?.findViewById<TvRecyclerView>(R.id.rvPrivacySettings)
            return rv?.requestFocus() == true
        }
        return lastView.requestFocus()
    }
}
