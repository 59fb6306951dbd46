/*
 * Reads a JSON array of guide tip settings from TvPreferenceHelper and copies its values into the
 * noviceGuidanceControl preferences under fixed keys. One shared instance is reached through
 * instance, and checkGuideWidget does all the work in a single pass. Entries of type 1 fill the
 * KEY_KEY_TIP_WIDGET_* keys and KEY_TIP_WIDGET_TIME. Entries of type 2 fill the KEY_MORE_TIP_*
 * keys.
 */
package com.galrator.tv.yst.api.video

import com.bilibili.base.BiliContext
import com.bilibili.base.SharedPreferencesHelper
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.preference.TvPreferenceHelper
import org.json.JSONArray
import org.json.JSONObject

class GuideWidgetData {
    
    private val mSharedPreferenceHelper: SharedPreferencesHelper = SharedPreferencesHelper(BiliContext.application(), "noviceGuidanceControl", true)

    companion object {
        private var mInstance: GuideWidgetData? = null
        private var KEY_TIP_TYPE = 1
        private var KEY_MORE_TIP_TYPE = 2

        const val KEY_KEY_TIP_WIDGET_COUNT = "KEY_KEY_TIP_WIDGET_COUNT"
        const val KEY_KEY_TIP_WIDGET_DURATION = "KEY_KEY_TIP_WIDGET_DURATION"
        const val KEY_KEY_TIP_WIDGET_URL = "KEY_KEY_TIP_WIDGET_URL"
        const val KEY_KEY_TIP_WIDGET_URL_2 = "KEY_KEY_TIP_WIDGET_URL_2"
        const val KEY_TIP_WIDGET_TIME = "KEY_TIP_WIDGET_TIME"

        const val KEY_MORE_TIP_COUNT = "KEY_MORE_TIP_COUNT"
        const val KEY_MORE_TIP_WIDGET_URL = "KEY_MORE_TIP_WIDGET_URL"
        const val KEY_MORE_TIP_WIDGET_DURATION = "KEY_MORE_TIP_WIDGET_DURATION"
        const val KEY_MORE_TIP_WIDGET_TIME = "KEY_MORE_TIP_WIDGET_TIME"

        // The instance is created lazily on first access. The lock on the class stops two threads
        // that both see null from building separate instances.
        val instance: GuideWidgetData?
            get() = mInstance ?: synchronized(GuideWidgetData::class.java) {
                mInstance ?: GuideWidgetData().also { mInstance = it }
            }
    }

    /**
     * Later entries of the same type overwrite earlier ones because each write uses the same keys.
     * An empty array writes nothing.
     */
    fun checkGuideWidget() {
        val guideWidget = TvPreferenceHelper.getGuideWidgetToast(FoundationAlias.getFapp())
        if (guideWidget == null) return
        // If the stored text is malformed, the JSONArray constructor throws JSONException, and
        // this method does not catch it.
        val jsWidgetArray = JSONArray(TvPreferenceHelper.getGuideWidgetToast(FoundationAlias.getFapp()))
        if (jsWidgetArray.length() > 0) {
            for (index in 0 until jsWidgetArray.length()) {
                // Elements that are not objects are skipped. For {"type":1,"count":3}, the missing
                // fields fall back to 0 from optInt and to an empty string from optString, so
                // duration and time are stored as 0 and both urls as empty strings.
                val objValue = jsWidgetArray[index]
                if (objValue is JSONObject) {
                    val type = objValue.opt("type")
                    val url = objValue.optString("msg")
                    val time = objValue.optInt("show_time")
                    val showDuration = objValue.optInt("show_duration")
                    val count = objValue.optInt("count")

                    // type comes from opt without conversion, so only a value equal to the Int 1
                    // or 2 matches. Any other value stores nothing.
                    if (type == KEY_TIP_TYPE) {
                        mSharedPreferenceHelper.setInteger(KEY_KEY_TIP_WIDGET_COUNT, count)
                        mSharedPreferenceHelper.setInteger(KEY_KEY_TIP_WIDGET_DURATION, showDuration)
                        mSharedPreferenceHelper.setString(KEY_KEY_TIP_WIDGET_URL, url)
                        mSharedPreferenceHelper.setInteger(KEY_TIP_WIDGET_TIME, time)
                        mSharedPreferenceHelper.setString(KEY_KEY_TIP_WIDGET_URL_2, objValue.optString("msg_2"))
                    } else if (type == KEY_MORE_TIP_TYPE) {
                        mSharedPreferenceHelper.setInteger(KEY_MORE_TIP_COUNT, count)
                        mSharedPreferenceHelper.setString(KEY_MORE_TIP_WIDGET_URL, url)
                        mSharedPreferenceHelper.setInteger(KEY_MORE_TIP_WIDGET_DURATION, showDuration)
                        mSharedPreferenceHelper.setInteger(KEY_MORE_TIP_WIDGET_TIME, time)
                    }
                    println("txz--111:$url")
                }
            }
        }
    }
}
