package com.bilibili.app.comm.dynamicview

import android.net.Uri
import android.view.View

/**
 * A click on a dynamic-view node, as the card's event processors get it: the node's tag and props,
 * its click script as a uri, the model's extra uri params and the click report's id and values.
 */
class ClickEvent(
    val view: View,
    val clickTag: String?,
    val nodeData: Map<String, Any>,
    val uri: Uri?,
    val extraUriParams: Map<String, String>,
    val clickReportId: String?,
    val clickReportData: Map<String, String>,
)
