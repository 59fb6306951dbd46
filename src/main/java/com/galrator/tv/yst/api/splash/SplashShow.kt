/*
 * Serializable wrapper that ties a splash request id to its list of ShowInfo display periods; both
 * stay null until set.
 */
package com.galrator.tv.yst.api.splash

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable
import java.util.ArrayList

class SplashShow : Serializable {
  @JSONField(name = "splash_request_id")
  var splashRequestId: String? = null
  @JSONField(name = "show_periods")
  var showPeriods: ArrayList<ShowInfo>? = null

  override fun toString(): String {
    return "SplashShow(splashRequestId=$splashRequestId, showPeriods=$showPeriods)"
  }
}
