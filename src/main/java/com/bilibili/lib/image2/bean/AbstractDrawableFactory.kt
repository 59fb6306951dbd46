/*
 * Base type for drawable providers; it adds nothing to DrawableProvider itself.
 */
package com.bilibili.lib.image2.bean

import com.bilibili.lib.image2.common.DrawableProvider

abstract class AbstractDrawableFactory : DrawableProvider
