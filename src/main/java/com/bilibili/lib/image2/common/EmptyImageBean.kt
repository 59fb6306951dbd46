/*
 * An internal ImageCacheStrategy implementation that declares no members of its own.
 */
package com.bilibili.lib.image2.common

import com.bilibili.lib.image2.bean.ImageCacheStrategy

internal class EmptyImageBean : ImageCacheStrategy
