/*
 * Builds zip archives from files or from caller-supplied sources, and extracts archives into a
 * directory by two separate routes. The zip overloads all end in one of two loops: they drop
 * missing inputs, reject the names "." and "..", then open a ZipOutputStream. Each loop wraps that
 * stream in a WritableByteChannel and hands every input to writeSourceEntry, which recurses
 * through directories using one shared 2048-byte buffer. unzip streams entries with ZipInputStream
 * and silently skips names that would leave the target. unzipWithNio (API 26+) mounts the archive
 * as a zip FileSystem, walks it, and throws on such names.
 */
package com.bilibili.commons.compress;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bilibili.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Only the exact names "." and ".." are rejected; names such as "a..b" pass.
     */
    private static void checkFileName(String name) throws IOException {
        if (".".equals(name) || "..".equals(name)) {
            throw new IOException("Illegal file name");
        }
    }

    /**
     * Writes one source under the entry name it is given, recursing into directories. Missing
     * sources are skipped without error. A non-empty directory gets no entry of its own, only
     * entries for its descendants. Bytes go through dest, which wraps zos, so they land in
     * whichever entry is currently open.
     */
    private static void writeSourceEntry(ZipOutputStream zos,
                                         ZipSource source,
                                         String name,
                                         WritableByteChannel dest,
                                         ByteBuffer buffer) throws IOException {
        if (!source.exists()) {
            return;
        }
        if (source.isDirectory()) {
            ZipSource[] children = source.listChildren();
            if (children == null || children.length == 0) {
                // ZipEntry treats a name ending in "/" as a directory, so an empty folder "docs"
                // is kept as the entry "docs/".
                zos.putNextEntry(new ZipEntry(name + File.separator));
                zos.closeEntry();
                return;
            }
            for (ZipSource child : children) {
                // A bad child name throws here, part-way through the archive; the caller's finally
                // still closes the streams.
                checkFileName(child.getName());
                // Example: the directory "logs" with child "a.txt" yields the entry "logs/a.txt".
                writeSourceEntry(zos, child,
                        name + File.separator + child.getName(), dest, buffer);
            }
        } else {
            FileChannel src = null;
            try {
                FileInputStream inputStream = source.openInputStream();
                src = inputStream.getChannel();
                // The entry is opened before any bytes are read, so everything written through
                // dest belongs to it.
                zos.putNextEntry(new ZipEntry(name));
                // read fills the buffer, flip readies it for draining, and the inner loop repeats
                // because a channel write may take only part of it. clear then empties the buffer
                // for the next read.
                while (src.read(buffer) != -1) {
                    ((Buffer) buffer).flip();
                    while (buffer.hasRemaining()) {
                        dest.write(buffer);
                    }
                    ((Buffer) buffer).clear();
                }
                zos.closeEntry();
            } finally {
                // Only the channel is closed here; an entry opened above is still left open if the
                // copy throws.
                IOUtils.closeQuietly(src);
            }
        }
    }

    private static void writeFileEntry(ZipOutputStream zos,
                                       File file,
                                       String name,
                                       WritableByteChannel dest,
                                       ByteBuffer buffer) throws IOException {
        writeSourceEntry(zos, new FileZipSource(file), name, dest, buffer);
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links before the comparison, and the base
     * itself counts as inside. The trailing separator stops sibling prefixes from matching:
     * "/data/outside/x" does not start with "/data/out/".
     */
    private static boolean isInsideDirectory(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String path = file.getCanonicalPath();
        if (path.equals(basePath)) {
            return true;
        }
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.startsWith(prefix);
    }

    /**
     * The check is purely lexical and uses no filesystem lookup. Path.startsWith compares whole
     * name elements. Example: target "/t" and name "/../x" give "/t/../x", which normalizes to
     * "/x" and throws. The path is returned without normalization.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static Path resolveInsideDirectory(String targetDirectory, String name)
            throws IOException {
        Path base = Paths.get(targetDirectory).toAbsolutePath().normalize();
        Path resolved = Paths.get(targetDirectory, name);
        if (!resolved.toAbsolutePath().normalize().startsWith(base)) {
            throw new IOException("Illegal file name");
        }
        return resolved;
    }

    /**
     * Returns null for null or empty input, which makes zip(File, File...) return without creating
     * anything.
     */
    private static File[] toFiles(String... names) {
        if (names == null || names.length < 1) {
            return null;
        }
        File[] ret = new File[names.length];
        for (int idx = 0; idx < names.length; ++idx) {
            ret[idx] = new File(names[idx]);
        }
        return ret;
    }

    /**
     * Unzip file. Skips entries whose names contain "../".
     *
     * @param targetDirectory should be directory
     */
    public static boolean unzip(String zipFilePath, String targetDirectory)
            throws IOException {
        if (zipFilePath == null || targetDirectory == null) {
            return false;
        }
        return unzip(new File(zipFilePath), targetDirectory);
    }

    /**
     * Unzip file. Fails on entries that resolve outside targetDirectory.
     *
     * @param targetDirectory should be directory
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void unzipWithNio(File zipFileFile, String targetDirectory)
            throws IOException {
        if (zipFileFile == null || targetDirectory == null) {
            return;
        }
        unzipWithNio(zipFileFile.getAbsolutePath(), targetDirectory);
    }

    /**
     * Zip file list. Does not allow file name ".." and ".".
     */
    public static void zip(String destination, ZipSource... sources)
            throws IOException {
        if (destination == null || sources == null || sources.length < 1) {
            return;
        }
        File destFile = new File(destination);
        List<ZipSource> srcFiles = new ArrayList<>();
        // A single buffer is reused for every entry, which works because writeSourceEntry runs
        // sequentially.
        ByteBuffer buffer = ByteBuffer.allocate(2048);
        for (ZipSource src : sources) {
            // Names are checked before the destination is opened, so a bad top-level name throws
            // before any file is created.
            if (src == null || !src.exists()) {
                continue;
            }
            checkFileName(src.getName());
            srcFiles.add(src);
        }
        if (srcFiles.isEmpty()) {
            return;
        }

        WritableByteChannel dest = null;
        ZipOutputStream zos = null;
        try {
            // Creates the destination, or truncates it if it already exists.
            FileOutputStream outputStream = new FileOutputStream(destFile);
            zos = new ZipOutputStream(outputStream);
            dest = Channels.newChannel(zos);

            for (ZipSource file : srcFiles) {
                String name = file.getName();
                writeSourceEntry(zos, file, name, dest, buffer);
            }
        } finally {
            // Closing the channel also closes zos, which writes the archive's central directory.
            // The second call covers the case where the channel was never created.
            IOUtils.closeQuietly(dest);
            IOUtils.closeQuietly(zos);
        }
    }

    /**
     * Unzip file. Skips entries whose names contain "../".
     *
     * @param targetDirectory should be directory
     * @return true: success unzip some file
     */
    public static boolean unzip(File zipFile, String targetDirectory)
            throws IOException {
        // zipFile is not null-checked here. success becomes true only once at least one entry has
        // been handled.
        FileOutputStream fos = null;
        ZipInputStream zis = null;
        boolean success = false;
        try {
            zis = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry ze;
            final int BUFFER_SIZE = 32768;
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            while ((ze = zis.getNextEntry()) != null) {
                String filename = ze.getName();
                // Any name containing "../" is skipped, even a harmless one like "a/../b". Names
                // ending in "/" (directory entries) are skipped too; their folders are created
                // through the parent step below.
                if (filename == null || filename.contains("../") || filename.endsWith("/")) {
                    continue;
                }
                // This catches what the string test misses. Example: the name ".." contains no
                // "../", but its canonical path is the target's parent, so it is skipped.
                if (!isInsideDirectory(new File(targetDirectory),
                        new File(targetDirectory, filename))) {
                    continue;
                }
                // name have not ".."
                if (!ze.isDirectory()) {
                    File file = new File(targetDirectory, filename);
                    File parent = file.getParentFile();
                    // If something that is not a directory sits at the parent path, it is deleted
                    // first. If mkdirs then fails, the whole extraction returns false, and files
                    // written by earlier entries stay on disk.
                    if (!parent.isDirectory()) {
                        parent.delete();
                        boolean mkRet = parent.mkdirs();
                        if (!mkRet) {
                            return false;
                        }
                    }
                    /* use buffering, reading one byte at a time is slower, and instead of
                       using a buffered reader we can specify an arbitrary buffer size for
                       reading
                     */
                    try {
                        // An existing file at this path is overwritten.
                        fos = new FileOutputStream(file);
                        // reading and writing
                        while ((count = zis.read(buffer, 0, BUFFER_SIZE)) != -1) {
                            fos.write(buffer, 0, count);
                        }
                    } finally {
                        IOUtils.closeQuietly(fos);
                    }

                    zis.closeEntry();
                } else {
                    File file = new File(targetDirectory, filename);
                    if (!file.isDirectory()) {
                        file.delete();
                        boolean mkRet = file.mkdirs();
                        if (!mkRet) {
                            return false;
                        }
                    }
                }
                success = true;
            }
        } finally {
            // The output streams are closed per entry, so only the input stream remains to close
            // here.
            IOUtils.closeQuietly(zis);
        }

        return success;
    }

    /**
     * Unzip file. Fails on entries that resolve outside targetDirectory.
     *
     * @param targetDirectory should be directory
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void unzipWithNio(String zipFile, final String targetDirectory)
            throws IOException {
        if (zipFile == null || targetDirectory == null) {
            return;
        }
        Path zipFilePath = Paths.get(zipFile);
        // The try-with-resources closes the zip FileSystem after the walk.
        try (FileSystem fileSystem = FileSystems.newFileSystem(zipFilePath, (ClassLoader) null)) {
            final Path root = fileSystem.getPath("/");
            Files.walkFileTree(root, new SimpleFileVisitor<Path>() {

                @Override
                public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs)
                        throws IOException {
                    // Zip paths are absolute, like "/a/b". The root "/" resolves to the target
                    // itself, so the target directory is also created if it is missing.
                    Files.createDirectories(resolveInsideDirectory(targetDirectory, dir.toString()));
                    return super.preVisitDirectory(dir, attrs);
                }

                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs)
                        throws IOException {
                    // A name outside the target throws and aborts the whole walk; files copied
                    // before that point remain.
                    final Path destFile = resolveInsideDirectory(targetDirectory, file.toString());
                    // If the destination is a non-empty directory, both the delete and the copy
                    // throw.
                    Files.deleteIfExists(destFile);
                    Files.copy(file, destFile, StandardCopyOption.REPLACE_EXISTING);
                    return FileVisitResult.CONTINUE;
                }
            });
        }
    }

    /**
     * Zip file list. Does not allow file name ".." and ".".
     */
    public static void zip(String dest, String... src)
            throws IOException {
        // A null or empty src becomes null, so the call does nothing.
        zip(new File(dest), toFiles(src));
    }

    /**
     * Zip file list. Does not allow file name ".." and ".".
     */
    public static void zip(String dest, File... files)
            throws IOException {
        zip(new File(dest), files);
    }

    /**
     * Zip file list. Does not allow file name ".." and ".".
     */
    public static void zip(File dest, String... src)
            throws IOException {
        zip(dest, toFiles(src));
    }

    /**
     * Zip file list. Does not allow file name ".." and ".".
     */
    public static void zip(File dest, File... files)
            throws IOException {
        // Individual elements are not null-checked; a null element throws NullPointerException at
        // exists().
        if (files == null || dest == null) {
            return;
        }
        List<File> srcFiles = new ArrayList<>();
        ByteBuffer buffer = ByteBuffer.allocate(2048);
        for (File file : files) {
            if (!file.exists()) {
                continue;
            }
            checkFileName(file.getName());
            srcFiles.add(file);
        }
        if (srcFiles.isEmpty()) {
            return;
        }

        WritableByteChannel destChannel = null;
        ZipOutputStream zos = null;
        try {
            FileOutputStream outputStream = new FileOutputStream(dest);
            zos = new ZipOutputStream(outputStream);
            destChannel = Channels.newChannel(zos);

            for (File file : srcFiles) {
                String name = file.getName();
                // Each input is named by its last path component, so "/a/x.txt" and "/b/x.txt"
                // collide, and ZipOutputStream rejects the duplicate name with a ZipException.
                writeFileEntry(zos, file, name, destChannel, buffer);
            }
        } finally {
            IOUtils.closeQuietly(destChannel);
            IOUtils.closeQuietly(zos);
        }
    }

    /**
     * Lets callers zip content that is not a plain File. openInputStream must return a
     * FileInputStream because writeSourceEntry reads through its FileChannel.
     */
    public interface ZipSource {
        boolean isDirectory();

        boolean exists();

        FileInputStream openInputStream() throws IOException;

        /**
         * @return null if no children
         */
        @Nullable
        ZipSource[] listChildren();

        /**
         * The name is used as a single path segment and is checked against "." and "..".
         */
        String getName();
    }

    private static class FileZipSource implements ZipSource {
        @NonNull
        private File file;

        public FileZipSource(@NonNull File file) {
            this.file = file;
        }

        @Override
        public boolean isDirectory() {
            return file.isDirectory();
        }

        @Override
        public boolean exists() {
            return file.exists();
        }

        @Override
        public FileInputStream openInputStream() throws IOException {
            return new FileInputStream(file);
        }

        @Nullable
        @Override
        public ZipSource[] listChildren() {
            // listFiles returns null for an I/O error or a non-directory; that null, like an empty
            // listing, is written as an empty directory.
            File[] children = file.listFiles();
            if (children == null || children.length <= 0) {
                return null;
            }
            FileZipSource[] ret = new FileZipSource[children.length];
            for (int idx = 0; idx < ret.length; ++idx) {
                ret[idx] = new FileZipSource(children[idx]);
            }
            return ret;
        }

        @Override
        public String getName() {
            return file.getName();
        }
    }
}
