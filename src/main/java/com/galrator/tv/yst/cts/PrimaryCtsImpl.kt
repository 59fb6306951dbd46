/*
 * Serves cards by forwarding each call to the shared PrimaryProvider. The list and cursor it reads
 * belong to that provider and move when any caller moves them. Only the first-card lookup adds a
 * check of its own: it parses the id before asking the provider to search for it.
 */
package com.galrator.tv.yst.cts

import android.text.TextUtils
import com.galrator.tv.yst.api.AutoPlayCard
import tv.danmaku.android.log.BLog

class PrimaryCtsImpl private constructor() : IPrimaryCts {
    private val provider: PrimaryProvider = PrimaryProvider.getInstance()

    override fun getFirstCard(cardId: String?): AutoPlayCard? {
        // Only a non-empty, all-digit id is parsed. A null id, an empty id or one like "12a" is
        // logged and gives null.
        if (null != cardId && cardId.isNotEmpty() && TextUtils.isDigitsOnly(cardId)) {
            return provider.getSpecialCard(cardId.toLong())
        }
        BLog.e("PrimaryCtsImpl", "getFirstCard null cardId: $cardId")
        return null
    }

    override fun getNextCard(): AutoPlayCard? {
        return provider.getNearCard(true)
    }

    override fun getPreCard(): AutoPlayCard? {
        return provider.getNearCard(false)
    }

    override fun getPreloadCard(): AutoPlayCard? {
        return provider.getPreloadCard()
    }

    override fun hasPrimary(): Boolean {
        return provider.hasData()
    }

    companion object {
        private val INSTANCE = InstanceHolder.getInstance()

        fun getInstance(): PrimaryCtsImpl {
            return INSTANCE
        }
    }

    private object InstanceHolder {
        private val instance: PrimaryCtsImpl = PrimaryCtsImpl()
        fun getInstance(): PrimaryCtsImpl {
            return instance
        }
    }
}
