/*
 * Resolves class names as written in source into Class objects, including primitives, arrays such
 * as "int[][]" and dotted inner-class names. A static block fills the primitive/wrapper maps and
 * the primitive name/descriptor maps once, when the class loads. forName and forNameInitialize
 * choose a class loader and hand off to forNameWithLoader. That method converts the name with
 * toDescriptor and falls back to '$' inner-class names when loading fails. isPrimitiveOrWrapper
 * and isWrapperType only read the wrapper map.
 */
package com.bilibili.commons;

import java.util.HashMap;
import java.util.Map;

public class ClassUtils {
    private static final Map<Class<?>, Class<?>> primitiveToWrapper = new HashMap();
    private static final Map<Class<?>, Class<?>> wrapperToPrimitive = new HashMap();
    /**
     * Keyed by primitive name, for example "long" to "J"; descriptorToPrimitive holds the reverse
     * mapping.
     */
    private static final Map<String, String> primitiveDescriptors = new HashMap();
    private static final Map<String, String> descriptorToPrimitive = new HashMap();

    public ClassUtils() {}

    /**
     * Keeps both descriptor maps in step, so each name-and-descriptor pair can be looked up from
     * either side.
     */
    private static void putDescriptor(String name, String descriptor) {
        primitiveDescriptors.put(name, descriptor);
        descriptorToPrimitive.put(descriptor, name);
    }

    public static Class<?> forNameWithLoader(ClassLoader loader, String name, boolean initialize) throws ClassNotFoundException {
        try {
            // Class.forName cannot load a primitive by name, so "int" is loaded as the array class
            // "[I" and its component type, int, is returned.
            if (primitiveDescriptors.containsKey(name)) {
                String descriptor = primitiveDescriptors.get(name);
                return Class.forName("[" + descriptor, initialize, loader).getComponentType();
            } else {
                return Class.forName(toDescriptor(name), initialize, loader);
            }
        } catch (ClassNotFoundException ex) {
            // Retry with the last '.' taken as an inner class separator
            int lastDotIndex = name.lastIndexOf(46);
            // The recursion rewrites further dots from the right: "a.Outer.Mid.Inner" first tries
            // "a.Outer.Mid$Inner", and when that fails the nested call tries "a.Outer$Mid$Inner".
            // If no form loads, the exception from the original name is rethrown.
            if (lastDotIndex != -1) {
                try {
                    return forNameWithLoader(loader, name.substring(0, lastDotIndex) + "$" + name.substring(lastDotIndex + 1), initialize);
                } catch (ClassNotFoundException ignored) {
                }
            }

            throw ex;
        }
    }

    public static Class<?> forName(String name) throws ClassNotFoundException {
        return forNameInitialize(name, true);
    }

    public static Class<?> forNameInitialize(String name, boolean initialize) throws ClassNotFoundException {
        // The thread's context class loader is preferred, and the loader that loaded ClassUtils is
        // used when it is null.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = ClassUtils.class.getClassLoader();
        }

        return forNameWithLoader(loader, name, initialize);
    }

    public static boolean isPrimitiveOrWrapper(Class<?> type) {
        // Null yields false; void counts as primitive through isPrimitive, while Void.class is not
        // treated as a wrapper.
        return type == null ? false : type.isPrimitive() || isWrapperType(type);
    }

    public static boolean isWrapperType(Class<?> type) {
        return wrapperToPrimitive.containsKey(type);
    }

    /**
     * Strips whitespace, then rewrites array syntax into JVM descriptors: "int[]" becomes "[I" and
     * "java.lang.String[][]" becomes "[[Ljava.lang.String;". Names without "[]" pass through
     * unchanged.
     */
    private static String toDescriptor(String name) {
        String nm = StringUtils.deleteWhitespace(name);
        if (nm == null) {
            throw new NullPointerException("className must not be null.");
        } else if (!nm.endsWith("[]")) {
            return nm;
        } else {
            StringBuilder builder = new StringBuilder();

            while(nm.endsWith("[]")) {
                nm = nm.substring(0, nm.length() - 2);
                builder.append("[");
            }

            String descriptor = primitiveDescriptors.get(nm);
            if (descriptor != null) {
                builder.append(descriptor);
            } else {
                builder.append("L").append(nm).append(";");
            }

            return builder.toString();
        }
    }

    static {
        String.valueOf('.');
        String.valueOf('$');
        primitiveToWrapper.put(Boolean.TYPE, Boolean.class);
        primitiveToWrapper.put(Byte.TYPE, Byte.class);
        primitiveToWrapper.put(Character.TYPE, Character.class);
        primitiveToWrapper.put(Short.TYPE, Short.class);
        primitiveToWrapper.put(Integer.TYPE, Integer.class);
        primitiveToWrapper.put(Long.TYPE, Long.class);
        primitiveToWrapper.put(Double.TYPE, Double.class);
        primitiveToWrapper.put(Float.TYPE, Float.class);
        // void maps to itself, so the loop below leaves it out of wrapperToPrimitive.
        primitiveToWrapper.put(Void.TYPE, Void.TYPE);

        for (Class<?> key : primitiveToWrapper.keySet()) {
            Class<?> value = primitiveToWrapper.get(key);
            if (!key.equals(value)) {
                wrapperToPrimitive.put(value, key);
            }
        }

        putDescriptor("int", "I");
        putDescriptor("boolean", "Z");
        putDescriptor("float", "F");
        putDescriptor("long", "J");
        putDescriptor("short", "S");
        putDescriptor("byte", "B");
        putDescriptor("double", "D");
        putDescriptor("char", "C");
    }
}
