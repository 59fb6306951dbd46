package com.galrator.tv.yst.report

object InfoEyesDefines {
    /**
     * Reports carry flags as "1" and "0".
     */
    fun booleanToReportValue(value: Boolean): String = if (value) "1" else "0"
}
