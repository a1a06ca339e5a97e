/*
 * Gson type token for deserializing JSON into an ItemVideoConfig.
 */
package app.font;

import com.ixrito.controlcenter.phonecontrol.item.ItemVideoConfig;

import com.google.gson.reflect.TypeToken;

public final class VideoConfigTypeToken extends TypeToken<ItemVideoConfig> {
}
