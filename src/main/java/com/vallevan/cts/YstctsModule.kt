/*
 * Registers an empty ModuleApi subclass with the router under the name ystcts.
 */
package com.vallevan.cts

import com.bilibili.lib.blrouter.ModuleApi
import com.bilibili.lib.blrouter.ModuleDescriptor

@ModuleDescriptor(name = "ystcts")
class YstctsModule : ModuleApi() {

}
