/*
 * Builds a new map of shared request parameters on every call, reading app and account fields from
 * BiliIdManager and install data from EnvironmentManager.
 */
package app.core

import android.os.Process
import com.bilibili.lib.biliid.api.EnvironmentManager
import com.bilibili.lib.biliid.utils.BiliIdManager

object RequestParams {

    @JvmStatic
    fun getCommonParams(): Map<String, String> {
        val params = HashMap<String, String>()
        // The !! throws a NullPointerException if the id manager has no instance yet.
        val manager = BiliIdManager.getInstance()!!
        val environmentManager = EnvironmentManager.getInstance()
        params["sdkver"] = "0.2.3"
        params["app_id"] = manager.appId.toString()
        params["app_version"] = manager.appVersion
        params["app_version_code"] = manager.appVersionCode.toString()
        params["mid"] = manager.mid
        params["chid"] = manager.channel
        params["fts"] = environmentManager.getFirstRunTime().toString()
        params["first"] = environmentManager.isFirstStart().toString()
        params["guid"] = environmentManager.getGuid()
        params["t"] = manager.serverTime.toString()
        // This is the Linux uid of the app process from Process.myUid, not an account id.
        params["uid"] = Process.myUid().toString()
        return params
    }
}
