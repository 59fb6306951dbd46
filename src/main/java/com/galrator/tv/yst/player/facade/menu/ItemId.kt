/*
 * Identifies a pager page by position together with an id string, so a page at the same position
 * with another id counts as a different page.
 */
package com.galrator.tv.yst.player.facade.menu

internal class ItemId(val position: Int, private val id: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ItemId

        if (position != other.position) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines both fields so equal ItemIds hash the same; e.g. position 2 gives 62 plus the
        // id's hash code.
        return position * 31 + id.hashCode()
    }

    override fun toString(): String {
        return "ItemId(position=$position, id='$id')"
    }
}
