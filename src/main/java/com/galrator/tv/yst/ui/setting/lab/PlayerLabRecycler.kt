/*
 * Shows options supplied through onListChanged rather than built in populateData. A click moves
 * the selection, stores the option's extra as the interaction state in TvPreferenceHelper, and
 * then posts the same value to the server. The post goes through
 * BiliUiApiService.submitPrivacySettings as JSON under the key dm_command. onBindItem reads the
 * stored state back to choose the focused row.
 */
package com.galrator.tv.yst.ui.setting.lab

import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.bilibili.api.BiliConfig
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliUiApiService
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.video.ui.menuviews.SettingItem
import com.galrator.tv.yst.ui.setting.config.BaseConfigRecycler
import com.galrator.tv.yst.ui.setting.config.ConfigContent
import okhttp3.MediaType
import okhttp3.RequestBody

class PlayerLabRecycler : BaseConfigRecycler<ConfigContent>() {
    override fun getSettingType(): Any = 3

    override fun populateData() {
        // 选项由 onListChanged 提供
    }

    override fun onListChanged(list: List<ConfigContent>?) {
        super.onListChanged(list)
        if (list != null) {
            // Items are appended after the superclass handles the list, and a null list adds
            // nothing. dataList is not cleared here, so each call adds to what is already there.
            dataList.addAll(list)
        }
    }

    override fun onItemClick(parent: ViewGroup?, view: View?, position: Int) {
        if (selectedItem == view) {
            return
        }

        updateSelection(dataList, position)

        if (view is SettingItem) {
            if (selectedItem != null) {
                selectedItem?.isSelected = false
            }
            val settingItem = view
            settingItem.isSelected = true
            selectedItem = settingItem

            // The preference is written before the request is sent, so the local setting stays in
            // place whatever the server replies.
            TvPreferenceHelper.setInteractionState(getContext(), dataList[position].extra)

            // 同步提交到服务端
            submitDanmakuCommand(dataList[position].extra)
        }
    }

    /**
     * Wraps a single dm_command entry in a request, serialises it with fastjson and enqueues the
     * call asynchronously. The call sends the user's access key and the tourist access key.
     */
    private fun submitDanmakuCommand(command: Int) {
        val data: PlayerLabSubmitData = PlayerLabSubmitData("dm_command", command)
        val req: PlayerLabSubmitRequest = PlayerLabSubmitRequest(arrayListOf(data))
        val json = JSON.toJSONString(req)
        val contentType = MediaType.parse("application/json; charset=utf-8")
        val body = RequestBody.create(contentType, json)
        ServiceGenerator.createService<BiliUiApiService?>(BiliUiApiService::class.java)
            .submitPrivacySettings(
                body,
                BiliAccount.get(FoundationAlias.getFapp()).accessKey,
                BiliConfig.touristAccessKey
            )
            .enqueue(SubmitCallback())
    }

    override fun onBindItem(data: ConfigContent, index: Int) {
        // 状态 1 对应第 1 项，其余对应第 0 项
        val itemIndex: Int = TvPreferenceHelper.getInteractionState(getContext())
        val currIndex: Int
        currIndex =
            if (itemIndex != 0 && itemIndex == 1) 1 else 0
        // For a stored state of 1, currIndex is 1, so only the item at index 1 is focused and all
        // others are cleared.
        data.focus = currIndex == index
    }

    /**
     * Both result handlers are empty, so the outcome of the submit has no effect on the UI.
     */
    class SubmitCallback : BiliApiDataCallback<Void?>() {
        public override fun onDataSuccess(data: Void?) {
        }

        public override fun onError(t: Throwable?) {
        }
    }
}
