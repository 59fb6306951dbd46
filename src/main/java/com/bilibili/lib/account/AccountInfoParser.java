/*
 * Turns a raw account-info response body into a GeneralResponse. It copies code, message and ttl
 * from the JSON wrapper and maps the data object to AccountInfo only when code is 0. When the
 * body, its text or the parsed wrapper is null, the result carries code -101 and no data.
 */
package com.bilibili.lib.account;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.lib.account.model.AccountInfo;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.converter.IParser;

import java.io.IOException;

import okhttp3.ResponseBody;

final class AccountInfoParser implements IParser<GeneralResponse<AccountInfo>> {

    @NonNull
    @Override
    public GeneralResponse<AccountInfo> convert(ResponseBody body) throws IOException {
        GeneralResponse<AccountInfo> empty = new GeneralResponse<>();
        empty.code = -101;

        if (body == null) return empty;
        String responseJson = body.string();
        if (responseJson == null) return empty;

        JSONObject wrapper = JSON.parseObject(responseJson);
        if (wrapper == null) return empty;

        // From here the server's code replaces the -101 default; fastjson's getIntValue yields 0
        // for a missing key.
        empty.code = wrapper.getIntValue("code");
        empty.message = wrapper.getString("message");
        empty.ttl = wrapper.getIntValue("ttl");

        JSONObject data = wrapper.getJSONObject("data");
        //只处理code==0的情况
        if (empty.code == 0) {
            empty.data = data.toJavaObject(AccountInfo.class);
        }
        return empty;
    }
}
