/*
 * Shows the rows of one recommendation module, choosing a card binder for each row from both the
 * row's own dataType and the type of the module passed in as item. Only MainRecommendV3.Data is
 * registered, and it is bound to six delegates. The Kotlin class linker chooses among them by
 * checking conditions in a fixed order. The first condition that matches wins.
 */
package com.galrator.tv.yst.ui.main.content.dynamic.fourpicture

import com.drakeet.multitype.ItemViewDelegate
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3

class ChoicenessModuleAdapter(
    private val scmid: String?,
    private val scenePage: String?,
    private val sceneModule: String?,
    private val categoryMeta: CategoryMeta?,
    private val item: MainRecommendV3,
    private val listener: ItemClickListener?,
) : MultiTypeAdapter() {
    init {
        // The adapter starts with an empty mutable list, so it shows no rows until items is
        // replaced.
        items = ArrayList()

        // Picks the delegate from the item's data type and the module's type
        register(MainRecommendV3.Data::class).to(*buildDelegates()).withKotlinClassLinker { _, data ->
            if (data.dataType == 19) {
                TailItemBinder::class
            } else if (item.type == 34) {
                FourPictureStyleOneBinder::class
            } else if (item.type == 39) {
                ChoiceRankCoverDelegate::class
            } else if (data.dataType == 26) {
                ChoiceRankEntranceDelegate::class
            } else if (data.dataType == 7) {
                SixPictureIndexModuleBinder::class
            } else {
                // Any row that no earlier branch matched falls through to style two.
                FourPictureStyleTwoBinder::class
            }
        }
    }

    /**
     * Each class the linker can return appears exactly once here. A null sceneModule becomes ""
     * for the four scene-aware binders, while the two rank delegates get only the click listener.
     */
    private fun buildDelegates(): Array<ItemViewDelegate<MainRecommendV3.Data, *>> {
        return arrayOf(
            FourPictureStyleOneBinder(scmid, scenePage, sceneModule ?: "", categoryMeta),
            FourPictureStyleTwoBinder(scmid, scenePage, sceneModule ?: "", categoryMeta),
            TailItemBinder().apply { setSceneParams(scmid, scenePage, sceneModule ?: "", categoryMeta) },
            SixPictureIndexModuleBinder().apply {
                setSceneParams(scmid, scenePage, sceneModule ?: "", categoryMeta)
            },
            ChoiceRankEntranceDelegate(listener),
            ChoiceRankCoverDelegate(listener),
        )
    }
}
