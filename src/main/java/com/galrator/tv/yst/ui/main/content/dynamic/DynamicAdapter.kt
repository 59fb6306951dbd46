/*
 * Routes each MainRecommendV3 item to one of two module binders by its type. It also holds the
 * region name, page name and category that callers set together through updateCategory. One
 * RecycledViewPool is created per adapter and given to FourPictureModuleBinder, so the nested
 * lists in its rows can share recycled views.
 */
package com.galrator.tv.yst.ui.main.content.dynamic

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.ui.main.content.dynamic.fourpicture.FourPictureModuleBinder
import com.galrator.tv.yst.ui.main.content.dynamic.fourpicture.ItemEventListener
import com.galrator.tv.yst.ui.main.content.dynamic.fourpicture.TwoPictureModuleBinder
import java.lang.ref.WeakReference

class DynamicAdapter(actRef: WeakReference<Activity>, val callback: ItemEventListener?) : MultiTypeAdapter() {
    private val recycledViewPool = RecyclerView.RecycledViewPool()
    var categoryMeta: CategoryMeta? = null
        private set
    var regionName: String = ""
        private set
    var pageName: String = ""
        private set

    init {
        register(MainRecommendV3::class)
            .to(
                TwoPictureModuleBinder(),
                FourPictureModuleBinder(actRef, recycledViewPool)
            )
            .withKotlinClassLinker { _, item ->
                if (item.type == 33) {
                    TwoPictureModuleBinder::class
                } else {
                    FourPictureModuleBinder::class
                }
            }
    }

    /**
     * Null names are stored as empty strings, so readers never see null; categoryMeta is kept
     * exactly as given.
     */
    fun updateCategory(regionName: String?, pageName: String?, categoryMeta: CategoryMeta?) {
        this.regionName = regionName ?: ""
        this.pageName = pageName ?: ""
        this.categoryMeta = categoryMeta
    }
}
