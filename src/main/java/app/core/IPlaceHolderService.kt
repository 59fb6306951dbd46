/*
 * Marker player-service interface that adds no members of its own.
 */
package app.core

import tv.danmaku.biliplayerv2.service.IPlayerService

interface IPlaceHolderService : IPlayerService
