/*
 * Maps one view-history module from JSON: its type as a string, its title, its region scene module
 * and its list of recommendation data items.
 */
package com.galrator.tv.yst.api.main;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@Keep
public class ViewHistoryModuleData {
    @JSONField(name = "type")
    public String type;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "region_scene_module")
    public String regionSceneModule;
    @JSONField(name = "data")
    public List<MainRecommendV3.Data> data;
}
