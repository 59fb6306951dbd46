/*
 * Builds token parameters from the current account for media resolving. The access key, mid and
 * token expiry are read on every call, but a TokenParam is returned only when the account reports
 * a valid token; otherwise the result is null.
 */
package tv.danmaku.biliplayerimpl.resolve

import com.bilibili.base.BiliContext
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.media.resolver.params.TokenParam
import com.bilibili.lib.media.resource.ITokenParamsResolver

class TokenParamsResolver : ITokenParamsResolver {

    override fun resolve(): TokenParam? {
        val account: BiliAccount = BiliAccount.get(BiliContext.application())
        val accessKey: String = account.accessKey
        val mid: Long = account.mid()
        val tokenExpires: Long = account.getTokenExpires()
        if (account.isTokenValid) {
            return TokenParam.valueOf(accessKey, mid, tokenExpires)
        }
        return null
    }
}
