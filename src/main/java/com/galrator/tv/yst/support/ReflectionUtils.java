/*
 * Looks up fields and methods by name on an object's class and its superclasses, making the match
 * accessible before returning it.
 */
package com.galrator.tv.yst.support;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public class ReflectionUtils {
    public static Field findField(Object obj, String name) throws NoSuchFieldException {
        Class<?> clazz = obj.getClass();
        // Searches from the runtime class upward, so a declaration in a subclass hides one of the
        // same name higher up; private members of superclasses are found too.
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(name);
                if (!field.isAccessible()){
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }
        // Reached only after Object has been checked without a match.
        throw new NoSuchFieldException("Field " + name + " not found in " + obj.getClass());
    }

    public static Method findMethod(Object obj, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        Class<?> clazz = obj.getClass();
        while (clazz != null) {
            try {
                // Parameter types must match the declaration exactly, so a boxed type does not
                // find a method that takes the primitive.
                Method method = clazz.getDeclaredMethod(name, parameterTypes);
                if (!method.isAccessible()){
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
                clazz = clazz.getSuperclass();
            }
        }
        throw new NoSuchMethodException("Method " + name + " with parameters " + Arrays.asList(parameterTypes) + " not found in " + obj.getClass());
    }
}
