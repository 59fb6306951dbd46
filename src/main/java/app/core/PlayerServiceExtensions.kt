package app.core

import tv.danmaku.biliplayerv2.service.IPlayerService

/**
 * A player service type that declares no members beyond IPlayerService.
 */
interface PlayerServiceExtensions: IPlayerService
