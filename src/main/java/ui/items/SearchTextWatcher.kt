/*
 * Filters a sorted list of setting entries as text is typed into a ViewSearch. Each change shows
 * the clear button for non-empty text and hides it otherwise. Filtering runs only while the cancel
 * button is visible: every entry in arrItem is checked, matches missing from the sorted list are
 * added, and non-matches present in it are removed. An empty query adds every entry back.
 */
package ui.items

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.SortedList
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom.ViewSearch
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemSearchSetting
import ui.panel.SettingPickListener

class SearchTextWatcher(val searchView: ViewSearch) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {}

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        if (charSequence.toString().isEmpty()) {
            searchView.clearButton.visibility = View.INVISIBLE
        } else {
            searchView.clearButton.visibility = View.VISIBLE
        }
        // A hidden cancel button means search is not active, so the list is left as it is.
        if (searchView.cancelButton.visibility != View.VISIBLE) {
            return
        }
        searchView.searchListener?.let { searchListener ->
            (searchListener as SettingPickListener).setting.pickListener?.let { items ->
                val string = charSequence.toString()
                // The walk is over arrItem, the full set, while the cast uri list holds only what
                // is shown.
                val iterator = items.arrItem.iterator()
                while (iterator.hasNext()) {
                    // Each element must be an ItemSearchSetting, or the cast throws.
                    val itemSearchSetting = iterator.next() as ItemSearchSetting
                    @Suppress("UNCHECKED_CAST") val filteredList = items.uri as SortedList<Any>
                    // Matching ignores case and looks for a substring, so "wi" matches "WiFi".
                    if (string.isEmpty() || itemSearchSetting.name.contains(string, true)) {
                        // The indexOf check keeps an entry from being added twice.
                        if (filteredList.indexOf(itemSearchSetting) != -1) {
                            continue
                        } else {
                            filteredList.add(itemSearchSetting)
                        }
                    } else if (filteredList.indexOf(itemSearchSetting) != -1) {
                        filteredList.remove(itemSearchSetting)
                    }
                }
            }
        }
    }
}
