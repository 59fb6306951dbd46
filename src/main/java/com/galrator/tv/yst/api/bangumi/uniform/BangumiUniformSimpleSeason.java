package com.galrator.tv.yst.api.bangumi.uniform;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A season as lists show it: its newest episode index ("-1" before the first), whether it has
 * started or finished, and the episode count.
 */
@Keep
public class BangumiUniformSimpleSeason {
    @JSONField(name = "newest_ep_index")
    public String newestEpIndex;
    @JSONField(name = "is_started")
    public boolean isStarted;
    @JSONField(name = "is_finish")
    public boolean isFinish;
    @JSONField(name = "total_count")
    public int totalCount;
}
