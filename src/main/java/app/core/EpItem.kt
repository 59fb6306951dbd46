/*
 * Holds one episode entry's text, type, badge and pay content; exposition is taken in but not
 * stored, and toString prints the other four.
 */
package app.core

import com.galrator.tv.yst.api.pay.PayContent
import com.galrator.tv.yst.api.vip.BadgeContent

class EpItem(exposition: Int, val itemText: String, private val itemtype: Int?, val badgeContent: BadgeContent?, val payContent: PayContent?) {

    override fun toString(): String {
        return "EpItem(itemText='$itemText', itemtype=$itemtype, badgeContent=$badgeContent, payContent=$payContent)"
    }
}
