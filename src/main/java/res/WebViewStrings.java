package res;

import com.galrator.tv.yst.R;

/**
 * Strings of the web view's SSL error page.
 */
public final class WebViewStrings {
    public static final int sslErrorTitle = R.string.sslErrorTitle;
    public static final int sslErrorHostMessage = R.string.sslErrorHostMessage;
    public static final int sslErrorDateInvalid = R.string.sslErrorDateInvalid;
    public static final int sslErrorExpired = R.string.sslErrorExpired;
    public static final int sslErrorIdMismatch = R.string.sslErrorIdMismatch;
    public static final int sslErrorNotYetValid = R.string.sslErrorNotYetValid;
    public static final int sslErrorUntrusted = R.string.sslErrorUntrusted;
    public static final int sslErrorProceedHint = R.string.sslErrorProceedHint;
    public static final int sslErrorWarning = R.string.sslErrorWarning;
}
