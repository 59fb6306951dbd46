/*
 * Registers this package as a router module named ystchronos.
 */
package tv.danmaku.chronos.wrapper

import com.bilibili.lib.blrouter.ModuleApi
import com.bilibili.lib.blrouter.ModuleDescriptor

@ModuleDescriptor(name = "ystchronos")
class ChronosModule : ModuleApi()
