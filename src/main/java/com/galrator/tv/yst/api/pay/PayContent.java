package com.galrator.tv.yst.api.pay;

/**
 * What a player menu item pays for or opens: a quality (qn) and the episode's watch right, or a
 * related live room (roomId) with its cover and title.
 */
public class PayContent {
    public int qn;
    public int epWatchRight;
    public int roomId;
    public String cover;
    public String longTitle;
}
