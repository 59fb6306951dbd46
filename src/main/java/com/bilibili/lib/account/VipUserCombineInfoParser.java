package com.bilibili.lib.account;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.lib.account.model.VipUserCombineInfo;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.converter.IParser;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Reads the combine reply as AccountInfoParser reads the profile: -101 when there is nothing to
 * read, data only for code 0.
 */
final class VipUserCombineInfoParser implements IParser<GeneralResponse<VipUserCombineInfo>> {

    @NonNull
    @Override
    public GeneralResponse<VipUserCombineInfo> convert(ResponseBody body) throws IOException {
        GeneralResponse<VipUserCombineInfo> response = new GeneralResponse<>();
        response.code = -101;
        if (body == null) return response;
        JSONObject wrapper = JSON.parseObject(body.string());
        if (wrapper == null) return response;
        response.code = wrapper.getIntValue("code");
        response.message = wrapper.getString("message");
        response.ttl = wrapper.getIntValue("ttl");
        JSONObject data = wrapper.getJSONObject("data");
        if (response.code == 0 && data != null) {
            response.data = data.toJavaObject(VipUserCombineInfo.class);
        }
        return response;
    }
}
