/*
 * Shows the teenager-mode time limits as a selectable grid and stores the chosen limit.
 * populateData fetches the options on a background thread, then on the UI thread builds the items
 * and sets up the recycler. That UI step runs through continueWith, which also runs after a failed
 * fetch, so the default list is used then. A click only records the position and view and opens
 * the verification activity for a result. applySelection then commits that pending choice, moves
 * the highlight and saves the minutes as milliseconds.
 */
package com.galrator.tv.yst.ui.setting.config

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import bolts.Task
import com.alibaba.fastjson.JSONObject
import com.bilibili.lib.passport.BiliPassportException
import com.bilibili.okretro.BiliApiParseException
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.call.BiliCall
import com.bilibili.okretro.interceptor.EmptyRequestInterceptor
import com.galrator.tv.yst.api.BiliUiApiService
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.ui.account.TeenagerVerifyActivity
import com.galrator.tv.yst.video.ui.menuviews.SettingItem
import java.io.IOException
import retrofit2.Response

class TeenagerTimeRecycler : BaseConfigGridRecycler<ConfigContent>() {
    companion object {
        private const val REQUEST_CODE_TEENAGER_VERIFY = 1007
        private const val TEENAGER_ACTION_SET_TIME = "2"
    }

    /**
     * Index of the item that matches the stored limit, or of the last committed choice; it stays 0
     * when nothing matches.
     */
    private var selectedIndex: Int = 0
    /**
     * Set by onItemClick and read by applySelection; a null position falls back to 0 there.
     */
    private var pendingView: View? = null
    private var pendingPosition: Int? = null

    // 默认时长选项（分钟），接口返回有效数据时被替换
    private val timeOptions: ArrayList<Int> = arrayListOf(
        10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110,
        120, 130, 140, 150, 160, 170, 180, 190, 200, 210, 220, 230, 240
    )

    override fun getSettingType(): Any {
        return 1
    }

    override fun populateData() {
        Task.callInBackground {
            fetchTimeOptions()
        }.continueWith({
            refreshTimeItems()
            setupRecycler()
        }, Task.UI_THREAD_EXECUTOR)
    }

    override fun onItemClick(parent: ViewGroup?, view: View?, position: Int) {
        super.onItemClick(parent, view, position)
        pendingPosition = position
        pendingView = view
        val intent = Intent(getContext(), TeenagerVerifyActivity::class.java)
        intent.putExtra("teenager_action", TEENAGER_ACTION_SET_TIME)
        try {
            (getContext() as Activity).startActivityForResult(intent, REQUEST_CODE_TEENAGER_VERIFY)
        } catch (_: Exception) {
        }
    }

    override fun onSelectionChanged() {
        super.onSelectionChanged()
    }

    fun applySelection() {
        // The list selection and selectedIndex change even when pendingView is not a SettingItem,
        // but the preference is saved only inside the check. Example: pendingPosition 2 with the
        // default list gives 30 minutes, so 30 * 60 * 1000 = 1,800,000 ms is stored.
        updateSelection(dataList, pendingPosition ?: 0)
        selectedIndex = pendingPosition ?: 0
        if (pendingView is SettingItem) {
            if (selectedItem != null) {
                selectedItem?.setSelected(false)
            }
            (pendingView as SettingItem).setSelected(true)
            selectedItem = pendingView as SettingItem
            TvPreferenceHelper.setSettingTeenagerTime(
                getContext(),
                timeOptions[pendingPosition ?: 0] * 60 * 1000L
            )
        }
    }

    private fun refreshTimeItems() {
        // Labels read as the minutes plus "分钟", and each item's extra is its index. The stored
        // limit is in milliseconds, so each option is converted before the comparison. Example: 60
        // minutes matches a stored 3,600,000.
        for (i in 0..timeOptions.size - 1) {
            dataList.add(
                ConfigContent(
                    "${timeOptions[i]}分钟",
                    false,
                    i
                )
            )
            if (TvPreferenceHelper.getSettingTeenagerTime(getContext()) == (timeOptions.get(i) * 60 * 1000L)) {
                selectedIndex = i
            }
        }
        updateSelection(dataList, selectedIndex)
    }

    @Throws(BiliPassportException::class)
    fun fetchTimeOptions() {
        // The call runs synchronously on the background thread. IO and parse errors are wrapped in
        // BiliPassportException, which makes the background task fail and leaves the defaults in
        // place.
        val response: Response<JSONObject?> = try {
            val call: BiliCall<JSONObject> = ServiceGenerator.createService(BiliUiApiService::class.java).teenagerTimes
            call.setRequestAddit(EmptyRequestInterceptor())
            call.execute()
        } catch (e: IOException) {
            throw BiliPassportException(e)
        } catch (e: BiliApiParseException) {
            throw BiliPassportException(e)
        }
        if (response.isSuccessful) {
            val json: JSONObject? = response.body()
            if (json != null) {
                val code: Int? = json.getInteger("code")
                // A missing or non-zero business code is thrown with that code as the message.
                if (code == null || code != 0) {
                    throw BiliPassportException("$code")
                }
                // The list is copied into timeOptions as Int values without any per-element check.
                // A missing or empty list keeps the current options.
                val data: List<*>? = json.get("data") as List<*>?
                if (data != null && data.isNotEmpty()) {
                    timeOptions.clear()
                    timeOptions.addAll(data as Collection<Int>)
                }
                return
            }
            throw BiliPassportException("body is null")
        }
        // Reached for a non-successful HTTP response; the status code is thrown.
        throw BiliPassportException(response.code())
    }
}
