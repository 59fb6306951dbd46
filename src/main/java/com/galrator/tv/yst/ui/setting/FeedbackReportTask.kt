package com.galrator.tv.yst.ui.setting

import android.content.Context
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.bangumi.helper.BangumiHelper

/**
 * Sends one feedback report once its log is uploaded: the report code as the type, and the
 * description with the uploaded log's URL as the content. It blocks, so it runs on the
 * feedback executor; the callback hears the error, or that the report was taken.
 */
class FeedbackReportTask(
    context: Context,
    private val type: String,
    private val desc: String,
    private val url: String,
    private val callback: Callback
) : Runnable {

    interface Callback {
        fun onError(error: String)
        fun onFinished()
    }

    private val appContext = context.applicationContext

    override fun run() {
        try {
            val response = ServiceGenerator.createService(BiliApiApiService::class.java)
                .feedback(0, 0, 0, 0, 0, 0, BangumiHelper.getAccessKey(appContext), type.toIntOrNull() ?: 0,
                    "$desc $url", 0, "", "")
                .execute()
            val body = response.body()
            if (!response.isSuccessful || body == null || body.code != 0) {
                callback.onError(body?.message ?: "反馈失败")
            } else {
                callback.onFinished()
            }
        } catch (e: Exception) {
            callback.onError(e.message ?: "反馈失败")
        }
    }
}
