/*
 * Drives four kinds of list from one adapter class, picked by the fixed type argument rather than
 * per-row view types: 0 shows page groups, 1 widget modes, 2 wallpaper categories and any other
 * value wallpapers. Type 0 rows nest a type 1 adapter over the page's modes and type 2 rows nest a
 * type 3 adapter over the category's wallpapers, so one callback reaches every level. Leaf rows
 * route clicks through ClickRouter and load images with Glide.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.BackgroundPageSetup
import app.dialogs.ClickRouter
import app.home.holders.IconViewHolder
import app.home.holders.RecyclerHostViewHolder
import callbacks.ResultCallback
import app.ui.controls.ControlCallback
import app.images.ImageOptions
import com.bumptech.glide.Glide
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.item.wallpaper.ItemCategory
import com.ixrito.controlcenter.phonecontrol.item.wallpaper.ItemWallpaper
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemPage

/**
 * The items list must hold the class that matches type (ItemPage, ItemMode, ItemCategory or
 * ItemWallpaper); a mismatch fails with ClassCastException in onBindViewHolder.
 */
class MixedAdapter(
    private val items: ArrayList<*>,
    private val callback: ResultCallback,
    private val type: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Builds the top-level page-group list (type 0), passing the ControlCallback on as the
     * ResultCallback.
     */
    constructor(items: ArrayList<*>, callback: ControlCallback) : this(items, callback, 0)
    constructor(items: ArrayList<*>, callback: BackgroundPageSetup) : this(items, callback, 2)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                val pgh = holder as PageGroupHolder
                val page = items[position] as ItemPage
                val modes = page.arrItem
                // The first mode's style alone picks the header, by integer division: style 1005
                // gives 1, a slider; an empty arrItem throws IndexOutOfBoundsException here.
                val styleCategory = modes[0].style / 1000
                val iconRes: Int
                val stringRes: Int

                when (styleCategory) {
                    0 -> {
                        iconRes = R.drawable.ic_qs
                        stringRes = R.string.toggle
                    }
                    1 -> {
                        iconRes = R.drawable.ic_slider
                        stringRes = R.string.slider
                    }
                    2 -> {
                        iconRes = R.drawable.ic_widget
                        stringRes = R.string.widget
                    }
                    else -> {
                        iconRes = R.drawable.ic_qs
                        stringRes = R.string.toggle
                    }
                }

                pgh.icon.setImageResource(iconRes)
                pgh.title.setText(stringRes)

                val recyclerView = pgh.recyclerView
                // The cast relies on PageGroupHolder having installed a GridLayoutManager; the
                // span lookup is replaced on every bind so a recycled holder sizes cells for this
                // page's modes.
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                layoutManager.spanSizeLookup = PageSpanLookup(modes)
                // A fresh nested type 1 adapter is attached on each bind, sharing the same
                // callback.
                recyclerView.adapter = MixedAdapter(modes, callback, 1)
            }

            1 -> {
                val widgetHolder = holder as WidgetHolder
                val mode = items[position] as ItemMode
                // Each bind installs a new router bound to this mode, so a recycled holder never
                // reports its previous item.
                val clickRouter = ClickRouter(callback, 4, mode)
                val icon = widgetHolder.icon
                icon.setOnClickListener(clickRouter)
                Glide.with(icon.context)
                    .load("file:///android_asset/widget/${mode.style}.png")
                    .apply(ImageOptions.defaultOptions())
                    .into(icon)
            }

            2 -> {
                val rhvh = holder as RecyclerHostViewHolder
                val category = items[position] as ItemCategory
                val wallpapers = category.arrWallpaper
                val adapter = MixedAdapter(wallpapers, callback, 3)

                val recyclerView = rhvh.recyclerView
                recyclerView.adapter = adapter
                // The two-column layout manager is created anew on each bind, after the adapter is
                // set.
                recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
            }

            else -> {
                // Reached for type 3 and every other type, so those rows must be ItemWallpaper
                // shown in IconViewHolder.
                val iconHolder = holder as IconViewHolder
                val wallpaper = items[position] as ItemWallpaper
                val clickRouter = ClickRouter(callback, 8, wallpaper)
                val iconView = iconHolder.iconView

                iconView.setOnClickListener(clickRouter)
                Glide.with(iconView.context)
                    .load(wallpaper.imgThumb)
                    .apply(ImageOptions.defaultOptions())
                    .into(iconView)
            }
        }
    }

    /**
     * viewType is ignored, so every row of one adapter gets the same holder kind, matching the
     * casts in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (type) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_page_group, parent, false)
                PageGroupHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_small_icon, parent, false)
                WidgetHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_host_recycler_view, parent, false)
                RecyclerHostViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_watermark_wallpaper, parent, false)
                IconViewHolder(view)
            }
        }
    }
}
