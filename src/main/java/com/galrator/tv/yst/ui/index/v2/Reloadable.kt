/*
 * Contract for objects that can be asked to reload through reload2.
 */
package com.galrator.tv.yst.ui.index.v2

interface Reloadable {

    fun reload2()
}
