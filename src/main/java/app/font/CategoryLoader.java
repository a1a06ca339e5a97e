/*
 * Loads the wallpapers of one category, then signals the caller on the client's handler. invoke
 * builds the category URL from its id, fetches the JSON through WallpaperApi, parses it with Gson
 * into a wallpaper list, and appends a shuffled copy to the category's own list. The stored
 * callback is then posted, wrapped in an ActionRunnable.
 */
package app.font;

import app.callbacks.ShowPagerAfterLoad;
import app.api.WallpaperApi;
import com.google.gson.reflect.TypeToken;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import com.google.gson.Gson;
import com.ixrito.controlcenter.phonecontrol.item.wallpaper.ItemCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CategoryLoader implements Function0 {
    public final WallpaperApi client;
    public final ItemCategory category;
    public final Function0 callback;

    public CategoryLoader(WallpaperApi apiClient, ItemCategory itemCategory, ShowPagerAfterLoad showPagerAfterLoad) {
        this.client = apiClient;
        this.category = itemCategory;
        this.callback = showPagerAfterLoad;
    }

    @Override // functions.Function0
    public final Object invoke() {
        ItemCategory itemCategory = this.category;
        String str = "https://app1.wallpaper-host.example/api/wallpapers/category/" + itemCategory.getId();
        WallpaperApi apiClient = this.client;
        // Throws NullPointerException here, before any fetch, if no client was given.
        apiClient.getClass();
        String json = WallpaperApi.fetch(str);
        TypeToken wallpaperListTypeToken = new WallpaperListTypeToken();
        Gson gson = new Gson();
        // Gson returns null for null or empty JSON, which skips the append; malformed JSON throws
        // out of invoke and the callback is not posted.
        ArrayList arrayList = (ArrayList) gson.fromJson(json, wallpaperListTypeToken.getType());
        if (arrayList != null) {
            ArrayList arrWallpaper = itemCategory.getArrWallpaper();
            List shuffled = CollectionsKt.toMutableList((java.util.Collection) arrayList);
            Collections.shuffle(shuffled);
            // Appends rather than replaces, so a second invoke adds the same wallpapers again in a
            // new order.
            arrWallpaper.addAll(shuffled);
        }
        // Posted whether or not anything was parsed.
        apiClient.getHandler().post(new ActionRunnable(this.callback, 1));
        return Unit.INSTANCE;
    }
}
