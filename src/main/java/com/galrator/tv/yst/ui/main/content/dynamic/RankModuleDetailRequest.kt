/*
 * Holds the ids for a rank module detail request. accessKey defaults to the current account's key,
 * read when the object is built.
 */
package com.galrator.tv.yst.ui.main.content.dynamic

import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias

data class RankModuleDetailRequest(
    val moduleId: Int,
    val rankId: Long,
    val subRankId: Long,
    val accessKey: String? = BiliAccount.get(FoundationAlias.getFapp()).accessKey,
)
