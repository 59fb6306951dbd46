/*
 * Optional kotlinx.serialization path for response parsing, used only when that library is found
 * on the classpath at class load. The factory and GeneralResponseConverter ask isEnabled or these
 * builders for a converter. A converter exists only for types whose class, array element or first
 * type argument carries @Serializable; for any other type the builders return null and the caller
 * falls back to fastjson. Results of the annotation check are cached per Type instance.
 * GeneralResponse payloads are read by a hand-written serializer that fills code, message and
 * data.
 */
package com.bilibili.okretro.converter;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;


import com.bilibili.api.base.util.TypeUtil;
import com.bilibili.okretro.GeneralResponse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.IdentityHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import kotlinx.serialization.CompositeDecoder;
import kotlinx.serialization.Decoder;
import kotlinx.serialization.Encoder;
import kotlinx.serialization.JvmResolvingKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerialDescriptor;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.internal.SerialClassDescImpl;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;

import org.jetbrains.annotations.NotNull;

import retrofit2.Converter;

@RestrictTo(RestrictTo.Scope.LIBRARY)
final class ResponseConverters {

    /**
     * Fixed once during class initialization and never changed afterwards.
     */
    private static boolean available = checkLibraryPresent();
    private static final Object LOCK = new Object();
    /**
     * IdentityHashMap matches keys by reference, so two equal but distinct Type objects are
     * checked and cached separately; guarded by LOCK.
     */
    private static final Map<Type, Boolean> cache = new IdentityHashMap<>(1024);

    static Converter<ResponseBody, ?> createConverter(Class<?> raw, Type type) {
        // Either the raw class or the full type may qualify, e.g. List<Foo> passes when Foo is
        // @Serializable.
        if (isSerializable(raw) || isSerializable(type)) {
            return new ParsedBodyConverter<>(JvmResolvingKt.serializerByTypeToken(type));
        }
        return null;
    }

    static <T> Converter<ResponseBody, GeneralResponse<T>> createGeneralResponseConverter(Type type) {
        // Checks availability itself, unlike createConverter, whose caller checks isEnabled first.
        if (available && isSerializable(type)) {
            return new ParsedBodyConverter<>(new GeneralResponseAdapter<T>((KSerializer<T>) JvmResolvingKt.serializerByTypeToken(type)));
        }
        return null;
    }

    private static boolean isSerializable(Type type) {
        boolean result;
        // The lock covers only map access; the check itself runs unlocked, so two threads may
        // compute the same entry and both store the same result.
        synchronized (LOCK) {
            Boolean cached = cache.get(type);
            if (cached != null) {
                return cached;
            }
        }
        if (type instanceof Class<?>) {
            Class<?> cls = (Class<?>) type;
            if (cls.isArray()) {
                // Arrays qualify by element type, recursively: Foo[][] checks Foo[] and then Foo.
                result = isSerializable(cls.getComponentType());
            } else {
                result = cls.isAnnotationPresent(Serializable.class);
            }
        } else if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            // Only the first type argument's raw class is checked, e.g. Map<Foo, Bar> depends on
            // Foo alone.
            result = isSerializable(TypeUtil.getRawType(parameterized.getActualTypeArguments()[0]));
        } else {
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
            // Loading the annotation class probes for the library; any Throwable, including
            // linkage errors, marks it absent.
            Class.forName("kotlinx.serialization.Serializable");
            available = true;
        } catch (Throwable e) {
            available = false;
        }
        return available;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    static class ParsedBodyConverter<T> implements Converter<ResponseBody, T> {

        private KSerializer<T> delegate;

        ParsedBodyConverter(@NonNull KSerializer<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T convert(@NonNull ResponseBody value) throws IOException {
            // Reads the whole body as a string, then parses it with the plain JSON configuration.
            String jsonStr = value.string();
            return (T) Json.Default.getPlain().parse(delegate, jsonStr);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    static class GeneralResponseAdapter<T> implements KSerializer<GeneralResponse<T>> {

        private static final SerialClassDescImpl DESCRIPTOR;

        static {
            // Three elements, indexed 0 code, 1 message and 2 data, matching the decode switch
            // below.
            DESCRIPTOR = new SerialClassDescImpl(GeneralResponse.class.getName(), null, 3);
            DESCRIPTOR.addElement("code", false);
            DESCRIPTOR.addElement("message", false);
            DESCRIPTOR.addElement("data", false);
        }

        private KSerializer<T> delegate;

        public GeneralResponseAdapter(KSerializer<T> delegate) {
            this.delegate = delegate;
        }

        @NotNull
        @Override
        public SerialDescriptor getDescriptor() {
            return DESCRIPTOR;
        }

        @Override
        public void serialize(@NotNull Encoder encoder, GeneralResponse<T> value) {
            // Responses are only read.
            throw new UnsupportedOperationException();
        }

        @Override
        public GeneralResponse<T> patch(@NotNull Decoder decoder, GeneralResponse<T> value) {
            KSerializer.DefaultImpls.patch(this, decoder, value);
            throw null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public GeneralResponse<T> deserialize(@NotNull Decoder decoder) {
            // Fields missing from the input keep these defaults: code 0, message and data null.
            int code = 0;
            String message = null;
            T data = null;
            // set when the decoder reports that all elements follow in order
            boolean gotCode = false;

            CompositeDecoder desc = decoder.beginStructure(DESCRIPTOR, delegate);
            loop:
            while (true) {
                // Without -2, each iteration decodes the one indexed field and loops until -1;
                // with -2 the cases fall through, reading code, message and data in order, and
                // then leave the loop.
                switch (desc.decodeElementIndex(DESCRIPTOR)) {
                    case -1: // no more elements
                        break loop;
                    case -2: // all elements follow in order
                        gotCode = true;
                    case 0:
                        code = desc.decodeIntElement(DESCRIPTOR, 0);
                        if(!gotCode) {
                            break;
                        }
                    case 1: //message
                        message = (String) desc.decodeSerializableElement(DESCRIPTOR, 1, StringSerializer.INSTANCE);
                        if(!gotCode) {
                            break;
                        }
                    case 2: // data
                        data = (T) desc.decodeSerializableElement(DESCRIPTOR, 2, delegate);
                        if(gotCode) {
                            break loop;
                        }
                        break;
                    default:
                        // Any index outside -2 to 2 is rejected.
                        throw new SerializationException("invalid index", null);
                }
            }
            // Must come after the loop, so the decoder sees the structure closed before the result
            // is returned.
            desc.endStructure(DESCRIPTOR);
            GeneralResponse<T> res = new GeneralResponse<>();
            res.code = code;
            res.message = message;
            res.data = data;
            return res;
        }
    }
}
