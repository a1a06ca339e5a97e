package com.ixrito.controlcenter.phonecontrol.ui

import app.binding.TransitionHolder

import app.location.LocationRequestState

import app.dialog.LoadingDialog

import app.views.ViewFinder

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.WorkSource
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.google.android.gms.internal.ads.lp
import com.google.android.gms.tasks.TaskCompletionSource
import com.ixrito.controlcenter.phonecontrol.BaseActivitySetting
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.ixrito.controlcenter.phonecontrol.weather.ItemSettingWeather

import app.callbacks.WeatherSettingClickListener
import app.callbacks.ActionCallbackAdapter

import app.locationrequest.LocationConstants
import app.locationrequest.LocationPriorityConstants
import app.locationrequest.LocationRequestConfig

import app.fused.FusedLocationClient
import app.fused.LocationResultContinuation

import app.permission.PermissionManager
import app.permission.CallbackHolder

import app.api.ClientOptions
import app.api.LocationApi
import app.api.LocationApiConstants
import app.api.LocationClientSettings

import app.settings.AppSettings

import app.compat.PermissionCompat
import app.compat.TimeoutTask
import app.handler.LocationResultHandler
import app.bridge.LocationCallbackBridge
import app.listeners.SuccessListenerAdapter
import app.listeners.FailureListenerAdapter
import app.task.LocationRequestBuilder
import app.receiver.ControlPanelReceiver

class WeatherSettingActivity : BaseActivitySetting() {
    lateinit var binding: TransitionHolder
    lateinit var permissionManager: PermissionManager
    lateinit var itemSettingWeather: ItemSettingWeather

    companion object {
        const val INITIAL_TAB = 0
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558442, null, false)

        // Fails the same way a generated view binding does when a required child is absent.
        fun requireView(id: Int): View = ViewFinder.findChildById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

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

        // Throws ClassCastException if the inflated root is not a ConstraintLayout.
        val root = view as ConstraintLayout
        val holder = TransitionHolder(0)
        holder.translationX = root
        holder.scaleX = headerIcon
        holder.scaleY = premiumIcon
        holder.weatherIcon = weatherIcon
        holder.translationY = topLayout
        holder.tvRequest = requestText
        holder.tvPressure = pressureText
        holder.tvRain = rainText
        holder.tvTemperature = temperatureText
        holder.tvVisibility = visibilityText
        holder.tvWind = windText
        holder.tvCurrentTemperature = currentTemperatureText
        // Assigned before any method that reads binding; the casts below rely on which view went
        // into each holder field.
        binding = holder
        setContentView(root)
        val rootLayout = binding.translationX as ConstraintLayout
        val lTop = binding.translationY as ConstraintLayout
        val imPremium = binding.scaleY as ImageView
        setupViews(rootLayout, lTop, imPremium, binding.scaleX as ImageView)
        // Must be set before requestLocation below, which reads this lateinit field.
        permissionManager = PermissionManager(this)
        // Must be loaded before updateTextViews and updateWeatherCard read it at the end of
        // onCreate.
        itemSettingWeather = AppSettings.preferences(this).p()
        // The request text gets its click listener only when permission is missing; with
        // permission, location is requested right away.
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
        updateTextViews()
        updateWeatherCard()
    }

    /**
     * apply writes asynchronously; the views refresh from the in-memory settings without waiting
     * for the write.
     */
    fun saveWeatherSetting() {
        (AppSettings.preferences(this).c as SharedPreferences).edit()
            .putString("setting_weather", lp.m(itemSettingWeather)).apply()
        updateWeatherCard()
        updateTextViews()
    }

    fun requestLocation() {
        val permissionManager = this.permissionManager
        val callback = ActionCallbackAdapter(0, this)
        val context: Context = permissionManager.context
        // When this flag is false nothing happens: no dialog, no timeout and no location request.
        if (AppSettings.preferences(context).b()) {
            val loadingDialog = LoadingDialog(context)
            loadingDialog.message = "Loading Ads..."
            loadingDialog.setCancelable(false)
            val message = context.getString(2131951788)
            loadingDialog.message = message
            // The message view can be null before the dialog builds its views; the message field
            // above still holds the text for that case.
            val messageView: TextView? = loadingDialog.messageView
            if (messageView != null) {
                messageView.text = message
            }
            // Showing only when not already showing avoids a second show call on a visible dialog.
            if (!loadingDialog.isShowing) {
                loadingDialog.show()
            }
            val requestState = LocationRequestState()
            val dialogCallback = lp(loadingDialog, 15, callback)
            requestState.dialogCallback = dialogCallback
            val resultHandler = LocationResultHandler(requestState, context, dialogCallback, 23)
            requestState.resultHandler = resultHandler
            val defaultValue = LocationConstants.defaultValue
            val locationApiField = FusedLocationClient.locationApi
            val clientOptions: ClientOptions = LocationApiConstants.defaultOptions
            val settings = LocationClientSettings.defaultSettings
            val locationApi = FusedLocationClient.locationApi
            val locationClient: LocationApi = FusedLocationClient(context, locationApi, clientOptions, settings)
            // A nonzero check result counts as not granted, so the request goes ahead when either
            // fine or coarse location is held and completes at once with 1 only when both are
            // missing.
            if (PermissionCompat.check(context, "android.permission.ACCESS_FINE_LOCATION") != 0
                && PermissionCompat.check(context, "android.permission.ACCESS_COARSE_LOCATION") != 0
            ) {
                resultHandler.complete(1)
            } else {
                // Cleared before the timer and the request start, so this request begins
                // unfinished even if an earlier one already completed.
                requestState.finished = false
                val handler = requestState.handler as Handler
                val timeoutTask = requestState.timeoutTask as TimeoutTask
                // Restart the 20 second timeout for this request.
                handler.removeCallbacks(timeoutTask)
                // Removing first leaves a single pending timeout when this method runs again
                // before an earlier request ends; 20000 ms is 20 s.
                handler.postDelayed(timeoutTask, 20000L)
                val cancellationHolder = CallbackHolder()
                LocationPriorityConstants.validatePriority(100)
                val workSource = WorkSource(null)
                val locationRequest = LocationRequestConfig(10000L, 0, 100, Long.MAX_VALUE, false, 0, workSource, null)
                val builder = LocationRequestBuilder()
                builder.autoResolve = true
                builder.call = ControlPanelReceiver(locationRequest, 14, cancellationHolder)
                builder.methodKey = 2415
                val task = locationClient.execute(0, builder.build())
                // The same cancellation holder goes to the receiver and to this completion source,
                // so both share one cancellation state.
                val completionSource = TaskCompletionSource<Any?>(cancellationHolder)
                // Listeners attach to the completion source's task, not to the client task, so
                // results reach them only through this continuation.
                task.continueWith(LocationResultContinuation(completionSource))
                val resultTask = completionSource.task
                val successCallback = LocationCallbackBridge(requestState, 2, resultHandler)
                resultTask.addOnSuccessListener(SuccessListenerAdapter(12, successCallback))
                    .addOnFailureListener(FailureListenerAdapter(requestState, 4, resultHandler))
            }
        }
    }

    fun updateTextViews() {
        (binding.tvTemperature as MyText).text = itemSettingWeather.getTemperatureUnit()
        (binding.tvPressure as MyText).text = itemSettingWeather.getPressureUnit()
        (binding.tvRain as MyText).text = itemSettingWeather.getRainUnit()
        (binding.tvVisibility as MyText).text = itemSettingWeather.getVisibilityUnit()
        (binding.tvWind as MyText).text = itemSettingWeather.getWindUnit()
    }

    fun updateWeatherCard() {
        // With no stored weather data the card keeps whatever it showed before.
        val weatherData = AppSettings.preferences(this).i() ?: return
        (binding.tvCurrentTemperature as MyText).text =
            itemSettingWeather.formatTemperature(weatherData.getCurrent().getTemperature())
        Glide.get(this).requestManagerRetriever.get(this).load(
            StringBuilder()
                .append("file:///android_asset/")
                .append(
                    (
                        "weather/" +
                            ViewFinder.weatherIconName(
                                weatherData.getCurrent().getCondition().getCode(),
                                weatherData.getCurrent().getIsDay() == 1
                            ) +
                            ".png"
                    ),
                ).toString(),
        ).into(
            binding.weatherIcon as ImageView,
        )
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume, so a permission granted outside this screen updates the
        // request text's visibility when the user returns.
        ViewFinder.updateVisibility(binding.tvRequest as MyText, AppSettings.hasLocationPermission(this))
    }
}
