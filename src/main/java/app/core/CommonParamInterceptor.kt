/*
 * Extends the default request interceptor's common query parameters with the signed-in account's
 * access key, when one exists, and a millisecond timestamp; the companion holds one shared
 * instance.
 */
package app.core

import com.bilibili.base.BiliContext
import com.bilibili.lib.account.BiliAccount
import com.bilibili.okretro.interceptor.DefaultRequestInterceptor

class CommonParamInterceptor : DefaultRequestInterceptor() {

    override fun addCommonParam(params: MutableMap<String, String>) {
        super.addCommonParam(params)
        // access_key is left out entirely when the account has no key, while ts is set on every
        // call.
        if (BiliAccount.get(BiliContext.application()).accessKey != null) {
            params["access_key"] = BiliAccount.get(BiliContext.application()).accessKey
        }
        params["ts"] = System.currentTimeMillis().toString()
    }

    companion object {
        @JvmStatic
        val instance: CommonParamInterceptor = CommonParamInterceptor()
    }
}
