/*
 * Extends the general response wrapper with a list of ModBottom entries and a region scene page
 * string read from JSON.
 */
package com.galrator.tv.yst.api.main;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.bilibili.okretro.GeneralResponse;

import java.util.List;

@Keep
public class ModPageResponse<T> extends GeneralResponse<T> {

  public List<ModBottom> bottom;

  @JSONField(name = "region_scene_page")
  public String regionScenePage;
}
