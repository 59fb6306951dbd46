/*
 * Retrofit converter factory that picks a response converter from the declared return type and
 * offers no request converters. Checks run in a fixed order: String, ResponseBody,
 * GeneralResponse, Void, then kotlinx.serialization types when that library is present, and
 * fastjson for everything else. Converters without state are shared singletons, while
 * GeneralResponse and fastjson converters are built on each call.
 */
package com.bilibili.okretro.converter;

import androidx.annotation.NonNull;

import com.bilibili.api.base.util.TypeUtil;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.utils.ExBilowUtil;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Streaming;

public class ResponseConverterFactory extends Converter.Factory {

    /**
     * Shared instance.
     */
    public static final ResponseConverterFactory INSTANCE = new ResponseConverterFactory();

    /**
     * Private ctor.
     */
    private ResponseConverterFactory() {}

    /**
     * Get response body parser.
     */
    @Override
    @NonNull
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The raw class drives the choice, so List<Foo> is matched as List.
        Class<?> rawType = TypeUtil.getRawType(type);
        if (rawType == String.class) {
            return StringBodyConverter.INSTANCE;

        } else if (rawType == ResponseBody.class) {
            // @Streaming methods get the body unread so it can be consumed incrementally; all
            // others get it fully buffered.
            if (ExBilowUtil.isAnnotationPresent(annotations, Streaming.class)) {
                return IdentityBodyConverter.INSTANCE;
            }
            return BufferedBodyConverter.INSTANCE;

        } else if (rawType == GeneralResponse.class) {
            Type generalResponseGeneric = null;
            if (type instanceof ParameterizedType) {
                // The first type argument is the payload type, e.g. GeneralResponse<User> gives
                // User.
                generalResponseGeneric = ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            Type realType = generalResponseGeneric;
            if (realType == null) {
                // A raw GeneralResponse with no type argument is parsed with Void as its payload
                // type.
                realType = Void.class;
            }
            return new GeneralResponseConverter<>(realType);
        } else if (type == Void.class) {
            return VoidBodyConverter.INSTANCE;
        }
        // Reached only by types that no branch above matched; a null from createConverter means
        // the type isn't serializable, so fastjson is used.
        if(ResponseConverters.isEnabled()) {
            Converter<ResponseBody, ?> parser = ResponseConverters.createConverter(rawType, type);
            if (parser != null) {
                return parser;
            }
        }
        return new FastJsonBodyConverter<>(type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory converts no request bodies, so it asks the
        // next factory.
        return null;
    }

    /**
     * To parse raw {@link okhttp3.ResponseBody} to a {@link String}.
     */
    static class StringBodyConverter implements Converter<ResponseBody, String> {
        static StringBodyConverter INSTANCE = new StringBodyConverter();

        @Override
        public String convert(@NonNull ResponseBody value) throws IOException {
            // Reads the whole body into a string; OkHttp closes the body afterwards.
            return value.string();
        }
    }

    /**
     * Converts the response body to {@link Void}, closing it without reading.
     */
    static class VoidBodyConverter implements Converter<ResponseBody, Void> {
        static final VoidBodyConverter INSTANCE = new VoidBodyConverter();

        @Override
        public Void convert(@NonNull ResponseBody responseBody) throws IOException {
            // Always yields null, so the caller never sees the body.
            responseBody.close();
            return null;
        }
    }

    /**
     * Parse nothing, Response body remains the same.
     */
    static class IdentityBodyConverter implements Converter<ResponseBody, ResponseBody> {
        static final IdentityBodyConverter INSTANCE = new IdentityBodyConverter();

        @Override
        public ResponseBody convert(@NonNull ResponseBody value) throws IOException {
            // The caller receives the live body and is responsible for reading and closing it.
            passThrough(value);
            return value;
        }

        /**
         * Returns its argument unchanged; in this class it is a hook with no effect.
         */
        public ResponseBody passThrough(@NonNull ResponseBody value) throws IOException {
            return value;
        }
    }

    /**
     * Reads the whole response body into a memory buffer and closes the original body.
     */
    static class BufferedBodyConverter implements Converter<ResponseBody, ResponseBody> {
        static final BufferedBodyConverter INSTANCE = new BufferedBodyConverter();

        @Override
        public ResponseBody convert(@NonNull ResponseBody value) throws IOException {
            try {
                Buffer buffer = new Buffer();
                // Reads the stream to its end, so the whole body must fit in memory.
                value.source().readAll(buffer);
                //已经使用 value.source()，需要创建一个新的 body
                return ResponseBody.create(value.contentType(), value.contentLength(), buffer);
            } finally {
                //这里写在 try catch 后面，确保解析出错也要关闭 body
                value.close();
            }
        }
    }
}
