/*
 * Handles the answer to the remote menu request started by MenuV2Manager.initMenu: a non-empty
 * list is stored through setMenuList, while empty data or an error goes to retryOrLoadDefault. The
 * retry flag lives in MenuV2Manager, so all callback instances share it. The first failure
 * schedules one more request after 2000 ms, and a failure while the flag is set loads the bundled
 * default menu instead.
 */
package com.galrator.tv.yst.player.menu.v2

import android.content.Context
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.GeneralResponse
import tv.danmaku.android.log.BLog

/**
 * 远端菜单回调，失败或为空时延迟重试一次，再失败就走本地默认
 */
class MenuListCallback(private val context: Context) :
    BiliApiCallback<GeneralResponse<List<MenuDataV2>>>() {

    override fun onSuccess(response: GeneralResponse<List<MenuDataV2>>?) {
        val menuList: List<MenuDataV2>? = response?.data
        // Empty data is handled like an error, so a blank server answer never overwrites the
        // cached menu here.
        if (menuList.isNullOrEmpty()) {
            retryOrLoadDefault()
            return
        }
        menuList?.let {
            MenuV2Manager.setMenuList(it)
            BLog.ifmt(MenuV2Manager.TAG, "get menu list success, menu list: %s", MenuV2Manager.menuList?.toString())
        }
    }

    private fun retryOrLoadDefault() {
        try {
            if (MenuV2Manager.menuRetryScheduled) {
                MenuV2Manager.loadDefaultMenu(context)
            } else {
                MenuV2Manager.menuRetryScheduled = true
                HandlerThreads.getHandler(2).postDelayed(
                    { initMenuDelayed() },
                    2000L
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun initMenuDelayed() {
        MenuV2Manager.initMenu()
    }

    override fun onError(t: Throwable?) {
        BLog.i(MenuV2Manager.TAG, "get menu list error $t")
        t?.printStackTrace()
        retryOrLoadDefault()
    }
}
