/*
 * Exposes the string resource id for the report user agent as a constant.
 */
package com.bilibili.lib.media;

public final class ResIds {

    public static final int resourceId;


    static {
        resourceId = R.string.media_resolve_report_user_agent;
    }

}
