/*
 * Supplies the config value that CrashReporter passes as the Bugly initialisation argument.
 */
package com.bilibili.lib.crashreport

class CrashConfig {
    fun getConfigValue(): String {
        throw NullPointerException()
    }
}
