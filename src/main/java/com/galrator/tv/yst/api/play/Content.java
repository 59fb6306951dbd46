package com.galrator.tv.yst.api.play;

import androidx.annotation.Keep;

/**
 * One option of a negative-feedback group: the text shown for it.
 */
@Keep
public class Content {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
