/*
 * Gson type token for deserializing JSON into an ItemSettingWeather.
 */
package app.font;

import com.ixrito.controlcenter.phonecontrol.weather.ItemSettingWeather;

import com.google.gson.reflect.TypeToken;

public final class ItemSettingWeatherTypeToken extends TypeToken<ItemSettingWeather> {
}
