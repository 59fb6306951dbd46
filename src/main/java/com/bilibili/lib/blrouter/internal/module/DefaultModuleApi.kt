/*
 * Shared placeholder ModuleApi; ModuleContainer compares against it to tell modules that have no
 * API of their own.
 */
package com.bilibili.lib.blrouter.internal.module

import com.bilibili.lib.blrouter.ModuleApi

object DefaultModuleApi : ModuleApi()
