package app.core

import com.bilibili.base.BiliContext
import com.bilibili.lib.account.BiliAccount

/**
 * The account the moss calls are made for (their x-bili-aurora-eid header): the signed-in user's
 * id, "" for a guest.
 */
object AppInfoProvider {
    fun appInfo(): String {
        val account = BiliAccount.get(BiliContext.application())
        return if (account.isLogin) account.mid().toString() else ""
    }
}
