/*
 * Sets up two image-loading stacks, ImageSdk's Fresco setup and then the older ImageLoaderHelper,
 * with the application instance, in the main and projection-screen processes, after ConfigSdkTask.
 */
package com.galrator.tv.yst.startup.tasks

import android.content.Context
import app.core.ProcessBinding
import app.core.StartupTask
import com.bilibili.lib.image.ImageLoaderHelper
import com.bilibili.lib.image2.ImageSdk
import com.galrator.tv.yst.MainApplication

/**
 * 图片加载器任务
 */
@ProcessBinding(process = ["main", ":projection_screen"])
class ImageLoaderTask : StartupTask<String>() {
    /**
     * The prerequisite is named by a string, so renaming or moving ConfigSdkTask is not caught at
     * compile time.
     */
    override fun dependenciesByName(): List<String>? =
        listOf("com.galrator.tv.yst.startup.tasks.ConfigSdkTask")

    override fun init(context: Context): String? {
        val app = MainApplication.getInstance()

        // 初始化 ImageSdk
        ImageSdk.initFresco(app)
        // 初始化旧版图片加载器
        ImageLoaderHelper.setupImageLoader(app)
        return ImageLoaderTask::class.java.simpleName
    }

    override fun initOnMainThread(): Boolean = false

    override fun waitOnMainThread(): Boolean = true
}
