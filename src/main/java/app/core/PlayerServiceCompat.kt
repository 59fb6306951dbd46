/*
 * A marker type that extends IPlayerService without adding any members.
 */
package app.core

import tv.danmaku.biliplayerv2.service.IPlayerService

interface PlayerServiceCompat : IPlayerService
