/*
 * Builds a panel with three fixed pages of type-13 items, shown through a pager and a folder view
 * that is told the page count. setUpViews must run first, because it assigns binding, and collapse
 * and expand cast binding to PickWidgetBinding. setUpViews then fills the pages, sizes folder and
 * gives MixedAdapter the same pages list. collapse and expand animate the inner layout over 300 ms
 * between slideOffset and 0. The panel starts collapsed because setUpViews applies the same
 * offset. The result listener is kept in itemPickerResult for other code to read.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment

import app.ui.PageChangeDispatcher

import app.click.ClickDispatcher

import app.binding.PickWidgetBinding

import app.ui.adapters.MixedAdapter

import ui.panel.BaseBindingLayout

import app.callbacks.ItemPickerResult

import app.ui.controls.ControlCallback

import app.settings.AppSettings

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemPage

@SuppressLint("ViewConstructor")
class ViewPickWidget(context: Context, attrs: AttributeSet) :
    BaseBindingLayout(context, attrs) {

    private val pages = arrayListOf<ItemPage>()
    /**
     * Collapsed translation: the screen height minus R.dimen.dimen64. It is computed once at
     * construction, so a later change in screen size does not alter it.
     */
    private val slideOffset = AppSettings.getScreenHeight(context) - context.resources.getDimension(R.dimen.dimen64)
    @JvmField
    var itemPickerResult: ItemPickerResult? = null

    override fun collapse() {
        super.collapse()
        (binding as PickWidgetBinding).layout.animate().translationY(slideOffset).setDuration(300).start()
    }

    override fun expand() {
        super.expand()
        (binding as PickWidgetBinding).layout.animate().translationY(.0f).setDuration(300).start()
    }

    fun setItemPickerResult(itemPickerResult: ItemPickerResult) {
        this.itemPickerResult = itemPickerResult
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setUpViews() {
        binding = PickWidgetBinding.bind(this).apply {
            // The layout starts at the collapsed offset, so the first expand slides it up to 0.
            layout.translationY = slideOffset
            root.setOnClickListener(
                ClickDispatcher(
                    20,
                    this@ViewPickWidget
                )
            )
        }
        // Pages 0 to 2 are created up front so the loops below can index them. Every item keeps
        // locX and locY at -1, meaning unplaced.
        repeat(3) {
            pages.add(ItemPage())
        }
        //page 1
        repeat(12) {
            // Page 1 holds styles 0 to 11. Styles 5, 7 and 8 are 2x1, 9 and 10 are 2x2, 11 is 4x1
            // and the rest are 1x1.
            val itemMode = ItemMode(
                type = 13,
                spanX = when (it) {
                    0, 1, 2, 3, 4, 6 -> 1
                    5, 7, 8 -> 2
                    9, 10 -> 2
                    else -> 4
                },
                spanY = when (it) {
                    9, 10 -> 2
                    else -> 1
                },
                style = it
            )
            pages[0].arrItem.add(itemMode)
        }
        //page 2
        repeat(11) {
            // Page 2 holds styles 1000 to 1010. Offsets 4, 5 and 6 are 2x1, 9 and 10 are 2x2 and
            // the rest are 1x1.
            val itemMode = ItemMode(
                type = 13,
                spanX = when (it) {
                    4, 5, 6, 9, 10 -> 2
                    else -> 1
                },
                spanY = when (it) {
                    4, 5, 6 -> 1
                    9, 10 -> 2
                    else -> 1
                },
                style = 1000 + it
            )
            pages[1].arrItem.add(itemMode)
        }
        //page 3
        repeat(19) {
            // Page 3 holds styles 2000 to 2018. Offsets 8 to 11 are 2x1, 12 to 15 are 2x2, 16 and
            // 17 are 4x2, 18 is 4x4 and the rest are 1x1.
            val itemMode = ItemMode(
                type = 13,
                spanX = when (it) {
                    8, 9, 10, 11 -> 2
                    12, 13, 14, 15 -> 2
                    16, 17 -> 4
                    18 -> 4
                    else -> 1
                },
                spanY = when (it) {
                    8, 9, 10, 11 -> 1
                    12, 13, 14, 15 -> 2
                    16, 17 -> 2
                    18 -> 4
                    else -> 1
                },
                style = 2000 + it
            )
            pages[2].arrItem.add(itemMode)
        }
        (binding as PickWidgetBinding).folder.also { folder ->
            folder.currentPage = START_INDEX
            val pageNumber = pages.size
            folder.pageCount = pageNumber
            val layoutParams = folder.layoutParams
            val widthPixels = folder.resources.displayMetrics.widthPixels.toFloat()
            // Width in percentages of screen width: 1.6% per page, 1.4% per gap between pages and
            // 3% on each side. For 3 pages on a 1080 px screen this gives 51.84 + 30.24 + 64.8 =
            // 146.88, truncated to 146.
            val newWidth = (1.6f * widthPixels / 100 * pageNumber) +
                    (1.4f * widthPixels / 100 * (pageNumber.toFloat() - 1f)) +
                    ((3 * widthPixels / 100) * 2f)
            // The layout params are reassigned only when the width differs, which avoids a
            // needless relayout request.
            if (layoutParams.width != newWidth.toInt()) {
                layoutParams.width = newWidth.toInt()
                folder.layoutParams = layoutParams
            }
            folder.invalidate()
        }
        (binding as PickWidgetBinding).pager.also { pager ->
            pager.adapter = MixedAdapter(pages, ControlCallback(3, this@ViewPickWidget))
            pager.registerOnPageChangeCallback(
                PageChangeDispatcher(
                    this@ViewPickWidget,
                    1
                )
            )
        }
    }

    companion object {
        private const val START_INDEX = 0
    }
}
