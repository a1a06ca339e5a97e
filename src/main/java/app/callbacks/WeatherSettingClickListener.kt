/*
 * Reacts to taps on the weather settings screen according to the row number given at construction.
 * Row 0 asks for fine and coarse location through Dexter, and the answer goes to a
 * PermissionListener that wraps a WeatherSettingCallback and the activity's permissionManager.
 * Every other row changes one field of the shared itemSettingWeather and then calls
 * saveWeatherSetting, so the change is always made before it is saved.
 */
package app.callbacks

import android.view.View
import com.karumi.dexter.Dexter
import com.ixrito.controlcenter.phonecontrol.ui.WeatherSettingActivity
import permission.PermissionListener

class WeatherSettingClickListener(
    val activity: WeatherSettingActivity,
    val data: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (this.data) {
            0 -> {
                val permissionManager = activity.permissionManager
                val callback = WeatherSettingCallback(activity, 0)
                // check() only starts the request; the result arrives later through the listener,
                // and nothing is saved on this path.
                Dexter.withContext(permissionManager.context)
                    .withPermissions(
                        listOf(
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION"
                        )
                    )
                    .withListener(PermissionListener(callback, permissionManager))
                    .check()
            }
            1 -> {
                val adapter = activity.itemSettingWeather
                // isC has only two states, so each tap flips it and saves at once.
                adapter.isC = !adapter.isC
                activity.saveWeatherSetting()
            }
            // Each option below cycles through its values and wraps back to 0
            2 -> {
                val adapter = activity.itemSettingWeather
                // Pressure steps 0, 1, 2, 3 and back again: 3 becomes 4, which is reset to 0.
                adapter.pressure = adapter.pressure + 1
                if (adapter.pressure == 4) {
                    adapter.pressure = 0
                }
                activity.saveWeatherSetting()
            }
            3 -> {
                val adapter = activity.itemSettingWeather
                // Rain and visibility only alternate between 0 and 1, since reaching 2 resets
                // them.
                adapter.rain = adapter.rain + 1
                if (adapter.rain == 2) {
                    adapter.rain = 0
                }
                activity.saveWeatherSetting()
            }
            4 -> {
                val adapter = activity.itemSettingWeather
                adapter.visibility = adapter.visibility + 1
                if (adapter.visibility == 2) {
                    adapter.visibility = 0
                }
                activity.saveWeatherSetting()
            }
            else -> {
                // This branch covers row 5 and any unlisted number; wind goes 0, 1, 2, and 2
                // becomes 3, which is reset to 0.
                val adapter = activity.itemSettingWeather
                adapter.wind = adapter.wind + 1
                if (adapter.wind == 3) {
                    adapter.wind = 0
                }
                activity.saveWeatherSetting()
            }
        }
    }
}
