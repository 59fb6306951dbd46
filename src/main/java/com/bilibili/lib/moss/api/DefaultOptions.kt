package com.bilibili.lib.moss.api

/**
 * The options a moss service uses unless it is given others.
 */
val DEF_OPTIONS: CallOptions = CallOptions.DEFAULT
