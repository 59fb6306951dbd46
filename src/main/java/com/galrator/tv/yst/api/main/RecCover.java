/*
 * Holds the two cover image URLs for an item, which fastjson maps from the JSON keys
 * horizontal_url and vertical_url.
 */
package com.galrator.tv.yst.api.main;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class RecCover {

    @JSONField(name = "horizontal_url")
    public String horizontalUrl;
    @JSONField(name = "vertical_url")
    public String verticalUrl;
}
