/*
 * One menu tab read from the payload. toString prints name quoted and type unquoted, and leaves
 * out url.
 */
package com.galrator.tv.yst.player.menu.v2;

import androidx.annotation.Keep;

@Keep
public class PrimaryMenu {

    /**
     * 菜单名称
     */
    public String name;

    public String url;

    public String type;

    @Override
    public String toString() {
        return "Tab{" +
                "name='" + name + '\'' +
                ", type=" + type +
                '}';
    }
}
