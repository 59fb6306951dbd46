/*
 * Sources expose a style, a synchronous cache lookup and a suspending fetch; null means none.
 */
package com.galrator.tv.ystdynamicview.template

import com.bilibili.app.comm.dynamicview.template.DynamicTemplate

interface TemplateProvider {
    val style: String
    fun getCachedTemplate(): DynamicTemplate?
    suspend fun fetchTemplate(): DynamicTemplate?
}
