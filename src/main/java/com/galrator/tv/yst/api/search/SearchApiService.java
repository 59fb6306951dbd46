/*
 * Declares the Retrofit-style calls for TV search against api.bilibili.com: search configs,
 * suggestions, recommended words, hot items by type and the main v2 search. Each call returns a
 * BiliCall wrapping a GeneralResponse. The v2 search builds its query with SearchParamsMapV2. That
 * map pulls the current trace from SearchTraceHelper and the access key from the logged-in
 * account. It also reads the per-keyword item type, item id and suggestion source from
 * SearchCache.
 */
package com.galrator.tv.yst.api.search;

import android.text.TextUtils;

import com.bilibili.api.base.util.ParamsMap;
import com.bilibili.lib.account.BiliAccount;
import com.bilibili.lib.foundation.Foundation;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.anno.CacheControl;
import com.bilibili.okretro.call.BiliCall;
import com.galrator.tv.yst.support.SearchTraceHelper;
import com.galrator.tv.yst.util.SearchCache;

import java.util.List;

import retrofit2.http.BaseUrl;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

@BaseUrl("https://api.bilibili.com")
public interface SearchApiService {

    @SuppressWarnings("UnknownNullness")
    @GET("/x/tv/search/configs")
    BiliCall<GeneralResponse<SearchConfig>> getSearchConfig(@Query("access_key") String accessKey);

    @SuppressWarnings("UnknownNullness")
    @GET("/x/tv/suggest")
    BiliCall<GeneralResponse<List<BiliSearchSuggest>>> suggest(@Query("term") String term,
                                                                  @Query("search_trace") String searchTrace,
                                                                  @Query("access_key") String accessKey);

    @SuppressWarnings("UnknownNullness")
    @GET("/x/tv/search/rec_words")
    BiliCall<GeneralResponse<BiliRecommendResult>> getRecommendData(@Query("history_items") String history_items,//历史纪录
                                                          @Query("access_key") String accessKey,//access_key
                                                          @Query("search_trace") String searchTrace);//一次搜索行为

    /**
     * Only this call carries a CacheControl value among the declared endpoints.
     */
    @SuppressWarnings("UnknownNullness")
    @CacheControl(120000L)
    @GET("/x/tv/search/v2")
    BiliCall<GeneralResponse<BiliTvSearchResult>> search(@QueryMap SearchParamsMapV2 pairs);


    @SuppressWarnings("UnknownNullness")
    @GET("/x/tv/search/hot")
    BiliCall<GeneralResponse<List<BiliTvSearchResult.SearchItem>>> getSearchSpecific(
            @Query("search_trace") String search_trace,
            @Query("access_key") String access_key,
            @Query("tp") String tp);

    class SearchParamsMapV2 extends ParamsMap {
        /**
         * category is always 0 and order is always totalrank. item_type, pagesize and item_id are
         * sent only when non-empty, and ugc_order always has a value.
         */
        public SearchParamsMapV2(String keyword, int page, String type,int sugIndex,String term,String keywordFrom,String ugp_order,String pageSize) {
            putParams("keyword", keyword);
            putParams("page", String.valueOf(page));
            putParams("category", "0");
            putParams("search_type", type);
            putParams("order", "totalrank");
            putParams("search_trace", SearchTraceHelper.INSTANCE.getTrace());
            // The trace and access key are read when the map is constructed, so a map built before
            // an account change keeps the old key.
            putParams("access_key", BiliAccount.get(Foundation.instance().getApp()).getAccessKey());
            putParams("sug_index",String.valueOf(sugIndex));
            putParams("term",term);//搜索词的名字
            putParams("keyword_from",keywordFrom);
            // itemTypeMap and itemIdMap are keyed by the keyword itself, so a keyword with no
            // cached entry sends neither param.
            String itemTypeStr=SearchCache.getInstance().itemTypeMap.get(keyword);
            if(!TextUtils.isEmpty(itemTypeStr)){
                putParams("item_type",itemTypeStr);
            }
            if (!TextUtils.isEmpty(pageSize)) {
                putParams("pagesize", pageSize);
            }
            String itemidStr=SearchCache.getInstance().itemIdMap.get(keyword);
            if (!TextUtils.isEmpty(itemidStr)){
                putParams("item_id",itemidStr);
            }

            // Example: a null or empty ugp_order sends ugc_order=default, and ugp_order "x" sends
            // ugc_order=x.
            if(!TextUtils.isEmpty(ugp_order)){
                putParams("ugc_order",ugp_order);
            }else{
                putParams("ugc_order","default");
            }
            // sug_from is added only for searches whose keywordFrom is suggest, and it is put
            // without the emptiness check used for the params above.
            if("suggest".equals(keywordFrom)){
                String  sugFromId=SearchCache.getInstance().sugFromMap.get(keyword);
                putParams("sug_from",sugFromId);
            }
        }
    }

}
