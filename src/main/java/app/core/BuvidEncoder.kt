package app.core

import com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.DeviceInfo

object BuvidEncoder {
    /**
     * Copies known mainMap keys into a DeviceInfo. A missing key leaves its field unset, and
     * numeric text that fails to parse is skipped instead of throwing.
     */
    private fun adapt(buvidLocal: String, configMaps: ConfigMaps): DeviceInfo {
        val builder = DeviceInfo.newBuilder()
        val mainMap = configMaps.mainMap
        mainMap["sdkver"]?.let { builder.sdkver2 = it }
        mainMap["app_id"]?.let { builder.appId2 = it }
        mainMap["app_version"]?.let { builder.appVersion2 = it }
        mainMap["app_version_code"]?.let { builder.appVersionCode2 = it }
        mainMap["mid"]?.let { builder.mid2 = it }
        mainMap["chid"]?.let { builder.chid2 = it }
        // Numeric keys go through toLongOrNull or toIntOrNull, so "fts" = "12x" leaves fts2 at its
        // default.
        mainMap["fts"]?.toLongOrNull()?.let { builder.fts2 = it }
        // buvidLocal is always set, unlike every map-driven field.
        builder.buvidLocal2 = buvidLocal
        mainMap["first"]?.toIntOrNull()?.let { builder.first2 = it }
        mainMap["guid"]?.let { builder.guid2 = it }
        mainMap["t"]?.toLongOrNull()?.let { builder.t2 = it }
        mainMap["uid"]?.let { builder.uid2 = it }
        mainMap["os"]?.let { builder.os2 = it }
        mainMap["osver"]?.let { builder.osver2 = it }
        mainMap["brand"]?.let { builder.brand2 = it }
        mainMap["model"]?.let { builder.model2 = it }
        mainMap["band"]?.let { builder.band2 = it }
        // Both maps are copied whole, and the builder starts empty.
        builder.putAllProps(configMaps.propertyMap)
        builder.putAllSys(configMaps.sysMap)
        mainMap["apps"]?.let { builder.apps2 = it }
        mainMap["emu"]?.let { builder.emu2 = it }
        mainMap["boot"]?.toLongOrNull()?.let { builder.boot2 = it }
        mainMap["adid"]?.let { builder.adid2 = it }
        mainMap["proc"]?.let { builder.proc2 = it }
        mainMap["files"]?.let { builder.files2 = it }
        mainMap["axposed"]?.let { builder.axposed2 = it }
        mainMap["maps"]?.let { builder.maps2 = it }
        mainMap["virtual"]?.let { builder.virtual2 = it }
        mainMap["virtualproc"]?.let { builder.virtualproc2 = it }
        mainMap["root"]?.toIntOrNull()?.let { builder.root2 = it }
        mainMap["btmac"]?.let { builder.btmac2 = it }
        mainMap["camcnt"]?.toIntOrNull()?.let { builder.camcnt2 = it }
        mainMap["campx"]?.let { builder.campx2 = it }
        mainMap["camzoom"]?.let { builder.camzoom2 = it }
        mainMap["camlight"]?.let { builder.camlight2 = it }
        mainMap["cpuModel"]?.let { builder.cpuModel2 = it }
        mainMap["cpuCount"]?.toIntOrNull()?.let { builder.cpuCount2 = it }
        mainMap["cpuFreq"]?.toLongOrNull()?.let { builder.cpuFreq2 = it }
        mainMap["cpuVendor"]?.let { builder.cpuVendor2 = it }
        mainMap["mem"]?.toLongOrNull()?.let { builder.mem2 = it }
        mainMap["totalSpace"]?.toLongOrNull()?.let { builder.totalSpace2 = it }
        mainMap["network"]?.let { builder.network2 = it }
        mainMap["net"]?.let { builder.net2 = it }
        mainMap["oid"]?.let { builder.oid2 = it }
        mainMap["sim"]?.let { builder.sim2 = it }
        // Key "mac" feeds wifimac2, the only key not named after its field.
        mainMap["mac"]?.let { builder.wifimac2 = it }
        mainMap["imei"]?.let { builder.imei2 = it }
        mainMap["cell"]?.let { builder.cell2 = it }
        mainMap["imsi"]?.let { builder.imsi2 = it }
        mainMap["iccid"]?.let { builder.iccid2 = it }
        mainMap["screen"]?.let { builder.screen2 = it }
        mainMap["brightness"]?.toIntOrNull()?.let { builder.brightness2 = it }
        mainMap["sensor"]?.let { builder.sensor2 = it }
        mainMap["gadid"]?.let { builder.gadid2 = it }
        mainMap["glimit"]?.let { builder.glimit2 = it }
        return builder.build()
    }

    @JvmStatic
    fun encodeDeviceInfo(buvidLocal: String, data: ConfigMaps): ByteArray {
        return adapt(buvidLocal, data).toByteArray()
    }
}
