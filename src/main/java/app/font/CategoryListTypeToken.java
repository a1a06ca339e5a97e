/*
 * Gson type token carrying the generic type ArrayList of ItemCategory for deserialization.
 */
package app.font;

import com.ixrito.controlcenter.phonecontrol.item.wallpaper.ItemCategory;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class CategoryListTypeToken extends TypeToken<ArrayList<ItemCategory>> {
}
