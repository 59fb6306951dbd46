/*
 * Picks the resource-name collector for the device when it is created. Xiaomi devices on API 23
 * get a dedicated patcher (the brand is compared case-insensitively), other pre-Nougat devices get
 * the legacy one, and everything else gets the default one, which also receives the reporter
 * service.
 */
package app.core

import android.content.Context
import android.content.res.Resources
import android.os.Build
import com.bilibili.lib.tribe.core.internal.isBelowNougat
import com.bilibili.lib.tribe.core.internal.report.ReporterService

internal interface ResourceReporter {

    companion object Factory {
        fun create(appContextImpl: Context, reporterService: ReporterService): ResourceReporter {
            val patcher: ResourceReporter = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && Build.BRAND.equals("XIAOMI", true)) {
                XiaomiMResourcesPatcher(appContextImpl)
            } else if (isBelowNougat()) {
                LegacyResourcesPatcher()
            } else {
                ResourcesPatcher(appContextImpl, reporterService)
            }
            return patcher
        }
    }

    fun collectResourceNames(resources: Resources, names: MutableSet<String>, result: MutableCollection<String>)
}
