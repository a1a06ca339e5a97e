package app.font;

import com.ixrito.controlcenter.phonecontrol.weather.ItemSettingWeather;

import reflect.TypeToken;

/**
 * Captures ItemSettingWeather as a runtime type for JSON deserialization.
 */
public final class ItemSettingWeatherTypeToken extends TypeToken<ItemSettingWeather> {
}
