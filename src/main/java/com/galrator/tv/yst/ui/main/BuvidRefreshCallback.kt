/*
 * Handles the Retrofit reply to a buvid refresh request. A failure is only logged. On success, the
 * server's newBuvid is compared with the current value from TvUtils. When the server returns a
 * non-empty, different value, that value is saved through CustomizedBuvidHelper, and a Neurons
 * event is tracked with the device identifiers captured at construction plus the new value. The
 * constructor fields are used only to fill that event.
 */
package com.galrator.tv.yst.ui.main

import com.bilibili.lib.biliid.internal.buvid.refactor.CustomizedBuvidHelper
import com.bilibili.lib.neuron.api.Neurons
import com.galrator.tv.yst.support.RefreshBuvidResponse
import com.galrator.tv.yst.support.TvUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tv.danmaku.android.log.BLog
import java.util.HashMap

class BuvidRefreshCallback(
    private val imei: String?,
    private val mac: String?,
    private val ethMac: String?,
    private val androidId: String?,
    private val isFirstStart: Boolean,
    private val guid: String?,
    private val drmid: String?,
    private val buvids: String?,
) : Callback<RefreshBuvidResponse<Boolean>> {
    /**
     * Invoked when a network exception occurred talking to the server or when an unexpected
     * exception occurred creating the request or processing the response.
     */
    override fun onFailure(
        call: Call<RefreshBuvidResponse<Boolean>>,
        t: Throwable,
    ) {
        BLog.e("RefBvidInfo", "onError")
    }

    /** Invoked for a received HTTP response. */
    override fun onResponse(
        call: Call<RefreshBuvidResponse<Boolean>>,
        response: Response<RefreshBuvidResponse<Boolean>>,
    ) {
        BLog.i("RefBvidInfo", "onDataSuccess")
        val newBuvid = response.body()?.newBuvid
        val buvid = TvUtils.getBuvid()
        // A null or empty newBuvid, or one equal to the current buvid, goes to the else branch, so
        // nothing is saved or tracked. For example, if the current value is abc and the server
        // returns abc, it is only logged.
        if (!newBuvid.isNullOrEmpty() && newBuvid != buvid) {
            CustomizedBuvidHelper.instance.saveBuvid(newBuvid)
            BLog.i("RefBvidInfo", "oldBvid = $buvid and newBvid = $newBuvid")
            val params: MutableMap<String, String?> = HashMap()
            // imei, mac, ethMac and androidId fall back to empty strings when null, while guid,
            // drmid and buvids are stored as given.
            params["imei"] = imei ?: ""
            params["mac"] = mac ?: ""
            params["ethMac"] = ethMac ?: ""
            params["androidId"] = androidId ?: ""
            params["isFirstStart"] = isFirstStart.toString()
            params["guid"] = guid
            params["drmid"] = drmid
            params["buvids"] = buvids
            params["newBuvid"] = newBuvid
            @Suppress("UNCHECKED_CAST")
            Neurons.trackT(true, "ott.refreshbuvid", params as Map<String, String>, 1)
        } else {
            BLog.i("RefBvidInfo", "need not refresh, buvid:$buvid")
        }
    }
}
