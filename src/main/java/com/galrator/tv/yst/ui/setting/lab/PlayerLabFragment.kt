package com.galrator.tv.yst.ui.setting.lab

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bilibili.lib.account.BiliAccount
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliUiApiService
import com.galrator.tv.yst.databinding.FragmentPlayerLabBinding
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.ui.setting.config.ConfigContent

/**
 * The player lab page that PlayerLabActivity hosts: the local lab sections of
 * PlayerLabSettingAdapter, then one section a switch that /x/tv/setting/player sends, and a reset
 * that puts the local switches back to their defaults.
 */
class PlayerLabFragment : Fragment() {
    private var binding: FragmentPlayerLabBinding? = null
    private val adapter = PlayerLabSettingAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentPlayerLabBinding.inflate(inflater, container, false)
        binding = b
        b.playerLabTitle.setText(R.string.setting_player_lab)
        b.playerLabInfo.setText(R.string.setting_player_lab_info)
        b.playerLabSettingContainer.layoutManager = LinearLayoutManager(inflater.context)
        b.playerLabSettingContainer.adapter = adapter
        b.playerLabResetSetting.findViewById<TextView>(R.id.settingTitle)?.setText(R.string.lab_warning_title)
        b.playerLabResetSetting.setOnClickListener { confirmReset() }
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ServiceGenerator.createService(BiliUiApiService::class.java)
            .requirePlayerLabSetting(BiliAccount.get(view.context).accessKey)
            .enqueue(object : BiliApiDataCallback<PlayerLabSettingsResponse>() {
                override fun onDataSuccess(data: PlayerLabSettingsResponse?) {
                    addServerSections(data?.settings ?: return)
                }

                override fun onError(t: Throwable?) {
                }

                override fun isCancel(): Boolean = binding == null
            })
    }

    private fun addServerSections(settings: List<PlayerLabSettingsItem>) {
        val sections = adapter.getItems() as? MutableList<LabSection<ConfigContent>> ?: return
        val start = sections.size
        for (item in settings) {
            val radio = item.radio ?: continue
            val options: MutableList<ConfigContent?> = radio.labels.orEmpty()
                .mapIndexed { index, label -> ConfigContent(label, index == radio.selected, index) }
                .toMutableList()
            sections.add(LabSection(item.label.orEmpty(), item.desc.orEmpty(), options, PlayerLabRecycler::class.java))
        }
        adapter.notifyItemRangeInserted(start, sections.size - start)
    }

    private fun confirmReset() {
        val context = context ?: return
        AlertDialog.Builder(context)
            .setTitle(R.string.lab_warning_title)
            .setMessage(R.string.lab_warning_messge)
            .setPositiveButton(R.string.lab_warning_confirm) { _, _ ->
                TvPreferenceHelper.setLabSpeedState(context, -1)
                TvPreferenceHelper.setLab4KState(context, -1)
                adapter.notifyDataSetChanged()
            }
            .setNegativeButton(R.string.lab_warning_cancel, null)
            .show()
    }

    fun dispatchKeyEvent(event: KeyEvent?): Boolean = false

    fun onBackPressed(): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
