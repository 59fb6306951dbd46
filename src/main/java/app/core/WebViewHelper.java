/*
 * Loads an empty URL into a web view unless the fragment is detached or the device is of one brand
 * running API level 22; a null view is ignored.
 */
package app.core;

import android.os.Build;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bilibili.app.comm.bh.BiliWebView;

public class WebViewHelper {
    public static void loadBlankUrl(@Nullable BiliWebView webView, Fragment fragment) {
        if (!FragmentUtils.isDetached(fragment) && (!Build.BRAND.contains("vivo") || Build.VERSION.SDK_INT != 22)) {
            if (webView != null) {
                webView.loadUrl("");
            }
        }
    }
}
