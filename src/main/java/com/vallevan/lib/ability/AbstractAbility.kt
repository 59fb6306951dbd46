/*
 * Base of an ability chain: showOffInSequence runs showOff and passes on to next when it returns
 * false. showOffNext forwards unless interceptNext is true and not ignored.
 */
package com.vallevan.lib.ability

/**
 *  Ability如果不拦截事件，请调用['showOffNext']方法
 *  'next' (ability) 可以由你自己定制
 *  @see NextAllowedAbility
 */
abstract class AbstractAbility(open var next: AbstractAbility? = null) {
    /**
     * 是否显式阻断事件传递
     */
    abstract fun interceptNext(): Boolean

    abstract fun showOff(): Boolean

    protected fun showOffNext(ignoreInterception: Boolean = false) {
        if (ignoreInterception || !interceptNext()) next?.showOffInSequence()
    }

    /**
     * 沿着能力链进行分发事件
     */
    fun showOffInSequence() {
        if (!showOff()) {
            next?.showOffInSequence()
        }
    }
}
