/*
 * Marker subtype of BundleInfo that declares no members of its own.
 */
package com.bilibili.lib.tribe.core.api

interface SharedBundleInfo : BundleInfo
