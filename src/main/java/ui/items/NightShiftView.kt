/*
 * Plain view carrying a NightShiftResult that must be assigned before use.
 */
package ui.items

import android.content.Context
import android.view.View
import callback.NightShiftResult

class NightShiftView(context: Context) : View(context) {
    lateinit var nightShiftResult: NightShiftResult
}
