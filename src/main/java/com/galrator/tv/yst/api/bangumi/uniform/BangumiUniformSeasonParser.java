package com.galrator.tv.yst.api.bangumi.uniform;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bilibili.okretro.converter.IParser;
import com.galrator.tv.yst.api.bangumi.BangumiApiResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Parses a season view answer (the bangumi envelope with the season under "result").
 */
public class BangumiUniformSeasonParser implements IParser<BangumiApiResponse<BangumiUniformSeason>> {

    @NonNull
    @Override
    public BangumiApiResponse<BangumiUniformSeason> convert(ResponseBody responseBody) throws IOException {
        return JSON.parseObject(responseBody.string(), new TypeReference<BangumiApiResponse<BangumiUniformSeason>>() {
        });
    }
}
