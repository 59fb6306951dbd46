/*
 * Adapts a Retrofit callback to responses wrapped in ModPageResponse. onResponse returns early
 * when cancelled, passes a null body or a code 0 body to onDataSuccess, and sends a nonzero code
 * as a BiliApiException or a failed HTTP status as an HttpException to onFailure.
 */
package com.galrator.tv.yst.api.main;

import androidx.annotation.Nullable;

import com.bilibili.api.BiliApiException;
import com.bilibili.api.base.Config;
import com.bilibili.okretro.BiliApiCallback;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

import tv.danmaku.android.log.BLog;

public abstract class ModPageApiCallback<T> extends BiliApiCallback<ModPageResponse<T>> {
  @Override
  public void onResponse(Call<ModPageResponse<T>> call, Response<ModPageResponse<T>> response) {
    if (isCancel()) {
      return;
    }
    if (response.isSuccessful() && !isCancel()) {
      ModPageResponse<T> body = response.body();
      if (body == null) {
        onDataSuccess(null);
        return;
      }

      if (body.code == 0) {
        onDataSuccess(body);
      } else {
        // -400 may be caused by wrong request parameters
        if (Config.isDebuggable() && body.code == -400) {
          BLog.e("BiliApi", "WTF?! Check your parameters!");
        }
        onFailure(call, new BiliApiException(body.code, body.message));
      }
    } else {
      onFailure(call, new HttpException(response));
    }
  }

  @Override
  public void onSuccess(ModPageResponse<T> data) {
    // onResponse routes results to onDataSuccess with the whole wrapper, so subclasses implement
    // that; calling onSuccess throws.
    throw new UnsupportedOperationException();
  }

  public abstract void onDataSuccess(@Nullable ModPageResponse<T> data);
}
