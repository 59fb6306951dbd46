/*
 * Holds a tab's title with mutable focus and selection flags, both false by default.
 */
package com.galrator.tv.yst.ui.notification

class TabItem(val title: CharSequence?, var isFocused: Boolean = false, var isSelected: Boolean = false)
