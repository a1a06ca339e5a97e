/*
 * Feeds a RecyclerView in one of two shapes chosen by mode: mode 0 shows app entries from an
 * ArrayList of AppInfo as icon-and-label rows, and every other mode shows strings from an Array as
 * text rows with a second image. The untyped source and pickResult are cast per mode at count,
 * create and bind time, so they must match the mode or a ClassCastException follows. Clicks go to
 * ClickRouter or ToggleClickListener together with the callback held in pickResult.
 */
package app.ui.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.IconPickerCallback
import app.callbacks.ToggleHandler
import app.dialogs.ClickRouter
import app.model.AppInfo
import app.settings.AppSettings

/**
 * mode is fixed for the adapter's life; any value other than 0 selects the string-array path, not
 * only 1.
 */
class ItemListAdapter(
    val source: Any?,
    val mode: Int,
    val pickResult: Any?
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        when (mode) {
            0 -> {
                return (source as ArrayList<*>).size
            }

            else -> {
                return (source as Array<*>).size
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(2131558483, parent, false)
                return IconTextHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(2131558488, parent, false)
                return IconHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val h: IconTextHolder = holder as IconTextHolder
                val item =
                    (source as ArrayList<AppInfo>)[position]
                val result = pickResult as IconPickerCallback
                val icon = h.icon
                // Glide loads item.icon asynchronously into the recycled view, replacing whatever
                // an earlier binding put there.
                com.bumptech.glide.Glide.with(icon.context).load(item.icon).into(icon)
                val label = h.label
                label.setText(item.label)
                icon.setOnClickListener(
                    ClickRouter(
                        result,
                        3,
                        item
                    )
                )
            }

            else -> {
                val v: IconHolder = holder as IconHolder
                val label = (source as Array<String>)[position]
                val menuAdapter = pickResult as ToggleHandler
                val tv = v.showIcon
                tv.setText(label)
                // For a non-premium user, position 5 gets visibility 0 (VISIBLE) and position 2
                // gets 8 (GONE); for a premium user every row gets GONE.
                val image = v.icon
                // The first three entries never show the lock icon
                image.setVisibility(
                    if (position < 3 || AppSettings.isPremium(
                            image.context
                        )
                    ) 8 else 0
                )
                // Position, holder, handler and label are captured on each bind, so a recycled
                // holder always carries the listener for the row it currently shows.
                tv.setOnClickListener(
                    ToggleClickListener(
                        position,
                        v,
                        menuAdapter,
                        label
                    )
                )
            }
        }
    }
}
