/*
 * Keeps playback values such as counts, price, speed, follow state and author info, each in its
 * own LiveData. Getters read the current value and fall back to a default when none was ever set.
 * Most setters skip the write when the new value equals the stored one, so observers added through
 * the observe methods are not notified again for repeats. Follow state is kept in step with the
 * author's isFollowed flag. Writes go through LiveData.value, so they must run on the main thread.
 */
package com.galrator.tv.yst.player.facade.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.galrator.tv.yst.api.auth.AuthorContent
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.api.video.UgcSeason
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.pay.AdvanceSeasonInfo

class PlayerDataRepository {

    private val shareShortUrl: MutableLiveData<String> = MutableLiveData()
    private val authorInfo: MutableLiveData<AuthorContent> = MutableLiveData()

    private val videoPlayCount = MutableLiveData<String>()
    private val videoLabel = MutableLiveData<Int>()
    private val shareContent = MutableLiveData<String>()
    private val coinCount = MutableLiveData<Int>()
    private val vipActive = MutableLiveData<String>()
    private val copyRight = MutableLiveData<Int>()
    private val likedCount = MutableLiveData<Int>()
    private val tid = MutableLiveData<Long>()
    private val dislike = MutableLiveData<Boolean>()
    private val follow = MutableLiveData<Boolean>()

    private val favorites = MutableLiveData<Int>()
    private val hasBought = MutableLiveData<String>()
    private val romoteRequestQn = MutableLiveData<Int>()
    private val seekProgress = MutableLiveData<Long>()


    private val seasonDialogDesc = MutableLiveData<String>()
    private val tvPrice = MutableLiveData<Float>()
    private val speed = MutableLiveData<Float>()

    private val projectionType = MutableLiveData<Int>()

    private val advanceSeasonInfo = MutableLiveData<AdvanceSeasonInfo>()
    private val ugcSeasonList = MutableLiveData<UgcSeason>()
    private val rRecommend = MutableLiveData<List<MainRecommendV3.Data>>()
    /**
     * Plain field rather than LiveData, so nothing can observe it. It stays -1 until setLiveLine
     * is called.
     */
    private var liveLine: Int = -1
    /**
     * Stays -1 until setClickEpIndex is called, and is stored without any equality check.
     */
    private var clickEpIndex = -1


    private fun updateAuthorFollowed(followed: Boolean) {
        // Changes the stored author in place without reassigning the LiveData, so authorInfo
        // observers are not notified. Does nothing when no author is stored.
        authorInfo.value?.isFollowed = followed
    }

    fun getAdvanceSeasonInfo() = advanceSeasonInfo.value

    fun getAuthorInfo() = authorInfo.value

    fun getClickEpIndex(): Int {
        return clickEpIndex
    }

    fun getCoinCount(): Int = coinCount.value ?: 0

    fun getCopyRight(): Int = copyRight.value ?: 0

    fun getFavorites(): Int = favorites.value ?: 0

    /**
     * The default here is the string "-1", not a number.
     */
    fun getHasBought(): String = hasBought.value ?: "-1"

    fun getLikedCount(): Int = likedCount.value ?: 0

    fun getLiveLine(): Int = liveLine

    /**
     * Returns -1 when no projection type was ever set.
     */
    fun getProjectionType() = projectionType.value ?: -1

    fun getRRecommend() = rRecommend.value

    fun getRomoteRequestQn() = romoteRequestQn.value ?: -1

    fun getSeasonDialogDesc(): String = seasonDialogDesc.value ?: ""

    fun getSeekProgress(): Long = seekProgress.value ?: 0L

    fun getShareContent(): String = shareContent.value ?: ""

    fun getShareShortUrl(): String = shareShortUrl.value ?: ""

    /**
     * With no speed set, the default comes from TvUtils rather than a fixed constant.
     */
    fun getSpeed() = speed.value ?: TvUtils.getDefaultSpeed()

    fun getTid(): Long = tid.value ?: 0L

    fun getTvPrice(): Float = tvPrice.value ?: 0f

    fun getUgcSeasonList() = ugcSeasonList.value

    fun getVideoLabel() = videoLabel.value ?: 0

    /**
     * Also returns "0" after setVideoPlayCount(null), because the stored null falls through to the
     * default.
     */
    fun getVideoPlayCount(): String? = videoPlayCount.value ?: "0"

    /**
     * Unlike most getters, this has no default and returns null until a value is set.
     */
    fun getVipActive()= vipActive.value

    fun isDislike() = dislike.value ?: false

    fun isFollow() = follow.value ?: false

    /**
     * These are standard LiveData observers. A newly added observer gets the latest value once its
     * owner is active, and is removed when the owner is destroyed.
     */
    fun observeAuthorChange(owner: LifecycleOwner, observer: Observer<AuthorContent>) {
        authorInfo.observe(owner, observer)
    }

    fun observeCoinCountChange(owner: LifecycleOwner, observer: Observer<Int>) {
        coinCount.observe(owner, observer)
    }

    fun observeDislikedStatusChange(owner: LifecycleOwner, observer: Observer<Boolean>) {
        dislike.observe(owner, observer)
    }

    fun observeFollowChange(owner: LifecycleOwner, observer: Observer<Boolean>) {
        follow.observe(owner, observer)
    }

    fun observeLikedCountChange(owner: LifecycleOwner, observer: Observer<Int>) {
        likedCount.observe(owner, observer)
    }

    /**
     * Each remove method pairs with the observe method for the same LiveData, and must be given
     * the same observer instance.
     */
    fun removeAuthorChangeObserver(observer: Observer<AuthorContent>) {
        authorInfo.removeObserver(observer)
    }

    fun removeCoinCountChangeObserver(observer: Observer<Int>) {
        coinCount.removeObserver(observer)
    }

    fun removeDislikedStatusChangeObserver(observer: Observer<Boolean>) {
        dislike.removeObserver(observer)
    }

    fun removeFollowChangeObserver(observer: Observer<Boolean>) {
        follow.removeObserver(observer)
    }

    fun removeLikedCountChangeObserver(observer: Observer<Int>) {
        likedCount.removeObserver(observer)
    }

    fun setAdvanceSeasonInfo(data: AdvanceSeasonInfo?) {
        // Compared with equals. Passing null when nothing is stored is skipped, so observers never
        // get a null first value.
        if (data == advanceSeasonInfo.value) {
            return
        }
        advanceSeasonInfo.value = data
    }

    fun setAuthorInfo(value: AuthorContent?) {
        // If the same author is set again, this returns before setFollow. Any follow change made
        // directly on that object is then not synced.
        if(authorInfo.value == value) return
        authorInfo.value = value
        // Runs after the author is stored, so setFollow's write-back lands on the new author. A
        // null author resets follow to false.
        setFollow(value?.isFollowed?: false)
    }

    fun setClickEpIndex(index:Int) {
        clickEpIndex = index
    }

    fun setCoinCount(coin: Int) {
        val lastCoin = coinCount.value
        // The first call always writes, because nothing is stored yet. For example,
        // setCoinCount(3) twice notifies observers only once.
        if (lastCoin != null && lastCoin == coin) {
            return
        }
        coinCount.value = coin
    }

    fun setCopyRight(value: Int) {
        val lastCopyRight = copyRight.value
        if (lastCopyRight != null && lastCopyRight == value) {
            return
        }
        copyRight.value = value
    }

    fun setDislike(value: Boolean) {
        if (value == dislike.value) {
            return
        }
        dislike.value = value
    }

    fun setFavorites(value: Int) {
        val lastValue = favorites.value
        if (lastValue != null && value == lastValue) {
            return
        }
        favorites.value = value
    }

    fun setFollow(value: Boolean) {
        // When the value changes, it also copies the flag onto the stored author. The author and
        // follow state then agree without notifying author observers.
        if (value!=follow.value) {
            follow.value = value
            updateAuthorFollowed(value)
        }
    }

    fun setHasBought(value: String) {
        if (value == hasBought.value) {
            return
        }
        hasBought.value = value
    }

    fun setLikedCount(value: Int) {
        val lastCount = likedCount.value
        // The same rule as the other Int setters, written as the condition to write rather than
        // the condition to skip.
        if (lastCount == null || value != lastCount) {
            likedCount.value = value
        }
    }

    fun setLiveLine(value: Int) {
        liveLine = value
    }

    fun setProjectionType(type: Int) {
        val value = projectionType.value
        if (value != null && type == value) {
            return
        }
        projectionType.value = type
    }

    fun setRRecommend(value: List<MainRecommendV3.Data>?) {
        // Kotlin list equality compares elements, so a new list with equal elements in the same
        // order is skipped.
        if (value == rRecommend.value) {
            return
        }
        rRecommend.value = value
    }

    fun setRomoteRequestQn(value: Int) {
        val lastQn = romoteRequestQn.value
        if (lastQn != null && value == lastQn) {
            return
        }
        romoteRequestQn.value = value
    }

    fun setSeasonDialogDesc(value: String) {
        if (value == seasonDialogDesc.value) {
            return
        }
        seasonDialogDesc.value = value
    }

    fun setSeekProgress(value: Long) {
        val lastProgress = seekProgress.value
        if (lastProgress != null && value == lastProgress) {
            return
        }
        seekProgress.value = value
    }

    fun setShareContent(value: String) {
        // TextUtils.equals accepts null. The first "" is still stored, because the initial null
        // differs from it.
        if (TextUtils.equals(shareContent.value, value)) {
            return
        }
        shareContent.value = value
    }

    fun setShareShortUrl(value: String) {
        if (TextUtils.equals(shareShortUrl.value, value)) {
            return
        }
        shareShortUrl.value = value
    }

    fun setSpeed(value: Float) {
        // The first call always stores, because a Float never equals the initial null.
        if (value == speed.value) {
            return
        }
        speed.value = value
    }

    fun setTid(value: Long) {
        val lastTid = tid.value
        if (lastTid != null && value == lastTid) {
            return
        }
        tid.value = value
    }

    fun setTvPrice(tvPrice: Float) {
        if (tvPrice == this.tvPrice.value) {
            return
        }
        this.tvPrice.value = tvPrice
    }

    fun setUgcSeasonList(value: UgcSeason?) {
        // Skipping depends on UgcSeason's equals. Passing null when nothing is stored is a no-op.
        if ((value) == ugcSeasonList.value) {
            return
        }
        ugcSeasonList.value = value
    }

    fun setVideoLabel(value: Int) {
        val lastLabel = videoLabel.value
        if (lastLabel != null && value == lastLabel) {
            return
        }
        videoLabel.value = value
    }

    fun setVideoPlayCount(value: String?) {
        // Passing null after a value is stored clears it and notifies with null.
        if (videoPlayCount.value == value) {
            return
        }
        videoPlayCount.value = value
    }

    fun setVipActive(type: String?) {
        // Writes unconditionally, unlike the other setters, so repeated values are stored again.
        vipActive.value = type
    }

    fun clear() {

    }
}
