/*
 * Serializes Java arrays with Gson, covering both array classes such as String[] and generic array
 * types such as List<String>[]. FACTORY answers only array types. It looks up the adapter for the
 * component type and builds an ArrayTypeAdapter from it and the component's raw class. Each
 * element goes through a RuntimeTypeAdapter wrapping that adapter. read collects the JSON array
 * into a list and copies it into a new array of the component class, while write walks the array
 * reflectively.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class ArrayTypeAdapter<E> extends TypeAdapter<Object> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            Type type = typeToken.getType();
            // Returning null tells Gson this factory does not handle the type, so Gson consults
            // the other factories.
            if (!(type instanceof GenericArrayType) && (!(type instanceof Class) || !((Class) type).isArray())) {
                return null;
            }
            Type arrayComponentType = $Gson$Types.getArrayComponentType(type);
            return new ArrayTypeAdapter(gson, gson.getAdapter((TypeToken) TypeToken.get(arrayComponentType)), $Gson$Types.getRawType(arrayComponentType));
        }
    };
    private final Class<E> componentType;
    private final TypeAdapter<E> elementAdapter;

    public ArrayTypeAdapter(Gson context, TypeAdapter<E> p, Class<E> cls) {
        this.elementAdapter = new RuntimeTypeAdapter<>(context, p, cls);
        this.componentType = cls;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Elements are buffered first because the array length is only known once the JSON array
        // ends.
        List arrayList = new ArrayList();
        in.beginArray();
        while (in.hasNext()) {
            arrayList.add(this.elementAdapter.read(in));
        }
        in.endArray();
        int size = arrayList.size();
        // Array.set unboxes values for primitive components, so [1,2] read for int[] yields an
        // int[] of length 2; an empty JSON array gives a zero-length array.
        Object newInstance = Array.newInstance((Class<?>) this.componentType, size);
        for (int i = 0; i < size; i++) {
            Array.set(newInstance, i, arrayList.get(i));
        }
        return newInstance;
    }

    @Override
    public void write(JsonWriter out, Object array) throws IOException {
        if (array == null) {
            out.nullValue();
            return;
        }
        out.beginArray();
        int length = Array.getLength(array);
        for (int i = 0; i < length; i++) {
            this.elementAdapter.write(out, (E) Array.get(array, i));
        }
        out.endArray();
    }
}
