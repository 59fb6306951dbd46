/*
 * Contract for starting a triple like and reading like, coin and favorite state; tripleInterface
 * repeats the "default" BLRouter lookup on each access and throws if none is registered.
 */
package tv.danmaku.biliplayerv2.service.chronos

import com.bilibili.lib.blrouter.BLRouter

interface ITripleInterface {
    fun onTriggerTripleLike()

    fun getIsLiked(): Boolean

    fun getIsCoined(): Boolean

    fun getIsFavorite(): Boolean

    fun isTripleShowing(): Boolean

    companion object {
        val tripleInterface: ITripleInterface
            get() = BLRouter.get(ITripleInterface::class.java, "default")!!
    }
}
