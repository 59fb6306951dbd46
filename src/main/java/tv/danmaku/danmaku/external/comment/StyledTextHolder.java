package tv.danmaku.danmaku.external.comment;

import android.text.SpannableStringBuilder;

/**
 * 承载{@link android.text.SpannableStringBuilder}。
 *
 */

public class StyledTextHolder {

    /**
     * 弹幕文本
     */
    public SpannableStringBuilder text;

}
