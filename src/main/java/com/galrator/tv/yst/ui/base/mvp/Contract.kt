/*
 * Declares the attach and detach calls a presenter receives from its host screen.
 */
package com.galrator.tv.yst.ui.base.mvp

interface Contract {

    interface IPresenter<T> {

        fun onAttach()
        fun onDetach()
    }
}
