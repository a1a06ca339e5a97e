package app.ui.items

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom.ViewSearch

/** Runs after the search bar closed: the keyboard goes away. */
class SearchDelayedAction(val search: ViewSearch, val kind: Int) : Runnable {
    override fun run() {
        (search.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(search.windowToken, 0)
    }
}
