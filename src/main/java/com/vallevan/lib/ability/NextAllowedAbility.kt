/*
 * An ability that never intercepts, so its showOffNext calls always forward to next when one is
 * set.
 */
package com.vallevan.lib.ability

/**
 *  Ability如果不拦截事件，请调用['showOffNext']方法
 */
@Suppress("MemberVisibilityCanBePrivate")
abstract class NextAllowedAbility constructor(override var next: AbstractAbility? = null) :
    AbstractAbility(next) {
    /**
     * 是否显式阻断事件传递
     */
    override fun interceptNext() = false

    abstract override fun showOff(): Boolean
}
