/*
 * Extends the rank view model with a category id and name read from fragment arguments. It also
 * maps a card id back to its pair of category index and card index within the loaded categories.
 */
package com.galrator.tv.yst.ui.rank

import android.app.Application
import android.os.Bundle
import com.vallevan.lib.BundleUtil

class CategoryRankViewModel(app: Application) :
    BaseRankViewModel(app) { private var mCategoryId: Int = 0

    fun getCategoryId(): Int {
        return mCategoryId
    }

    private var mCategoryName: String? = ""

    fun getCategoryName(): String? {
        return mCategoryName
    }

    val selectedPositions = LinkedHashSet<Pair<Int, Int>>()
    fun loadArguments(arguments: Bundle?) {
        mCategoryId = BundleUtil.getInteger(arguments, "category") ?: 0
        mCategoryName = BundleUtil.getString(arguments, "categoryName") ?: ""
    }

    /**
     * For example, take categories whose category fields are 5 and 7, with card ids 10, 11 and 12
     * under 7. Then findCardPosition(mCategoryId, 7, 12) returns (1, 2). A different categoryId,
     * or no match, gives (0, 0).
     */
    fun findCardPosition(categoryId: Int, category: Long, cardId: Long): Pair<Int, Int> {
        if (categoryId != mCategoryId) {
            return Pair(0, 0)
        }
        getCategories()?.forEachIndexed { categoryIndex, result ->
            if (result.category == category) {
                result.results?.forEachIndexed { index, videoInfo ->
                    if (videoInfo?.cardId == cardId) {
                        return Pair(categoryIndex, index)
                    }
                }
            }
        }
        return Pair(0, 0)
    }
}
