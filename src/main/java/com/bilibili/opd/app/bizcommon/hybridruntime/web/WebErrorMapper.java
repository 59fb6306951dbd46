/*
 * Turns WebView error objects into string maps with the keys errorType, code and desc, and picks
 * the first recognised error from a list. The typed builders always set errorType and add code or
 * desc only when their input allows. errorInfo returns an empty map for null.
 */
package com.bilibili.opd.app.bizcommon.hybridruntime.web;

import android.net.http.SslError;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceError;

import androidx.annotation.Nullable;

import app.core.NotchUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebErrorMapper {

    public static Map<String, String> consoleErrorInfo(ConsoleMessage consoleMessage) {
        Map<String, String> hashMap = new HashMap<>(16);
        hashMap.put("errorType", WebErrorInfo.ErrorType.WEB_ERROR_CONSOLE.getName());
        // desc is added only for ERROR-level messages; other levels or a null message yield just
        // errorType.
        if (consoleMessage != null && consoleMessage.messageLevel() != null) {
            if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                hashMap.put("desc", consoleMessage.message());
            }
        }
        return hashMap;
    }

    public static Map<String, String> sslErrorInfo(SslError sslError) {
        Map<String, String> hashMap = new HashMap<>(8);
        hashMap.put("errorType", WebErrorInfo.ErrorType.WEB_ERROR_SSL.getName());
        if (sslError != null) {
            // desc holds SslError's toString form.
            hashMap.put("desc", sslError.toString());
        }
        return hashMap;
    }

    public static Map<String, String> resourceErrorInfo(WebResourceError resourceError) {
        Map<String, String> hashMap = new HashMap<>(8);
        hashMap.put("errorType", WebErrorInfo.ErrorType.WEB_ERROR_RESOURCE.getName());
        if (resourceError != null) {
            // Below API 23 only errorType is set, since WebResourceError's getters exist only from
            // 23 on.
            if (Build.VERSION.SDK_INT >= 23) {
                hashMap.put("code", NotchUtil.formatErrorCode(resourceError.getErrorCode()));
                // Appending "" turns the CharSequence into a String, and gives "null" for a null
                // description.
                hashMap.put("desc", resourceError.getDescription() + "");
            }
        }
        return hashMap;
    }

    /**
     * Unlike the other builders, a null input gives an empty map with no errorType key.
     */
    public static Map<String, String> errorInfo(WebErrorInfo errorInfo) {
        Map<String, String> hashMap = new HashMap<>(8);

        if (errorInfo != null) {
            hashMap.put("errorType", errorInfo.getType().getName());
            hashMap.put("code", errorInfo.getCode());
            hashMap.put("desc", errorInfo.getDesc());
        }

        return hashMap;
    }

    public static Map<String, String> extractErrorInfo(@Nullable List errors) {
        if (null == errors) {
            return null;
        }

        // List order decides. For [ConsoleMessage, SslError] the console message is mapped,
        // because the first element that matches any type returns.
        for (Object error : errors) {
            if (SslError.class.isInstance(error)) {
                return sslErrorInfo((SslError) error);
            }

            if (WebErrorInfo.class.isInstance(error)) {
                return errorInfo((WebErrorInfo) error);
            }

            if (ConsoleMessage.class.isInstance(error)) {
                return consoleErrorInfo((ConsoleMessage) error);
            }

            // Below Android M a WebResourceError element is skipped and the loop moves on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && WebResourceError.class.isInstance(error)) {
                return resourceErrorInfo((WebResourceError) error);
            }
        }

        // Reached when the list is empty or holds no recognised type.
        return null;
    }
}
