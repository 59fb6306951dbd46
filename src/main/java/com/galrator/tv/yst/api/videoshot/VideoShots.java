/*
 * Filled by fastjson, each public field binding to the JSON key named in its annotation; @Keep
 * stops code shrinking from removing or renaming what that reflection needs.
 */
package com.galrator.tv.yst.api.videoshot;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

@Keep
public class VideoShots {

    @JSONField(name = "pvdata")
    public String pvdata;
    @JSONField(name = "image")
    public ArrayList<String> image;
    @JSONField(name = "img_x_len")
    public int img_x_len;
    @JSONField(name = "img_y_len")
    public int img_y_len;
    @JSONField(name = "img_x_size")
    public int img_x_size;
    @JSONField(name = "img_y_size")
    public int img_y_size;
}
