/*
 * Returns the current account's access key through IAccessKey, or an empty string when there is
 * none.
 */
package app.core

import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.config.IAccessKey
import com.bilibili.lib.foundation.FoundationAlias

class AccessKeyProvider : IAccessKey {
    override fun getAccessKey(): String = BiliAccount.get(FoundationAlias.getFapp()).accessKey ?: ""
}
