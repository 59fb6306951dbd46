package com.galrator.tv.yst.api.main;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * more data request response at main interface
 */
@Keep
public class ModDetailModel {

  /**
   * Cards of one page of more data. has_more is bound from the JSON key "has_more".
   */
  public ArrayList<MainRecommendV3.Data> items;

  @JSONField(name = "has_more")
  public boolean hasMore;
}
