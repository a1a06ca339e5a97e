/*
 * Reads connectivity states from system settings and system services, each as a boolean. The
 * mobile-data and hotspot reads fall back when the service call throws: mobile data to a global
 * setting, the hotspot to false.
 */
package app.util

import android.content.Context
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.provider.Settings
import android.telephony.TelephonyManager

/** Reads the connectivity states the panel tiles colour by. */
object DeviceStates {
    @JvmStatic
    fun isAirplaneModeOn(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0

    @JvmStatic
    fun isMobileDataEnabled(context: Context): Boolean = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).isDataEnabled
    } catch (e: Exception) {
        // When the TelephonyManager read throws, the global mobile_data setting is read instead,
        // and 0 means off.
        Settings.Global.getInt(context.contentResolver, "mobile_data", 0) != 0
    }

    /** WifiManager.isWifiApEnabled is hidden; it is read by reflection, false when unavailable. */
    @JvmStatic
    fun isWifiApEnabled(context: Context): Boolean = try {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // setAccessible makes the hidden method callable; any exception along the way ends in
        // false.
        wifi.javaClass.getDeclaredMethod("isWifiApEnabled").apply { isAccessible = true }.invoke(wifi) as Boolean
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Location counts as on when either the GPS or the network provider is enabled.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
