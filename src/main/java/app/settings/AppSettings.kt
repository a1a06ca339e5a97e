package app.settings

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import androidx.core.content.ContextCompat
import app.font.ItemSettingWeatherTypeToken
import app.font.VideoConfigTypeToken
import app.font.WeatherModelTypeToken
import com.google.gson.Gson
import com.ixrito.controlcenter.phonecontrol.item.ItemVideoConfig
import com.ixrito.controlcenter.phonecontrol.weather.ItemSettingWeather
import com.ixrito.controlcenter.phonecontrol.weather.WeatherModel

/**
 * The app's settings store: one SharedPreferences file ("sharedpreferences", the file that
 * ThemeFragment, AndroidUtils and PageManager open by name). `c`, `prefs` and `preferences` are the
 * same SharedPreferences; `b` is the application context. The letter accessors keep the names
 * their callers use.
 */
class AppSettings private constructor(context: Context) {
    @JvmField val b: Context = context.applicationContext ?: context
    @JvmField val c: SharedPreferences = b.getSharedPreferences(FILE, Context.MODE_PRIVATE)
    @JvmField val prefs: SharedPreferences = c
    @JvmField val preferences: SharedPreferences = c

    /** Colour of the trigger bar (colorStart). */
    fun c(): Int = c.getInt("colorStart", Color.parseColor("#99ffffff"))
    fun currentColor(): Int = c()
    fun getNightShiftColor(): Int = c()

    /** Weather location requests run only with a location permission. */
    fun b(): Boolean = hasLocationPermission(b)

    /** Last weather model fetched (item_weather JSON), null when none is stored. */
    fun i(): WeatherModel? = fromJson(c.getString("item_weather", "") ?: "", WeatherModelTypeToken())
    fun loadWeatherModel(): WeatherModel? = i()

    /** Weather unit settings (setting_weather JSON), defaults when none is stored. */
    fun p(): ItemSettingWeather =
        fromJson(c.getString("setting_weather", "") ?: "", ItemSettingWeatherTypeToken()) ?: ItemSettingWeather()
    fun loadWeatherSetting(): ItemSettingWeather = p()

    /** Night-shift schedule start and end, epoch millis (timeFrom / timeTo; 22:00 and 06:00 by default). */
    fun n(): Long = c.getLong("timeFrom", todayAt(22))
    fun o(): Long = c.getLong("timeTo", todayAt(6))
    fun getScheduleStart(): Long = n()
    fun getScheduleEnd(): Long = o()

    /** Volume panel style index (0 = first style). */
    fun k(): Int = c.getInt("styleVolume", 0)
    /** Volume panel height (sizeVolume: seekbar value plus a fifth of the screen width). */
    fun l(): Int = c.getInt("sizeVolume", getScreenWidth(b) / 2)
    fun getVolumeHeight(): Int = l()
    fun getVolumePosition(): Int = c.getInt("positionVolume", 0)
    fun sideMode(): Int = getVolumePosition()
    fun getSide(): Int = getVolumePosition()
    fun getOrientation(): Int = b.resources.configuration.orientation
    fun getCornerRadius(): Int = c.getInt("radiusVolume", 100)
    fun getVolumeFlag(): Boolean = c.getBoolean("effectVolume", true)

    /** Custom volume panel on the volume keys (second toggle of the home screen). */
    fun isEnabledSetting(): Boolean = c.getBoolean("enableSetting", false)
    fun setEnableSetting(enabled: Boolean) = c.edit().putBoolean("enableSetting", enabled).apply()
    fun isEnabled(): Boolean = isEnabledSetting()

    /** Wallpaper mode: 1 default, 2 no image, 3 custom image file. */
    fun setMode(mode: Int) = v(mode)
    fun v(mode: Int) = c.edit().putInt("statusWallpaper", mode).apply()
    fun w(path: String) = c.edit().putString("wallpaperBackground", path).apply()

    /** Screen-record configuration (ItemVideoConfig JSON). */
    val videoConfig: ItemVideoConfig
        get() = fromJson(c.getString("item_video_config", "") ?: "", VideoConfigTypeToken()) ?: ItemVideoConfig()
    fun u(config: ItemVideoConfig) = c.edit().putString("item_video_config", Gson().toJson(config)).apply()

    private fun <T> fromJson(json: String, token: com.google.gson.reflect.TypeToken<*>): T? =
        if (json.isEmpty()) null else try { Gson().fromJson<T>(json, token.type) } catch (e: Exception) { null }

    private fun todayAt(hour: Int): Long = java.util.Calendar.getInstance().apply {
        set(java.util.Calendar.HOUR_OF_DAY, hour); set(java.util.Calendar.MINUTE, 0)
    }.timeInMillis

    companion object {
        const val FILE = "sharedpreferences"
        /** A light handle: Android caches the SharedPreferences file, so each call reads the same store. */
        @JvmStatic fun getInstance(context: Context): AppSettings = AppSettings(context)
        @JvmStatic fun getSettings(context: Context) = getInstance(context)
        @JvmStatic fun getPrefs(context: Context) = getInstance(context)
        @JvmStatic fun getPreferences(context: Context) = getInstance(context)
        @JvmStatic fun preferences(context: Context) = getInstance(context)
        @JvmStatic fun of(context: Context) = getInstance(context)
        @JvmStatic fun load(context: Context) = getInstance(context)
        @JvmStatic fun from(context: Context) = getInstance(context)
        @JvmStatic fun get(context: Context) = getInstance(context)
        @JvmStatic fun getStore(context: Context) = getInstance(context)

        @JvmStatic fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
        @JvmStatic fun getScreenWidth(context: Context): Int = screenWidth(context)
        /** Full screen height saved by the permission screen (heightScreen), else the display height. */
        @JvmStatic fun screenHeight(context: Context): Int =
            getInstance(context).c.getInt("heightScreen", 0).takeIf { it > 0 } ?: context.resources.displayMetrics.heightPixels
        @JvmStatic fun getScreenHeight(context: Context): Int = screenHeight(context)
        @JvmStatic fun overlayHeight(context: Context): Int = getInstance(context).l().let { it + it / 5 }

        /** Paid through a subscription (app_premium) or the one-time purchase (isPremiumInApp). */
        @JvmStatic fun isPremium(context: Context): Boolean = getInstance(context).c.let {
            it.getBoolean("app_premium", false) || it.getBoolean("isPremiumInApp", false)
        }
        @JvmStatic fun isUnlocked(context: Context): Boolean = isPremium(context)

        @JvmStatic fun isPermissionGranted(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        @JvmStatic fun hasPermission(context: Context, permission: String): Boolean = isPermissionGranted(context, permission)
        @JvmStatic fun hasLocationPermission(context: Context): Boolean =
            isPermissionGranted(context, "android.permission.ACCESS_FINE_LOCATION") ||
                isPermissionGranted(context, "android.permission.ACCESS_COARSE_LOCATION")
        @JvmStatic fun isOtherPermissionGranted(context: Context): Boolean = hasLocationPermission(context)
        @JvmStatic fun permissionStatus(context: Context): Boolean = hasLocationPermission(context)
        /** The weather widget needs the location permission before it has anything to show. */
        @JvmStatic fun isConfigured(context: Context): Boolean = hasLocationPermission(context)

        @JvmStatic fun isNightShiftOn(context: Context): Boolean = getInstance(context).c.getBoolean("enaNightShift", false)
        @JvmStatic fun isEffectEnabled(context: Context): Boolean = getInstance(context).getVolumeFlag()

        @JvmStatic fun <T> singletonList(item: T): List<T> = java.util.Collections.singletonList(item)
    }
}
