/*
 * Turns recommendation modules into rendered dynamic views. On first use, the singleton registers
 * five card templates. renderRecommendList then picks a template for each module: first from a
 * fixed type-to-style table, otherwise through the fetcher's type lookup. It builds one render job
 * per match and passes all jobs to the render utility in a single call. When a job's callback
 * reports true, the built model is stored back on its module, and buildBridgeConfig supplies
 * request and account settings to dynamic contexts.
 */
package com.galrator.tv.yst.ui.main.content.dynamicview

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import app.core.CardTemplates
import com.alibaba.fastjson.JSON
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.DynamicContextCreator
import com.bilibili.app.comm.dynamicview.DynamicModel
import com.bilibili.app.comm.dynamicview.concurrent.DynamicModelRenderJob
import com.bilibili.app.comm.dynamicview.concurrent.DynamicViewRenderUtils
import com.bilibili.app.comm.dynamicview.template.DynamicTemplate
import com.bilibili.base.BiliContext
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.ystdynamicview.template.DynamicTemplateFetcher
import com.galrator.tv.ystdynamicview.util.JsonObjectBuilder
import tv.danmaku.app.EnvConfig

object DynamicViewHelper {
    /**
     * Set once in init from the application; buildBridgeConfig adds the access token only while
     * this is non-null.
     */
    private var context: Context? = null
    private val templateFetcher = DynamicTemplateFetcher()
    private val gson = Gson()
    private val jsonParser = JsonParser()

    private val _bottomInfoList = MutableLiveData<MutableList<MainRecommendV3.Data>>()

    /**
     * Runs on first access to the object, so the five templates are registered before any render
     * call reads the fetcher.
     */
    init {
        this.context = BiliContext.application()

        CardTemplates.run {
            templateFetcher.addTemplate(twoPictureCard())
            templateFetcher.addTemplate(secondListCard())
            templateFetcher.addTemplate(fourPictureCard())
            templateFetcher.addTemplate(ogvIndexCard())
            templateFetcher.addTemplate(rankCard())
        }
    }

    fun getContext() = context

    fun getTemplateFetcher() = templateFetcher

    private fun buildRenderJob(
        v3: MainRecommendV3,
        context: Context,
        lifecycle: Lifecycle,
        template: DynamicTemplate
    ): DynamicModelRenderJob {
        // Serializes the module with fastjson and reparses the text with Gson, because the
        // DynamicModel is built from a Gson JsonObject.
        val jsonObj = jsonParser.parse(JSON.toJSONString(v3)).asJsonObject
        buildBridgeConfig()
        var dynamicModel = DynamicModel(template, jsonObj, "", true, false, emptyMap<String, String>())
        // The callback writes the model onto v3 only when it receives true, so otherwise the
        // module keeps whatever dynamicModel it already had.
        val job = DynamicViewRenderUtils.createRenderJob(dynamicModel) {
            if (it) {
                v3.dynamicModel = dynamicModel
            }
        }
        return dynamicModel.run { job }
    }

    private fun buildRenderJobByStyle(
        v3: MainRecommendV3,
        context: Context,
        lifecycle: Lifecycle
    ): DynamicModelRenderJob? {
        // Returns null when the fetcher has no template for this type, which lets the caller skip
        // the module.
        val template = templateFetcher.getNewStyleTemplate(v3.type) ?: return null
        return buildRenderJob(v3, context, lifecycle, template)
    }

    /**
     * Nested blocks become nested JSON objects: bridge.request holds fixed request values plus the
     * current EnvConfig value as text, and account holds accessToken.
     */
    private fun buildBridgeConfig() = JsonObjectBuilder {
        "bridge" {
            "request" {
                "fnval" - "976"
                "fnver" - "0"
                "qn" - "0"
                "fourk" - "1"
                "envConfig" - EnvConfig.env.toString()
            }
        }
        "account" {
            if (getContext() != null) {
                "accessToken" - BiliAccount.get(FoundationAlias.getFapp()).getAccessKey()
            }
        }
    }

    /**
     * Each call builds a fresh bridge config, so the access token is read when the context is
     * created.
     */
    fun createDynamicContext(context: Context, lifecycle: Lifecycle, dynamicModel: DynamicModel): DynamicContext {
        val bridge = buildBridgeConfig()
        return DynamicContextCreator.create(context, lifecycle, dynamicModel, bridge, true)
    }


    suspend fun renderRecommendList(
        context: Context,
        lifecycle: Lifecycle,
        list: List<MainRecommendV3>
    ): List<MainRecommendV3> {
        // A shallow copy, so the returned list holds the same module objects that the render
        // callbacks update in place.
        val newList = list.toMutableList()

        val templateFetcher = getTemplateFetcher()
        val templates = templateFetcher.getTemplateList()
        // Looked up by style string; if no registered template carries that style, this is null
        // and matching modules fall back to buildRenderJobByStyle.
        val twoPictureTemplate = templates.firstOrNull { it.style == "two_picture_card" }
        val secondListCardTemplate = templates.firstOrNull { it.style == "second_list_card" }
        val fourPictureCardTemplate = templates.firstOrNull { it.style == "four_picture_card" }
        val ogvIndexCardTemplate = templates.firstOrNull { it.style == "ogv_index_card" }
        val rankCardTemplate = templates.firstOrNull { it.style == "rank_card" }

        val renderJobs = mutableListOf<DynamicModelRenderJob>()
        // Example: type 35 uses the four-picture template, while type 12 has no fixed entry, so
        // the fetcher is asked for a template for 12 and the module gets no job if none exists.
        newList.forEach { v3 ->
            val template = when (v3.type) {
                33 -> twoPictureTemplate // 双图
                34 -> secondListCardTemplate
                35 -> fourPictureCardTemplate // 四图卡片
                27 -> ogvIndexCardTemplate // ogv卡片
                39 -> rankCardTemplate // 排行榜卡
                else -> null
            }
            if (template != null) {
                renderJobs.add(buildRenderJob(v3, context, lifecycle, template))
            } else {
                buildRenderJobByStyle(v3, context, lifecycle)?.let { renderJobs.add(it) }
            }
        }
        // All jobs are passed in one call; modules that got no job are returned unchanged.
        DynamicViewRenderUtils.render(context, lifecycle, true, renderJobs)
        return newList
    }

    /**
     * For each item, picks the first text of each type; when dynamicExt or texts is null, or no
     * text matches, the field is set to null, overwriting any earlier value.
     */
    fun fillDynamicTexts(data: List<MainRecommendV3.Data>) {
        data.forEach {
            it.dynamicTextTitle = it.dynamicExt?.texts?.firstOrNull { text -> text.type == "title" }
            it.dynamicTextDesc = it.dynamicExt?.texts?.firstOrNull { text -> text.type == "desc" }
            it.dynamicTextRcmdReson = it.dynamicExt?.texts?.firstOrNull { text -> text.type == "rcmd_reason" }
            it.dynamicTextTotalDesc = it.dynamicExt?.texts?.firstOrNull { text -> text.type == "total_desc" }
        }
    }
}
