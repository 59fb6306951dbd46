/*
 * Declares card lookup, cursor and reset operations for supplying player configurations.
 */
package app.core

interface PlayCardProvider {
    fun getLastUpdate(): Long
    fun findCard(tab: Int, page: Int, row: Int, refreshType: Int): PlayerConfig?
    fun setCursor(cursor: Int)
    fun reset()
}
