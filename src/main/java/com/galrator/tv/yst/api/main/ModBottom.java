package com.galrator.tv.yst.api.main;

import androidx.annotation.Keep;

/**
 * A button at the bottom of a home tab: its text, and the index it opens (jump_type the category
 * type, 0 none; jump_tid the category).
 */
@Keep
public class ModBottom {
    public String msg;
    public int jump_type;
    public int jump_tid;
}
