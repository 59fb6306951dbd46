/*
 * Marker player service interface that adds no members to IPlayerService.
 */
package app.core

import tv.danmaku.biliplayerv2.service.IPlayerService

interface IControlVisibilityService : IPlayerService
