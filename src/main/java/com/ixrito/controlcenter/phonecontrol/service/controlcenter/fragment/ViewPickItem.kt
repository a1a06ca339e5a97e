/*
 * Bottom sheet offering the catalogue of tile modes, grouped into pages. setupPages must run first
 * because it binds the layout, parks it off screen and fills pages. After that, expand slides the
 * layout up and collapse slides it back down, and each slide ends in an ItemPickRunnable. A row
 * chosen through onItemModeChanged is stored in selectedMode before the sheet closes, and expand
 * clears it again, so the value only lasts across one closing.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment

import app.binding.PickItemBinding
import app.click.ClickDispatcher
import app.callbacks.ItemPickerResult
import app.settings.AppSettings
import ui.panel.BaseBindingLayout
import ui.panel.ItemPickRunnable

import android.content.Context
import android.os.Build
import android.util.AttributeSet

import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemPage

class ViewPickItem(context: Context, attributeSet: AttributeSet) : BaseBindingLayout(context, attributeSet), ItemPickerResult {
    var pickerResult: ItemPickerResult? = null
        set(value) {
            field = value
        }
    
    /**
     * Only setupPages fills this, and it appends 14 new pages on each call. A page's position is
     * not its mode type: pages[0] holds type 13 and pages[5] holds type 1.
     */
    val pages = ArrayList<ItemPage>()
    
    /**
     * How far down the hidden layout sits: the screen height less a fixed dimension. It is read
     * once at construction, so a later change in screen height is not picked up.
     */
    val translationOffset = AppSettings.getScreenHeight(context) - context.resources.getDimension(2131166525)
    
    /**
     * Null after each expand; onItemModeChanged sets it just before collapse.
     */
    var selectedMode: ItemMode? = null
    
    /**
     * Slides the layout to translationOffset over 300 ms. withEndAction runs ItemPickRunnable only
     * if the animation ends normally, not if it is cancelled. Like expand, this casts binding, so
     * setupPages must have run first.
     */
    override fun collapse() {
        super.collapse()
        (binding as PickItemBinding).layout.animate()
            .translationY(translationOffset)
            .setDuration(300)
            .withEndAction(ItemPickRunnable(this, 1))
            .start()
    }
    
    override fun expand() {
        super.expand()
        // Cleared before the slide so that a choice from an earlier opening does not carry into
        // this one.
        selectedMode = null
        (binding as PickItemBinding).layout.animate()
            .translationY(0f)
            .setDuration(300)
            .withEndAction(ItemPickRunnable(this, 0))
            .start()
    }
    
    // Builds the 14 pages, each listing the modes offered for one item type
    fun setupPages() {
        binding = PickItemBinding.bind(this)
        (binding as PickItemBinding).layout.translationY = translationOffset
        (binding as PickItemBinding).root.setOnClickListener(ClickDispatcher(17, this))
        for (page in 0 until 14) {
            pages.add(ItemPage())
        }
        pages[0].appendItems(arrayListOf(
            ItemMode(13, 2, 2, title = context.getString(2131952099))
        ))
        pages[1].appendItems(arrayListOf(
            ItemMode(3, title = context.getString(2131951767), key = 0),
            ItemMode(3, title = context.getString(2131951816), key = 1),
            ItemMode(3, title = context.getString(2131951683), key = 2),
            ItemMode(3, title = context.getString(2131951984), key = 3)
        ))
        // Keys on this page are out of order, and the first is 50. Key 50 with values 2, 2 matches
        // the first variant that ViewPickSize.setSize builds for type 9.
        pages[2].appendItems(arrayListOf(
            ItemMode(9, 2, 2, title = context.getString(2131951725), key = 50),
            ItemMode(9, title = context.getString(2131951674), key = 4),
            ItemMode(9, title = context.getString(2131951737), key = 2),
            ItemMode(9, title = context.getString(2131952100), key = 0),
            ItemMode(9, title = context.getString(2131951656), key = 1),
            ItemMode(9, title = context.getString(2131951796), key = 3),
            ItemMode(9, title = context.getString(2131952034), key = 5),
            ItemMode(9, title = context.getString(2131951811), key = 6)
        ))
        pages[3].appendItems(arrayListOf(ItemMode(12, 2, 2, title = context.getString(2131951948), key = 1)))
        pages[4].appendItems(arrayListOf(ItemMode(7, title = context.getString(2131952081))))
        val toggleItems = arrayListOf(
            ItemMode(1, title = context.getString(2131951930), key = 0, span = 2),
            ItemMode(1, title = context.getString(2131952080), key = 1, span = 2),
            ItemMode(1, title = context.getString(2131952001), key = 2, span = 2),
            ItemMode(1, title = context.getString(2131951993), key = 3, span = 2),
            ItemMode(1, title = context.getString(2131951657), key = 4, span = 2),
            ItemMode(1, title = context.getString(2131951941), key = 5, span = 2),
            ItemMode(1, title = context.getString(2131951748), key = 6, span = 2)
        )
        // The eighth toggle, key 7, is added only on API 26 or newer, so page 5 holds 7 or 8 rows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) toggleItems.add(ItemMode(1, title = context.getString(2131951649), key = 7, span = 2))
        pages[5].appendItems(toggleItems)
        pages[6].appendItems(arrayListOf(
            ItemMode(2, title = context.getString(2131951682), key = 3, span = 2),
            ItemMode(2, title = context.getString(2131951963), key = 0),
            ItemMode(2, title = context.getString(2131952007), key = 1),
            ItemMode(2, title = context.getString(2131952009), key = 2),
            ItemMode(2, 2, title = context.getString(2131952008), key = 4)
        ))
        pages[7].appendItems(arrayListOf(
            ItemMode(4, title = context.getString(2131951692), key = 0),
            ItemMode(4, title = context.getString(2131951984), key = 3)
        ))
        pages[8].appendItems(arrayListOf(ItemMode(5, title = context.getString(2131952052))))
        pages[9].appendItems(arrayListOf(
            ItemMode(6, title = context.getString(2131951657), key = 0),
            ItemMode(6, title = context.getString(2131952044), key = 1),
            ItemMode(6, title = context.getString(2131952026), key = 2)
        ))
        pages[10].appendItems(arrayListOf(ItemMode(10, 2, title = context.getString(2131951768))))
        pages[11].appendItems(arrayListOf(
            ItemMode(11, 2, title = context.getString(2131952018), key = 0),
            ItemMode(11, title = context.getString(2131951961), key = 1),
        ))
        pages[12].appendItems(arrayListOf(ItemMode(8, title = context.getString(2131951940))))
        val actionItems = arrayListOf(
            ItemMode(14, title = context.getString(2131951645), key = 0),
            ItemMode(14, title = context.getString(2131951648), key = 1),
            ItemMode(14, title = context.getString(2131951643), key = 2),
            ItemMode(14, title = context.getString(2131951647), key = 3)
        )
        // Key 4 is added only on API 28 or newer, but key 5 is always appended after it. Older
        // devices therefore get keys 0, 1, 2, 3, 5, and key 5 is last in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) actionItems.add(ItemMode(14, title = context.getString(2131951646), key = 4))
        actionItems.add(ItemMode(14, title = context.getString(2131951644), key = 5))
        pages[13].appendItems(actionItems)
    }
    
    fun setItemPickerResult(itemPickerResult: ItemPickerResult) {
        pickerResult = itemPickerResult
    }

    /** A catalogue row was chosen: the sheet closes and hands it on (ItemPickRunnable 1). */
    override fun onItemModeChanged(itemMode: ItemMode) {
        // Stored before collapse so the value is already set when the closing animation's end
        // action runs 300 ms later.
        selectedMode = itemMode
        collapse()
    }
    
    companion object {
        const val DEFAULT_MODE = 0
    }
}
