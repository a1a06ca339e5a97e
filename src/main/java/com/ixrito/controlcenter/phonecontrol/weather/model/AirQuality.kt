package com.ixrito.controlcenter.phonecontrol.weather.model

/** The API's air_quality block; nothing in the app reads its values yet. */
class AirQuality
