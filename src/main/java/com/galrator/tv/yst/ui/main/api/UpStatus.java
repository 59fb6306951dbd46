/*
 * Holds follow and like state from the otherStates endpoint, parsed from has_follow and has_like.
 */
package com.galrator.tv.yst.ui.main.api;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class UpStatus {

    @JSONField(name = "has_follow")
    public boolean isFollow;

    @JSONField(name = "has_like")
    public boolean isLike;

}
