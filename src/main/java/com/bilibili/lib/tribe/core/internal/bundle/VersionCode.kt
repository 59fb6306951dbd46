/*
 * Class built from a single Long version code.
 */
package com.bilibili.lib.tribe.core.internal.bundle

internal class VersionCode(versionCode: Long)
