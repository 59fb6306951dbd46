package com.bilibili.suiseiseki

/**
 * Runs a vendor command against a cast target device; exactly one of the callbacks answers.
 */
interface CommandExecutor {
    fun execute(command: String, params: String, device: DeviceInfo, onSuccess: ((Any) -> Unit)?, onError: ((Any) -> Unit)?)
}
