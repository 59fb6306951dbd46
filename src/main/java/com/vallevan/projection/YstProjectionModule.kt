/*
 * An empty ModuleApi subclass declared to blrouter as the ystprojection module.
 */
package com.vallevan.projection

import com.bilibili.lib.blrouter.ModuleApi
import com.bilibili.lib.blrouter.ModuleDescriptor

@ModuleDescriptor(name = "ystprojection")
class YstProjectionModule : ModuleApi()
