package com.galrator.tv.yst.perf

/**
 * A page that decides whether its player may use the new style (true keeps the old one).
 */
interface IPlayerStyleController {
    fun forbidNewStyle(): Boolean
}
