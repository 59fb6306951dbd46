/*
 * Keeps two groups of template providers and hands out templates by style or by numeric type.
 * Providers added through addTemplate serve getTemplate, getTemplateList and their Directly
 * variants. A remote JSON config, read once at construction, builds a second group of new-style
 * providers plus a type-to-style table used by getNewStyleTemplate. Suspend lookups fetch from
 * providers concurrently, and the Directly lookups read only cached templates without suspending.
 */
package com.galrator.tv.ystdynamicview.template

import android.util.Log

import app.core.DynamicErrorReporter

import com.bilibili.app.comm.dynamicview.template.DynamicTemplate
import com.galrator.tv.ystdynamicview.util.gson
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class DynamicTemplateFetcher {

    /**
     * The TypeToken subclass keeps the generic element type at runtime, so Gson builds
     * NewTemplateConfig objects rather than maps.
     */
    private class NewTemplateListType : TypeToken<List<NewTemplateConfig>>()

    class NewTemplateConfig {
        // Gson fills these fields by name from the JSON keys "a", "b" and "c".
        private val a: Int = 0
        private val b: String = ""
        private val c: String = ""
        fun getStyle(): String {
            return b
        }

        fun getType(): Int {
            return a
        }

        fun getVersion(): String {
            return c
        }
    }

    /**
     * Only getFetch results go here; the new-style lookups never read this list.
     */
    private val templates = arrayListOf<TemplateProvider>()
    private val newStyleConfigs = arrayListOf<NewTemplateConfig>()
    /**
     * Built from newStyleConfigs, one provider per config.
     */
    private val newTemplates = arrayListOf<ModTemplateFetcher>()

    init {
        // Construction reads the config right away, so new-style lookups work without another
        // call.
        checkNewTemplateUpdate()
    }

    // Keeps every provider when no styles are given.
    private fun <T : TemplateProvider> filterByStyles(list: List<T>, styles: List<String>?): List<T> {
        if (styles.isNullOrEmpty()) {
            return list
        }
        // For example, styles ["x"] keeps only providers whose style is "x", in their original
        // order.
        return list.filterTo(arrayListOf()) { it.style in styles }
    }

    fun addTemplate(descriptor: TemplateDescriptor) {
        templates.add(getFetch(descriptor))
    }

    /**
     * 检查新样式配置，并更新新样式模板
     */
    fun checkNewTemplateUpdate() {
        val newTemplateConfigs: String = ConfigHelper.getString("ott_dynamic.new_style_template")
        Log.e("DynamicTemplateFetcher", "checkNewTemplateUpdate" +
                " newStyleTemplate:" +
                "  $newTemplateConfigs")

        // An empty config leaves both new-style lists unchanged.
        if (newTemplateConfigs.isNotEmpty()) {
            try {
                val configs: List<NewTemplateConfig> = gson.fromJson<List<NewTemplateConfig>>(newTemplateConfigs, NewTemplateListType().type)
                newStyleConfigs.addAll(configs)
                // Maps the whole newStyleConfigs list, not only the configs just parsed.
                newTemplates.addAll(newStyleConfigs.map { ModTemplateFetcher(TemplateDescriptor.create(it.getStyle(), it.getVersion())) })
            } catch (e: Exception) {
                // A parse failure is reported rather than thrown, so construction still succeeds.
                DynamicErrorReporter.reportDynamicError(
                    mapOf(
                        "errorDomain" to "NewTemplateConfigParseException",
                        "errorDescription" to "newTemplate=$newTemplateConfigs, errMsg=${e.message}"
                    )
                )
            }
        }
    }

    fun getFetch(descriptor: TemplateDescriptor): TemplateProvider {
        // Only the debug default style uses TemplateFetcher; every other descriptor uses
        // ModTemplateFetcher.
        return if (TemplateFetcher.debugEnabled && TemplateFetcher.defaultStyle == descriptor.style) {
            TemplateFetcher(descriptor)
        } else {
            ModTemplateFetcher(descriptor)
        }
    }

    fun getNewStyleTemplate(type: Int): DynamicTemplate? {
        // For example, a config with a=3 and b="x" makes type 3 resolve to style "x"; an unknown
        // type returns null.
        val config = newStyleConfigs.firstOrNull { it.getType() == type } ?: return null
        return getNewStyleTemplate(config.getStyle())
    }

    suspend fun getTemplate(style: String): List<DynamicTemplate> {
        return getTemplateList(listOf(style))
    }

    fun getTemplateDirectly(style: String): DynamicTemplate? {
        return getTemplateListDirectly(listOf(style)).firstOrNull()
    }

    suspend fun getTemplateList(styles: List<String>? = null): List<DynamicTemplate> = coroutineScope {
        // Each provider is fetched in its own async child, and coroutineScope waits for all of
        // them. One failure cancels the rest and propagates. Results keep provider order, and null
        // fetches are dropped.
        filterByStyles(templates, styles).map { async { it.fetchTemplate() } }.awaitAll().filterNotNull()
    }

    fun getTemplateListDirectly(styles: List<String>? = null): List<DynamicTemplate> {
        // Providers with no cached template are skipped.
        return filterByStyles(templates, styles).mapNotNull { it.getCachedTemplate() }
    }

    fun getNewStyleTemplate(style: String): DynamicTemplate? {
        // Reads only cached templates, so a style whose template is not yet cached returns null.
        return filterByStyles(newTemplates, listOf(style))
            .mapNotNull { it.getCachedTemplate() }
            .firstOrNull()
    }
}
