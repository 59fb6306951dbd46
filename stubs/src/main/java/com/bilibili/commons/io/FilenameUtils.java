// Stand-in for the commons library's FilenameUtils: hands each call on to Apache commons-io.
package com.bilibili.commons.io;

public final class FilenameUtils {
    private FilenameUtils() {
    }

    public static int indexOfExtension(String filename) {
        return org.apache.commons.io.FilenameUtils.indexOfExtension(filename);
    }
}
