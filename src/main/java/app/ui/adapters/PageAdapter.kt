/*
 * Shows each ItemPage in a PageControlHolder and brings its control tiles up to date with the
 * Wi-Fi, audio, torch and Bluetooth services it was given. The enabled flag and extras bundle are
 * public and read at bind time, so changing them affects only rows bound afterwards.
 */
package app.ui.adapters

import android.bluetooth.BluetoothAdapter
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import app.pages.ControlTile
import app.pages.PageResult
import app.util.TorchController
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemPage

class PageAdapter(
    private val pages: ArrayList<ItemPage>,
    var enabled: Boolean,
    private val bluetoothAdapter: BluetoothAdapter?,
    private val wifiManager: WifiManager,
    private val audioManager: AudioManager,
    private val flashlightProvider: TorchController,
    var extras: Bundle?,
    private val pageResult: PageResult
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = pages.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val ph = holder as PageControlHolder
        val page = pages[position]
        val status = enabled
        val bundle = extras
        val pc = ph.pageControl

        // Result, page and status are set on the page control before its tiles are refreshed.
        pc.setPageResult(pageResult)
        pc.setItemPage(page)
        pc.setStatus(status)

        // Every child in itemViews must be a ControlTile or the cast throws; each tile is
        // refreshed first with the extras bundle, which may be null, then without it.
        for (child in pc.itemViews) {
            val tile = child as ControlTile

            tile.refreshWithBundle(wifiManager, audioManager, flashlightProvider, bluetoothAdapter, bundle)

            tile.refresh(wifiManager, audioManager, flashlightProvider, bluetoothAdapter)
        }

        // New long-click and click listeners, both reporting to pageResult, replace any left on a
        // recycled row.
        val lcl = LongClickListener(0, pageResult)
        val itemView = ph.itemView

        itemView.setOnLongClickListener(lcl)
        itemView.setOnClickListener(ClickDispatcher(9, pageResult))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_page_control, parent, false)

        return PageControlHolder(view)
    }
}
