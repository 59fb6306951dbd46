/*
 * Reports the overall triple result plus nullable flags for each part; the default does nothing.
 */
package com.galrator.tv.yst.api.video

interface OnTripleConnectListener {
    /**
     * 三连结果
     */
    fun tripleResult(isSuccess: Boolean, isLike: Boolean?,
                     isCoin: Boolean?, isFav: Boolean?) {

    }
}
