/*
 * Pairs a module detail network result, which may be null, with a flag marking whether it came
 * from cache.
 */
package com.galrator.tv.yst.ui.main.content.dynamic

import com.galrator.tv.yst.api.main.ModDetailModel
import com.vallevan.lib.network.Result

data class ModuleDetailResult(val cache: Boolean, val result: Result<ModDetailModel>?) {
    override fun toString(): String = "ModuleDetailResultData(cache=$cache, result=$result)"
}
