/*
 * Default IReportInfo whose ad-location check always answers true.
 */
package com.bilibili.cm.report

open class ReportInfoAdapter : IReportInfo {
    override fun getIsAdLoc(): Boolean {
        return true
    }
}
