/*
 * Builds a map that holds the device Bluetooth address under the key btmac. On API 23 and above,
 * it first reads the adapter's hidden mService field by reflection and calls getAddress on it. If
 * that yields nothing usable, it falls back to the bluetooth_address secure setting. Below 23, it
 * reads the adapter address only when the BLUETOOTH permission is held. Every failure is logged,
 * and the address is left as it was, starting empty.
 */
package app.core

import android.bluetooth.BluetoothAdapter
import android.os.Build
import android.provider.Settings
import com.bilibili.base.BiliContext
import com.bilibili.lib.biliid.utils.hasPermission
import tv.danmaku.android.log.BLog

object DeviceInfoHelper {
    @JvmStatic
    fun getBluetoothInfo(): Map<String, String> {
        return HashMap<String, String>().apply { this["btmac"] = readBluetoothAddress() }
    }

    private fun readBluetoothAddress(): String {
        // The !! throws before any try block if the application context is not set yet.
        val app = BiliContext.application()!!
        val bt = BluetoothAdapter.getDefaultAdapter()
        var address = ""
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                val mService = bt.javaClass.getDeclaredField("mService")
                mService.isAccessible = true
                // Reads the field's value from this adapter instance. A null service skips the
                // call and keeps the empty address.
                val bluetoothManagerService = mService[bt]
                if (bluetoothManagerService != null) {
                    val getAddressMethod =
                        bluetoothManagerService.javaClass.getMethod("getAddress")
                    address = getAddressMethod.invoke(bluetoothManagerService) as String
                }
            } catch (e: Exception) {
                BLog.w("biliid.bluetooth", e)
            }
            try {
                // Runs when reflection threw, found no service, or returned a blank string.
                if (address.isBlank()) {
                    address = Settings.Secure.getString(app.contentResolver, "bluetooth_address")
                }

            } catch (e: Exception) {
                BLog.e("biliid.bluetooth", e)
            }
        } else {
            // Without the permission, the method returns an empty string without touching the
            // adapter.
            if (!hasPermission(app, "android.permission.BLUETOOTH")) {
                return ""
            }
            try {
                address = bt.address
            } catch (e: Exception) {
                BLog.e("biliid.bluetooth", e.message)
            }
        }
        return address
    }

}
