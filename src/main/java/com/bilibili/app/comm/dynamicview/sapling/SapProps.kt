/*
 * Named accessors for a node's props map, built on the readers in SapMapReader. Booleans are read
 * in two ways: duplicateParentState and focusable pass their string form to toBooleanOrNull, while
 * initializeJSContent counts only "1" as true. The report data values are returned raw, whatever
 * their type.
 */
package com.bilibili.app.comm.dynamicview.sapling

/**
 * Returns the same map without change.
 */
fun Map<String, Any>.normalizeProps(): Map<String, Any> = this

fun Map<String, Any>.getCellId(): String? = getString("cellId")

fun Map<String, Any>.getContent(): String? = getString("content")

fun Map<String, Any>.getDuplicateParentState(): Boolean? {
    val str = getString("duplicateParentState")
    return str?.toBooleanOrNull()
}

fun Map<String, Any>.getFocusable() : Boolean? {
    val focusable = getString("focusable")
    return focusable?.toBooleanOrNull()
}

fun Map<String, Any>.getInitializeJSContent() : Boolean? = getBoolean("initializeJSContent")

/**
 * The value's string form is parsed, so "0.5" gives 0.5f and "abc" gives null.
 */
fun Map<String, Any>.getProgress(): Float? = getFloat("progress")

fun Map<String, Any>.getReportClickData(): Any? = get("report_click_data")

fun Map<String, Any>.getReportClickName(): String? = getString("report_click_name")

fun Map<String, Any>.getReportShowData(): Any? = get("report_show_data")

fun Map<String, Any>.getReportShowName(): String? = getString("report_show_name")

fun Map<String, Any>.getSource(): String? = getString("source")

fun Map<String, Any>.getTag(): String? = getString("tag")
