package com.galrator.tv.yst.api.category

/**
 * Posted on the event bus when the home tabs (regions) have loaded; msg names the event.
 */
class RegionGetMessage(val msg: String)
