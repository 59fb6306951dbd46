package com.bilibili.lib.nirvana.dmr

/**
 * Player lifecycle from IDLE through RELEASING to END.
 */
enum class PlaybackState {
    /* 初始空闲 */
    IDLE,
    /* 初始化后 */
    INITIALIZED,
    /* 等待播放准备就绪 */
    PREPARING,
    /* 播放准备就绪 */
    PREPARED,
    /* 播放中 */
    PLAYING,
    /* 播放暂停 */
    PAUSED,
    /* 播放结束 */
    COMPLETED,
    /* 播放停止 */
    STOPPED,
    /* 播放异常 */
    ERROR,
    /* 释放中 */
    RELEASING,
    /* 销毁 */
    END,
}
