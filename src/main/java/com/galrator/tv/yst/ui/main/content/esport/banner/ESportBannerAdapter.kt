/*
 * Top-level banner adapter that starts empty, shows BannerGroupViewData rows and holds the child
 * listener the groups call.
 */
package com.galrator.tv.yst.ui.main.content.esport.banner

import com.drakeet.multitype.MultiTypeAdapter

class ESportBannerAdapter : MultiTypeAdapter() {
    var listener: BannerChildListener? = null

    init {
        this.items = arrayListOf<Any>()
        this.register(BannerGroupViewData::class.java, BannerGroupDelegate())
    }
}
