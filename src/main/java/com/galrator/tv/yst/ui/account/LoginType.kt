/*
 * Kinds of account event: login, logout, own info, TV VIP info.
 */
package com.galrator.tv.yst.ui.account

/**
 * 登录类型
 */
enum class LoginType {
    LOGIN, LOGOUT, MY_INFO, TV_VIP_INFO
}
