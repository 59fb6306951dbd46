/*
 * Declares no members of its own; it only narrows IPlayerService to a distinct type.
 */
package app.core

import tv.danmaku.biliplayerv2.service.IPlayerService

interface IPlayerMenuService : IPlayerService
