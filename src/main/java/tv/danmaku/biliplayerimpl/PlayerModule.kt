/*
 * Registers this package with blrouter as the module named player.
 */
package tv.danmaku.biliplayerimpl

import com.bilibili.lib.blrouter.ModuleApi
import com.bilibili.lib.blrouter.ModuleDescriptor

@ModuleDescriptor(name = "player")
class PlayerModule : ModuleApi()
