package com.galrator.tv.yst.player.facade

/**
 * The parameters a compatible player is built from: the normal player's V2Param or the projection's.
 */
interface IPlayerParam
