/*
 * Runs a settings screen where the user picks the units used to show weather, next to a card with
 * the cached current temperature and its condition icon. onCreate inflates the layout, checks the
 * required children, fills a WeatherSettingBinding and loads the saved unit choices into
 * itemSettingWeather. Taps on the five unit labels go to WeatherSettingClickListener with indexes
 * 1 to 5, and saveWeatherSetting writes the choices as JSON, then refreshes the card and labels.
 * requestLocation shows a blocking dialog, arms a 20 second timeout and asks for one current
 * location; its outcome closes the dialog and goes on to ActionCallbackAdapter. binding and
 * itemSettingWeather are lateinit, so onCreate must assign them before any other method runs.
 */
package com.ixrito.controlcenter.phonecontrol.ui

import app.binding.WeatherSettingBinding

import app.location.LocationRequestState

import app.dialog.LayoutDialog

import util.ViewFinder

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.google.android.gms.location.CurrentLocationRequest
import com.google.gson.Gson
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.BaseActivitySetting
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.ixrito.controlcenter.phonecontrol.weather.ItemSettingWeather

import app.callbacks.WeatherSettingClickListener
import app.callbacks.ActionCallbackAdapter

import app.permission.PermissionManager

import app.settings.AppSettings

import androidx.core.content.ContextCompat
import app.compat.TimeoutTask
import app.core.LocationDispatchTask
import app.ui.controls.SettingCallback

class WeatherSettingActivity : BaseActivitySetting() {
    /**
     * Assigned in onCreate before setContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: WeatherSettingBinding
    lateinit var permissionManager: PermissionManager
    /**
     * Holds the unit choices in memory; the labels and the temperature on the card are formatted
     * from it, and saveWeatherSetting persists whatever it holds at call time.
     */
    lateinit var itemSettingWeather: ItemSettingWeather

    companion object {
        const val INITIAL_TAB = 0
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and attachToRoot false; the view is attached later through
        // setContentView.
        val view = layoutInflater.inflate(2131558442, null, false)

        // Fails the same way a generated view binding does when a required child is absent.
        fun requireView(id: Int): View = ViewFinder.findChildById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws at once when a child is absent, so a layout mismatch fails here
        // rather than on a later click; the calls whose result is dropped only check that the view
        // exists and has the expected type.
        val headerIcon = requireView(2131362058) as ImageView
        val premiumIcon = requireView(2131362077) as ImageView
        val weatherIcon = requireView(2131362081) as ImageView
        val topLayout = requireView(2131362111) as ConstraintLayout
        requireView(2131362130) as ConstraintLayout
        requireView(2131362452) as MyText
        requireView(2131362466) as MyText
        requireView(2131362485) as MyText
        requireView(2131362487) as MyText
        val requestText = requireView(2131362488) as MyText
        val pressureText = requireView(2131362495) as MyText
        val rainText = requireView(2131362496) as MyText
        val temperatureText = requireView(2131362497) as MyText
        val visibilityText = requireView(2131362498) as MyText
        val windText = requireView(2131362499) as MyText
        requireView(2131362501) as MyText
        val currentTemperatureText = requireView(2131362502) as MyText
        requireView(2131362520) as MyText
        requireView(2131362521) as MyText

        // The inflated root must itself be a ConstraintLayout, or this cast throws.
        val root = view as ConstraintLayout
        val holder = WeatherSettingBinding()
        holder.root = root
        holder.imBack = headerIcon
        holder.imPremium = premiumIcon
        holder.weatherIcon = weatherIcon
        holder.lTop = topLayout
        holder.tvRequest = requestText
        holder.tvPressure = pressureText
        holder.tvRain = rainText
        holder.tvTemperature = temperatureText
        holder.tvVisibility = visibilityText
        holder.tvWind = windText
        holder.tvCurrentTemperature = currentTemperatureText
        binding = holder
        setContentView(root)
        val rootLayout = binding.root as ConstraintLayout
        val lTop = binding.lTop as ConstraintLayout
        val imPremium = binding.imPremium as ImageView
        setupViews(rootLayout, lTop, imPremium, binding.imBack as ImageView)
        permissionManager = PermissionManager(this)
        // Loaded before updateTextViews and updateWeatherCard run below, which read it.
        itemSettingWeather = AppSettings.preferences(this).p()
        // With permission already granted, a location is requested straight away; without it,
        // tapping tvRequest starts the flow through listener index 0.
        if (AppSettings.hasLocationPermission(this)) {
            requestLocation()
        } else {
            (binding.tvRequest as MyText).setOnClickListener(WeatherSettingClickListener(this, 0))
        }
        (binding.tvTemperature as MyText).setOnClickListener(WeatherSettingClickListener(this, 1))
        (binding.tvPressure as MyText).setOnClickListener(WeatherSettingClickListener(this, 2))
        (binding.tvRain as MyText).setOnClickListener(WeatherSettingClickListener(this, 3))
        (binding.tvVisibility as MyText).setOnClickListener(WeatherSettingClickListener(this, 4))
        (binding.tvWind as MyText).setOnClickListener(WeatherSettingClickListener(this, 5))
        (binding.weatherIcon as ImageView).setColorFilter(-16777216)
        // Labels are filled first, then the card; the card stays as the layout left it when no
        // weather is cached.
        updateTextViews()
        updateWeatherCard()
    }

    /**
     * Runs after a unit choice changes; the card is redrawn too, because the current temperature
     * is formatted with the temperature unit.
     */
    fun saveWeatherSetting() {
        AppSettings.preferences(this).c.edit()
            .putString("setting_weather", Gson().toJson(itemSettingWeather)).apply()
        updateWeatherCard()
        updateTextViews()
    }

    fun requestLocation() {
        val permissionManager = this.permissionManager
        val callback = ActionCallbackAdapter(0, this)
        val context: Context = permissionManager.context
        // Nothing is requested unless b() returns true; in that case the method returns without a
        // dialog or a callback.
        if (AppSettings.preferences(context).b()) {
            val loadingDialog = LayoutDialog(context, R.style.dialog_style)
            loadingDialog.message = "Loading Ads..."
            // Not cancelable, so the dialog stays up until the request's outcome dismisses it.
            loadingDialog.setCancelable(false)
            val message = context.getString(2131951788)
            loadingDialog.message = message
            // The view may not exist yet; when it does, its text is set directly so the new
            // message shows.
            val messageView: TextView? = loadingDialog.messageView
            if (messageView != null) {
                messageView.text = message
            }
            // Prevents a second show call when the dialog is already visible.
            if (!loadingDialog.isShowing) {
                loadingDialog.show()
            }
            val requestState = LocationRequestState()
            // The request's outcome closes the loading dialog, then goes to the screen's callback.
            val dialogCallback: (Any?) -> Any? = { loadingDialog.dismiss(); callback.invoke(it) }
            requestState.dialogCallback = dialogCallback
            val resultHandler = LocationDispatchTask(requestState, context, dialogCallback, 23)
            requestState.resultHandler = resultHandler
            // Completes at once with code 1 only when neither fine nor coarse location is granted;
            // either one alone lets the request go ahead.
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0
                && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0
            ) {
                resultHandler.complete(1)
            } else {
                // Cleared before the timeout is armed, so this request counts as pending.
                requestState.finished = false
                val handler = requestState.handler as Handler
                val timeoutTask = requestState.timeoutTask as TimeoutTask
                // Restart the 20 second timeout for this request.
                handler.removeCallbacks(timeoutTask)
                handler.postDelayed(timeoutTask, 20000L)
                // One high-accuracy fix (priority 100), a cached one up to 10 s old will do.
                val locationRequest = CurrentLocationRequest.Builder().setMaxUpdateAgeMillis(10000L).setGranularity(0)
                    .setPriority(100).setDurationMillis(Long.MAX_VALUE).build()
                val successCallback = SettingCallback(requestState, 2, resultHandler)
                // A result goes through SettingCallback with code 2, and a failure reports code 2
                // to the same result handler.
                requestState.currentLocation(context, locationRequest, { successCallback.invoke(it) }, { resultHandler.onFailure(2) })
            }
        }
    }

    /**
     * Each label shows its stored unit string unchanged.
     */
    fun updateTextViews() {
        (binding.tvTemperature as MyText).text = itemSettingWeather.temperatureUnit
        (binding.tvPressure as MyText).text = itemSettingWeather.pressureUnit
        (binding.tvRain as MyText).text = itemSettingWeather.rainUnit
        (binding.tvVisibility as MyText).text = itemSettingWeather.visibilityUnit
        (binding.tvWind as MyText).text = itemSettingWeather.windUnit
    }

    fun updateWeatherCard() {
        // Returns early when i() yields null, leaving the current text and icon as they are.
        val weatherData = AppSettings.preferences(this).i() ?: return
        (binding.tvCurrentTemperature as MyText).text =
            itemSettingWeather.formatTemperature(weatherData.current.temp)
        Glide.get(this).requestManagerRetriever.get(this).load(
            StringBuilder()
                .append("file:///android_asset/")
                .append(
                    (
                        "weather/" +
                            ViewFinder.weatherIconName(
                                weatherData.current.condition.code,
                                weatherData.current.isDay == 1
                            ) +
                            ".png"
                    ),
                ).toString(),
        ).into(
            binding.weatherIcon as ImageView,
        )
    }

    /**
     * Checked on every resume, so the request label's visibility follows a permission granted or
     * revoked while the screen was in the background.
     */
    override fun onResume() {
        super.onResume()
        ViewFinder.updateVisibility(binding.tvRequest as MyText, AppSettings.hasLocationPermission(this))
    }
}
