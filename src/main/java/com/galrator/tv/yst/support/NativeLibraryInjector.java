package com.galrator.tv.yst.support;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Puts a directory first in a class loader's native library search path, so that libraries
 * copied there at run time load with System.loadLibrary. Works on the platform's dex class loader
 * (its pathList); any other loader throws.
 */
public final class NativeLibraryInjector {

    private NativeLibraryInjector() {
    }

    @SuppressWarnings("unchecked")
    public static void inject(ClassLoader classLoader, File dir) throws Exception {
        Object pathList = ReflectionUtils.findField(classLoader, "pathList").get(classLoader);
        Field dirsField = ReflectionUtils.findField(pathList, "nativeLibraryDirectories");
        List<File> dirs = new ArrayList<>((List<File>) dirsField.get(pathList));
        dirs.remove(dir);
        dirs.add(0, dir);
        dirsField.set(pathList, dirs);
        // The loader searches nativeLibraryPathElements, built from the directories above and
        // the system ones.
        List<File> all = new ArrayList<>(dirs);
        all.addAll((List<File>) ReflectionUtils.findField(pathList, "systemNativeLibraryDirectories").get(pathList));
        Method make = ReflectionUtils.findMethod(pathList, "makePathElements", List.class);
        ReflectionUtils.findField(pathList, "nativeLibraryPathElements").set(pathList, make.invoke(pathList, all));
    }
}
