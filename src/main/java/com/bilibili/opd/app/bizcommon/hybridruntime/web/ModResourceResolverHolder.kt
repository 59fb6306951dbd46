/*
 * Holds the shared ModResourceResolver, which the interceptor uses as its default lookup.
 */
@file:JvmName("ModResourceResolverHolder")

package com.bilibili.opd.app.bizcommon.hybridruntime.web

@JvmField
val modResourceResolver = ModResourceResolver()
