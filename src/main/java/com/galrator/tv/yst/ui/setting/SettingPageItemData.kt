package com.galrator.tv.yst.ui.setting

import androidx.fragment.app.Fragment

/**
 * Wraps one optional fragment that SettingPagerAdapter returns for a page position.
 */
data class SettingPageItemData(val fragment: Fragment?)
