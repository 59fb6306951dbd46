/*
 * One selectable option: its label, whether it is selected, and a stored integer value.
 */
package com.galrator.tv.yst.ui.setting.config

data class ConfigContent (val title: String,
                          var focus: Boolean,
                          val extra: Int)
