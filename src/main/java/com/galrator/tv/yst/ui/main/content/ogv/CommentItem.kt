/*
 * Holds one comment's text, which may be null.
 */
package com.galrator.tv.yst.ui.main.content.ogv

class CommentItem(
    private val text: String?,
) {
    fun getText(): String? = text
}
