/*
 * Supplies the expected quality for one of four resolve origins, plus two Boolean answers about
 * auto quality.
 */
package tv.danmaku.biliplayerv2.service

interface IVideoQualityProvider {
    fun getExpectedQuality(from: ResolveFrom): Int
    fun useAutoQuality(): Boolean
    fun enableAutoQuality(): Boolean

    enum class ResolveFrom {
        NORMAL_PLAY,
        UPDATE_MEDIA_RESOURCE,
        RELOAD,
        ASSET_ITEM_UPDATE
    }
}
