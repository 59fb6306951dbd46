package com.vallevan.lib;

/**
 * Layouts of the lib module that its screens use, by the names they use.
 */
public final class LibLayoutIds {
    public static final int ITEM_SETTING_NORMAL = R.layout.item_setting_normal;
}
