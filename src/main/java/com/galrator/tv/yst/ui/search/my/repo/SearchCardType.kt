/*
 * Singleton card kinds under a sealed base, so when-expressions over them can be exhaustive.
 */
package com.galrator.tv.yst.ui.search.my.repo

sealed class SearchCardType {
    object Normal : SearchCardType()
    object Banner2 : SearchCardType()
    object Title : SearchCardType()
    object Ad : SearchCardType()
}
