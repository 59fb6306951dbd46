/*
 * Picks a folder for the downloaded upgrade APK and builds the file path from the build number.
 * When storage permission is granted and external storage is mounted, it tries the app's external
 * "update" files folder first and then the public Downloads folder. In every other case it falls
 * back to the internal cache folder. The optional callback reports whether a folder was found, and
 * its free space, before the path is returned.
 */
package com.galrator.tv.yst.ui.upgrade

import android.os.Environment
import android.text.TextUtils
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.ui.PermissionsChecker
import com.galrator.tv.yst.support.getAvailableLength
import com.galrator.tv.yst.util.TVPermissionsChecker
import java.io.File
import tv.danmaku.android.log.BLog

/**
 * 保存升级的文件工具类
 */
internal object UpgradeFileUtil {

    /**
     * @param function boolean: 代表是不是真正可用， 第二参数是可用空间大小
     */
    fun getApkPath(info: BaseBiliUpgradeInfo,
                   function: ((Boolean, Long) -> Unit)? = null): String? {
        val app = FoundationAlias.getFapp()
        val strs = PermissionsChecker.STORAGE_PERMISSIONS
        var path: File? = null
        //检查是不是有SD卡或写SD卡权限
        BLog.i("UpgradeFileUtil","hasPermission ${TVPermissionsChecker.checkSelfPermissions(app, strs)} mounted ${Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()}")
        if (TVPermissionsChecker.checkSelfPermissions(FoundationAlias.getFapp(),strs) //有没有写存储权限
                && Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) { //SD可用
            //升级推荐目录：/Android/data/package_name/update 或者 /mnt/sdcard/Download
            path = FoundationAlias.getFapp().getExternalFilesDir("update") //包名/files/update
            // getExternalFilesDir can return null when shared storage is unavailable, so an empty
            // or null result switches to Downloads.
            if (path == null || TextUtils.isEmpty(path.absolutePath)) {
                path = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS)//判断路径放空换下载路径
            }
        }
        // This is also reached when permission is missing or the card is not mounted, because path
        // is still null then.
        if (path == null || TextUtils.isEmpty(path.absolutePath)) {
            path = FoundationAlias.getFapp().cacheDir
        }
        // If even the cache folder is null, the callback gets (false, 0) and the caller gets null
        // instead of a path.
        if (path == null) {
            function?.invoke(false, 0)
            BLog.e("UpgradeFileUtil","存储不可用")
            return null
        }
        if (!path.exists()) {
            path.mkdirs()
        }
        val folder = path.absolutePath
        // Free space is measured on the folder itself, before the file name is added.
        function?.invoke(true, folder.getAvailableLength())
        // For example, "/x/cache" with build 123 gives "/x/cache/bilibili_123.apk", and a trailing
        // slash is not doubled.
        return if (folder.endsWith("/")) { //格式化
            "${folder}bilibili_${info.build}.apk"
        } else{
            "$folder${File.separator}bilibili_${info.build}.apk"
        }
    }
}
