/*
 * Observer told of a new subtitle bottom offset, and of main and vice subtitle changes where
 * either item may be null.
 */
package tv.danmaku.biliplayerv2.service

import com.fenrafen.bilibili.tv.interfaces.dm.v1.SubtitleItem

interface ISubtitleChangedObserver {

    fun onSubtitleDrawRectChanged(bottomFix: Int)

    fun onSubtitleChanged(mainSubtitle: SubtitleItem?, viceSubtitle: SubtitleItem?)
}
