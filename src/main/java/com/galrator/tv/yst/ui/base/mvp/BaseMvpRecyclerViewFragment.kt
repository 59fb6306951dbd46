/*
 * Recycler-view fragment base that creates a fresh presenter on each attach and clears it on
 * detach, so presenter is null outside that span, or throughout if createPresenter returns null.
 */
package com.galrator.tv.yst.ui.base.mvp

import android.content.Context
import com.galrator.tv.yst.ui.base.BaseRecyclerViewFragment

abstract class BaseMvpRecyclerViewFragment<V : BaseView, P : BasePresenter<V>> : BaseRecyclerViewFragment(), BaseView {

    var presenter: P? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter = createPresenter()
        presenter?.onAttach()
    }

    abstract fun createPresenter(): P?

    override fun onDetach() {
        super.onDetach()
        presenter?.onDetach()
        presenter = null
    }
}
