/*
 * Callbacks the diagnosis presenter uses to show that detection started and to report each stage's
 * result.
 */
package com.galrator.tv.yst.ui.setting.diagnosis

import com.galrator.tv.yst.ui.base.mvp.BaseView

interface NetDiagnosisView : BaseView {
    fun showDetecting()
    fun showRouteResult(connected: Boolean)
    fun showNetResult(connected: Boolean)
    fun showServerResult(connected: Boolean)
}
