/*
 * Lists control items in two layouts, picked by the constructor used: the two-argument form (mode
 * 0) shows pages, each as a header with an icon and title plus a horizontal strip of its items,
 * and the byte form (mode 1) shows single items as a size caption with an image. Both modes read
 * the same untyped items list and cast each entry to ItemPage or ItemMode when binding, so the
 * list must hold the type its mode expects. Taps in either mode go to ItemClickListener with the
 * shared ItemPickerResult and a 0 or 1 marking which mode produced them.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ItemPickerResult
import app.model.ModeLabel
import ui.items.ModeItemView
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemPage

/**
 * The primary constructor is private, so mode can only be 0 or 1, as set by the public
 * constructors below.
 */
class ModeAdapter private constructor(
    val mode: Int,
    val items: ArrayList<*>,
    val pickerResult: ItemPickerResult
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    constructor(arrItem: ArrayList<*>, pickerResult: ItemPickerResult) : this(
        0,
        arrItem,
        pickerResult
    )

    // The byte only tells this constructor apart from the one above
    constructor(arrSize: ArrayList<*>, pickerResult: ItemPickerResult, b: Byte) : this(
        1,
        arrSize,
        pickerResult
    )

    override fun getItemCount(): Int {
        when (mode) {
            0 -> {
                return items.size
            }
            else -> {
                return items.size
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(2131558484, parent, false)
                return PageItemHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(2131558494, parent, false)
                return TextImageHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val v = holder as PageItemHolder
                val item = items[position] as ItemPage
                val arrItem = item.arrItem
                // True only for position 0; it decides the divider's visibility below.
                val isPremium = position == 0
                val result = pickerResult
                val label: ModeLabel
                // The header depends only on the first item's type, so a page whose arrItem is
                // empty throws here; types 2 to 14 each have their own icon and title, and any
                // other type falls to the last branch.
                val type = arrItem[0].type
                when (type) {
                    2 -> {
                        label = ModeLabel(2131231018, 2131951741)
                    }
                    3 -> {
                        label = ModeLabel(2131231028, 2131952074)
                    }
                    4 -> {
                        label = ModeLabel(2131231019, 2131951694)
                    }
                    5 -> {
                        label = ModeLabel(2131231029, 2131952052)
                    }
                    6 -> {
                        label = ModeLabel(2131231020, 2131951701)
                    }
                    7 -> {
                        label = ModeLabel(2131231025, 2131952081)
                    }
                    8 -> {
                        label = ModeLabel(2131231023, 2131951940)
                    }
                    9 -> {
                        label = ModeLabel(2131231021, 2131951725)
                    }
                    10 -> {
                        label = ModeLabel(2131231022, 2131951768)
                    }
                    11 -> {
                        label = ModeLabel(2131231026, 2131952018)
                    }
                    12 -> {
                        label = ModeLabel(2131231024, 2131951948)
                    }
                    13 -> {
                        label = ModeLabel(2131231030, 2131952099)
                    }
                    14 -> {
                        label = ModeLabel(2131231017, 2131951649)
                    }
                    else -> {
                        label = ModeLabel(2131231027, 2131952023)
                    }
                }
                val icon = label.iconRes
                v.icon.setImageResource(icon)
                val title = label.titleRes
                v.title.setText(title)

                // Visibility 8 is GONE and 0 is VISIBLE, so only the first page row is drawn
                // without its divider.
                if (isPremium) {
                    v.divider.setVisibility(8)
                } else {
                    v.divider.setVisibility(0)
                }
                // A recycled holder keeps the scroll offset and child views of the page it showed
                // before, so both are reset before the new page's items are added.
                v.scroller.setScrollX(0)
                val container = v.container
                container.removeAllViews()
                val iterator = arrItem.iterator()

                // Only items with an area of at most 4 get a view
                while (iterator.hasNext()) {
                    val itemMode = iterator.next() as ItemMode
                    // For example, an item with area 6 is skipped and leaves no gap in the strip,
                    // while one with area 4 is shown.
                    if (itemMode.getArea() <= 4) {
                        val el = ModeItemView(container.context)
                        el.setItem(itemMode)
                        // -2 for both width and height is WRAP_CONTENT, so each item view keeps
                        // its own measured size inside the strip.
                        container.addView(el, -2, -2)
                        el.setViewOnClick(
                            ItemClickListener(
                                result,
                                itemMode,
                                0
                            )
                        )
                    }
                }
            }
            else -> {
                val v = holder as TextImageHolder
                val item = items[position] as ItemMode
                val result = pickerResult
                // The caption joins spanX and spanY with " x ", e.g. spanX 2 and spanY 1 give "2 x
                // 1".
                val size = item.spanX.toString() + " x " + item.spanY
                v.text.setText(size)
                val loc = item.locX
                val image = v.icon
                // locX is used directly as the drawable resource id for the image.
                image.setImageResource(loc)
                image.setOnClickListener(
                    ItemClickListener(
                        result,
                        item,
                        1
                    )
                )
            }
        }
    }
}
