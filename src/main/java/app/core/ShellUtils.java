package app.core;

import java.io.BufferedReader;
import java.io.InputStreamReader;

final class ShellUtils {
    private ShellUtils() {
    }

    /** Runs one command and returns what it printed, lines joined by "\n" ("" if it could not run). */
    static String exec(String command) {
        StringBuilder out = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec(command);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (out.length() > 0) {
                        out.append('\n');
                    }
                    out.append(line);
                }
            }
            process.waitFor();
        } catch (Exception e) {
            LogUtil.log("ShellUtils", "exec " + command + " failed: " + e);
        }
        return out.toString();
    }
}
