/*
 * Fastjson target for the menu payload: the JSON "button" array fills subMenus and the "tab" array
 * fills primaryMenu.
 */
package com.galrator.tv.yst.player.menu.v2;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@Keep
class MenuItemV2 {

    @JSONField(name = "button")
    public List<SubMenu> subMenus;

    @JSONField(name = "tab")
    public List<PrimaryMenu> primaryMenu;

}
