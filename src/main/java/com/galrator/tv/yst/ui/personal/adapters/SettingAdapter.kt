/*
 * Feeds the personal-page settings list. buildItems decides which rows appear and in what order.
 * onBindViewHolder turns each row's type code into an icon, a title and an optional prompt, and
 * onClick maps the same code back to a screen launch and click reports. The type code links these
 * steps: itemTypes holds it by position, and it is stored as the row view's tag so the single
 * shared click listener can tell rows apart. The list is built once at construction, so
 * refreshItems must be called to pick up later changes in channel, speed, remote-config or
 * teenager-mode state.
 */
package com.galrator.tv.yst.ui.personal.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.api.BiliConfig
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.config.AppRemoteConfigV2
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.R
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ChannelHelper
import com.galrator.tv.yst.support.TopSpeedHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.personal.MainMyActivity
import com.galrator.tv.yst.ui.setting.AboutActivity
import com.galrator.tv.yst.ui.setting.FaqActivity
import com.galrator.tv.yst.ui.setting.FeedbackActivity
import com.galrator.tv.yst.ui.setting.PlayerDetectionActivity
import com.galrator.tv.yst.ui.setting.SettingActivity
import com.galrator.tv.yst.ui.setting.diagnosis.NetDiagnosisActivity
import com.galrator.tv.yst.ui.setting.lab.PlayerLabActivity
import com.galrator.tv.yst.ui.upgrade.UpgradeHelper
import com.galrator.tv.yst.ui.web.ScrollableWebViewActivity
import com.vallevan.lib.util.YstSpanBuilder
import com.vallevan.lib.util.res2Color
import com.vallevan.lib.util.res2String

/**
 * Serves as the click listener for every row. enableLab changes what the problem-feedback row
 * shows and which screen it opens.
 */
class SettingAdapter(enableLab: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    companion object {
        // Item types, also stored as the item view's tag
        private const val TYPE_SETTINGS = 0
        private const val TYPE_UPGRADE = 1
        private const val TYPE_PROBLEM_FEEDBACK = 2
        private const val TYPE_HELP_CENTER = 3
        private const val TYPE_ABOUT = 4
        private const val TYPE_NETWORK_DIAGNOSE = 5
        private const val TYPE_PLAYER_LAB = 6
        private const val TYPE_SETTING_PERMISSION = 7
        private const val TYPE_CHANGE_MODE = 8
        private const val TYPE_SHARE_INFO = 9
        private const val TYPE_ACC_INFO_COLLECTED = 10
    }

    /**
     * Read at bind time and at click time, so a change needs a new adapter rather than a rebind.
     */
    private val enableLab = enableLab
    /**
     * Ordered type codes of the visible rows; an adapter position is an index into this list.
     */
    private var itemTypes: List<Int> = buildItems()
    /**
     * Only touched by releaseUpgradeChecker, which does nothing while this is null.
     */
    private var upgradeChecker: UpgradeHelper? = null

    /**
     * Starts from the full eleven-row order and removes rows by value, so the rows that remain
     * keep their relative order. Example: on a channel reported as "TCL" (case ignored) in
     * teenager mode, the upgrade and change-mode rows are removed, leaving nine rows.
     */
    private fun buildItems() : MutableList<Int> {
        val list : MutableList<Int> = arrayListOf(
            TYPE_SETTINGS,
            TYPE_CHANGE_MODE,
            TYPE_UPGRADE,
            TYPE_PROBLEM_FEEDBACK,
            TYPE_HELP_CENTER,
            TYPE_ABOUT,
            TYPE_NETWORK_DIAGNOSE,
            TYPE_PLAYER_LAB,
            TYPE_SETTING_PERMISSION,
            TYPE_SHARE_INFO,
            TYPE_ACC_INFO_COLLECTED
        )
        val channel = ChannelHelper.getChannel(FoundationAlias.getFapp())
        if ("tcl".equals(channel, ignoreCase = true)) {
            list.remove(TYPE_UPGRADE)
        }
        // The player-lab row is dropped when the super-speed switch is off while top speed is
        // online, or when the remote flag enable_player_lab reads false; either condition alone is
        // enough.
        if ((!TopSpeedHelper.superSpeedSwitchOpened
            && TopSpeedHelper.topSpeedOnline)
            || !AppRemoteConfigV2.getBoolean("enable_player_lab", true)) {
            list.remove(TYPE_PLAYER_LAB)
        }
        if (BiliConfig.isTeenagerMode()) {
            list.remove(TYPE_CHANGE_MODE)
        }
        return list
    }


    /**
     * A focused row shows its icon fully opaque, and an unfocused row shows it at 0.7 alpha. The
     * cast holds because this is only installed on SettingViewHolder instances in
     * onBindViewHolder.
     */
    private fun applyFocusAlpha(viewHolder: RecyclerView.ViewHolder, view: View, hasFocus: Boolean){

        val holder = viewHolder as SettingViewHolder
       holder.iconView.setAlpha(if (hasFocus) 1.0f else 0.7f)

    }

    /**
     * A full data-set change is signalled because rows can appear or disappear anywhere in the
     * list.
     */
    fun refreshItems() {
        itemTypes = buildItems()
        notifyDataSetChanged()
    }

    fun releaseUpgradeChecker() {
        upgradeChecker?.release()
    }

    override fun getItemCount(): Int {
        return itemTypes.size
    }

    /**
     * getItemViewType is not overridden, so every row shares one layout, viewType is ignored, and
     * every holder is a SettingViewHolder.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

     return   SettingViewHolder.createViewHolder(parent);

    }


    override fun onBindViewHolder(
        hold: RecyclerView.ViewHolder,
        position: Int
    ) {

        // This type check guards the holder casts made here and in applyFocusAlpha.
        if (hold is SettingViewHolder) {
            val viewHolder = hold
            val itemType = itemTypes.get(position)
            // Holders are recycled between rows, so the prompt text is cleared first; only the
            // upgrade and change-mode rows set it again.
            viewHolder.promptView.setText("")
            when (itemType) {
                TYPE_SETTINGS -> {
                    viewHolder.iconView.setBackgroundResource(R.drawable.selector_main_my_setting_settings_icon)
                    viewHolder.titleView.setText(R.string.setting)
                }
                TYPE_UPGRADE -> {
                  val   hasNewVersion = UpgradeHelper.getNeedUpgrade()

                    viewHolder.iconView
                        .setBackgroundResource(R.drawable.selector_main_my_setting_upgrade_icon)
                    viewHolder.titleView.setText(R.string.setting_version)

                    // Bold only when getNeedUpgrade returns exactly true; the == true comparison
                    // treats a null result as false.
                    viewHolder.promptView.getPaint()?.setFakeBoldText(hasNewVersion==true)

                    viewHolder.promptView.setText(YstSpanBuilder(res2String(R.string.setting_upgrade_newest))
                        .foregroundColorSpanFrom(color = res2Color(R.color.grey_40))
                        .build())
                    ;
                    // The span colours the prompt text itself, while setTextColor sets the view's
                    // default colour.
                    viewHolder.promptView.setTextColor(TvUtils.getColor(R.color.white_text_40))

                    viewHolder.promptView.setBackground(null)
                }
                // With enableLab set, this row is relabelled as the play lab and opens
                // PlayerDetectionActivity on click instead of the feedback screen.
                TYPE_PROBLEM_FEEDBACK -> if (enableLab) {
                    viewHolder.titleView.setText(R.string.ystui_play_lab)
                    viewHolder.iconView.setBackgroundResource(R.drawable.ystui_mine_func_icon_lab)
                } else {
                    viewHolder.iconView
                        .setBackgroundResource(R.drawable.selector_main_my_setting_feedback_icon)
                    viewHolder.titleView.setText(R.string.setting_problem_feedback)
                }
                TYPE_HELP_CENTER -> {
                    viewHolder.iconView
                        .setBackgroundResource(R.drawable.selector_main_my_setting_help_icon)
                    viewHolder.titleView.setText(R.string.setting_help_center)
                }
                TYPE_ABOUT -> {
                    viewHolder.iconView
                        .setBackgroundResource(R.drawable.selector_main_my_setting_about_icon)
                    viewHolder.titleView.setText(R.string.setting_about)
                }
                TYPE_NETWORK_DIAGNOSE -> {
                    viewHolder.iconView
                        .setBackgroundResource(R.drawable.selector_main_my_setting_diagnosis_icon)
                    viewHolder.titleView.setText(R.string.setting_network_diagnosis)
                }
                TYPE_PLAYER_LAB -> {
                    viewHolder.iconView
                        .setBackgroundResource(R.drawable.selector_main_my_setting_player_lab_icon)
                    viewHolder.titleView.setText(R.string.setting_player_lab)
                }
                TYPE_SETTING_PERMISSION -> {
                    viewHolder.iconView
                        .setBackgroundResource(R.drawable.selector_main_my_setting_permission)
                    viewHolder.titleView.setText(R.string.setting_permission)
                }
                TYPE_CHANGE_MODE -> {
                    // Chooses one of two fixed labels from BiliConfig.isPersonalMode() at bind
                    // time, so the prompt only reflects a mode switch after a rebind.
                    val mode: String = if (BiliConfig.isPersonalMode()) "个人模式" else "家庭模式"
                    viewHolder.iconView
                        .setBackgroundResource(R.drawable.selector_main_my_setting_change_mode)
                    viewHolder.titleView.setText(R.string.setting_mode_change)
                    viewHolder.promptView.setText(YstSpanBuilder(mode)
                        .foregroundColorSpanFrom(color = res2Color(R.color.grey_40))
                        .build())
                    ;
                    viewHolder.promptView.setTextColor(TvUtils.getColor(R.color.white_text_40))

                    viewHolder.promptView.setBackground(null)
                }
                TYPE_SHARE_INFO -> {
                    viewHolder.iconView
                        .setBackgroundResource(R.drawable.selector_main_my_setting_share_info_icon)
                    viewHolder.titleView.setText(R.string.setting_share_info)
                }
                TYPE_ACC_INFO_COLLECTED -> {
                    viewHolder.iconView
                        .setBackgroundResource(R.drawable.selector_main_my_setting_collected_info_icon)
                    viewHolder.titleView.setText(R.string.setting_collected_info)
                }
            }
            // The tag carries the type code to onClick. Both listeners are set again on every
            // bind, so a recycled view takes on the current row's behaviour.
            viewHolder.itemView.setTag(itemType)
            viewHolder.itemView.setOnClickListener(this)
            viewHolder.itemView.setOnFocusChangeListener(View.OnFocusChangeListener { view, hasFocus->
                applyFocusAlpha(viewHolder, view, hasFocus)
            })
        }
    }

    override fun onClick(v: View) {
        // A row whose context resolves to no activity does nothing on click.
        val activity = TvUtils.getWrapperActivity(v.getContext()) ?: return
        // A missing tag falls back to 0, which is TYPE_SETTINGS.
        val itemType: Int = v.getTag() as Int? ?: 0
        // A new map is made on each click, and each reporting branch writes only the option key
        // before sending.
        val option: MutableMap<String, String> = HashMap<String, String>()

            // Settings, upgrade, problem feedback and change mode act only when hosted by
            // MainMyActivity; the other rows work from any activity. Most branches send both an
            // InfoEyes event code and a Neuron option. Share info and collected info send only the
            // Neuron report, and permission and change mode send no report.
            when (itemType) {
                TYPE_SETTINGS -> if (activity is MainMyActivity) {
                    SettingActivity.start(activity)
                    InfoEyesReportHelper.reportGeneral("tv_me_click", "10")
                    option["option"] = "17"
                    NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", option)
                }
                TYPE_UPGRADE -> if (activity is MainMyActivity) {
                    // The upgrade row shows a fixed toast here and starts no version check.
                    ToastHelper.showToastShort(
                        FoundationAlias.getFapp(),
                        "已经是最新版本"
                    )
                    InfoEyesReportHelper.reportGeneral("tv_me_click", "8")
                    option["option"] = "19"
                    NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", option)
                }
                TYPE_PROBLEM_FEEDBACK -> if (activity is MainMyActivity) {
                    if (enableLab) {
                        PlayerDetectionActivity.start(activity)
                    } else {
                        FeedbackActivity.start(activity)
                    }
                    InfoEyesReportHelper.reportGeneral("tv_me_click", "11")
                    option["option"] = "20"
                    NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", option)
                }
                TYPE_HELP_CENTER -> {
                    FaqActivity.Companion.start(activity)
                    InfoEyesReportHelper.reportGeneral("tv_me_click", "25")
                    option["option"] = "21"
                    NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", option)
                }
                TYPE_ABOUT -> {
                    AboutActivity.launch(activity)
                    InfoEyesReportHelper.reportGeneral("tv_me_click", "13")
                    option["option"] = "22"
                    NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", option)
                }
                TYPE_NETWORK_DIAGNOSE -> {
                    NetDiagnosisActivity.start(activity)
                    InfoEyesReportHelper.reportGeneral("tv_me_click", "24")
                    option["option"] = "23"
                    NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", option)
                }
                TYPE_PLAYER_LAB -> {
                    PlayerLabActivity.start(activity)
                    InfoEyesReportHelper.reportGeneral("tv_me_click", "26")
                    option["option"] = "24"
                    NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", option)
                }
                TYPE_SETTING_PERMISSION -> {
                    // The permission, share-info and collected-info rows each open a fixed page in
                    // ScrollableWebViewActivity.
                    val permissionSettingUrl: String =
                        "https://www.tv-portal.example/blackboard/tv/activity-o37CpGusoc.html"
                    ScrollableWebViewActivity.start(activity, permissionSettingUrl)
                }
                TYPE_CHANGE_MODE -> {
                    if (activity is MainMyActivity) {
                         // The adapter changes no state itself here; it hands the work to the
                         // host's refreshMineFragment.
                         activity.refreshMineFragment()
                    }
                }
                TYPE_SHARE_INFO -> {
                    val shareInfoUrl: String =
                        "https://www.tv-portal.example/blackboard/tv/activity-mSoZXnfYLW.html"
                    ScrollableWebViewActivity.start(activity, shareInfoUrl)
                    option["option"] = "35"
                    NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", option)
                }
                TYPE_ACC_INFO_COLLECTED -> {
                    val accInfoCollectUrl: String =
                        "https://www.tv-portal.example/blackboard/tv/activity-Qorj9npLeU.html"
                    ScrollableWebViewActivity.start(activity, accInfoCollectUrl)
                    option["option"] = "36"
                    NeuronReportHelper.reportClick("ott-platform.ott-me.me-all.all.click", option)
                }
            }
        }
    }
