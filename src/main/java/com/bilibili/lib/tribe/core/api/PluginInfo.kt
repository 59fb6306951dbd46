/*
 * Contract exposing a plugin's name and type as non-null strings.
 */
package com.bilibili.lib.tribe.core.api

interface PluginInfo {
    val name: String
    val type: String
}
