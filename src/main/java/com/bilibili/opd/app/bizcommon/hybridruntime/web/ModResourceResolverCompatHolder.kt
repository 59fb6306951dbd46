/*
 * Holds the shared ModResourceResolverCompat instance as a static field for Java.
 */
@file:JvmName("ModResourceResolverCompatHolder")

package com.bilibili.opd.app.bizcommon.hybridruntime.web

@JvmField
val modResourceResolverCompat = ModResourceResolverCompat()
