package android.support.v7.widget

import android.content.Context
import android.util.AttributeSet

/** Stands for the support library's Toolbar that uCrop 2.2.0's layout inflates: the AndroidX Toolbar. */
class Toolbar(context: Context, attrs: AttributeSet?) : androidx.appcompat.widget.Toolbar(context, attrs)
