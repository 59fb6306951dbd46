package com.bilibili.okretro.converter;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.core.d71;
import app.core.e71;
import app.core.l71;
import app.core.n71;
import app.core.n91;
import app.core.o71;
import app.core.r91;
import app.core.u91;
import app.core.x61;
import app.core.z61;

import com.bilibili.api.base.util.TypeUtil;
import com.bilibili.okretro.GeneralResponse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.IdentityHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Converter;

@RestrictTo(RestrictTo.Scope.LIBRARY)
final class ResponseConverters {

    /**
     * Set once at class load and never changed afterwards.
     */
    private static boolean available = checkLibraryPresent();
    private static final Object LOCK = new Object();
    /**
     * Keyed by identity, so equal but distinct Type objects get separate entries.
     */
    private static final Map<Type, Boolean> cache = new IdentityHashMap<>(1024);

    static Converter<ResponseBody, ?> createConverter(Class<?> raw, Type type) {
        // Does not check availability itself; callers check isEnabled first.
        if (isSerializable(raw) || isSerializable(type)) {
            return new ParsedBodyConverter<>(d71.a(type));
        }
        return null;
    }

    static <T> Converter<ResponseBody, GeneralResponse<T>> createGeneralResponseConverter(Type type) {
        // Returns null when unavailable or when the data type is not annotated, so the caller
        // falls back to fastjson.
        if (available && isSerializable(type)) {
            return new ParsedBodyConverter<>(new GeneralResponseAdapter<>(d71.a(type)));
        }
        return null;
    }

    private static boolean isSerializable(Type type) {
        boolean result;
        // The lock covers only lookup and store, not the computation, so two threads may compute
        // the same type; both store the same result.
        synchronized (LOCK) {
            Boolean cached = cache.get(type);
            if (cached != null) {
                return cached;
            }
        }
        if (type instanceof Class<?>) {
            Class<?> cls = (Class<?>) type;
            if (cls.isArray()) {
                // Arrays defer to their element type; Foo[][] is judged by Foo.
                result = isSerializable(cls.getComponentType());
            } else {
                result = cls.isAnnotationPresent(n71.class);
            }
        } else if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            // Only the raw type of the first type argument counts; List<Foo> is judged by Foo.
            result = isSerializable(TypeUtil.getRawType(parameterized.getActualTypeArguments()[0]));
        } else {
            // Wildcards, type variables and generic arrays are never treated as serializable.
            result = false;
        }
        synchronized (LOCK) {
            cache.put(type, result);
        }
        return result;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    static boolean isEnabled() {
        return available;
    }

    private static boolean checkLibraryPresent() {
        boolean available;
        try {
            Class.forName("bl.n71");
            available = true;
        } catch (Throwable e) {
            available = false;
        }
        return available;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    static class ParsedBodyConverter<T> implements Converter<ResponseBody, T> {

        private e71<T> delegate;

        ParsedBodyConverter(@NonNull e71<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T convert(@NonNull ResponseBody value) throws IOException {
            // The body is read fully into a string, and closed, before decoding.
            String jsonStr = value.string();
            return (T) u91.d.a().c(delegate, jsonStr);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    static class GeneralResponseAdapter<T> implements e71<GeneralResponse<T>> {

        private static final n91 DESCRIPTOR;

        static {
            DESCRIPTOR = new n91(GeneralResponse.class.getName());
            // This order must match the indices read in d(): 0 code, 1 message, 2 data.
            DESCRIPTOR.f("code");
            DESCRIPTOR.f("message");
            DESCRIPTOR.f("data");
        }

        private e71<T> delegate;

        public GeneralResponseAdapter(e71<T> delegate) {
            this.delegate = delegate;
        }

        @NotNull
        @Override
        public l71 a() {
            return DESCRIPTOR;
        }

        @Override
        public GeneralResponse<T> b(@NotNull z61 decoder, GeneralResponse<T> value) {
            e71.a.a(this, decoder, value);
            throw null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public GeneralResponse<T> d(@NotNull z61 decoder) {
            // Fields absent from the input keep these defaults: code 0, message and data null.
            int code = 0;
            String message = null;
            T data = null;
            // set when the decoder reports that all elements follow in order
            boolean gotCode = false;

            x61 desc = decoder.h(DESCRIPTOR, delegate);
            loop:
            while (true) {
                switch (desc.n(DESCRIPTOR)) {
                    case -1: // no more elements
                        break loop;
                    // Falls through cases 0, 1 and 2 on purpose, reading all three fields in turn
                    // and then leaving the loop.
                    case -2: // all elements follow in order
                        gotCode = true;
                    case 0:
                        code = desc.r(DESCRIPTOR, 0);
                        // When elements arrive by index, each case reads one field and goes back
                        // to the loop.
                        if(!gotCode) {
                            break;
                        }
                    case 1: //message
                        message = (String) desc.t(DESCRIPTOR, 1, r91.b);
                        if(!gotCode) {
                            break;
                        }
                    case 2: // data
                        data = (T) desc.t(DESCRIPTOR, 2, delegate);
                        if(gotCode) {
                            break loop;
                        }
                        break;
                    // Any index outside 0 to 2 is rejected with an exception.
                    default:
                        throw new o71("invalid index");
                }
            }
            desc.k(DESCRIPTOR);
            GeneralResponse<T> res = new GeneralResponse<>();
            res.code = code;
            res.message = message;
            res.data = data;
            return res;
        }
    }
}
