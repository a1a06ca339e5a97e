package app.ui.adapters

import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.H_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.j0_2
import app.callbacks.BackgroundPageSetup
import app.dialogs.ClickRouter
import app.home.holders.IconViewHolder
import app.home.holders.RecyclerHostViewHolder
import app.result.ResultCallback
import app.ui.controls.ControlCallback
import app.util.ImageOptions
import com.bumptech.glide.b_2
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.item.wallpaper.ItemCategory
import com.ixrito.controlcenter.phonecontrol.item.wallpaper.ItemWallpaper
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemPage

/**
 * One adapter serves four row kinds chosen by type: 0 page groups, 1 the modes of a page, 2
 * wallpaper categories, any other value wallpapers. Types 0 and 2 nest a new MixedAdapter of type
 * 1 or 3 for their children. items must hold the class that its type expects.
 */
class MixedAdapter(
    private val items: ArrayList<*>,
    private val callback: ResultCallback,
    private val type: Int
) : H_2() {

    /**
     * The callback's class fixes the row kind: ControlCallback gives type 0, BackgroundPageSetup
     * gives type 2.
     */
    constructor(items: ArrayList<*>, callback: ControlCallback) : this(items, callback, 0)
    constructor(items: ArrayList<*>, callback: BackgroundPageSetup) : this(items, callback, 2)

    override fun a(): Int = items.size

    override fun c(holder: j0_2, position: Int) {
        when (type) {
            0 -> {
                val pgh = holder as PageGroupHolder
                val page = items[position] as ItemPage
                val modes = page.arrItem
                // Styles are grouped by thousands; for example, style 1500 / 1000 = 1 gives the
                // slider look. Only the first mode decides the look, so an empty arrItem throws
                // here.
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
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                // The span lookup and child adapter are replaced on every bind, so a recycled
                // group row shows only the current page's modes.
                layoutManager.K = PageSpanLookup(modes)
                recyclerView.adapter = MixedAdapter(modes, callback, 1)
            }

            1 -> {
                val widgetHolder = holder as WidgetHolder
                val mode = items[position] as ItemMode
                val clickRouter = ClickRouter(callback, 4, mode)
                val icon = widgetHolder.icon
                icon.setOnClickListener(clickRouter)
                b_2.d(icon.context)
                    .k("file:///android_asset/widget/${mode.style}.png")
                    .B(ImageOptions.defaultOptions())
                    .y(icon)
            }

            2 -> {
                val rhvh = holder as RecyclerHostViewHolder
                val category = items[position] as ItemCategory
                val wallpapers = category.arrWallpaper
                val adapter = MixedAdapter(wallpapers, callback, 3)

                val recyclerView = rhvh.recyclerView
                recyclerView.adapter = adapter
                recyclerView.context
                recyclerView.layoutManager = GridLayoutManager(2, 1)
            }

            else -> {
                val iconHolder = holder as IconViewHolder
                val wallpaper = items[position] as ItemWallpaper
                val clickRouter = ClickRouter(callback, 8, wallpaper)
                val iconView = iconHolder.iconView

                iconView.setOnClickListener(clickRouter)
                b_2.d(iconView.context)
                    .k(wallpaper.imgThumb)
                    .B(ImageOptions.defaultOptions())
                    .y(iconView)
            }
        }
    }

    override fun d(parent: RecyclerView): j0_2 {
        // Each holder class must match the branch in binding for the same type, because binding
        // casts the holder without a check.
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
