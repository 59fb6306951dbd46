package com.galrator.tv.yst.ui.setting

/**
 * 设置项类型枚举
 * 用于标识不同的设置项功能
 */
enum class SettingItemType {
    /**
     * 访问地区管理
     */
    REGION_MANAGEMENT,

    /**
     * 其他设置项（默认类型）
     */
    OTHER
}
