/*
 * Converts a response body into GeneralResponse<T>, where T is the Type given at construction.
 * Each convert call first tries a kotlinx.serialization converter, used when that library is
 * present and the type qualifies. Otherwise it parses with fastjson against a GeneralResponse<T>
 * type that is built once per T and then cached in a static map.
 */
package com.bilibili.okretro.converter;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.bilibili.okretro.GeneralResponse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GeneralResponseConverter<T> implements Converter<ResponseBody, GeneralResponse<T>> {

    /**
     * Shared by all instances and keyed by the inner type; a concurrent map because any thread may
     * call convert.
     */
    private static final Map<Type, ParameterizedType> PARAMETERIZED_TYPES = new ConcurrentHashMap<>(1024);

    private Type type;

    GeneralResponseConverter(Type type) {
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public GeneralResponse<T> convert(@NonNull ResponseBody value) throws IOException {
        Converter<ResponseBody,?> responseConverter = null;
        if(ResponseConverters.isEnabled()) {
            responseConverter = ResponseConverters.createGeneralResponseConverter(type);
        }
        if(responseConverter == null) {
            ParameterizedType generalResponseType = PARAMETERIZED_TYPES.get(type);
            if (generalResponseType == null) {
                // Builds GeneralResponse<type> for fastjson, e.g. type String gives
                // GeneralResponse<String>.
                generalResponseType = new ParameterizedTypeImpl(new Type[]{type}, null, GeneralResponse.class);
                PARAMETERIZED_TYPES.put(type, generalResponseType);
            }
            responseConverter = new FastJsonBodyConverter<>(generalResponseType);
        }
        return (GeneralResponse<T>) responseConverter.convert(value);
    }
}
