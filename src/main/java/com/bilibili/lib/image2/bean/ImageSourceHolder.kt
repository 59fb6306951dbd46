/*
 * Sealed base for image source holders that each wrap a UriMapper.
 */
package com.bilibili.lib.image2.bean

import app.core.UriMapper

sealed class ImageSourceHolder(val source: UriMapper)
