/*
 * Holds one entry of a topic page: layout and group metadata, an optional card, paging state, and
 * this entry's index (position) among size entries. For type 1 the entries form a grid of four
 * columns, and the row helpers work out the column and row from position. For any other type every
 * helper returns true, as if each entry were its own row. The ICardInfo properties read from card,
 * so a null card gives null values; the display type is fixed at 2 and there is no type3 label.
 */
package com.galrator.tv.yst.ui.topic

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.LabelType3
import com.galrator.tv.yst.api.vip.BadgeContent
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo

class TopicDisplayItem : ICardInfo {

    var layoutId: Long = 0L
    var layout: String? = null
    var type: Int = 0
    var itemId: Long = 0L
    var groupName: String? = null
    var card: AutoPlayCard? = null
    var cardList: List<AutoPlayCard>? = null
    var title: String? = null
    var subTitle: String? = null
    var button: Button? = null
    var page = 1
    var hasMore: Boolean = false
    var size: Int = 0
    var position: Int = 0

    /**
     * Counts the entries after this one; position 4 of size 10 gives 5.
     */
    fun remainingCount(): Int {
        return size - 1 - position
    }

    // Grid layout of type 1 has 4 items per row
    fun isLastInRow(): Boolean {
        if (type == 1) {
            // Compares this entry's row number (position / 4 + 1) with the number of rows (size
            // rounded up to a multiple of 4, divided by 4). With size 10 there are 3 rows, so
            // positions 8 and 9 give true and position 7 gives false; every entry in the last row
            // returns true.
            return (position + 4) / 4 == (size + 3) / 4
        } else {
            return true
        }
    }

    fun isRowTail(): Boolean {
        // True in the last column, or for the final entry when the last row is short; with size
        // 10, positions 3, 7 and 9 are tails.
        return type != 1 || (position % 4 == 3 || position == size - 1)
    }

    fun isRowStart(): Boolean {
        return type != 1 || position % 4 == 0
    }

    fun isFirstRow(): Boolean {
        // Positions 0 to 3 make up the first row of the four-column grid.
        return type != 1 || position < 4
    }

    override val badge: BadgeContent?
        get() {
            return card?.badge
        }

    override val cardCover: String?
        get() {
            return card?.cardCover
        }

    override val cardExtra: Map<String, String>?
        get() {
            return card?.cardExtra
        }

    override val cardInfo: String?
        get() {
            return card?.cardInfo
        }

    override val cardPortrait: String?
        get() {
            return card?.cardPortrait
        }

    override val cardSubTitle: String?
        get() {
            return card?.cardSubTitle
        }

    override val cardTitle: String?
        get() {
            return card?.cardTitle
        }

    override val cornerMarkUrl: String?
        get() {
            return card?.cornerMarkUrl
        }

    override val episodeSubtitle: String?
        get() {
            // Uses the ICardInfo default rather than anything from card.
            return super.episodeSubtitle
        }

    override val type3Label: LabelType3?
        get() {
            return null
        }

    override val cardDisplayType: Int
        get() {
            return 2
        }

    override fun toString(): String {
        return "DisplayItem(type=${type}, id=${itemId}, cardList=${cardList?.size}, title=${title}, page=${page}, hasMore=${hasMore}, size=${size}, position=${position})"
    }
}
