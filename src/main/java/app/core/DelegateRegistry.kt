/*
 * Holds one Delegate; each setDelegate call replaces the previous one.
 */
package app.core

/**
 * 委托注册表
 * 用于管理委托
 */
object DelegateRegistry {
    private var delegate: Delegate? = null

    fun setDelegate(delegate: Delegate) {
        this.delegate = delegate
    }

    interface Delegate {
    }
}
