/*
 * Turns a raw suggest response body into a GeneralResponse of BiliSearchSuggest items by hand with
 * fastjson, always setting code 0. As a side effect it refreshes the shared search trace from the
 * body's search_trace. Each entry under result.tag becomes one bean, and an empty tag array yields
 * null data rather than an empty list.
 */
package com.galrator.tv.yst.api.search;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.converter.IParser;
import com.galrator.tv.yst.support.SearchTraceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class SuggestParser implements IParser<GeneralResponse<List<BiliSearchSuggest>>> {

    @NonNull
    @Override
    public GeneralResponse<List<BiliSearchSuggest>> convert(ResponseBody responseBody) throws IOException {
        String body = responseBody.string();
        JSONObject object = JSON.parseObject(body);
        GeneralResponse<List<BiliSearchSuggest>> generalResponse = new GeneralResponse<>();
        generalResponse.code = 0;
        // The body must contain result.tag; both chained lookups are used without a null check.
        JSONArray tag = object.getJSONObject("result").getJSONArray("tag");
        int length = tag.size();

        if (length > 0) {
            List<BiliSearchSuggest> suggestions = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                JSONObject o = (JSONObject) tag.get(i);
                BiliSearchSuggest bean = new BiliSearchSuggest();
                bean.spid = o.getInteger("spid");
                bean.ref = o.getInteger("ref");
                bean.name = o.getString("name");
                bean.value = o.getString("value");

                bean.itemType = o.getString("item_type");
                bean.itemId = o.getString("item_id");
                bean.sugFrom = o.getString("sug_from");


                bean.type = o.getString("type");
                // Only upper entries get a typeString label; entries of any other type leave it
                // unset.
                if (TextUtils.equals(bean.type, "upper")) {
                    bean.typeString = "UP主";
                }

                suggestions.add(bean);
            }
            generalResponse.data = suggestions;
        } else {
            generalResponse.data = null;
        }
        // Hands this response's trace to SearchTraceHelper, whose getTrace is what
        // SearchParamsMapV2 reads when it builds a search query.
        String searchTrace=object.getString("search_trace");
        SearchTraceHelper.INSTANCE.refreshTrace(searchTrace);
        return generalResponse;
    }

}
