package com.bilibili.okretro;

import androidx.annotation.Nullable;

import com.bilibili.api.BiliApiException;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Unwraps a GeneralResponse: code 0 hands its data to onDataSuccess, another code fails with a
 * BiliApiException and a non-2xx status with an HttpException.
 */
public abstract class BiliApiDataCallback<T> extends BiliApiCallback<GeneralResponse<T>> {

    @Override
    public void onResponse(@Nullable Call<GeneralResponse<T>> call, Response<GeneralResponse<T>> response) {
        if (isCancel()) {
            return;
        }
        if (!response.isSuccessful()) {
            onFailure(call, new HttpException(response));
            return;
        }
        GeneralResponse<T> body = response.body();
        if (body == null) {
            onDataSuccess(null);
        } else if (body.code == 0) {
            onDataSuccess(body.data);
        } else {
            onFailure(call, new BiliApiException(body.code, body.message));
        }
    }

    @Override
    public void onSuccess(GeneralResponse<T> result) {
        throw new UnsupportedOperationException();
    }

    public abstract void onDataSuccess(@Nullable T data);
}
