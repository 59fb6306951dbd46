package com.galrator.tv.yst.api.eg;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * An e-sports game (a tab of the match list).
 */
@Keep
public class GameBean {
    @JSONField(name = "game_id")
    public int gameId;
    public String title;
}
