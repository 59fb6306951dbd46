/*
 * Serializable model of one splash display period parsed from JSON, with the stime and etime keys
 * mapped to startTime and endTime.
 */
package com.galrator.tv.yst.api.splash

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class ShowInfo : Serializable {
    /**
     * splash id
     */
    var id: Long = 0
    /**
     * show startTime
     */
    @JSONField(name = "stime")
    var startTime: Long = 0
    /**
     * show endTime
     */
    @JSONField(name = "etime")
    var endTime: Long = 0

    @JSONField(name = "ad_cb")
    var adCb: String? = null

    @JSONField(name = "splash_content")
    var splashContent: String? = null

    private val serialVersionUID = 3061906618177687683L

    /**
     * Prints only id and the time range; adCb and splashContent are left out.
     */
    override fun toString(): String {
        return "ShowInfo(id=$id, startTime=$startTime, endTime=$endTime)"
    }
}
