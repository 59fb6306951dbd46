/*
 * Builds a flat string map describing the device's network state. collect gathers the active
 * interfaces with their addresses and MACs, the connectivity type, telephony and cell details, and
 * the Wi-Fi MAC. Telephony fields are added only when the matching permission is held. Failures
 * there or during interface enumeration are logged and leave those keys absent or partly filled,
 * without failing the whole collection. Cell data comes from the first allCellInfo entry on
 * JELLY_BEAN_MR1 and later, or from the older cellLocation API before that, and is encoded as a
 * small JSON string tagged with its radio type.
 */
package app.core

import android.content.Context
import android.os.Build
import android.telephony.CellIdentityCdma
import android.telephony.CellIdentityGsm
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityWcdma
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.CellLocation
import android.telephony.TelephonyManager
import android.telephony.cdma.CdmaCellLocation
import android.telephony.gsm.GsmCellLocation
import androidx.annotation.RequiresApi
import com.bilibili.base.BiliContext
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.lib.biliid.utils.asMac
import com.bilibili.lib.biliid.utils.device.HwIdHelper
import com.bilibili.lib.biliid.utils.hasPermission
import java.net.NetworkInterface
import org.json.JSONObject
import tv.danmaku.android.log.BLog

object NetworkInfoCollector {
    // Maps the connectivity monitor's network codes to report labels.
    private fun networkTypeName(): String {
        // Any code other than 1, 2, 3 or 5 maps to "OTHERNET".
        return when (ConnectivityMonitor.getInstance().getNetwork()) {
            2 -> "CELLULAR"
            3 -> "OFFLINE"
            5 -> "ETHERNET"
            1 -> "WIFI"
            else -> "OTHERNET"
        }
    }

    @JvmStatic
    fun getDeviceId(manager: TelephonyManager): String =
        runCatching {
            // On Android O and later both IMEI and MEID are read. Nulls and blanks are dropped and
            // the rest are joined with ", ", so imei "123" with meid null gives "123". Any throw,
            // including a missing-permission error, yields "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                listOfNotNull(manager.imei, manager.meid)
                    .filter { it.isNotBlank() }
                    .joinToString()
            } else {
                @Suppress("DEPRECATION")
                manager.deviceId ?: ""
            }
        }.getOrDefault("")

    private fun collectInterfaces(): String {
        val interfaces = mutableListOf<NetworkInterfaceInfo>()

        // If enumeration throws partway through, the interfaces already added are kept, and only
        // the error's cause is logged.
        runCatching {
            // Only interfaces that are up are included. Each one becomes a single entry holding
            // its comma-joined host addresses and its hardware address passed through asMac.
            NetworkInterface.getNetworkInterfaces()?.toList()?.filter { it.isUp }?.forEach { iface ->
                val name = iface.displayName.orEmpty()
                val addresses = iface.inetAddresses?.asSequence().orEmpty().joinToString(",") { it.hostAddress }
                val macAddress = iface.hardwareAddress?.asMac().orEmpty()
                interfaces += NetworkInterfaceInfo(name, addresses, macAddress)
            }
        }.onFailure { error ->
            BLog.e("biliid.network", error.cause)
        }

        // The result is the entries' toString values joined by ", " inside brackets, so it is "[]"
        // when no interface is up or enumeration failed first.
        return interfaces.joinToString(prefix = "[", postfix = "]")
    }

    @JvmStatic
    fun collect(): Map<String, String> {
        // This requires the application context to be set. The !! throws otherwise, and nothing in
        // collect catches it.
        val context = BiliContext.application()!!
        val result = hashMapOf<String, String>()

        result["net"] = collectInterfaces()
        result["network"] = networkTypeName()

        putTelephonyInfo(context, result)
        putWifiMac(context, result)

        return result
    }

    private fun putTelephonyInfo(context: Context, result: HashMap<String, String>) {
        try {
            // "phone" is the telephony service name. If the service is not a TelephonyManager, no
            // telephony keys are added.
            val manager = context.getSystemService("phone") as? TelephonyManager ?: return

            result["sim"] = manager.simState.toString()
            // A null operator becomes "", so "oid" is present whenever "sim" is.
            result["oid"] = manager.simOperator ?: ""

            if (hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
                // Only the first reported cell is encoded. A null or empty list, or an
                // unrecognised cell type, stores "" under "cell".
                val cellInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    @Suppress("DEPRECATION")
                    manager.allCellInfo?.firstOrNull()?.let { cellInfoJson(it) }.orEmpty()
                } else {
                    @Suppress("DEPRECATION")
                    manager.cellLocation?.let { cellLocationJson(it) }.orEmpty()
                }
                result["cell"] = cellInfo
            }

            // The three identifiers are written in order. A throw from a later one leaves the
            // earlier keys set and the rest unset, and the catch below logs its message.
            if (hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                result["imei"] = getDeviceId(manager)
                result["imsi"] = manager.subscriberId.orEmpty()
                result["iccid"] = manager.simSerialNumber ?: ""
            }
        } catch (exception: Exception) {
            BLog.e("biliid.network", exception.message)
        }
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private fun gsmCellJson(identity: CellIdentityGsm): String {
        return JSONObject().apply {
            // Values are stored as JSON strings, not numbers, so a lac of 1234 is written as
            // "1234".
            put("lac", identity.lac.toString())
            put("cid", identity.cid.toString())
            put("type", "gsm")
        }.toString()
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private fun lteCellJson(identity: CellIdentityLte): String {
        return JSONObject().apply {
            put("ci", identity.ci.toString())
            put("pci", identity.pci.toString())
            put("tac", identity.tac.toString())
            put("type", "lte")
        }.toString()
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private fun cdmaCellJson(identity: CellIdentityCdma): String {
        return JSONObject().apply {
            put("nid", identity.networkId.toString())
            put("bid", identity.basestationId.toString())
            put("type", "cdma")
        }.toString()
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private fun cellInfoJson(info: CellInfo): String {
        // Types are checked in the order GSM, CDMA, LTE, then WCDMA. Any other CellInfo subtype
        // yields "".
        val gsm = (info as? CellInfoGsm)?.cellIdentity
        if (gsm != null) {
            return gsmCellJson(gsm)
        }

        val cdma = (info as? CellInfoCdma)?.cellIdentity
        if (cdma != null) {
            return cdmaCellJson(cdma)
        }

        val lte = (info as? CellInfoLte)?.cellIdentity
        if (lte != null) {
            return lteCellJson(lte)
        }

        // CellInfoWcdma first appeared in API 18, so this guard keeps API 17 devices from touching
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val wcdma = (info as? CellInfoWcdma)?.cellIdentity
            if (wcdma != null) {
                return wcdmaCellJson(wcdma)
            }
        }
        return ""
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private fun wcdmaCellJson(identity: CellIdentityWcdma): String {
        return JSONObject().apply {
            put("lac", identity.lac.toString())
            put("cid", identity.cid.toString())
            put("psc", identity.psc.toString())
            put("type", "wcdma")
        }.toString()
    }

    @Suppress("DEPRECATION")
    private fun cellLocationJson(location: CellLocation): String? {
        // location is never null here, and this function never returns null. GSM and CDMA
        // locations give JSON, and any other subclass gives "".
        return when (location) {
            is GsmCellLocation -> {
                JSONObject().apply {
                    put("lac", location.lac.toString())
                    put("cid", location.cid.toString())
                    put("type", "gsm")
                }.toString()
            }
            is CdmaCellLocation -> {
                JSONObject().apply {
                    put("nid", location.networkId.toString())
                    put("bid", location.baseStationId.toString())
                    put("type", "cdma")
                }.toString()
            }
            else -> ""
        }
    }

    @JvmStatic
    fun putWifiMac(context: Context, result: HashMap<String, String>) {
        // "mac" is always written, as "" when the helper returns null.
        val wifiMac = HwIdHelper.getWifiMacAddr(context) ?: ""
        result["mac"] = wifiMac
    }
}
