/*
 * Turns search-suggestion text, where a keyword is wrapped in an em tag of class
 * suggest_high_light, into font markup with a pink prefix taken from resources, and can strip that
 * markup again. The prefix is read once when the class loads, so removeFontTags only removes text
 * that matches that same prefix.
 */
package com.galrator.tv.yst.ui.search;

import android.text.TextUtils;

import com.bilibili.lib.foundation.FoundationAlias;
import com.galrator.tv.yst.R;

public class SearchHighlightUtils {

    /**
     * Loaded from the application's string resources the first time the class is used.
     */
    private static String highlightPrefix = FoundationAlias.getFapp().getString(R.string.mark_prefix_pink);

    //把关键字高亮的em标签替换为粉色高亮前缀和font结束标签
    public static String replaceHighlightTags(String highlightStr) {
        // Both null and empty input give an empty string, never null.
        if (TextUtils.isEmpty(highlightStr)) {
            return "";
        }

        if (!highlightStr.contains("suggest_high_light")) { //不是关键字高亮的字符串，返回原字符串
            return highlightStr;
        }

        // Example: a<em class="suggest_high_light">b</em> becomes a + prefix + b</font>. Other text,
        // including any ">>", is kept as it is.
        highlightStr = highlightStr.replace("</em>", "</font>");
        highlightStr = highlightStr.replace("<em class=\"suggest_high_light\">", highlightPrefix);

        return highlightStr;
    }

    public static boolean containsFontTag(String highlightStr) {
        if (TextUtils.isEmpty(highlightStr)) {
            return false;
        }
        // Matches the substring font anywhere, not only inside a tag, so plain text containing
        // font also returns true.
        return highlightStr.contains("font");
    }

    public static String removeFontTags(String highlightStr) {
        if (TextUtils.isEmpty(highlightStr)) {
            return "";
        }
        // Text without font is returned as it is. Otherwise each prefix and each </font> is
        // removed, so a + prefix + b</font> becomes ab.
        if (!highlightStr.contains("font")) {
            return highlightStr;
        }
        highlightStr = highlightStr.replace(highlightPrefix, "");
        highlightStr = highlightStr.replace("</font>", "");

        return highlightStr;
    }

}
