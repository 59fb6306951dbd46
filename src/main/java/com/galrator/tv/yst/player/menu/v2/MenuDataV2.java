package com.galrator.tv.yst.player.menu.v2;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The menus of one player page (see the page names in MenuV2Manager): its tab groups, each with its buttons.
 */
@Keep
public class MenuDataV2 {

    public String page;

    public List<MenuItemV2> menuList;

    @Override
    public String toString() {
        return "MenuDataV2{page='" + page + "', menuList=" + menuList + '}';
    }
}
