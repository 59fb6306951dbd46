/*
 * Serves device and app fields by asking the wrapped provider first and, for several fields,
 * falling back to DeviceInfoUtils, AppInfoUtils or the network monitor. Cached fields are private
 * vars checked on each getter call: a null or blank one is refilled, and a non-blank one is
 * returned unchanged for the life of the instance. Model, timestamp, OS version, app version, user
 * id, app key, client id and both network getters are worked out again on every call. No getter
 * needs another to be called first.
 */
package app.core

import android.content.Context
import android.net.Uri
import com.bilibili.cm.core.utils.AppInfoUtils
import com.bilibili.cm.core.utils.DeviceInfoUtils
import com.bilibili.cm.protocol.BasicInfoProvider
import com.bilibili.cm.provider.network.NetworkMonitor
import com.bilibili.cm.provider.network.NetworkState

/**
 * Wraps another BasicInfoProvider and caches most of its values. A null or blank cached value is not
 * kept: the next call asks the provider again and then, for some fields, DeviceInfoUtils.
 */
class CachedBasicInfo(
    private val context: Context,
    private val provider: BasicInfoProvider,
    private val networkProvider: NetworkMonitor,
) : BasicInfoProvider {

    /**
     * Backing cache for getUuid further down. getClientId beside it is not cached and reads the
     * provider or AppInfoUtils each time.
     */
    private var uuid: String? = null
    override fun getClientId(): String =
        provider.clientId.takeIf { !it.isNullOrBlank() } ?: AppInfoUtils.getClientId()

    private var brand: String? = null
    /**
     * Brand, region, language and operator cache only the provider value, with no device fallback,
     * so a blank answer is asked for again on the next call.
     */
    override fun getBrand(): String? {
        if (brand.isNullOrBlank()) {
            brand = provider.brand
        }
        return brand
    }

    /**
     * Unlike the string caches, this one is refilled only while null, so any number, including 0,
     * stays cached.
     */
    private var buildNumber: Int? = null
    override fun build(): Int? {
        if (buildNumber == null) {
            buildNumber = provider.build()
        }
        return buildNumber
    }

    private var channel: String? = null
    /**
     * Fallback order is the cached value, then the provider, then DeviceInfoUtils, and the
     * DeviceInfoUtils call runs only when the provider gave null or blank. Device id, IMEI, OAID,
     * Android id, serial, build id, Wi-Fi MAC, screen resolution and UUID use the same three
     * steps.
     */
    override fun getChannel(): String? {
        if (channel.isNullOrBlank()) {
            channel = provider.channel
        }
        if (channel.isNullOrBlank()) {
            channel = DeviceInfoUtils.getChannel()
        }
        return channel
    }

    /**
     * Model, timestamp and OS version pass straight through, with no caching and no fallback.
     */
    override fun getModel() = provider.model

    private var deviceId: String? = null
    override fun getDeviceId(): String? {
        if (deviceId.isNullOrBlank()) {
            deviceId = provider.deviceId
        }
        if (deviceId.isNullOrBlank()) {
            deviceId = DeviceInfoUtils.getDeviceId(context)
        }
        return deviceId
    }

    // Numeric network type code, used when the provider gives none
    override fun getNetworkCode(): String =
        provider.networkCode.takeIf { !it.isNullOrBlank() } ?: when (networkProvider.getNetworkState().getConnectivity()) {
            // Example: with no provider code, a 4G connection gives "4" and Wi-Fi gives "1", while
            // any state not listed here gives "0".
            NetworkState.Connectivity2.NETWORK_WIFI -> "1"
            NetworkState.Connectivity2.NETWORK_2G -> "2"
            NetworkState.Connectivity2.NETWORK_3G -> "3"
            NetworkState.Connectivity2.NETWORK_4G -> "4"
            NetworkState.Connectivity2.NETWORK_5G -> "5"
            else -> "0"
        }

    override fun getTimestamp() = provider.timestamp

    override fun getOsVersion() = provider.osVersion

    private var imei: String? = null
    override fun getImei(): String? {
        if (imei.isNullOrBlank()) {
            imei = provider.imei
        }
        if (imei.isNullOrBlank()) {
            imei = DeviceInfoUtils.getImei(context)
        }
        return imei
    }

    private var oaid: String? = null
    override fun getOaid(): String? {
        if (oaid.isNullOrBlank()) {
            oaid = provider.oaid
        }
        if (oaid.isNullOrBlank()) {
            oaid = DeviceInfoUtils.getOaid()
        }
        return oaid
    }

    override fun getNetworkType(): String =
        provider.networkType.takeIf { !it.isNullOrBlank() } ?: when (networkProvider.getNetworkState().getConnectivity()) {
            // All cellular variants collapse to "mobile" and Wi-Fi to "wifi"; any other state
            // yields an empty string rather than a code.
            NetworkState.Connectivity2.NETWORK_MOBILE_OTHER,
            NetworkState.Connectivity2.NETWORK_CELLULAR,
            NetworkState.Connectivity2.NETWORK_2G,
            NetworkState.Connectivity2.NETWORK_3G,
            NetworkState.Connectivity2.NETWORK_4G,
            NetworkState.Connectivity2.NETWORK_5G -> "mobile"

            NetworkState.Connectivity2.NETWORK_WIFI -> "wifi"
            else -> ""
        }

    override fun getAppVersion() = provider.appVersion

    private var androidId: String? = null
    override fun getAndroidId(): String? {
        if (androidId.isNullOrBlank()) {
            androidId = provider.androidId
        }
        if (androidId.isNullOrBlank()) {
            androidId = DeviceInfoUtils.getAndroidId(context)
        }
        return androidId
    }

    private var serial: String? = null
    override fun getSerial(): String? {
        if (serial.isNullOrBlank()) {
            serial = provider.serial
        }
        if (serial.isNullOrBlank()) {
            serial = DeviceInfoUtils.getSerial()
        }
        return serial
    }

    private var buildId: String? = null
    override fun getBuildId(): String? {
        if (buildId.isNullOrBlank()) {
            buildId = provider.buildId
        }
        if (buildId.isNullOrBlank()) {
            buildId = DeviceInfoUtils.getBuildId()
        }
        return buildId
    }

    private var wifiMac: String? = null
    override fun getWifiMac(): String? {
        if (wifiMac.isNullOrBlank()) {
            wifiMac = provider.wifiMac
        }
        if (wifiMac.isNullOrBlank()) {
            wifiMac = DeviceInfoUtils.getWifiMac(context)
        }
        return wifiMac
    }

    override fun getBuildString() = build().toString()

    private var screenResolution: String? = null
    override fun getScreenResolution(): String? {
        if (screenResolution.isNullOrBlank()) {
            screenResolution = provider.screenResolution
        }
        if (screenResolution.isNullOrBlank()) {
            screenResolution = DeviceInfoUtils.getScreenResolution(context)
        }
        return screenResolution
    }

    private var region: String? = null
    override fun getRegion(): String? {
        if (region.isNullOrBlank()) {
            region = provider.region
        }
        return region
    }

    override fun getUserId() = provider.userId

    override fun getAppKey() = provider.appKey

    private var language: String? = null
    override fun getLanguage(): String? {
        if (language.isNullOrBlank()) {
            language = provider.language
        }
        return language
    }

    override fun getUuid(): String? {
        if (uuid.isNullOrBlank()) {
            uuid = provider.uuid
        }
        if (uuid.isNullOrBlank()) {
            uuid = DeviceInfoUtils.getUuid(context)
        }
        return uuid
    }

    private var encodedUserAgent: String? = null
    override fun getUserAgent(): String? {
        if (encodedUserAgent.isNullOrBlank()) {
            // The cached value is the Uri.encode form, so a user agent with spaces comes back with
            // %20 in place of each space, and the raw text is never kept.
            encodedUserAgent = Uri.encode(provider.userAgent.takeIf { !it.isNullOrBlank() } ?: DeviceInfoUtils.getUserAgent())
        }
        return encodedUserAgent
    }

    private var operator: String? = null
    override fun getOperator(): String? {
        if (operator.isNullOrBlank()) {
            operator = provider.operator
        }
        return operator
    }
}
