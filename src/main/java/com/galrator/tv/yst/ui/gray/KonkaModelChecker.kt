/*
 * Reports whether the model from BiliConfig exactly matches one of four listed Konka TV model
 * strings; AppConfigManager uses this to disable multi-process projection.
 */
package com.galrator.tv.yst.ui.gray

import com.bilibili.api.BiliConfig

object KonkaModelChecker {
    private val konkaModels = arrayOf(
        "Konka Android TV 628",
        "Konka Android TV 2969",
        "Konka Android TV 2982",
        "Konka Android TV 9255"
    )

    fun isKonkaDevice(): Boolean {
        for (model in konkaModels) {
            if (BiliConfig.getModel() == model) {
                return true
            }

        }
        return false
    }
}
