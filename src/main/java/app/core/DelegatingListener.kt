/*
 * Passes enter and exit callbacks on to an optional delegate, and does nothing when the delegate
 * is null.
 */
package app.core

/**
 * @suppress
 */
internal open class DelegatingListener(private val delegate: ActionCallback?):ActionCallback{

    override fun onEnter() {
        delegate?.onEnter()
    }
    override fun onExit() {
        delegate?.onExit()
    }
}
