/*
 * Renders a TV settings panel with two mutually exclusive options, "open" and "close", which turn
 * personalised recommendations on or off through TvPreferenceHelper. The panel also shows a
 * description it fetches from a remote global config. onCreateView wraps the layout in a frame
 * that carries a loading overlay, and onViewCreated binds the views, paints the stored choice and
 * wires the listeners. It then calls loadGlobalConfig, whose callback reveals the scroll view or
 * shows an error. Choosing "open" takes effect at once, while "close" goes through a confirmation
 * dialog whose text comes from that config. Selection, focus and dot visibility are repainted by
 * hand on every change.
 */
package com.galrator.tv.yst.ui.setting

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliUiApiService
import com.galrator.tv.yst.api.config.SessionRefreshData
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.tracer.ActivityStackManager
import com.galrator.tv.yst.ui.base.BaseSideFragment
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.widget.TvCommonDialog
import com.vallevan.lib.Dimens
import com.vallevan.lib.util.orFalse

class AdvancedSettingFragment : BaseSideFragment(), KeyEventFragment {

    // 视图引用
    var scrollView: ScrollView? = null
        private set
    var openSwitchLayout: LinearLayout? = null
        private set
    var closeSwitchLayout: LinearLayout? = null
        private set
    var settingText: TextView? = null
        private set
    var openSwitchText: TextView? = null
        private set
    var closeSwitchText: TextView? = null
        private set
    var openSwitchDot: ImageView? = null
        private set
    var closeSwitchDot: ImageView? = null
        private set
    /**
     * Attached over the content frame in onCreateView; loadGlobalConfig drives its refreshing,
     * complete and error states.
     */
    private var loadingView: LoadingImageView? = null

    // 状态变量
    private var dataLoaded = false
    /**
     * Copy of the stored preference. Every write to the preference also updates it, so the close
     * listener can tell whether a dialog is needed.
     */
    private var individuationEnabled = TvPreferenceHelper.getSettingIndividuationSwitch(activity)
    private var closeConfirmed = false
    /**
     * Body text of the close dialog, filled from feedIntroduce.close_confirm; it stays empty if
     * the dialog opens before the config arrives.
     */
    private var closeConfirmText: String = ""

    // 设置勾选图标及其尺寸
    private fun applyCheckIcon(view: ImageView?) {
        view?.setBackgroundResource(R.drawable.selector_setting_item_gou)
        // The icon is forced into a square, so width and height both take the same pixel size from
        // Dimens.checkIconSize.
        val newSize = TvUtils.getDimensionPixelSize(Dimens.checkIconSize)
        val layoutParams = view?.layoutParams
        layoutParams?.width = newSize
        layoutParams?.height = newSize
        view?.layoutParams = layoutParams
    }

    /**
     *根据是否选中 UI显示
     */
    private fun setViewSelected(isSelect: Boolean, view: View?) {
        view?.isSelected = isSelect
    }

    /**
     * 根据是否选中，选择设置 View 是否为可见或不可见状态
     */
    private fun setViewVisible(visible: Boolean, view: ImageView?) {
        if (visible) {
            view?.visibility = View.VISIBLE
        } else {
            view?.visibility = View.GONE
        }
    }

    /**
     * Only the negative "关闭" button changes state; the positive "保持现状" button just dismisses.
     */
    private fun showCloseDialog() {
        // The dialog is built on the topmost activity in the stack, not on the host activity.
        val appActivity = ActivityStackManager.getInstance().topActivity
        val builder = TvCommonDialog.Builder(appActivity).apply {
            setTitle("关闭个性化内容推荐").setContent(closeConfirmText)
            setPositiveButton("保持现状") { dialog, _ ->
                dialog.dismiss()
                closeConfirmed = false
            }
            setNegativeButton("关闭") { dialog, _ ->
                dialog.dismiss()
                closeConfirmed = false
                // 关闭开关
                TvPreferenceHelper.setSettingIndividuationSwitch(activity, false)
                individuationEnabled = false
                // 更新UI显示
                closeSwitchLayout?.isSelected = true
                openSwitchLayout?.isSelected = false

                // Only the old option's text is greyed here. The newly selected option's text
                // turns pink later, through its focus listener, once focus leaves it while it is
                // selected.
                openSwitchText?.setTextColor(resources.getColor(R.color.grey_70))

                setViewVisible(true, closeSwitchDot)
                setViewSelected(true, closeSwitchDot)
                setViewSelected(true, closeSwitchText)

                setViewVisible(false, openSwitchDot)
                setViewSelected(false, openSwitchDot)
                setViewSelected(false, openSwitchText)
            }
        }
        builder.create().show()
    }

    /**
     * Every lookup is by id inside the given root, which is the frame built in onCreateView, so
     * the ids must exist in fragment_advanced_setting.
     */
    private fun bindViews(view: View) {
        scrollView = view.findViewById(R.id.advance_setting_scroll_view)
        openSwitchLayout = view.findViewById(R.id.advanced_switch_open)
        closeSwitchLayout = view.findViewById(R.id.advanced_switch_close)
        settingText = view.findViewById(R.id.advance_setting_text)
        openSwitchText = view.findViewById(R.id.advanced_switch_open_text)
        closeSwitchText = view.findViewById(R.id.advanced_switch_close_text)
        openSwitchDot = view.findViewById(R.id.advanced_switch_open_dot)
        closeSwitchDot = view.findViewById(R.id.advanced_switch_close_dot)
    }


    /**
     * Shows the loading state, then requests the global config asynchronously; the UI changes only
     * once the callback fires.
     */
    fun loadGlobalConfig() {
        loadingView?.setRefreshing()
        ServiceGenerator.createService(BiliUiApiService::class.java)
            .getGlobalConfig()
            .enqueue(object : BiliApiDataCallback<SessionRefreshData>() {
                override fun onDataSuccess(data: SessionRefreshData?) {
                    // This is set before the lifecycle check, so canReload reports true even when
                    // the activity is finishing and the views were not updated.
                    dataLoaded = true

                    // Stops the callback from touching views once the hosting activity is
                    // finishing or destroyed.
                    if (activity?.isFinishing == true
                        || TvUtils.isActivityDestroy(activity)
                    ) return

                    // On success the spinner stops, the content appears, the description and close
                    // text are stored, and the host SettingActivity's focused item asks for focus
                    // again.
                    loadingView?.setRefreshComplete()
                    scrollView?.visibility = View.VISIBLE
                    // If feedIntroduce or desc is null, an empty string is shown.
                    settingText?.text = data?.feedIntroduce?.desc ?: ""
                    closeConfirmText = data?.feedIntroduce?.close_confirm ?: ""
                    (activity as? SettingActivity)?.getFocusedItemView()?.requestFocus()
                }

                override fun onError(t: Throwable?) {
                    // On error, after the same lifecycle check, the content is hidden, the loading
                    // view switches to its error state and the flag is cleared.
                    if (activity?.isFinishing == true
                        || TvUtils.isActivityDestroy(activity)
                    ) return

                    scrollView?.visibility = View.GONE
                    loadingView?.setRefreshError()
                    dataLoaded = false
                }
            })
    }

    /**
     * Answers from focus alone: it returns true only while the open option holds focus, and the
     * dataLoaded field is not read.
     */
    override fun isDataLoaded(): Boolean {
        return openSwitchLayout?.isFocused == true
    }

    /**
     * Lets the host overwrite the flag that canReload returns.
     */
    fun setDataLoaded(dataLoaded: Boolean) {
        this.dataLoaded = dataLoaded
    }

    override fun reload() {
    }

    override fun canReload(): Boolean {
        return dataLoaded
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Consumes a DPAD_UP key-down when focus is on either option or on the scroll view, so
        // focus cannot move upward out of the panel from there. Every other event returns false
        // and is left to the caller.
        if (event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (closeSwitchLayout?.isFocused == true || openSwitchLayout?.isFocused == true || this.scrollView?.isFocused == true) {
                return true
            }
        }

        return false
    }

    /**
     * Prefers the open option when it is visible and falls back to the scroll view; orFalse turns
     * a null result from a missing view into false.
     */
    override fun requestDefaultFocus(): Boolean {
        return if (openSwitchLayout?.visibility == View.VISIBLE) {
            openSwitchLayout?.requestFocus().orFalse()
        } else {
            scrollView?.requestFocus().orFalse()
        }
    }

    override fun offsetFocusByNotifyDataChange() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A full-size frame lets LoadingImageView sit over the inflated layout.
        val frame = FrameLayout(inflater.context).apply {
            id = R.id.advance_setting_frame
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // With attachToRoot set to true, inflate returns the root, so the returned view is the
        // frame and not the layout's own top view.
        val view = inflater.inflate(R.layout.fragment_advanced_setting, frame, true)
        loadingView = LoadingImageView.attachTo(frame, true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)

        // Both dots get the check drawable and size before their visibility is chosen below.
        applyCheckIcon(openSwitchDot)
        applyCheckIcon(closeSwitchDot)

        // 初始化状态
        if (individuationEnabled) {
            // The stored choice is shown as the selected layout, a visible and selected dot,
            // selected text and pink text, while the other option is deselected and its dot
            // hidden.
            openSwitchLayout?.isSelected = true
            closeSwitchLayout?.isSelected = false
            setViewVisible(true, openSwitchDot)
            setViewSelected(true, openSwitchDot)
            setViewSelected(true, openSwitchText)
            setViewVisible(false, closeSwitchDot)
            setViewSelected(false, closeSwitchDot)
            setViewSelected(false, closeSwitchText)
            openSwitchText?.setTextColor(resources.getColor(R.color.pink))
        } else {
            closeSwitchLayout?.isSelected = true
            openSwitchLayout?.isSelected = false
            setViewVisible(true, closeSwitchDot)
            setViewSelected(true, closeSwitchDot)
            setViewSelected(true, closeSwitchText)
            setViewVisible(false, openSwitchDot)
            setViewSelected(false, openSwitchDot)
            setViewSelected(false, openSwitchText)
            closeSwitchText?.setTextColor(resources.getColor(R.color.pink))
        }

        // 设置点击监听器
        openSwitchLayout?.setOnClickListener {
            // Turning personalisation on needs no confirmation: it persists true, updates the flag
            // and repaints both options right away, even if "open" was already selected.
            TvPreferenceHelper.setSettingIndividuationSwitch(activity, true)
            individuationEnabled = true

            it.isSelected = true
            closeSwitchLayout?.isSelected = false

            closeSwitchText?.setTextColor(resources.getColor(R.color.grey_70))

            setViewVisible(true, openSwitchDot)
            setViewSelected(true, openSwitchDot)
            setViewSelected(true, openSwitchText)
            setViewVisible(false, closeSwitchDot)
            setViewSelected(false, closeSwitchDot)
            setViewSelected(false, closeSwitchText)
        }

        closeSwitchLayout?.setOnClickListener {
            // When personalisation is already off, clicking "close" does nothing; otherwise the
            // confirmation dialog decides.
            if (individuationEnabled) {
                showCloseDialog()
            }
        }

        // 焦点变化监听
        openSwitchLayout?.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // A focused option gets a white background, dark text and the unselected dot
                // drawable, whatever its selection state.
                openSwitchText?.setTextColor(resources.getColor(R.color.black_grey_100))
                openSwitchLayout?.setBackgroundResource(R.drawable.shape_rectangle_8corner_white)
                openSwitchDot?.setBackgroundResource(R.drawable.setting_item_unselected)
            } else {
                // When focus is lost, the selection state picks the text colour, pink for selected
                // and grey otherwise, and both cases restore the grey background and selected dot
                // drawable.
                if (v.isSelected && !hasFocus){
                    openSwitchText?.setTextColor(resources.getColor(R.color.pink))
                    openSwitchLayout?.setBackgroundResource(R.drawable.shape_rectangle_8corner_grey)
                    openSwitchDot?.setBackgroundResource(R.drawable.menu_item_selected)
                } else{
                    openSwitchText?.setTextColor(resources.getColor(R.color.grey_70))
                    openSwitchLayout?.setBackgroundResource(R.drawable.shape_rectangle_8corner_grey)
                    openSwitchDot?.setBackgroundResource(R.drawable.menu_item_selected)
                }
            }
        }

        // Mirrors the open option's focus handling for the close option.
        closeSwitchLayout?.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                closeSwitchText?.setTextColor(resources.getColor(R.color.black_grey_100))
                closeSwitchLayout?.setBackgroundResource(R.drawable.shape_rectangle_8corner_white)
                closeSwitchDot?.setBackgroundResource(R.drawable.setting_item_unselected)
            } else {
                if (v.isSelected && !hasFocus){
                    closeSwitchText?.setTextColor(resources.getColor(R.color.pink))
                    closeSwitchLayout?.setBackgroundResource(R.drawable.shape_rectangle_8corner_grey)
                    closeSwitchDot?.setBackgroundResource(R.drawable.menu_item_selected)
                } else{
                    closeSwitchText?.setTextColor(resources.getColor(R.color.grey_70))
                    closeSwitchLayout?.setBackgroundResource(R.drawable.shape_rectangle_8corner_grey)
                    closeSwitchDot?.setBackgroundResource(R.drawable.menu_item_selected)
                }
            }
        }

        // Runs last, so the callbacks find the views already bound and the loading view already
        // attached.
        loadGlobalConfig()
    }

    companion object {
        /**
         * Takes no arguments, so every instance starts from the stored preference and refetches
         * the config.
         */
        fun create(): AdvancedSettingFragment {
            return AdvancedSettingFragment()
        }
    }
}
