package com.galrator.tv.yst.api.bangumi;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One page (32) of followed seasons, with the total count.
 */
@Keep
public class FollowBangumiSeason {
    public int count;
    public List<BiliBangumiSeason> data;
}
