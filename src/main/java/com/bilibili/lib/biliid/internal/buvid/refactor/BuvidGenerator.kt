package com.bilibili.lib.biliid.internal.buvid.refactor

import android.text.TextUtils
import app.core.BuvidBackupSource
import com.bilibili.api.BuvidStore
import com.bilibili.lib.biliid.api.EnvironmentManager
import tv.danmaku.android.log.BLog

object BuvidGenerator {
    private fun generateRandomBuvid(): String {
        BLog.w("getBuvid", "getRandomBuvid()")

        //基于guid及其哈希值生成伪buvid
        val guid = EnvironmentManager.getInstance().guid
        // For example, guid "ab-cd" becomes "abcd", giving "XW" + hash + "abcd".
        val plainGuid = guid.replace("-", "")
        val hashOfGuid = BuvidBackupSource.compact(plainGuid)
        val buvid = "XW${hashOfGuid}${plainGuid}"
        // The result is stored as the backup and in BuvidStore, so later calls reuse it instead of
        // generating another.
        EnvironmentManager.getInstance().buvid2 = buvid

        //本地随机buvid生成后接入再次进行api存储
        BuvidStore.setBuvid(buvid)
        return buvid
    }

    /**
     * Checks BuvidStore first, then CustomizedBuvidHelper. A random buvid is generated only when
     * both are empty.
     */
    fun getBuvid(): String {
        val buvidFromContentProvider = BuvidStore.getBuvid()

        if (!TextUtils.isEmpty(buvidFromContentProvider)) {

            return buvidFromContentProvider
        } else {

            val buvid = CustomizedBuvidHelper.instance.getBuvid()
            return if (TextUtils.isEmpty(buvid)) {

                generateRandomBuvid()
            } else {
                buvid!!
            }
        }
    }
}
