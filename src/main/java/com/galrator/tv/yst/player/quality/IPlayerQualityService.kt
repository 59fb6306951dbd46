package com.galrator.tv.yst.player.quality

import tv.danmaku.biliplayerv2.service.IPlayerService

/**
 * 画质设置服务
 *
 */
interface IPlayerQualityService : IPlayerService
