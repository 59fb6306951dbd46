package com.galrator.tv.yst.ui.account

import com.galrator.tv.yst.api.category.CategoryManager
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.ui.main.MainFragmentHelper

/** After a sign-out refreshes the home categories, the home page rebuilds its tabs. */
class CategoryRefreshCallback : CategoryManager.UpdateListener {
    override fun onFinished(list: List<CategoryMeta>) {
        MainFragmentHelper.needRefreshTab = true
    }
}
