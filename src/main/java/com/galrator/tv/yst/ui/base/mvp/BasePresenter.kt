/*
 * Presenter interface that holds its view and gives empty default attach and detach hooks.
 */
package com.galrator.tv.yst.ui.base.mvp

interface BasePresenter<V : BaseView> : Contract.IPresenter<V> {

    var view: V

    override fun onAttach() {
    }

    override fun onDetach() {
    }
}
