/*
 * Registers an empty blrouter module under the name "ystui".
 */
package app.core

import com.bilibili.lib.blrouter.ModuleApi
import com.bilibili.lib.blrouter.ModuleDescriptor

@ModuleDescriptor(name = "ystui")
class YstUiModule : ModuleApi()
