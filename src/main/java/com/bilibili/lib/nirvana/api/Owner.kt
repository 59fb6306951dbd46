package com.bilibili.lib.nirvana.api

/**
 * 服务/设备的宿主
 */
interface Owner {
    /**
     * host唯一标识
     */
    val id: String
}
