/*
 * One settings row: a title, a kind that defaults to OTHER, and a mutable autoSelected flag that
 * starts false.
 */
package com.galrator.tv.yst.ui.setting

data class SettingsItemData(
    val title: String,
    val type: SettingItemType = SettingItemType.OTHER,
    var autoSelected: Boolean = false
)
