/*
 * Declares a player service type that extends IPlayerService without adding members.
 */
package app.core

import tv.danmaku.biliplayerv2.service.IPlayerService

interface SharedPlayerService : IPlayerService
