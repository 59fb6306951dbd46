/*
 * Fragment base whose presenter is built in the constructor, so createPresenter runs before any
 * subclass field is initialized; attach and detach reach the presenter after the fragment's own
 * callbacks.
 */
package com.galrator.tv.yst.ui.base.mvp

import android.content.Context
import com.galrator.tv.yst.ui.base.BaseLazyFragment

abstract class BaseMvpFragment<V : BaseView, P : BasePresenter<V>> : BaseLazyFragment(), BaseView {

    val presenter: P = createPresenter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter.onAttach()
    }

    override fun onDetach() {
        super.onDetach()
        presenter.onDetach()
    }

    abstract fun createPresenter(): P
}
