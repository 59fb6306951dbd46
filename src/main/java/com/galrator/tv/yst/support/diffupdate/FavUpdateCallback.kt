/*
 * Diffs favourites cards: two cards are the same item when their cardId matches, and unchanged
 * when the videoId of their first cid entry matches.
 */
package com.galrator.tv.yst.support.diffupdate

import com.galrator.tv.yst.api.AutoPlayCard

/**
 * @Description: 用于 '我的收藏' 界面更新item
 */

class FavUpdateCallback : BaseDiffCallback<AutoPlayCard>() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A null anywhere in the chain yields null, so two cards both lacking a video id count as
        // unchanged.
        val older = oldListItems?.get(oldItemPosition)?.autoPlay?.cidList?.get(0)?.videoId
        val newer = newListItems?.get(newItemPosition)?.autoPlay?.cidList?.get(0)?.videoId
        return newer == older

    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val older = oldListItems?.get(oldItemPosition)?.cardId
        val newer = newListItems?.get(newItemPosition)?.cardId
        return newer == older
    }
}
