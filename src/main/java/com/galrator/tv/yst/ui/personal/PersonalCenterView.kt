/*
 * Declares the contract shared by the personal-center page and its presenter. The load methods and
 * onDestroy must be implemented, while isPageDestroyed, onTabFocusChange and the result handlers
 * have defaults, so each implementer overrides only the part it uses.
 */
package com.galrator.tv.yst.ui.personal

import com.galrator.tv.yst.api.bangumi.FollowBangumiSeason
import com.galrator.tv.yst.api.favorite.CollectionContent
import com.galrator.tv.yst.api.favorite.WatchLaterContent
import com.galrator.tv.yst.api.personal.PersonalCenterBean

interface PersonalCenterView {
    fun loadPersonalCenter()

    fun loadDramaFollows()

    fun loadCollections()

    fun onDestroy()

    fun loadWatchLater()

    fun loadBangumiFollows()

    /**
     * Whether the current View is in Detached state.
     */
    fun isPageDestroyed(): Boolean {
        // With this default, the presenter's callbacks never skip delivery to an implementer that
        // does not override it.
        return false
    }

    fun onTabFocusChange() {}

    fun onPersonalCenterLoaded(bean: PersonalCenterBean?) {}

    fun onPersonalCenterError(t: Throwable?) {}

    fun onWatchLaterLoaded(watchLater: WatchLaterContent?) {}

    fun onWatchLaterError(t: Throwable?) {}

    fun onCollectionLoaded(collection: CollectionContent?) {}

    fun onCollectionError(t: Throwable?) {}

    fun onBangumiFollowLoaded(follow: FollowBangumiSeason?) {}

    fun onBangumiFollowError(t: Throwable?) {}

    fun onDramaFollowLoaded(follow: FollowBangumiSeason?) {}

    fun onDramaFollowError(t: Throwable?) {}
}
