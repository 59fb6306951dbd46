/*
 * Holds a tab's module list and displayed card, with value equality over both so equal contents
 * compare and hash alike.
 */
package com.galrator.tv.yst.video.unite.ui

import com.galrator.tv.yst.api.AutoPlayCard

class TabModuleData(val itemData: List<ModuleData>?, private val displayCardData: AutoPlayCard?) :
    SealedBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabModuleData) return false

        if (itemData != other.itemData) return false
        if (displayCardData != other.displayCardData) return false

        return true
    }

    /**
     * Null parts hash as 0, combined with the usual 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = itemData?.hashCode() ?: 0
        result = 31 * result + (displayCardData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TabModuleData(itemData=$itemData, displayCardData=$displayCardData)"
    }
}
