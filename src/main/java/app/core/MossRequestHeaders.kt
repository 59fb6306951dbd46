/*
 * Produces the protobuf metadata that Moss requests carry, either as raw bytes or as base64
 * strings without padding for use as header values. Device data is built once on first use from
 * MossAppInfo and android.os.Build. Its bytes and its encoded form are then cached for the
 * object's lifetime. The metadata, network, restriction and fawkes values are instead rebuilt from
 * MossAppInfo on each call.
 */
package app.core

import android.os.Build
import com.fenrafen.bilibili.metadata.Metadata
import com.fenrafen.bilibili.metadata.device.Device
import com.fenrafen.bilibili.metadata.network.Network
import com.bilibili.lib.moss.utils.MossAppInfo
import io.grpc.InternalMetadata

object MossRequestHeaders {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first callers build the device proto
     * only once. Later changes in MossAppInfo, such as a new buvid, are not reflected.
     */
    private val deviceProtoLazy = lazy {
        val appInfo = MossAppInfo
        Device.newBuilder()
            .setAppId(appInfo.getAppId())
            .setBuild(appInfo.getBuild())
            .setBuvid(appInfo.getBuvid())
            .setMobiApp(appInfo.getMobiApp())
            .setPlatform("android")
            .setDevice(appInfo.getDevice())
            .setChannel(appInfo.getChannel())
            .setBrand(Build.BRAND)
            .setModel(Build.MODEL)
            .setOsver(Build.VERSION.RELEASE)
            .build()
            .toByteArray()
    }

    /**
     * Reading this forces deviceProtoLazy through deviceBytes, so the first encodedDevice call
     * fills both caches.
     */
    private val encodedDeviceLazy = lazy {
        InternalMetadata.BASE64_ENCODING_OMIT_PADDING.encode(deviceBytes())
    }

    /**
     * Returns an empty string, not null, when MossAppInfo has no access key.
     */
    fun authHeader(): String {
        val accessKey = MossAppInfo.getAccessKey()
        // For an access key abc the header value is identify_v1 abc.
        return if (accessKey != null) {
            "identify_v1 $accessKey"
        } else {
            ""
        }
    }

    fun encodedDevice(): String = encodedDeviceLazy.value

    /**
     * Unlike the device header, this header and the ones below are rebuilt on every call, so they
     * follow the current values in MossAppInfo.
     */
    fun reqMetaHeader(): String {
        return InternalMetadata.BASE64_ENCODING_OMIT_PADDING.encode(metaBytes())
    }

    fun reqNetworkHeader(): String {
        return InternalMetadata.BASE64_ENCODING_OMIT_PADDING.encode(networkBytes())
    }

    fun reqRestrictionHeader(): String {
        return InternalMetadata.BASE64_ENCODING_OMIT_PADDING.encode(restrictionBytes())
    }

    fun fawkesReqHeader(): String {
        return InternalMetadata.BASE64_ENCODING_OMIT_PADDING.encode(fawkesReqBytes())
    }

    fun deviceBytes(): ByteArray = deviceProtoLazy.value

    fun metaBytes(): ByteArray {
        val appInfo = MossAppInfo
        // The nullable access key and buvid are replaced by empty strings because generated
        // protobuf setters reject null.
        return Metadata.newBuilder()
            .setAccessKey(appInfo.getAccessKey().orEmpty())
            .setMobiApp(appInfo.getMobiApp())
            .setDevice(appInfo.getDevice())
            .setBuild(appInfo.getBuild())
            .setChannel(appInfo.getChannel())
            .setBuvid(appInfo.getBuvid().orEmpty())
            .setPlatform("android")
            .build()
            .toByteArray()
    }

    fun networkBytes(): ByteArray {
        val appInfo = MossAppInfo
        return Network.newBuilder()
            .setType(appInfo.getSourceId().toNetworkType())
            .setTf(appInfo.getTf())
            .setOid(appInfo.getOid())
            .build()
            .toByteArray()
    }

    fun restrictionBytes(): ByteArray {
        return MossAppInfo.getRestriction().toByteArray()
    }

    fun fawkesReqBytes(): ByteArray {
        return MossAppInfo.getFawkesReq().toByteArray()
    }
}
