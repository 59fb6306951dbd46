/*
 * Supplies, per environment, typed configs: a nullable Boolean flag and nullable String values.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.foundation.env.Env

internal interface ConfigFactory {
    fun getEnabled(env: Env): TypedConfig<Boolean?>
    fun getConfig(env: Env): TypedConfig<String?>
}
