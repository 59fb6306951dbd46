package com.galrator.tv.yst.video

import com.bilibili.lib.blrouter.ModuleApi
import com.bilibili.lib.blrouter.ModuleDescriptor

/**
 * Registers the video player module with BLRouter as "ystvideo".
 */
@ModuleDescriptor(name = "ystvideo")
class VideoModule : ModuleApi()
