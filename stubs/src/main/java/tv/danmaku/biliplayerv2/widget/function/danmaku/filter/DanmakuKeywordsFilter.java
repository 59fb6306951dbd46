// Stand-in for the player library's danmaku keyword filter (tv.danmaku.biliplayerv2.widget.function.danmaku.filter):
// the words the user blocked, kept in the app's preferences; a comment containing one is not shown.
package tv.danmaku.biliplayerv2.widget.function.danmaku.filter;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DanmakuKeywordsFilter {
    public static final String PREFS = "danmaku_keywords_block";
    public static final String KEY_WORDS = "keywords";

    private volatile Set<String> mKeywords = Collections.emptySet();

    /** Reads the blocked words; off the main thread, as the danmaku loader calls it. */
    public void initData(Context context) {
        Set<String> words = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet(KEY_WORDS, null);
        mKeywords = words == null ? Collections.<String>emptySet() : new HashSet<>(words);
    }

    public boolean isBlocked(CharSequence text) {
        if (text == null) return false;
        String s = text.toString();
        for (String word : mKeywords) {
            if (!word.isEmpty() && s.contains(word)) return true;
        }
        return false;
    }
}
