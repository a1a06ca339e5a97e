/*
 * Opens the "premium" preferences file when kind is 1 and "app_setting" otherwise, then reads an
 * ItemAds from JSON under "item_ads_1", falling back to a new ItemAds when the key is absent or
 * parsing gives null.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.ixrito.controlcenter.phonecontrol.admob.item.ItemAds

class AdsPreferences(context: Context, kind:Int) {
    @JvmField val prefs: SharedPreferences = if (kind==1){
        context.getSharedPreferences("premium", 0)
    } else{
        context.getSharedPreferences("app_setting", 0)
    }

    fun loadItemAds(): ItemAds {
        return if (prefs.contains("item_ads_1")) {
            val json = prefs.getString("item_ads_1", "")
            Gson().fromJson(json, ItemAds::class.java) ?: ItemAds()
        } else {
            ItemAds()
        }
    }
}
