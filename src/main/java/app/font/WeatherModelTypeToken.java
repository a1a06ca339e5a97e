/*
 * Gson type token for deserializing JSON into a WeatherModel.
 */
package app.font;

import com.ixrito.controlcenter.phonecontrol.weather.WeatherModel;

import com.google.gson.reflect.TypeToken;

public final class WeatherModelTypeToken extends TypeToken<WeatherModel> {
}
