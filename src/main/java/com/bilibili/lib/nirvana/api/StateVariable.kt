package com.bilibili.lib.nirvana.api

/**
 * UPnP服务中状态变量
 */
interface StateVariable
