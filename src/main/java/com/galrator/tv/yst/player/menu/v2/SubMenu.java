package com.galrator.tv.yst.player.menu.v2;

import androidx.annotation.Keep;

/**
 * One button under a primary menu tab: its label and its type code (e.g. a speed key or "901").
 */
@Keep
public class SubMenu {

    public String name;

    public String type;

    @Override
    public String toString() {
        return "SubMenu{" +
                "name='" + name + '\'' +
                ", type=" + type +
                '}';
    }
}
