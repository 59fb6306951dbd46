/*
 * Contract for supplying an access key. getDefault fetches the service named default from BLRouter
 * and throws if the lookup returns null.
 */
package com.bilibili.lib.config

import com.bilibili.lib.blrouter.BLRouter

/**
 * 提供accessKey
 */
interface IAccessKey {

    /**
     * 返回accessKey
     */
    fun getAccessKey(): String

    companion object {
        fun getDefault(): IAccessKey = BLRouter.get(IAccessKey::class.java, "default")!!
    }
}
