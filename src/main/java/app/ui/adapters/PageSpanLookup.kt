package app.ui.adapters

import androidx.recyclerview.widget.GridLayoutManager
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode

/** Span of each widget preview in the picker's 4-column grid: its width in cells (spanX). */
class PageSpanLookup(val modes: List<ItemMode>) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = modes[position].spanX
}
