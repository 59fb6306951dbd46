/*
 * Mutable holder of five int ids and indexes, each 0 until assigned, with no logic.
 */
package com.galrator.tv.yst.api.carousel;

import androidx.annotation.Keep;

@Keep
public class CurrentPlaying {

    public int areaId;
    public int channelId;
    public int programIndex;
    public int areaIndex;
    public int channelIndex;
}
