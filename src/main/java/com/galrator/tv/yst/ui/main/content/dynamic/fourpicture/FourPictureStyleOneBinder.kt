/*
 * Reuses FourPictureItemBinder unchanged, passing its four nullable constructor arguments straight
 * through and overriding only getLayoutId to choose the style-one layout.
 */
package com.galrator.tv.yst.ui.main.content.dynamic.fourpicture

import com.galrator.tv.yst.api.category.CategoryMeta
import com.vallevan.tab.LayoutIds

class FourPictureStyleOneBinder(
    scmid: String?,
    scenePage: String?,
    sceneModule: String?,
    categoryMeta: CategoryMeta?
) : FourPictureItemBinder(scmid, scenePage, sceneModule, categoryMeta) {

    override fun getLayoutId(): Int {
        return LayoutIds.layout_four_picture_style_one
    }

}
