/*
 * Holds a rank screen's navigation arguments (category, card id, sub-category and a go-back-home
 * flag), which parseArguments reads from a Bundle, and reports tab clicks. parseArguments should
 * run before indexOfCurrentCategory, because that lookup compares the tabs against the parsed
 * category.
 */
package com.galrator.tv.yst.ui.rank

import android.app.Application
import android.os.Bundle
import com.galrator.tv.yst.api.rank.RankTabCategory
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.ui.rank.tab.RankTabItem
import com.vallevan.lib.BundleUtil

class RankLevelViewModel(app: Application) : BaseRankViewModel(app) {

    private var goBackHome: Boolean = false
    private var category: Int = 0
    private var cardId: Long = 0
    private var subCategory: Long = 0
    /** Set once the first category page has taken this screen's loaded result instead of loading again. */
    var notData: Boolean = false
    /**
     * Gives the position of the tab whose category matches the parsed one. It falls back to 0 when
     * the tabs are null or no tab matches, since indexOfFirst returns -1 in that case.
     */
    fun indexOfCurrentCategory(): Int {
        val list = getTabs()
        return (list?.indexOfFirst { it.category == this.category } ?: 0).takeIf { it >= 0 } ?: 0
    }

    fun getCardId() = cardId
    fun getCategory() = category
    fun getSubCategory() = subCategory
    fun isGoBackHome() = goBackHome
    fun parseArguments(bundle: Bundle?) {
        this.category = BundleUtil.getInteger(bundle, "category")?.toInt() ?: 0
        setCardId(BundleUtil.getLong(bundle, "cardId"))
        this.subCategory = BundleUtil.getLong(bundle, "subCategory")
        this.goBackHome = BundleUtil.getBoolean(bundle, "goBackHome", false)
    }

    fun reportTabClick(tab: RankTabItem?) {
        // Sends empty strings for the tab id and name when the tab is null or its data is not a
        // RankTabCategory.
        NeuronReportHelper.reportClick(
            "ott-platform.list.tab.all.click",
            mapOf(
                "tab_id" to ((tab?.data as? RankTabCategory)?.category?.toString() ?: ""),
                "tab_name" to ((tab?.data as? RankTabCategory)?.text ?: "")
            )
        )
    }

    fun setCardId(cardId: Long) {
        this.cardId = cardId
    }
}
