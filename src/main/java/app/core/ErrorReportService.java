/*
 * Retrofit declaration of one GET call. It sends product, event, code, ext_json and sub_event as
 * query parameters and returns a call wrapping the general response body.
 */
package app.core;

import com.bilibili.okretro.BaseResponse;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.call.BiliCall;

import retrofit2.http.BaseUrl;
import retrofit2.http.GET;
import retrofit2.http.Query;

@BaseUrl("https://api.example")
public interface ErrorReportService {
    @GET("/open/monitor/err/collect")
    BiliCall<GeneralResponse<BaseResponse>> reportError(@Query("product") String product, @Query("event") String event, @Query("code") String code, @Query("ext_json") String extJson, @Query("sub_event") String subEvent);
}
