/*
 * Reads the teenager mode once from its own preferences file when the single instance is built,
 * then serves that cached value; nothing here writes it.
 */
package com.galrator.tv.yst.preference.storage

import com.bilibili.base.BiliContext
import com.bilibili.base.SharedPreferencesHelper

//青少年模式状态存储类
class TeenagerModeStorage private constructor() {

    companion object {

        @Volatile
        private var instance: TeenagerModeStorage? = null
        private var teenagerMode = 1

        @JvmStatic
        fun getInstance(): TeenagerModeStorage {
            if (null == instance) {
                synchronized(TeenagerModeStorage::class.java) {
                    if (null == instance) {
                        instance = TeenagerModeStorage()
                    }
                }
            }
            return instance!!
        }
    }

    private val prefs: SharedPreferencesHelper =
        SharedPreferencesHelper(BiliContext.application(), "YST_ACCOUNT_TEENAGER")

    init {
        // A missing key yields 1, the same value the companion field holds before getInstance
        // first runs.
        teenagerMode = prefs.optInteger("KEY_TEENAGER_MOD", 1)
    }


    fun getTeenagerMode() = teenagerMode
}
