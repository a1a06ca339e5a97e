/*
 * Holds a subclass's view binding; requireBinding throws if it has not been assigned yet.
 */
package app.ui.controls

import androidx.fragment.app.Fragment
import base.ContentBinding

open class BaseBindingFragment<BINDING : ContentBinding> : Fragment() {
    lateinit var binding: BINDING

    fun requireBinding(): BINDING = binding
}
