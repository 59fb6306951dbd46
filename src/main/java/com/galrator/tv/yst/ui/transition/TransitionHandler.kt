/*
 * Shared singleton that links this app with launcher apps from certain TV vendors, picked by the
 * channel that ChannelHelper reports. The add and delete methods check the channel and then send a
 * broadcast carrying a "srcApp" extra plus the caller's params. The InTV methods take intents from
 * outside, check them, and run a remote unfavorite or history delete on an AsyncTask. A successful
 * history delete notifies HistoryObserverHub on the main thread. transitionError sends the user to
 * "/main" and can also finish the activity and show a toast.
 */
package com.galrator.tv.yst.ui.transition

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.text.TextUtils
import app.core.EntireVideoParamsFactory
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.toRouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.history.BiliPlayerHistoryService
import com.galrator.tv.yst.support.ChannelHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.ui.history.HistoryObserverHub
import com.vallevan.lib.StringIds
import com.vallevan.lib.route.schemeUri
import java.io.Serializable
import java.util.HashMap
import tv.danmaku.android.log.BLog

class TransitionHandler private constructor() {
    var resource: String? = null
    var current_prop: Int? = 0
    /**
     * Both transitionError overloads read this. Since every caller shares one instance, setting it
     * false stops the toast for all later calls. showFailToast does not check it.
     */
    var showFailTip = true

    /**
     * The Boolean from broadcastIntent is dropped, so the Konka and Kukai add methods give back no
     * result.
     */
    private fun broadcastParams(context: Context, action: String, param: HashMap<String, Serializable>) {

        broadcastIntent(context, action, param)
    }

    private fun putSourceApp(intent: Intent) {
        // The safe call yields null when applicationInfo is null, and the extra is then put as
        // null.
        val srcApp = FoundationAlias.getFapp().applicationInfo?.packageName

        intent.putExtra("srcApp", srcApp)
    }

    /**
     * deleHistoryInTV uses this as its gate on the incoming "srcApp" extra. Only an exact match
     * with EntireVideoParamsFactory.getAction() passes; null or empty fails.
     */
    private fun isFromKnownApp(name: String?): Boolean {
        if (name == null || name.isEmpty()) {
            return false
        } else if (name == EntireVideoParamsFactory.getAction()) {
            return true
        }
        return false
    }

    private fun isTclChannel(): Boolean {
        val channel = ChannelHelper.getChannel(FoundationAlias.getFapp())
        // This is an exact match, so "tcl2" is not TCL. isKonKaChannel matches by prefix instead.
        return channel == CHANNEL_TCL
    }

    /**
     * Each param entry becomes a Serializable extra on an implicit broadcast.
     * FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in stopped apps get it too. It returns false
     * only if sendBroadcast throws, so true means sent, not received.
     */
    private fun broadcastIntent(context: Context, action: String, param: HashMap<String, Serializable>):Boolean {
        val intent = Intent()
        intent.action = action
        putSourceApp(intent)
        for ((key, value) in param) {
            intent.putExtra(key, value)
        }
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        return try {
            context.sendBroadcast(intent)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * On any channel other than TCL nothing is sent and false is returned. The same holds for
     * addHistory below.
     */
    fun addFavorite(context: Context, params: HashMap<String, Serializable>):Boolean {
        if(isTclChannel()) {
            return broadcastIntent(context, "com.tv.favorite.add", params)
        }
        return false
    }

    fun addHistory(context: Context, params: HashMap<String, Serializable>):Boolean {
        if(isTclChannel()) {
            return broadcastIntent(context, "com.tv.history.add", params)
        }
        return false
    }

    /**
     * Unlike the TCL methods, this one and addKukaiHistory return nothing.
     */
    fun addKonkaHistory(context: Context, params: HashMap<String, Serializable>) {
        if(isKonKaChannel()) {
            broadcastParams(context, ACTION_ADD_HISTORY_KONKA, params)
        }
    }

    fun addKukaiHistory(context: Context, params: HashMap<String, Serializable>) {
        if(isKukaiChannel()) {
            broadcastParams(context, ACTION_ADD_HISTORY_KUKA, params)
        }
    }

    fun deleFavoriteInApp(context: Context, params: HashMap<String, Serializable>): Boolean {
        if(isTclChannel()) {
            return broadcastIntent(context, ACTION_DELETE_FROM_LAUNCHER, params)
        }
        return false
    }

    /**
     * Nothing happens unless the user is logged in. A non-numeric or missing "cmdInfo" gives type
     * 0, and a missing videoId becomes "". THREAD_POOL_EXECUTOR lets several deletes run at once.
     */
    fun deleFavoriteInTV(intent: Intent?) {
        if(intent == null) return


        if (!BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
            return
        }
        val videoId = intent.getStringExtra("videoId") ?: ""
        val videoType = intent.getStringExtra("cmdInfo")
        DeleteFavoriteTask(videoId, videoType?.toIntOrNull() ?: 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * TCL and Konka each get their own delete action. Any other channel sends nothing and returns
     * false.
     */
    fun deleHistoryInApp(context: Context, params: HashMap<String, Serializable>): Boolean {
        if(isTclChannel()) {
            return broadcastIntent(context, ACTION_DELETE_FROM_LAUNCHER_HISTORY, params)
        } else if(isKonKaChannel()) {
            return broadcastIntent(context, ACTION_ADD_HISTORY_KONKA_DELETE, params)
        }
        return false
    }

    /**
     * Nothing runs unless srcApp passes isFromKnownApp and videoId is non-empty.
     */
    fun deleHistoryInTV(intent: Intent?) {
        if(intent == null) return

        if (!isFromKnownApp(intent.getStringExtra("srcApp"))) {
            return
        }
        var avids = intent.getStringExtra("videoId")
        if (TextUtils.isEmpty(avids)) {
            return
        }
        try {
            // A "|"-separated list becomes comma-separated, so "1|2|3" is sent as "1,2,3".
            if (avids != null && avids.contains("|")) {
                avids = avids.replace("|", ",")
            }
            avids?.let {
                DeleteHistoryTask(it).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            BLog.wfmt(TAG, "delete sync failed:: %s", e.toString())
        }
    }

    /**
     * Calls unfavorite with the account access key on a background thread. It returns true only
     * when the HTTP call succeeds and the body code is 0. An exception, a non-2xx response, a null
     * body or a nonzero code all give false.
     */
    private class DeleteFavoriteTask constructor(private val seasonId: String, seasonType: Int) :
        AsyncTask<Void?, Void?, Boolean>() {
        override fun doInBackground(vararg params: Void?): Boolean {
            val response = try {
                ServiceGenerator.createService(
                    BiliApiApiService::class.java
                ).unfavorite(
                    BiliAccount.get(FoundationAlias.getFapp()).accessKey, seasonId
                ).execute()
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            if (response.isSuccessful) {
                val result = response.body()
                result?.let {
                    if (it.code == 0) {
                        BLog.d(TAG, "delete fav success")
                        return true
                    } else {
                        BLog.dfmt(TAG, "delete fav failed: %d, %s", it.code, it.message)
                    }

                }
            }
            return false
        }

        override fun onPostExecute(result: Boolean) {
            onResult(result)
        }

        /**
         * The body is empty, so the favorite result has no further effect.
         */
        protected fun onResult(result: Boolean) {}
    }

    /**
     * Does the same as DeleteHistoryTask with the history service. One catch covers both the call
     * and the response handling, and an exception gives false.
     */
    private class DeleteHistoryTask(private val avids: String) : AsyncTask<Void?, Void?, Boolean>() {
        override fun doInBackground(vararg params: Void?): Boolean {
            try {
                BLog.i(TAG, "avids=$avids")
                val response = ServiceGenerator.createService(
                    BiliPlayerHistoryService::class.java
                ).deleteHistories(
                    BiliAccount.get(FoundationAlias.getFapp()).accessKey, avids
                ).execute()
                if (response.isSuccessful) {
                    val result = response.body()
                    result?.let {
                        if (it.code == 0) {
                            BLog.d(TAG, "clear sync success")
                            return true
                        } else {
                            BLog.dfmt(TAG, "clear sync failed: %d, %s", it.code, it.message)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        override fun onPostExecute(result: Boolean) {
            onResult(result)
        }

        /**
         * This runs on the main thread through onPostExecute. Observers are notified only on
         * success, so history screens can reload.
         */
        protected fun onResult(result: Boolean) {
            if (result) {
                HistoryObserverHub.instance.notifyObservers()
            }
        }
    }

    fun isKonKaChannel(): Boolean {
        // This is a prefix match, so any channel starting with "konka" counts.
        return ChannelHelper.getChannel(FoundationAlias.getFapp()).startsWith("konka")
    }

    fun isKukaiChannel(): Boolean {
        // The channel name is logged on every call. Only the exact value "kukai" matches.
        val channelName = ChannelHelper.getChannel(FoundationAlias.getFapp())
        BLog.i(TAG, "channel name is $channelName")
        return channelName == "kukai"
    }

    fun showFailToast() {
        TvToastHelper.showToastLong(FoundationAlias.getFapp(),StringIds.transitionFailTip)
    }

    /**
     * The holder builds the single instance. The lazy instance property below returns it, so every
     * caller shares the same fields.
     */
    private object InstanceHolder {
        val handler = TransitionHandler()
    }

    /**
     * The route to "/main" is started before the activity may be finished, so the user lands on
     * the main screen rather than on nothing.
     */
    fun transitionError(context: Activity, finishAct:Boolean = true) {
        BLRouter.routeTo(schemeUri("/main").toRouteRequest(), context)
        if(finishAct) {
            context.finish()
        }
        if(showFailTip) {
            TvToastHelper.showToastLong(context, StringIds.transitionFailTip)
        }
    }

    /**
     * With ignoreError true the route to "/main" is skipped. Finishing and the toast still follow
     * finishAct and showFailTip.
     */
    fun transitionError(ignoreError:Boolean = false, context: Activity, finishAct:Boolean = true) {
        if(!ignoreError) {
            BLRouter.routeTo(schemeUri("/main").toRouteRequest(), context)
        }
        if(finishAct) {
            context.finish()
        }
        if(showFailTip) {
            TvToastHelper.showToastLong(context, StringIds.transitionFailTip)
        }
    }

    companion object {
        val TAG = "TransitionHandler"

        const val CHANNEL_TCL = "tcl"

        @JvmStatic
        val instance: TransitionHandler by lazy { InstanceHolder.handler }

        private const val ACTION_ADD_HISTORY_KONKA = "com.tv.playrecord.add.to.konka.videorecords"

        private const val ACTION_ADD_HISTORY_KUKA = "coocaa.intent.action.broadcast.thirdplayrecords"


        private const val ACTION_ADD_HISTORY_KONKA_DELETE =
            "com.tv.playrecord.delete.to.konka.videorecords"


        val ACTION_ADD_FAVORITE = ""
        val ACTION_ADD_HISTORY = ""

        private const val ACTION_DELETE_FROM_LAUNCHER = "com.tv.favorite.del.tolauncher"

        private const val ACTION_DELETE_FROM_LAUNCHER_HISTORY = "com.tv.history.del.tolauncher"
    }
}
