/*
 * Routes a tap on the search bar by its kind: kind 0 closes the search through
 * ViewSearch.hideSearch, kind 1 opens the bar for typing, and any other kind empties the input.
 * The listener keeps no state of its own and only touches the ViewSearch it was given.
 */
package app.ui.items

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom.ViewSearch

/** Taps on the search bar: 0 cancel (closes the search), 1 the bar (opens it for typing), 2 clear. */
class SearchClickListener(val search: ViewSearch, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // hideSearch is told whether the input still holds text at the moment cancel is
            // tapped.
            0 -> search.hideSearch(search.text.isNotEmpty())
            1 -> {
                search.backdrop.visibility = View.GONE
                search.cancelButton.visibility = View.VISIBLE
                // Input and icon slide back to translation 0 together over 250 ms; focus and the
                // keyboard follow.
                search.searchInput.animate().translationX(0f).setDuration(250).start()
                search.searchIcon.animate().translationX(0f).setDuration(250).start()
                search.searchInput.requestFocus()
                (search.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(search.searchInput, 0)
            }
            else -> search.searchInput.setText("")
        }
    }
}
