/*
 * Card model for the history footer entry. Its display type is 4, so CardBinderSelector renders it
 * with the footer binder.
 */
package com.galrator.tv.yst.ui.personal

import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo

class HistoryCardInfo internal constructor() : ICardInfo {
    override val cardDisplayType: Int
        get() = 4

    override val cardTitle: String?
        get() = "历史记录"

    /**
     * Computed again on every read: if cached account info is present it returns the first string,
     * otherwise the second string, which asks the user to log in.
     */
    override val cardSubTitle: String?
        get() = if (BiliAccount.get(FoundationAlias.getFapp())?.getAccountInfoFromCache() != null) {
            "点击查看全部观看历史"
        } else {
            "登录账号同步历史记录"
        }
}
