/*
 * Single-method callback taking a Boolean flag, stored in
 * CoocaaVoiceControlManager.collectListener.
 */
package com.galrator.tv.yst.support.thirdparty

interface CollectListener {
    fun collectVideo(doFavorite: Boolean)
}
