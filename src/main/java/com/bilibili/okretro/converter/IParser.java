package com.bilibili.okretro.converter;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Interface to convert response body to objects.
 *
 */
public interface IParser<T> extends Converter {

    /**
     * Convert a response body to object.
     *
     * @param responseBody the response body to convert.
     * @return The object converted from response body.
     * @throws IOException   If an I/O error occurs.
     * @throws RuntimeException If some throwable happens.
     */
    @NonNull
    T convert(@NonNull ResponseBody responseBody) throws IOException, RuntimeException;

    /**
     * Bridges the raw Converter method to the typed one; any argument that is not a ResponseBody
     * fails with ClassCastException.
     */
    @NonNull
    @Override
    default Object convert(@NonNull Object o) throws IOException {
        return convert((ResponseBody) o);
    }
}
