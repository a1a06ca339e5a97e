package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import app.api.WallpaperApi
import app.compat.TimeoutTask
import app.core.LocationDispatchTask
import app.settings.AppSettings
import app.util.DispatchTask
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.gson.Gson
import com.ixrito.controlcenter.phonecontrol.weather.WeatherModel
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

/**
 * One location request and the weather load that follows it. The weather screen makes one per
 * request (with a result handler and a timeout); the accessibility service keeps one and reloads
 * the weather on the clock ticks when the stored one is older than RELOAD_MS.
 */
class LocationRequestState {
    /** Set once the request has ended (result, failure or timeout); later results are dropped. */
    var finished = false
    val isFinished: Boolean
        get() = finished
    val handler = Handler(Looper.getMainLooper())
    val timeoutTask = TimeoutTask(this)
    var cancellation: CancellationTokenSource? = null
    var dialogCallback: Any? = null
    var weatherCallback: WeatherCallback? = null
    var resultHandler: LocationDispatchTask? = null
        set(value) {
            field = value
            weatherCallback = value
        }
    private var context: Context? = null
    private var lastAttempt = 0L

    fun attach(context: Context) {
        this.context = context
        onTimeChanged(context)
    }

    /** Reloads the weather of the current place when the stored one is stale and location is allowed. */
    @SuppressLint("MissingPermission")
    fun onTimeChanged(context: Context) {
        val now = System.currentTimeMillis()
        val loaded = AppSettings.getInstance(context).c.getLong("time_load_weathers", 0L)
        if (!AppSettings.hasLocationPermission(context) || now - loaded < RELOAD_MS || now - lastAttempt < RELOAD_MS) return
        lastAttempt = now
        val request = CurrentLocationRequest.Builder().setPriority(Priority.PRIORITY_BALANCED_POWER_ACCURACY).build()
        currentLocation(context, request, { location -> if (location != null) deliverLocation(context, location.latitude, location.longitude) }, {})
    }

    /**
     * One current location: from the fused provider of Google Play services, or, on a device
     * without them, from the platform's GPS or network provider.
     */
    @SuppressLint("MissingPermission")
    fun currentLocation(context: Context, request: CurrentLocationRequest, onResult: (Location?) -> Unit, onFailure: () -> Unit) {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            val token = CancellationTokenSource().also { cancellation = it }.token
            LocationServices.getFusedLocationProviderClient(context).getCurrentLocation(request, token)
                .addOnSuccessListener { onResult(it) }.addOnFailureListener { onFailure() }
        } else {
            val manager = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val provider = if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER
            LocationManagerCompat.getCurrentLocation(manager, provider, null as android.os.CancellationSignal?,
                ContextCompat.getMainExecutor(context)) { onResult(it) }
        }
    }

    /** Fetches the weather for the place off the main thread; DispatchTask stores it and reports back here. */
    fun deliverLocation(context: Context, latitude: Double, longitude: Double) {
        val result = Ref.ObjectRef<WeatherModel?>()
        loadExecutor.execute {
            val json = WallpaperApi.fetch("$WEATHER_URL?q=$latitude,$longitude&days=3&aqi=yes&alerts=yes")
            result.element = try { Gson().fromJson(json, WeatherModel::class.java) } catch (e: Exception) { null }
            handler.post(DispatchTask(result, this, context))
        }
    }

    companion object {
        /** The weather service (forecast with current conditions); runs point it at the local server. */
        const val WEATHER_URL = "https://api.weather.example/v1/forecast.json"
        const val RELOAD_MS = 30 * 60 * 1000L
        private val loadExecutor = Executors.newCachedThreadPool()
    }
}
