package com.galrator.tv.yst.api.main;

import androidx.annotation.Keep;

/**
 * One playable cid of a card, with its video (aid) and uploader, as the continuous-play lists hold
 * it.
 */
@Keep
public class AutoPlay {
    public Long aid;
    public Long cid;
    public String from;
    public boolean portrait;
    public String title;
    public String firsti;
    public Long upper_id;
    public String upper_name;
    public String upper_face;

    public boolean isPortrait() {
        return portrait;
    }
}
