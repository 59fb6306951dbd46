package tv.danmaku.biliplayerv2.widget

import tv.danmaku.biliplayerv2.PlayerContainer

/**
 * common interface
 */
interface IWidget {

    /**
     * bind the player container
     */
    fun bindPlayerContainer(playerContainer: PlayerContainer)
}
