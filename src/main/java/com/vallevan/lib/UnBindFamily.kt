/*
 * A single-method contract for logging out.
 */
package com.vallevan.lib

interface UnBindFamily {
    fun logout()
}
