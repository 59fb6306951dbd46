package com.galrator.tv.yst.api.bangumi;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Whether the user has already given coins to a video, and how many.
 */
@Keep
public class InsertCoinStatus {
    @JSONField(name = "coin_number")
    public int coinNum;
    @JSONField(name = "has_add_coin")
    public boolean hasAddCoin;
}
