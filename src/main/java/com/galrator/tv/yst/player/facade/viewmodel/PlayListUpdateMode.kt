/*
 * Ways a play list update is applied; NONE is PlayListState's starting mode.
 */
package com.galrator.tv.yst.player.facade.viewmodel

/**
 * 播放列表的更新模式
 */
enum class PlayListUpdateMode {
    NONE, ALL, HEAD, TAIL, REMOVE
}
