/*
 * Activity base that builds its presenter and calls onAttach before super.onCreate, so the
 * presenter is ready for any setup in the base class; onDetach runs before super.onDestroy.
 */
package com.galrator.tv.yst.ui.base.mvp

import android.os.Bundle
import com.galrator.tv.yst.ui.base.BaseActivity

abstract class BaseMvpActivity<V : BaseView, P : BasePresenter<V>> : BaseActivity(), BaseView {

    var presenter: P? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = createPresenter()
        presenter?.onAttach()
        super.onCreate(savedInstanceState)
    }

    abstract fun createPresenter(): P

    override fun onDestroy() {
        presenter?.onDetach()
        super.onDestroy()
    }
}
