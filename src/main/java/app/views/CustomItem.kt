package app.views

import android.content.Context
import android.widget.FrameLayout

/**
 * One row of a list dialog: item_list is inflated into it and the whole row takes the tap.
 */
class CustomItem(context: Context) : FrameLayout(context)
