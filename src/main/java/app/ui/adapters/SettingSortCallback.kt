/*
 * Keeps a SortedList of search settings ordered by name and forwards each change the list reports
 * to SettingsAdapter as the matching notify call. The RecyclerView can then animate inserts,
 * removals, moves and updates without a full refresh.
 */
package app.ui.adapters

import androidx.recyclerview.widget.SortedList
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemSearchSetting

class SettingSortCallback(val adapter: SettingsAdapter) : SortedList.Callback<Any>() {
    override fun onInserted(position: Int, count: Int) {
        adapter.notifyItemRangeInserted(position, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter.notifyItemRangeRemoved(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onChanged(position: Int, count: Int) {
        adapter.notifyItemRangeChanged(position, count)
    }

    /**
     * String.compareTo orders by character code, so names starting with an uppercase letter sort
     * before those starting with a lowercase one.
     */
    override fun compare(item1: Any, item2: Any): Int {
        val setting1 = item1 as ItemSearchSetting
        val setting2 = item2 as ItemSearchSetting
        return setting1.name.compareTo(setting2.name)
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        val oldSetting = oldItem as ItemSearchSetting
        val newSetting = newItem as ItemSearchSetting
        return oldSetting.name == newSetting.name
    }

    /**
     * Identity and content both compare only the name, so two settings with the same name count as
     * one entry, and adding it again triggers no change callback.
     */
    override fun areItemsTheSame(item1: Any, item2: Any): Boolean {
        val setting1 = item1 as ItemSearchSetting
        val setting2 = item2 as ItemSearchSetting
        return setting1.name == setting2.name
    }
}
