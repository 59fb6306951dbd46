/*
 * Holds one rank row: its data and a title that may change.
 */
package com.galrator.tv.yst.ui.rank.list

class RankCoverListItem(val data: Any?, var title: String?)
