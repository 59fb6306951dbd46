package app.core

import tv.danmaku.biliplayerv2.service.IPlayerService

/**
 * Adds no members to IPlayerService and only gives services this distinct type.
 */
interface SharedParamsService : IPlayerService
