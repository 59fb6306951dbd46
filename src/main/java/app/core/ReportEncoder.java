package app.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Writes laser results to files, and scans the app's storage into the report that the storage
 * reporter reads back: per top-level folder of the app data dir, lines "扫描路径:", "占用存储:",
 * "文件夹个数:" and "文件个数:".
 */
public final class ReportEncoder {
    private ReportEncoder() {
    }

    /**
     * Writes content to fileName, creating its folder. Returns false when the write fails.
     */
    public static boolean writeFile(String content, String fileName) {
        File file = new File(fileName);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(content == null ? "" : content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Scans the app data dir that holds reportPath (it lies in files/laser/), writes the report to
     * reportPath and returns it.
     */
    public static String encode(String reportPath) {
        File dataDir = new File(reportPath).getAbsoluteFile().getParentFile().getParentFile().getParentFile();
        StringBuilder report = new StringBuilder();
        File[] children = dataDir.listFiles();
        if (children != null) {
            for (File dir : children) {
                if (!dir.isDirectory()) {
                    continue;
                }
                long[] counts = new long[3];
                scan(dir, counts);
                report.append("扫描路径:").append(dir.getAbsolutePath()).append('\n')
                        .append("占用存储:").append(formatSize(counts[0])).append('\n')
                        .append("文件夹个数:").append(counts[1]).append('\n')
                        .append("文件个数:").append(counts[2]).append('\n');
            }
        }
        String text = report.toString();
        writeFile(text, reportPath);
        return text;
    }

    /**
     * Adds the bytes, folder count and file count under dir to counts[0..2].
     */
    private static void scan(File dir, long[] counts) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                counts[1]++;
                scan(f, counts);
            } else {
                counts[2]++;
                counts[0] += f.length();
            }
        }
    }

    /**
     * A size with one unit letter, e.g. 512B, 1.50K, 2.00M.
     */
    private static String formatSize(long bytes) {
        String[] units = {"K", "M", "G", "T"};
        if (bytes < 1024) {
            return bytes + "B";
        }
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
