/*
 * Registers the ysttab module with BLRouter through its module descriptor.
 */
package com.vallevan.tab

import com.bilibili.lib.blrouter.ModuleApi
import com.bilibili.lib.blrouter.ModuleDescriptor

@ModuleDescriptor(name = "ysttab")
class TabModule : ModuleApi()
