/*
 * Hosts the control-panel pages: keeps an ordered list of ItemPage models in pages, shows them
 * through a RecyclerView-backed pager, and finds each page's live PageControl view by its adapter
 * position. Tiles are added, moved and removed in the model first and then in whatever page view
 * is currently bound. Edit mode, set through setStatus, appends a spare empty page while editing
 * and prunes empty pages and saves the layout when editing ends. System service handles held in
 * fields are passed to tiles whenever their state is refreshed.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview

import android.animation.ValueAnimator
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import app.anim.AnimUpdateListener
import app.binding.MainPageBinding
import app.binding.MusicBigBinding
import app.media.view.MusicWidget
import app.mode.ModeActionHandler
import app.pages.ControlTile
import app.pages.PageChangeListener
import app.receiver.ControlPanelReceiver
import app.tasks.BackgroundTask
import app.ui.adapters.PageAdapter
import app.ui2.TaskRunner
import app.util.TorchController
import app.pages.PanelController
import com.google.gson.Gson
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemPage
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.progressbar.ViewVolume

class PageManager(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {
    lateinit var binding: MainPageBinding
    /**
     * Endless linear animation created in init: it runs from 0 to 1 over 4300 ms and repeats
     * without limit, since a repeat count of -1 is ValueAnimator.INFINITE; fadeOut cancels it.
     */
    val animator: ValueAnimator
    var adapter: PageAdapter? = null
    var audioManager: AudioManager? = null
    var bluetoothAdapter: BluetoothAdapter? = null
    var deviceState: TorchController? = null
    var dragItem: ControlTile? = null
    var dragStartIndex = 0
    var dragStartX = 0
    var dragStartY = 0
    /**
     * Page models in pager order; a page's index here is also its adapter position, which
     * getPageControl uses to locate the page's view.
     */
    val pages: ArrayList<ItemPage> = ArrayList<ItemPage>()
    var savedState: Bundle? = null
    var wifiManager: WifiManager? = null
    /**
     * True while the pages are in edit mode; addPage copies it into the adapter's enabled flag.
     */
    @JvmField var status = false
    val eventHandler: PageChangeListener
    var pageBinding: ModeActionHandler? = null
    val receiver: ControlPanelReceiver
    val helper: PanelController
    /**
     * Returns the same PanelController instance as helper.
     */
    val resultListener: PanelController get() = helper

    init {
        this.helper = PanelController(this, 8, context)
        this.eventHandler = PageChangeListener(this, context)
        this.animator = ValueAnimator.ofFloat(1f)
        this.animator.addUpdateListener(
            AnimUpdateListener(
                2, this
            )
        )
        this.animator.setDuration(4300)
        this.animator.setRepeatCount(-1)
        this.animator.setInterpolator(LinearInterpolator())
        this.receiver = ControlPanelReceiver(
            context,
            9, this
        )
    }

    companion object {
        const val defaultValue: Int = 0

        // Moves the dragged tile from page y to page i.
        @JvmStatic
        fun moveItem(pageManager: PageManager, i: Int, y: Int) {
            val pageControl = pageManager.getPageControl(i)
            // This goes ahead only when the target page has a bound view, a tile is being dragged,
            // and overflowsWith returns false for that tile's mode on page i.
            if (pageControl!= null && pageManager.dragItem != null && !pageManager.pages.get(i)
                    .overflowsWith(pageManager.dragItem!!.getItemMode)
            ) {
                pageManager.removeItemFromPage(pageManager.dragItem!!, y)
                val itemPage = pageManager.pages.get(i)
                val dragItem = pageManager.dragItem
                itemPage.addItem(dragItem!!.getItemMode!!)
                val addModeView = pageControl.addModeView(pageManager.dragItem!!.getItemMode!!)
                    addModeView!!.updateTranslation(false)
                    pageManager.dragItem = addModeView
                    addModeView.refreshWithBundle(
                        pageManager.wifiManager,
                        pageManager.audioManager,
                        pageManager.deviceState,
                        pageManager.bluetoothAdapter,
                        pageManager.savedState
                    )
                    pageManager.dragItem!!.drag = true
                    pageControl.refreshViews()
                }
        }

        // Places a copy of the mode on the first suitable page from the current one, or on a new page.
        @JvmStatic
        fun addOrShowMode(pageManager: PageManager, itemMode: ItemMode) {
            // A fresh ItemMode is built from the given fields, so the page stores its own instance
            // rather than the caller's.
            val itemMode2 = ItemMode(
                itemMode.type, itemMode.spanX, itemMode.spanY,
                itemMode.locX, itemMode.locY, itemMode.style,
                itemMode.pkg, itemMode.className, itemMode.name
            )
            val binding: MainPageBinding =
                pageManager.binding
            val currentItem: Int = binding.pager.getCurrentItem()
            val arrayList =
                pageManager.pages
            val size: Int = arrayList.size
            var page: ItemPage? = null
            var i = currentItem
            // Scans forward only from the current page to the last one; pages before the current
            // one are never tried. Example: with 3 pages and page 1 current, if page 1 overflows
            // and page 2 fits, i becomes 2. If none fits, page stays null.
            while (true) {
                if (i >= size) {
                    i = 0
                    break
                }
                if (!arrayList.get(i).overflowsWith(itemMode2)) {
                    page = arrayList.get(i)
                    break
                }
                i++
            }
            var view: ControlTile? = null
            if (page == null) {
                // The new page is appended, so its index equals the old size. Its view may not be
                // bound yet, in which case getPageControl returns null, view stays null and no
                // tile is animated or refreshed.
                i = arrayList.size
                pageManager.addPage(itemMode2)
                val pageControl =
                    pageManager.getPageControl(i)
                if (pageControl!= null) {
                    view =
                        pageControl.itemViews
                            .firstOrNull { controlTile ->
                                controlTile!!.getItemMode == itemMode2
                            };
                }
            } else {
                page.addItem(itemMode2)
                val pageControl2 =
                    pageManager.getPageControl(i)
                if (pageControl2 != null) {
                    view = pageControl2.addModeView(itemMode2)
                    view!!.updateTranslation(false)
                }
                if (pageControl2 != null) {
                    pageControl2.refreshViews()
                }
            }
            // Scrolls to the page that received the tile, whether that page is existing or new.
            pageManager.binding.pager.setCurrentItem(i, true)
            if (view != null) {
                // The new tile starts invisible at zero scale and grows to full size over 500 ms;
                // the overshoot interpolator makes it briefly exceed full size before settling.
                view.alpha = 0.0f
                view.scaleX = 0.0f
                view.scaleY = 0.0f
                view.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f)
                    .setDuration(500).setInterpolator(OvershootInterpolator())
                    .start()
            }
            view?.refreshWithBundle(
                pageManager.wifiManager, pageManager.audioManager, pageManager.deviceState,
                pageManager.bluetoothAdapter, pageManager.savedState
            )
            pageManager.saveLayout()
        }
    }

    fun addPage(itemMode: ItemMode?) {
        val itemPage = ItemPage()
        if (itemMode != null) {
            itemPage.addItem(itemMode)
        }
        pages.add(itemPage)
        val pageAdapter = this.adapter
        // The enabled flag is set before the insert notification, so the new page binds in the
        // current edit state.
        pageAdapter?.enabled = this.status
        pageAdapter?.notifyItemInserted(pages.size - 1)
        binding.dotPager.updateDots()
    }

    /**
     * Checks the six expanded layouts in a fixed order and collapses only the first one that is
     * shown, returning false. It returns true only when none is shown, so each call closes at most
     * one layout.
     */
    fun allBigLayoutsClosed(): Boolean {
        val binding = this.binding
        val binding2 = binding.brightBinding.root
        if (binding2.shown) {
            binding2.collapse()
            return false
        }
        val binding3 = this.binding
        val binding4 = binding3.tabBinding.root
        if (binding4.shown) {
            binding4.collapse()
            return false
        }
        val binding5 = this.binding
        val binding6 = binding5.musicBinding.root
        if (binding6.shown) {
            binding6.collapse()
            return false
        }
        val binding7 = this.binding
        val binding8 = binding7.connectBinding.root
        if (binding8.shown) {
            binding8.collapse()
            return false
        }
        val binding9 = this.binding
        val binding10 = binding9.timeScreen.root
        if (binding10.shown) {
            binding10.collapse()
            return false
        }
        val binding11 = this.binding
        val binding12 = binding11.flashBinding.root
        if (binding12.shown) {
            binding12.collapse()
            return false
        }
        return true
    }


    fun getPageControl(pageIndex: Int): PageControl? {
        // Looks up the pager's first child as a RecyclerView and asks its layout manager for the
        // view at pageIndex. This returns null when that position is not laid out or holds no
        // PageControl with id itemPage.
        val childAt = binding.pager.getChildAt(0)
        if (childAt is RecyclerView) {
            val layoutManager = childAt.layoutManager
            val findViewById =
                layoutManager?.findViewByPosition(
                    pageIndex
                )?.findViewById<View?>(R.id.itemPage)
            if (findViewById is PageControl) {
                return findViewById
            }
        }
        return null
    }

    fun fadeOut() {
        if (this.animator.isRunning()) {
            this.animator.cancel()
        }
        // The panel fades to alpha 0 over 300 ms only when no expanded layout was open. Otherwise
        // this call only collapses one layout and the panel stays visible.
        if (allBigLayoutsClosed()) {
            animate().alpha(0.0f).setDuration(300)
                .withEndAction(TaskRunner(17, this)).start()
        }
    }

    /** The panel window was removed: edit mode ends and any open page or sheet is closed. */
    fun overlayClosed() {
        if (status) setStatus(false)
        // Each pass collapses one open layout, so the loop repeats until allBigLayoutsClosed finds
        // none shown. It ends only once collapse clears each layout's shown flag.
        while (!allBigLayoutsClosed()) { }
        alpha = 0.0f
    }

    fun removeEmptyPages() {
        // After each removal, the method restarts itself and returns, so the list is never changed
        // while it is being iterated. Example: [A, empty, empty] removes index 1 twice over two
        // nested calls, and a third call finds nothing to remove.
        for (itemPage in this.pages) {
            if (itemPage.isEmpty()) {
                val indexOf = pages.indexOf(itemPage)
                pages.remove(itemPage)
                adapter?.notifyItemRangeRemoved(indexOf, 1)
                binding.dotPager.updateDots()
                removeEmptyPages()
                return
            }
        }
    }

    fun removeItemFromPage(controlTile: ControlTile, i: Int) {
        // The model is always updated. The view is handled only when this page is bound and the
        // tile is one of its children; then the tile shrinks to 0.3 scale and fades over 360 ms
        // before the end task runs.
        pages.get(i).removeItem(controlTile.getItemMode)
        val pageControl = getPageControl(i)
        if (pageControl!= null) {
            if (pageControl.indexOfChild(controlTile) == -1) {
                return
            }
            controlTile.animate().alpha(0.0f).scaleX(0.3f).scaleY(0.3f).setDuration(360)
                .setInterpolator(null).withEndAction(
                    BackgroundTask(
                        pageControl, 6,
                        controlTile
                    )
                ).start()
            return
        }
        // When the page has no bound view, the adapter is told to rebind position i so the page
        // later shows the updated model.
        adapter?.notifyItemRangeChanged(i, 1)
    }

    fun saveLayout() {
        // The whole page list is serialized to JSON under "arr_control" in private preferences;
        // apply writes to disk asynchronously.
        context.getSharedPreferences("sharedpreferences", 0).edit()
            .putString("arr_control", Gson().toJson(this.pages))
            .apply()
    }

    fun updateWifiItems() {
        val binding = this.binding
        // Updates the connectivity sheet first, then every bound tile whose mode type equals 9.
        // Pages without a bound view are skipped.
        binding.connectBinding.connectView.updateStateColor(
            this.wifiManager, this.audioManager, this.bluetoothAdapter
        )
        val wifiManager = this.wifiManager
        val audioManager = this.audioManager
        val bluetoothAdapter = this.bluetoothAdapter
        val size = this.pages.size
        for (i in 0 until size) {
            val pageControl = getPageControl(i)
            if (pageControl!= null) {
                for (controlTile in pageControl.itemViews) {
                    val itemMode = controlTile.getItemMode
                    if (itemMode != null && itemMode.type == 9) {
                        controlTile.updateStateColor(wifiManager, audioManager, bluetoothAdapter)
                    }
                }
            }
        }
    }

    fun updateVolumeItems() {
        val binding = this.binding
        val binding2 = binding.musicBinding.root
        (binding2.binding as MusicBigBinding).musicView.refreshWithBundle(
            null, audioManager, null, null, savedState
        )
        binding.tabBinding.root.refreshVolumes(audioManager)
        val audioManager = this.audioManager
        val bluetoothAdapter = this.bluetoothAdapter
        val bundle = this.savedState
        val size = this.pages.size
        for (i in 0 until size) {
            val pageControl = getPageControl(i)
            if (pageControl!= null) {
                for (controlTile in pageControl.itemViews) {
                    if (controlTile is ViewVolume) {
                        controlTile.refreshWithBundle(null, audioManager, null, null, null)
                    } else if (controlTile is MusicWidget) {
                        controlTile.refreshWithBundle(
                            null, audioManager, null,
                            bluetoothAdapter, bundle
                        )
                    }
                }
            }
        }
    }

    // Switches the editing state of all pages and the surrounding controls.
    fun setStatus(f: Boolean) {
        this.status = f
        val size = this.pages.size
        for (i in 0 until size) {
            val pageControl = getPageControl(i)
            pageControl?.setStatus(f)
        }
        // Entering edit mode appends an empty page as a drop target. The pager moves up by dim_32,
        // and the status bar and icons fade out while moving up by dim_8.
        if (f) {
            val f2 = -resources.getDimension(R.dimen.dim_8)
            addPage(null as ItemMode?)
            binding.pager.animate().setDuration(300)
                .translationY(-resources.getDimension(R.dimen.dim_32)).start()
            binding.statusBar.animate().setDuration(300).alpha(0.0f).translationY(f2).start()
            binding.iconOne.animate().setDuration(300).alpha(0.0f).translationY(f2).start()
            binding.iconThree.animate().setDuration(300).alpha(0.0f).translationY(f2).start()
            binding.addItem.visibility = VISIBLE
            return
        }
        // Leaving edit mode first drops every empty page, including the one added on entry, and
        // then restores positions and opacity. The layout is saved last, so the stored JSON holds
        // no empty pages.
        removeEmptyPages()
        binding.pager.animate().setDuration(300).translationY(0.0f).start()
        binding.statusBar.animate().setDuration(300).alpha(1.0f).translationY(0.0f).start()
        binding.iconOne.animate().setDuration(300).alpha(1.0f).translationY(0.0f).start()
        binding.iconThree.animate().setDuration(300).alpha(1.0f).translationY(0.0f).start()
        binding.addItem.visibility = GONE
        saveLayout()
    }
}
