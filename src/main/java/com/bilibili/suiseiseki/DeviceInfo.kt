package com.bilibili.suiseiseki

/**
 * A cast target device, by the base URL of its control service.
 */
class DeviceInfo(val url: String)
