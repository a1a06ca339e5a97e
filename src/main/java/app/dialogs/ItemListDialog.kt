/*
 * Builds a list dialog: it inflates the list layout, binds its required views, then adds one row
 * per item and marks the row or rows whose value equals selectedValue. Each row carries a
 * ClickRouter of kind 0, which passes that row's value to callback and then cancels the dialog.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.binding.GenericBinding
import app.ui.controls.SettingCallback
import util.ViewFinder as ViewUtils
import app.click.ClickDispatcher
import app.views.CustomItem
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.ixrito.controlcenter.phonecontrol.item.ItemInt

class ItemListDialog(
    context: Context,
    val title: String,
    val items: ArrayList<ItemInt>,
    val selectedValue: Int,
    val callback: SettingCallback
) : CenteredDialog(context) {

    /**
     * Assigned only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: GenericBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val localView = LayoutInflater.from(context).inflate(R.layout.dialog_list_ios, null, false)
        // Required views are checked one at a time, and a missing one throws NullPointerException
        // naming its resource, so a partial binding is never built.
        val directionLayout = ViewUtils.findChildViewById(localView, R.id.directionLayout) as LinearLayout?
        if (directionLayout == null) {
            throw NullPointerException("Missing required view with ID: ".plus(localView.resources.getResourceName(R.id.directionLayout)))
        } else {
            val cancel = ViewUtils.findChildViewById(localView, R.id.cancel) as MyText?
            if (cancel == null) {
                throw NullPointerException("Missing required view with ID: ".plus(localView.resources.getResourceName(R.id.cancel)))
            } else {
                val titleText = ViewUtils.findChildViewById(localView, R.id.title) as MyText?
                if (titleText == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(localView.resources.getResourceName(R.id.title)))
                } else {
                    binding = GenericBinding(localView as LinearLayout, directionLayout, cancel, titleText, 2)
                    addContent(binding, 88)
                    (binding.action as MyText).setOnClickListener(ClickDispatcher(3, this))
                    (binding.label as MyText).setText(title)

                    for (itemInt in items) {
                        val item = CustomItem(context)
                        LayoutInflater.from(context).inflate(R.layout.item_list, item)
                        // The !! throws if item_list lacks a title or selectIndicator view.
                        val text = item.findViewById<MyText>(R.id.title)!!
                        text.text = itemInt.name
                        val selectIndicator = item.findViewById<View>(R.id.selectIndicator)!!
                        // With selectedValue 3, only rows whose value is 3 show the indicator,
                        // duplicates mark several rows, and no match leaves every indicator
                        // hidden.
                        ViewUtils.setVisible(
                            selectIndicator,
                            itemInt.value == selectedValue
                        )
                        (binding.container as LinearLayout).addView(item, -1, -2)
                        // Passing this lets the router reach callback and cancel the dialog after
                        // a pick.
                        item.setOnClickListener(ClickRouter(this, 0, itemInt))
                    }
                }
            }
        }
    }
}
