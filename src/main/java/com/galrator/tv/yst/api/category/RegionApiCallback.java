/*
 * Base callback for region requests that maps each Retrofit response to one of two outcomes. A 2xx
 * reply whose body is absent or has code 0 goes to onDataSuccess, and everything else goes to
 * onFailure. Subclasses implement onDataSuccess, and the parent's onSuccess path is blocked.
 */
package com.galrator.tv.yst.api.category;

import androidx.annotation.Nullable;

import com.bilibili.api.BiliApiException;
import com.bilibili.api.base.Config;
import com.bilibili.okretro.BiliApiCallback;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

import tv.danmaku.android.log.BLog;

public abstract class RegionApiCallback<T> extends BiliApiCallback<RegionResponse<T>> {
    /**
     * Passes the whole region response on success; API error codes and HTTP errors go to onFailure.
     *
     * @param call retrofit2 Call
     * @param response The response
     */
    @Override
    public void onResponse(Call<RegionResponse<T>> call, Response<RegionResponse<T>> response) {
        // A cancelled callback reports nothing at all.
        if (isCancel()) {
            return;
        }

        if (response.isSuccessful() && !isCancel()) {
            RegionResponse<T> body = response.body();
            // A 2xx reply with no body still counts as success, so implementations must accept
            // null.
            if (body == null) {
                onDataSuccess(null);
            } else if (body.code == 0) {
                onDataSuccess(body);
            } else {
                // Code -400 is only logged extra in debuggable builds; it still reaches onFailure
                // like every other nonzero code.
                if (Config.isDebuggable() && body.code == -400) {
                    BLog.e("BiliApi", "WTF?! Check your parameters!");
                }
                onFailure(call, new BiliApiException(body.code, body.message));
            }
        } else {
            // For a non-2xx status, the HttpException wraps the raw response.
            onFailure(call, new HttpException(response));
        }
    }

    @Override
    public void onSuccess(RegionResponse<T> response) {
        // onResponse never routes here, and a direct call throws, so results arrive only through
        // onDataSuccess.
        throw new UnsupportedOperationException();
    }

    public abstract void onDataSuccess(@Nullable RegionResponse<T> response);
}
