/*
 * Shows one grid cell with an icon and a name for an ItemMode. The constructor inflates the
 * layout, finds both views and caches the grid cell size from AndroidUtils. setItem then sizes the
 * icon by the item's spans, picks a drawable from its type and style, and sets the label.
 * setViewOnClick wires clicks on the icon only, wrapped in a ClickDispatcher.
 */
package ui.items

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.click.ClickDispatcher
import app.util.AndroidUtils
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode
import app.settings.AppSettings

class ModeItemView(context: Context) : LinearLayout(context) {
    val label: MyText
    val icon: ImageView
    val density: Int

    init {
        // Per-cell size used as the unit for the item's spans in setItem.
        density = AndroidUtils.getGridItemSize(context)
        inflate(context, R.layout.layout_mode, this)
        // The non-null assertions throw at construction if the layout lacks these ids.
        label = findViewById<MyText>(R.id.name)!!
        icon = findViewById<ImageView>(R.id.icon)!!
    }

    fun setItem(itemMode: ItemMode) {
        val density = density
        // Icon size is span times the cell size; spanX 2, spanY 1 and a cell size of 100 give a
        // 200 by 100 icon.
        var width = itemMode.spanX * density
        var height = density * itemMode.spanY
        val layoutParams = icon.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        icon.layoutParams = layoutParams

        val type = itemMode.type
        // Any type with no branch below, such as 0, 12 or anything above 14, keeps this custom
        // drawable.
        var image = R.drawable.control_item_custom
        when (type) {
            1 -> image = R.drawable.control_item_airplane
            // Styles 0 to 3 pick the wifi variants; any other style gives the wifi_not drawable.
            2 -> image = when (itemMode.style) {
                0 -> R.drawable.control_item_wifi_enabled
                1 -> R.drawable.control_item_wifi_disabled
                2 -> R.drawable.control_item_wifi_data
                3 -> R.drawable.control_item_wifi
                else -> R.drawable.control_item_wifi_not
            }
            // Type 3 picks Bluetooth drawables for styles 0 and 1 and data drawables otherwise;
            // style 3, or any unlisted style, gives data_off.
            3 -> image = when (itemMode.style) {
                0 -> R.drawable.control_item_bluetooth_on
                1 -> R.drawable.control_item_bluetooth_off
                2 -> R.drawable.control_item_data_on
                else -> R.drawable.control_item_data_off
            }
            // Only style 0 gives gps_off; every other style gives the gps drawable.
            4 -> image = if (itemMode.style == 0) R.drawable.control_item_gps_off else R.drawable.control_item_gps
            5 -> image = R.drawable.control_item_rotation_off
            6 -> image = when (itemMode.style) {
                0 -> R.drawable.control_item_torch_off
                1 -> R.drawable.control_item_torch_on
                else -> R.drawable.control_item_torch_level
            }
            7 -> image = R.drawable.control_item_vol
            8 -> image = R.drawable.control_item_media
            // Style 50 has its own wireless drawable; styles 6 to 49, and any other unlisted
            // style, fall to the alarm icon.
            9 -> image = when (itemMode.style) {
                0 -> R.drawable.ic_play_white
                1 -> R.drawable.ic_pause
                2 -> R.drawable.ic_next_white
                3 -> R.drawable.ic_previous
                4 -> R.drawable.ic_bluetooth
                5 -> R.drawable.ic_wireless
                50 -> R.drawable.ic_wireless_2
                else -> R.drawable.ic_alarm
            }
            10 -> image = R.drawable.control_item_save_power
            11 -> image = when (itemMode.style) {
                0 -> R.drawable.control_item_auto_bright_on
                else -> R.drawable.control_item_auto_bright_off
            }
            // Type 13 ignores style and reads the stored night-shift setting, so the icon only
            // follows that setting when setItem runs again.
            13 -> image = if (AppSettings.isNightShiftOn(context)) {
                R.drawable.control_item_night_shift_on
            } else {
                R.drawable.control_item_night_shift_off
            }
            // Styles 0 to 4 give the matching signal-bar level; any other style gives the
            // mobile-data icon.
            14 -> image = when (itemMode.style) {
                0 -> R.drawable.ic_signal_bar_0
                1 -> R.drawable.ic_signal_bar_1
                2 -> R.drawable.ic_signal_bar_2
                3 -> R.drawable.ic_signal_bar_3
                4 -> R.drawable.ic_signal_bar_4
                else -> R.drawable.ic_mobile_data
            }
        }
        icon.setImageResource(image)
        label.text = itemMode.name
    }

    fun setViewOnClick(onClick: View.OnClickListener) {
        // Only the icon gets the listener, so taps on the label do nothing.
        icon.setOnClickListener(ClickDispatcher(10, onClick))
    }
}
