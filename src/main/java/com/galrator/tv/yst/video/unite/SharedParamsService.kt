/*
 * Declares a player service type that adds nothing to IPlayerService.
 */
package com.galrator.tv.yst.video.unite

import tv.danmaku.biliplayerv2.service.IPlayerService

interface SharedParamsService: IPlayerService {

}
