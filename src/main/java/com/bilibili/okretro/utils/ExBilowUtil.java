package com.bilibili.okretro.utils;

import androidx.annotation.Nullable;

import com.bilibili.api.BiliApiException;
import com.bilibili.okretro.GeneralResponse;

import java.lang.annotation.Annotation;

import retrofit2.HttpException;
import retrofit2.Response;

public final class ExBilowUtil {
    private ExBilowUtil() {
    }

    /**
     * The data of a successful answer. A non-2xx status throws HttpException; a missing body or a
     * code other than 0 throws BiliApiException.
     */
    @Nullable
    public static <T> T extractResponseData(Response<GeneralResponse<T>> response) throws BiliApiException {
        if (!response.isSuccessful()) {
            throw new HttpException(response);
        }
        GeneralResponse<T> body = response.body();
        if (body == null) {
            throw new BiliApiException(-1, "empty body");
        }
        if (body.code != 0) {
            throw new BiliApiException(body.code, body.message);
        }
        return body.data;
    }

    public static boolean isAnnotationPresent(@Nullable Annotation[] annotations, Class<? extends Annotation> type) {
        if (annotations == null) {
            return false;
        }
        for (Annotation annotation : annotations) {
            if (type.isInstance(annotation)) {
                return true;
            }
        }
        return false;
    }
}
