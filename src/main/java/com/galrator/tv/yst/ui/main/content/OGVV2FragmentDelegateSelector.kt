/*
 * Maps a position and a MainRecommendV3 item to the delegate class that draws it. The when has
 * only an else branch, so every position gets VideoLineBinder.
 */
package com.galrator.tv.yst.ui.main.content

import com.drakeet.multitype.ItemViewDelegate
import com.galrator.tv.yst.api.main.MainRecommendV3
import kotlin.reflect.KClass

/**
 * 选择器
 */
internal object OGVV2FragmentDelegateSelector : Function2<Int, MainRecommendV3, KClass<out ItemViewDelegate<MainRecommendV3, *>>> {
    override fun invoke(position: Int, data: MainRecommendV3): KClass<out ItemViewDelegate<MainRecommendV3, *>> {
        return when (position) {
            else -> VideoLineBinder::class
        }
    }
}
