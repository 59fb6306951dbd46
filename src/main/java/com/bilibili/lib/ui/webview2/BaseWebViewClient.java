/*
 * Turns WebView SSL failures into a locally built error page and routes special link schemes to
 * system activities. When an SSL error hits a URL whose last path segment has no file extension,
 * onReceivedSslError renders an HTML page with an "sslerr:"-prefixed link to that URL and sets
 * sslErrorShown. A later shouldOverrideUrlLoading for such a link, while the flag is set, opens
 * the URL in an external ACTION_VIEW activity and clears the flag. Other mailto: and tel: URLs go
 * to mail and dialer intents, and every remaining URL is decided by the subclass through
 * handleUrl.
 */
package com.bilibili.lib.ui.webview2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.CallSuper;

import res.WebViewStrings;

import com.bilibili.commons.StringUtils;
import com.bilibili.commons.io.FilenameUtils;

import tv.danmaku.android.log.BLog;

public abstract class BaseWebViewClient extends WebViewClient {

    /**
     * Shared between the two callbacks: set when the error page is shown, cleared once its
     * "sslerr:" link is followed, so the link scheme is honoured only after an error page was
     * rendered.
     */
    private boolean sslErrorShown = false;

    @CallSuper
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Context context = view.getContext();
        // The framework default cancels the failing request, so the page below replaces it rather
        // than the connection continuing.
        super.onReceivedSslError(view, handler, error);
        BLog.v("BaseWebViewClient SSL ERROR:", error.toString());

        String url = error.getUrl();
        Uri errUri = Uri.parse(url);
        String lastPathSegment = errUri.getLastPathSegment();
        int type = FilenameUtils.indexOfExtension(lastPathSegment);

        // Only show the error page when the last path segment has no file extension.
        if (type == -1) {
            sslErrorShown = true;
            StringBuilder errorHtml = new StringBuilder()
                    .append("<html>")
                    .append("<head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"></head>")
                    .append("<body>")
                    .append("<h2>").append(context.getString(WebViewStrings.sslErrorTitle)).append("</h2>")
                    .append("<p>").append(context.getString(WebViewStrings.sslErrorHostMessage, errUri.getHost())).append("</p>")
                    .append("<p>Error: ");
            // Only the primary error is reported; codes other than the five listed fall to the
            // generic "SSL_INVALID" label with no localized text.
            switch (error.getPrimaryError()) {
                case SslError.SSL_DATE_INVALID:
                    errorHtml.append("SSL_DATE_INVALID ").append(context.getString(WebViewStrings.sslErrorDateInvalid));
                    break;
                case SslError.SSL_EXPIRED:
                    errorHtml.append("SSL_EXPIRED ").append(context.getString(WebViewStrings.sslErrorExpired));
                    break;
                case SslError.SSL_IDMISMATCH:
                    errorHtml.append("SSL_IDMISMATCH ").append(context.getString(WebViewStrings.sslErrorIdMismatch));
                    break;
                case SslError.SSL_NOTYETVALID:
                    errorHtml.append("SSL_NOTYETVALID ").append(context.getString(WebViewStrings.sslErrorNotYetValid));
                    break;
                case SslError.SSL_UNTRUSTED:
                    errorHtml.append("SSL_UNTRUSTED ").append(context.getString(WebViewStrings.sslErrorUntrusted));
                    break;
                default:
                    errorHtml.append("SSL_INVALID");
                    break;
            }
            // The href is "sslerr:" plus the HTML-escaped full URL, while the visible text is
            // escaped after abbreviation to 50 characters, so a long URL shows shortened but links
            // in full.
            errorHtml.append("</p>")
                    .append("<p>").append(context.getString(WebViewStrings.sslErrorProceedHint)).append("<a href=\"").append("sslerr:").append(TextUtils.htmlEncode(url)).append("\">").append(TextUtils.htmlEncode(StringUtils.abbreviate(url, 50))).append("</a></p>")
                    .append("<p><strong>").append(context.getString(WebViewStrings.sslErrorWarning)).append("</strong></p>")
                    .append("</body></html>");
            // A null base URL loads the page as data, so the address still refers to no real
            // origin.
            view.loadDataWithBaseURL(null, errorHtml.toString(), "text/html", "utf-8", null);
        }
    }

    @CallSuper
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Context ctx = view.getContext();
        // Without the flag, an "sslerr:" URL is not special and falls through to handleUrl.
        if (sslErrorShown && url.startsWith("sslerr:")) {
            try {
                ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StringUtils.substringAfter(url, "sslerr:"))));
            } catch (ActivityNotFoundException e) {
                BLog.w("BaseWebViewClient", e);
            }
            // Cleared even when no activity was found, so a second click on the same link is no
            // longer intercepted here.
            sslErrorShown = false;
            return true;
        }

        Uri uri = Uri.parse(url);
        if (url.startsWith("mailto:")) { // mail to
            return openMailto(ctx, uri);
        } else if (url.startsWith("tel:")) { // tel to
            return dialTel(ctx, url);
        } else {
            return handleUrl(view, url);
        }
    }

    /**
     * Receives every URL that is not mailto:, tel: or an honoured "sslerr:" link; its return value
     * becomes the override result.
     */
    protected abstract boolean handleUrl(WebView view, String url);

    /**
     * Returns false on any exception, such as no mail app installed, which lets the WebView try
     * the URL itself.
     */
    private boolean openMailto(final Context ctx, Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            ctx.startActivity(intent);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; a failure returns false like
     * openMailto.
     */
    private boolean dialTel(final Context ctx, final String telUrl) {
        try {
            ctx.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(telUrl)));
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }
}
