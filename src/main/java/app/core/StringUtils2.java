/*
 * Two text helpers: format, with a fallback for a null template, and stack-trace rendering that
 * suppresses host lookup failures.
 */
package app.core;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class StringUtils2 {
    public static String format(String str, Object... args) {
        if (str != null) {
            return String.format(str, args);
        }
        // With no template the arguments are joined; for example, format(null, 1, "a") gives "1,
        // a", and no arguments give "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            if (i != 0) {
                sb.append(", ");
            }
            sb.append(args[i]);
        }
        return sb.toString();
    }

    public static String stackTraceToString(Throwable th) {
        if (th == null) {
            return "";
        }
        Throwable tmp = th;
        // Returns "" when an UnknownHostException appears anywhere in the cause chain, not only at
        // the top.
        while (tmp != null) {
            if (tmp instanceof UnknownHostException) {
                return "";
            }
            tmp = tmp.getCause();
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        th.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
