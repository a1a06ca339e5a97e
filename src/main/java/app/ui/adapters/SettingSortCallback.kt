package app.ui.adapters

import androidx.recyclerview.widget.p0_2
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemSearchSetting

/**
 * Keeps search settings ordered by name and passes list changes on to the adapter.
 */
class SettingSortCallback(val adapter: SettingsAdapter) : p0_2() {
    override fun a(position: Int, count: Int) {
        adapter.a.e(position, count)
    }

    override fun b(position: Int, count: Int) {
        adapter.a.d(position, count)
    }

    override fun g(fromPosition: Int, toPosition: Int) {
        adapter.a.c(fromPosition, toPosition)
    }

    /**
     * Orders by String.compareTo, which is case-sensitive, so "Zoom" sorts before "alarm".
     */
    override fun compare(item1: Any, item2: Any): Int {
        val setting1 = item1 as ItemSearchSetting
        val setting2 = item2 as ItemSearchSetting
        return setting1.name.compareTo(setting2.name)
    }

    /**
     * Both this check and e() compare only the name, so two settings with the same name count as
     * one item.
     */
    override fun d(oldItem: Any, newItem: Any): Boolean {
        val oldSetting = oldItem as ItemSearchSetting
        val newSetting = newItem as ItemSearchSetting
        return oldSetting.name == newSetting.name
    }

    override fun e(item1: Any, item2: Any): Boolean {
        val setting1 = item1 as ItemSearchSetting
        val setting2 = item2 as ItemSearchSetting
        return setting1.name == setting2.name
    }
}
