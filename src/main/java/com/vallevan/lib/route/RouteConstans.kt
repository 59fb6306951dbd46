/*
 * Builds route URI strings from a fixed scheme and host.
 */
package com.vallevan.lib.route

const val SCHEME="yst"
const val HOST="com.galrator.tv.yst"
fun schemeUri(path:String):String{
    return "$SCHEME://${HOST}$path"
}
