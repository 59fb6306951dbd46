package com.galrator.tv.yst.player.facade.data

/**
 * An entry of a continuous-play list: cards, rank items, topic items and display items all are one.
 */
open class PlayListItem
