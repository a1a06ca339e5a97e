/*
 * Gson type token carrying ArrayList of ItemWallpaper; CategoryLoader parses its response with it.
 */
package app.font;

import com.ixrito.controlcenter.phonecontrol.item.wallpaper.ItemWallpaper;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class WallpaperListTypeToken extends TypeToken<ArrayList<ItemWallpaper>> {
}
