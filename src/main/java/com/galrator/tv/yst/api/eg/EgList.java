package com.galrator.tv.yst.api.eg;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One page of a game's contests (/x/tv/index/esports): the contests and how many there are in all.
 */
@Keep
public class EgList {
    public List<EgDetail> list;
    public int total;
}
