package app.data

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class EventDatabaseTask : OnApplyWindowInsetsListener {
    val source:Any?
    val kind:Int
    val payload:Any?

    constructor(source: Any?, kind: Int, payload: Any?) {
        this.kind = kind
        this.source = source
        this.payload = payload
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemInsets = insets.getInsets(7)
        val view1 = this.source as View
        val left = systemInsets.left
        val right = systemInsets.right
        // The source view takes the left, right and bottom insets. The payload view takes the
        // left, right and top insets.
        view1.setPadding(left, 0, right, systemInsets.bottom)
        (this.payload as View).setPadding(left, systemInsets.top, right, 0)
        // The insets are returned unchanged.
        return insets
    }

}
