/*
 * A single-method contract that asks an implementer to force a refresh.
 */
package com.vallevan.lib

interface IHot {

    fun forceRefresh()

}
