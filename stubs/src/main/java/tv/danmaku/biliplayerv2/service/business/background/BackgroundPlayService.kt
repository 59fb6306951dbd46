// Stand-in for the player library's background play service (tv.danmaku.biliplayerv2.service.business.background):
// whether playback may go on while the screen is in the background. The TV player turns it off.
package tv.danmaku.biliplayerv2.service.business.background

import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.IPlayerService

class BackgroundPlayService : IPlayerService {
    private var enabled = true

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {}

    override fun onStart(bundle: PlayerSharingBundle?) {}

    override fun onStop() {}

    fun setEnable(enable: Boolean) {
        enabled = enable
    }

    fun isEnable(): Boolean = enabled
}
