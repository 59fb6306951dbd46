/*
 * Retrofit converter that reads the whole response body as a string and parses it with fastjson
 * into the Type given at construction.
 */
package com.bilibili.okretro.converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class FastJsonBodyConverter<T> implements Converter<ResponseBody, T> {

    /**
     * fastjson's default parser features with special-key detection turned off, shared by every
     * instance.
     */
    private static final int PARSER_FEATURES =
                                    JSON.DEFAULT_PARSER_FEATURE
                                  | Feature.DisableSpecialKeyDetect.mask;

    private Type type;

    public FastJsonBodyConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody body) throws IOException {
        return JSON.parseObject(body.string(), type, PARSER_FEATURES, new Feature[0]);
    }
}
