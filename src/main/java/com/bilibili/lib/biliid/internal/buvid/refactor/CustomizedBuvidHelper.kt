package com.bilibili.lib.biliid.internal.buvid.refactor

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import com.bilibili.api.BuvidStore
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.biliid.api.BuvidHelper
import com.bilibili.lib.biliid.api.EnvironmentManager
import com.bilibili.lib.biliid.utils.validate
import com.bilibili.lib.biliid.utils.device.HwIdHelper
import com.bilibili.lib.biliid.utils.device.PhoneIdHelper
import com.bilibili.lib.foundation.FoundationAlias

class CustomizedBuvidHelper private constructor(localbuvidCreator: BuvidCandidateGenerator) {
    private var memoryBuvid: String? = ""
    private var cachedImei: String? = ""
    private val buvidCreator: BuvidCandidateGenerator = localbuvidCreator

    private constructor() : this(BuvidCandidateGenerator())

    private object SingletonHolder {
        private val instance = CustomizedBuvidHelper()

        fun getInstance(): CustomizedBuvidHelper {
            return instance
        }
    }

    /**
     * Walks the candidates after oldbuvid's prefix index and returns the first one that validates
     * once upper-cased. A second value of -1 from fetchBuvid ends the search with null. Any other
     * value is the index to continue from, and it is incremented before the next fetch.
     */
    private fun findValidBuvid(oldbuvid: String?): String? {
        var indexOfBuvid = buvidCreator.indexOfPrefix(oldbuvid)
        while (++indexOfBuvid != -1) {
            val buidResult = buvidCreator.fetchBuvid(indexOfBuvid)
            if (buidResult.second == -1) {
                return null
            }
            val buvid = validate(buidResult.first.toUpperCase())
            if (buvid != null) {
                return buvid
            }
            indexOfBuvid = buidResult.second
        }
        return null
    }

    private fun syncBuvidToApi(buvid: String?) {
        BuvidStore.setBuvid(buvid)
    }

    /**
     * Returns the current buvid plus every candidate that validates, comma separated, for example
     * "A,B,C". It stops at the end of the range or when fetchBuvid reports -1.
     */
    fun getAllBuvids(): String {
        val oldbuvid = BuvidGenerator.getBuvid()
        val sb = StringBuilder(oldbuvid)
        var indexOfBuvid = buvidCreator.indexOfPrefix(oldbuvid)
        while (!buvidCreator.isIndexOutOfRange(++indexOfBuvid)) {
            val buidResult = buvidCreator.fetchBuvid(indexOfBuvid)
            if (buidResult.second == -1) {
                return sb.toString()
            }
            val buvid = validate(buidResult.first.toUpperCase())
            if (buvid != null) {
                sb.append(",").append(buvid)
            }
            indexOfBuvid = buidResult.second
        }
        return sb.toString()
    }

    /**
     * Lookup order is the memory cache, then disk cache 1, then disk cache 2, then a fresh search
     * from oldbuvid. Only a search result is written to the backup slot. The result is empty or
     * null when nothing validates.
     */
    fun getBuvid(oldbuvid: String? = null): String? {
        var result: String? = ""
        synchronized(BuvidHelper::class.java) {
            val cache = memoryCache
            if (!TextUtils.isEmpty(cache)) {
                result = cache
            }
        }
        if (TextUtils.isEmpty(result)) {
            // The disk lookups and the search run through HandlerThreads.runOnBlocking.
            // memoryBuvid is then read back under the same lock.
            HandlerThreads.runOnBlocking(
                    4,
                    Runnable {
                        Log.e("getBuvid", "start")

                        // 检查磁盘缓存是否有可用buvid
                        val validBuvid = validate(diskCache1)

                        if (!TextUtils.isEmpty(validBuvid)) {
                            synchronized(BuvidHelper::class.java) {
                                memoryBuvid = validBuvid
                            }
                            return@Runnable
                        }

                        Log.e("getBuvid", "start1")

                        // 检查二级缓存是否有可用buvid
                        val validBuvid2: String?
                        validBuvid2 = validate(diskCache2)

                        if (!TextUtils.isEmpty(validBuvid2)) {
                            synchronized(BuvidHelper::class.java) {
                                memoryBuvid = validBuvid2
                            }
                            return@Runnable
                        }

                        Log.e("getBuvid", "start2")

                        val newbuvid = findValidBuvid(oldbuvid)

                        Log.e("getBuvid", "start3")

                        synchronized(BuvidHelper::class.java) {
                            memoryBuvid = newbuvid
                            // 同步存储到备份
                            if (!TextUtils.isEmpty(memoryBuvid)) {
                                EnvironmentManager.getInstance().setBuvid2(memoryBuvid)
                            }
                        }

                        Log.e("getBuvid", "start4")
                    })

            synchronized(BuvidHelper::class.java) { result = memoryBuvid }
            // This runs only after a memory-cache miss, and it pushes the value to BuvidStore even
            // when it is empty or null.
            syncBuvidToApi(result)
            Log.e("getBuvid", "start5")
        }
        return result
    }

    val diskCache1: String?
        get() {
            return EnvironmentManager.getInstance().buvid
        }

    val diskCache2: String?
        get() {
            return EnvironmentManager.getInstance().buvid2
        }

    /**
     * Checks the cached IMEI, then the stored one, then TelephonyManager when READ_PHONE_STATE is
     * granted. A new value that passes PhoneIdHelper.isValid gets the HwIdHelper did appended and
     * is persisted. An invalid value yields "", which leaves the cache empty, so the next call
     * repeats the lookup.
     */
    fun getImei(context: Context): String {
        val result: String
        if (!TextUtils.isEmpty(cachedImei)) {
            result = cachedImei!!
        } else {
            var imeiNew = EnvironmentManager.getInstance().imei
            if (TextUtils.isEmpty(imeiNew)) {

                val permit = PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_PHONE_STATE
                )
                if (permit) {
                    val telManager =
                            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                    if (telManager != null) {
                        imeiNew = telManager.deviceId
                    }
                }
                Log.i(TAG, "getImei api imei :$imeiNew")
                result = if (TextUtils.isEmpty(imeiNew) || !PhoneIdHelper.isValid(imeiNew)) {
                    ""
                } else {
                    imeiNew += HwIdHelper.getDid(FoundationAlias.getFapp()) ?: ""
                    EnvironmentManager.getInstance().setImei(imeiNew)
                    imeiNew
                }
            } else {
                result = imeiNew
            }
            Log.i(TAG, "getImei result imei :$result")
            cachedImei = result
        }
        return result
    }

    val memoryCache: String?
        get() = memoryBuvid

    /**
     * Clears the memory buvid, stored buvid, IMEI and backup, and pushes "" to BuvidStore.
     */
    fun resetAll() {
        synchronized(BuvidHelper::class.java) {
            memoryBuvid = ""
        }
        cachedImei = ""
        syncBuvidToApi("")
        EnvironmentManager.getInstance().setImei("")
        EnvironmentManager.getInstance().resetBuvid()
        EnvironmentManager.getInstance().setBuvid2("")
    }

    /**
     * Clears the same state as resetAll, but the given buvid goes into the backup slot and
     * BuvidStore. Memory stays empty, so the next getBuvid can pick it up from disk cache 2 if
     * disk cache 1 yields nothing valid.
     */
    fun saveBuvid(buvid: String) {
        synchronized(BuvidHelper::class.java) {
            memoryBuvid = ""
        }
        cachedImei = ""
        EnvironmentManager.getInstance().setImei("")
        EnvironmentManager.getInstance().resetBuvid()
        EnvironmentManager.getInstance().setBuvid2(buvid)
        syncBuvidToApi(buvid)
    }

    companion object {

        private const val TAG = "biliid.buvidhelper"

        val instance: CustomizedBuvidHelper
            get() {
                return SingletonHolder.getInstance()
            }
    }
}
