/*
 * Declares a player-service subtype that adds no members of its own.
 */
package app.core

import tv.danmaku.biliplayerv2.service.IPlayerService

interface IPlayerSwitchService : IPlayerService
