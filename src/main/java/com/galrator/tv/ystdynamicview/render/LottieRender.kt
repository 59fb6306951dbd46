package com.galrator.tv.ystdynamicview.render

import android.content.Context
import android.graphics.BitmapFactory
import com.airbnb.lottie.LottieAnimationView
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.sapling.SapNode
import com.galrator.tv.ystdynamicview.getSource
import tv.danmaku.android.log.BLog
import java.io.File

class LottieRender : com.bilibili.app.comm.dynamicview.interpreter.ViewInterpreter<LottieAnimationView> {
    override fun accepts(tag: String, sapNode: SapNode): Boolean = tag == "vlottie"

    override fun update(dynamicContext: DynamicContext, view: LottieAnimationView, sapNode: SapNode, force: Boolean) {
        val source = getAnimationFile(dynamicContext, sapNode)
        val jsonString = source?.readText(Charsets.UTF_8)

        // A source that is missing or empty cancels any running animation and stops there.
        if (jsonString.isNullOrEmpty()) {
            view.cancelAnimation()
            return
        }

        // source cannot be null here, because a non-empty jsonString could only come from reading
        // it.
        view.setAnimationFromJson(jsonString, source!!.absolutePath)

        val folder = source.parentFile
        if (folder != null) {
            view.setImageAssetFolder(folder)
        }

        // A missing or non-integer repeatCount falls back to 1.
        val repeatCount = sapNode.props["repeatCount"]?.toString()?.toIntOrNull() ?: 1
        view.repeatCount = repeatCount

        // Only the exact string "1" starts playback.
        val isPlay = sapNode.props["play"]?.toString() == "1"
        if (isPlay) {
            view.playAnimation()
        }
    }

    override fun create(dynamicContext: DynamicContext, context: Context): LottieAnimationView {
        return LottieAnimationView(context)
    }

    private fun getAnimationFile(dynamicContext: DynamicContext, sapNode: SapNode): File? {
        val source = sapNode.getSource() ?: return null
        return resolveAssetFile(source, dynamicContext.dynamicModel.template.templateRootPath)
    }

    private fun resolveAssetFile(source: String, templateRootPath: String): File? {
        return when {
            source.startsWith("assets://") -> {
                val path = source.removePrefix("assets://")
                // Returns null when the file does not exist, so the read in update never touches a
                // missing file.
                File(templateRootPath, "assets/$path").takeIf { it.exists() }
            }
            else -> null
        }
    }

    private fun LottieAnimationView.setImageAssetFolder(folder: File) {
        // Each image asset is decoded by file name from the animation's directory, and a decode
        // error is logged and yields null.
        setImageAssetDelegate { asset ->
            try {
                val path = File(folder, asset.fileName).absolutePath
                BitmapFactory.decodeFile(path, null)
            } catch (e: Exception) {
                BLog.e("SapNodeLottieRender", e)
                null
            }
        }
    }

    companion object
}
