package tv.danmaku.biliplayerv2.service

import tv.danmaku.biliplayerv2.widget.toast.PlayerToast

interface IToastService : IPlayerService {
    fun showToast(toast: PlayerToast)

    fun dismissToast(toast: PlayerToast)

    fun removeAllToast()
}
