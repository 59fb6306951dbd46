package com.galrator.tv.yst.player.feature.report.broadcasts;

/**
 * 广播参数，不同系统参数不一样
 */
public interface BroadcastParams {
}
