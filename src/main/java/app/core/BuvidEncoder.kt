/*
 * Turns a buvid string and the collected config maps into a DeviceInfo protobuf message and
 * serializes it to bytes. adapt copies each known key from the main map into its matching builder
 * field and parses numeric keys first. It copies the propery and sys maps whole. encodeDeviceInfo
 * is the only public entry and returns the encoded message.
 */
package app.core

import com.bilibili.datacenter.hakase.protobuf.`AndroidDeviceInfo$DeviceInfo` as DeviceInfo

object BuvidEncoder {
    private fun adapt(buvidLocal: String, configMaps: ConfigMaps): DeviceInfo {
        val builder = DeviceInfo.newBuilder()
        val mainMap = configMaps.main
        // Each key is optional: an absent key leaves its field unset rather than writing a
        // placeholder value.
        mainMap["sdkver"]?.let { builder.setSdkver2(it) }
        mainMap["app_id"]?.let { builder.setAppId2(it) }
        mainMap["app_version"]?.let { builder.setAppVersion2(it) }
        mainMap["app_version_code"]?.let { builder.setAppVersionCode2(it) }
        mainMap["mid"]?.let { builder.setMid2(it) }
        mainMap["chid"]?.let { builder.setChid2(it) }
        // Numeric fields are parsed leniently, so a value that is not a valid Long, such as "12a",
        // is dropped without an error instead of throwing.
        mainMap["fts"]?.toLongOrNull()?.let { builder.setFts2(it) }
        // buvidLocal comes from the argument, not the map, so this field is always set.
        builder.setBuvidLocal2(buvidLocal)
        mainMap["first"]?.toIntOrNull()?.let { builder.setFirst2(it) }
        mainMap["guid"]?.let { builder.setGuid2(it) }
        mainMap["t"]?.toLongOrNull()?.let { builder.setT2(it) }
        mainMap["uid"]?.let { builder.setUid2(it) }
        mainMap["os"]?.let { builder.setOs2(it) }
        mainMap["osver"]?.let { builder.setOsver2(it) }
        mainMap["brand"]?.let { builder.setBrand2(it) }
        mainMap["model"]?.let { builder.setModel2(it) }
        mainMap["band"]?.let { builder.setBand2(it) }
        // Both maps are copied in full, with every entry going into the props and sys map fields
        // and no key filtering.
        builder.putAllProps(configMaps.propery)
        builder.putAllSys(configMaps.sys)
        mainMap["apps"]?.let { builder.setApps2(it) }
        mainMap["emu"]?.let { builder.setEmu2(it) }
        mainMap["boot"]?.toLongOrNull()?.let { builder.setBoot2(it) }
        mainMap["adid"]?.let { builder.setAdid2(it) }
        mainMap["proc"]?.let { builder.setProc2(it) }
        mainMap["files"]?.let { builder.setFiles2(it) }
        mainMap["axposed"]?.let { builder.setAxposed2(it) }
        mainMap["maps"]?.let { builder.setMaps2(it) }
        mainMap["virtual"]?.let { builder.setVirtual2(it) }
        mainMap["virtualproc"]?.let { builder.setVirtualproc2(it) }
        // Int fields go through toIntOrNull, so a value outside Int range, such as 3000000000, is
        // also skipped.
        mainMap["root"]?.toIntOrNull()?.let { builder.setRoot2(it) }
        mainMap["btmac"]?.let { builder.setBtmac2(it) }
        mainMap["camcnt"]?.toIntOrNull()?.let { builder.setCamcnt2(it) }
        mainMap["campx"]?.let { builder.setCampx2(it) }
        mainMap["camzoom"]?.let { builder.setCamzoom2(it) }
        mainMap["camlight"]?.let { builder.setCamlight2(it) }
        mainMap["cpuModel"]?.let { builder.setCpuModel2(it) }
        mainMap["cpuCount"]?.toIntOrNull()?.let { builder.setCpuCount2(it) }
        mainMap["cpuFreq"]?.toLongOrNull()?.let { builder.setCpuFreq2(it) }
        mainMap["cpuVendor"]?.let { builder.setCpuVendor2(it) }
        mainMap["mem"]?.toLongOrNull()?.let { builder.setMem2(it) }
        mainMap["totalSpace"]?.toLongOrNull()?.let { builder.setTotalSpace2(it) }
        mainMap["network"]?.let { builder.setNetwork2(it) }
        mainMap["net"]?.let { builder.setNet2(it) }
        mainMap["oid"]?.let { builder.setOid2(it) }
        mainMap["sim"]?.let { builder.setSim2(it) }
        // The map key "mac" fills the wifimac field, so here the key and field names differ.
        mainMap["mac"]?.let { builder.setWifimac2(it) }
        mainMap["imei"]?.let { builder.setImei2(it) }
        mainMap["cell"]?.let { builder.setCell2(it) }
        mainMap["imsi"]?.let { builder.setImsi2(it) }
        mainMap["iccid"]?.let { builder.setIccid2(it) }
        mainMap["screen"]?.let { builder.setScreen2(it) }
        mainMap["brightness"]?.toIntOrNull()?.let { builder.setBrightness2(it) }
        mainMap["sensor"]?.let { builder.setSensor2(it) }
        mainMap["gadid"]?.let { builder.setGadid2(it) }
        mainMap["glimit"]?.let { builder.setGlimit2(it) }
        return builder.build()
    }

    @JvmStatic
    fun encodeDeviceInfo(buvidLocal: String, data: ConfigMaps): ByteArray {
        // toByteArray gives the protobuf binary wire encoding of the built message.
        return adapt(buvidLocal, data).toByteArray()
    }
}
