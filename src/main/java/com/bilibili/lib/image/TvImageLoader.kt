/*
 * Routes image requests by kind. URIs go to the parent loader, GIF URLs get decode options first,
 * and resource ids go either straight into plain ImageViews or become res URIs for drawee views. A
 * single shared instance is reached through get().
 */
package com.bilibili.lib.image

import android.annotation.SuppressLint
import android.os.Build
import android.text.TextUtils
import android.widget.ImageView
import com.bilibili.lib.config.AppRemoteConfig
import com.facebook.drawee.view.GenericDraweeView
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Locale

@Deprecated(message = "instead of using biliImageLoader")
class TvImageLoader : FrescoImageLoader() {

    companion object {
        private var instance = TvImageLoader()

        fun get(): TvImageLoader {
            return instance
        }

        fun resourceToUri(pkg: String?, resId: Int): String {
            return "res://$pkg/$resId"
        }
    }

    override fun assetToUri(path: String?): String {
        return "asset://android_asset/" + path
    }

    @SuppressLint("NewApi")
    override fun displayImage(imageUri: String?, imageView: ImageView?) {
        if (imageView == null) {
            return
        }
        if (TextUtils.isEmpty(imageUri)) {
            super.displayImage(null, imageView)
        } else {
            // Lower-casing with Locale.ROOT lets ".GIF" match as well; the untouched imageUri is
            // what gets passed on.
            val url = imageUri?.toLowerCase(Locale.ROOT)
            if (url?.endsWith(".gif") == true) {
                val options = DecodeOptions()
                // 4.4 设备或远程配置 forbid_gif 开启时跳过
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT &&
                    !AppRemoteConfig.getInstance().getBoolean("forbid_gif", false)) {
                    options.setProgressive(true)
                }
                displayImage(imageUri, imageView, options)
            } else {
                super.displayImage(imageUri, imageView)
            }
        }
    }

    override fun displayImage(resId: Int, imageView: ImageView?) {
        imageView ?: return
        // Views that are not a SimpleDraweeView get the resource set directly. Drawee views take
        // the URI overload above, including its GIF handling.
        if (imageView !is SimpleDraweeView) {
            imageView.setImageResource(resId)
        } else {
            displayImage(resourceToUri(imageView.context.packageName, resId), imageView)
        }
    }

    override fun displayImage(resId: Int, view: ImageView?, options: DecodeOptions?) {
        view ?: return
        if (view !is GenericDraweeView) {
            view.setImageResource(resId)
        } else {
            displayImage(resourceToUri(view.context.packageName, resId), view, options)
        }
    }
}
