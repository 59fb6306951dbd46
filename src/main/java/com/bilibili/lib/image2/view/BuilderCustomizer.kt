/*
 * Lets a caller adjust or replace an inflated ImageHierarchyBuilder.
 */
package com.bilibili.lib.image2.view

internal interface BuilderCustomizer {
    fun customize(builder: ImageHierarchyBuilder): ImageHierarchyBuilder
}
