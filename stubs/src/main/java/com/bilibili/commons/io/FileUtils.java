// Stand-in for the commons library's FileUtils: hands each call on to Apache commons-io.
package com.bilibili.commons.io;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    public static boolean deleteQuietly(File file) {
        return org.apache.commons.io.FileUtils.deleteQuietly(file);
    }
}
