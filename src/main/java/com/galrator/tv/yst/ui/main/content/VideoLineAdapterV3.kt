/*
 * Supplies the vertical page list with one MainRecommendV3 group per line; updateGroups replaces
 * all groups at once and records isLoaded. The fragment is weakly held, so fragmentRef may yield
 * null.
 */
package com.galrator.tv.yst.ui.main.content

import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.api.main.MainRecommendV3

import java.lang.ref.WeakReference

class VideoLineAdapterV3(fragment: OGVV2Fragment) : MultiTypeAdapter() {

    var isLoaded = false
        private set

    val fragmentRef = WeakReference(fragment)

    fun updateGroups(groups: List<MainRecommendV3>, isLoaded: Boolean) {
        this.isLoaded = isLoaded
        (items as? MutableList<Any>)?.clear()
        (items as? MutableList<Any>)?.addAll(groups)
        notifyDataSetChanged()
    }

}
