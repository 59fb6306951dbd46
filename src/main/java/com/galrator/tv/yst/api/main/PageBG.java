/*
 * Holds a page's background settings parsed from JSON, with the JSON key page filling id and the
 * other snake_case keys filling fields of matching names.
 */
package com.galrator.tv.yst.api.main;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class PageBG {

  @JSONField(name = "page")
  public String id;
  @JSONField(name = "channel")
  public String channel;

  @JSONField(name = "background_pic")
  public String background_pic;

  //支付平台权益角标地址
  @JSONField(name = "cashier_rights_pic")
  public String cashier_rights_pic;

  @JSONField(name = "expose_style")
  public int expose_style;

  @JSONField(name = "face_logo")
  public String faceLogo;
}
