/*
 * Expanded volume panel with five sliders (alarm, music, notification, ringtone and call), each
 * paired with a text label. initViews creates the binding and configures every row through
 * bindVolumeRow. It must therefore run before setResult, refreshVolumes, expand or collapse, all
 * of which cast that binding. The sliders share one page callback and are refreshed together from
 * an AudioManager.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.ViewGroup
import app.binding.VolumeBigBinding
import app.pages.PageResult
import app.click.ClickDispatcher
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.progressbar.ViewVolume
import ui.panel.BaseBindingLayout
import app.util.AndroidUtils

class LayoutVolumeBig(context: Context, attributeSet: AttributeSet) : BaseBindingLayout(context, attributeSet) {

    fun initViews() {
        binding = VolumeBigBinding.bind(this)
        (binding as VolumeBigBinding).root.setOnClickListener(ClickDispatcher(14, this))
        // One grid cell size is shared by every row, so all five sliders get the same dimensions.
        val size: Int = AndroidUtils.getGridItemSize(getContext())
        // The integer passed as the type is handed to ItemMode unchanged, and each row gets a
        // different code.
        bindVolumeRow(
            (binding as VolumeBigBinding).vAlarm,
            (binding as VolumeBigBinding).tvAlarm,
            4,
            R.string.label_volume_alarm,
            size
        )
        bindVolumeRow(
            (binding as VolumeBigBinding).vMusic,
            (binding as VolumeBigBinding).tvMusic,
            0,
            R.string.label_volume_music,
            size
        )
        bindVolumeRow(
            (binding as VolumeBigBinding).vNotification,
            (binding as VolumeBigBinding).tvNotification,
            5,
            R.string.label_volume_notification,
            size
        )
        bindVolumeRow(
            (binding as VolumeBigBinding).vRing,
            (binding as VolumeBigBinding).tvRing,
            3,
            R.string.label_volume_ringtone,
            size
        )
        bindVolumeRow(
            (binding as VolumeBigBinding).vCall,
            (binding as VolumeBigBinding).tvCall,
            1,
            R.string.string_call,
            size
        )
    }

    /**
     * Sizes the slider to one cell wide and two tall, so a 200 px cell gives 200 × 400. It then
     * configures the slider and sets the label from the same string resource.
     */
    fun bindVolumeRow(volume: ViewVolume, label: MyText, type: Int, stringRes: Int, size: Int) {
        // The existing LayoutParams object is changed in place rather than replaced.
        val params: ViewGroup.LayoutParams = volume.getLayoutParams()
        params.width = size
        params.height = size * 2
        // The resolved string goes into the ItemMode as its title, while the label is given the
        // resource id directly.
        val title = getContext().getString(stringRes)
        volume.setItemMode(
            ItemMode(
                1,
                1,
                2,
                -1,
                -1,
                type,
                null,
                null,
                title
            )
        )
        // Called after setItemMode so the slider applies the mode that was just set.
        volume.applyItemMode()
        label.setText(stringRes)
    }

    public override fun expand() {
        super.expand()
        (binding as VolumeBigBinding).layout.animate().setDuration(300).alpha(1f).start()
    }

    public override fun collapse() {
        super.collapse()
        (binding as VolumeBigBinding).layout.animate().setDuration(300).alpha(0f).start()
    }

    /**
     * All five sliders receive the same callback.
     */
    fun setResult(pageResult: PageResult) {
        (binding as VolumeBigBinding).vAlarm.pageResult = pageResult
        (binding as VolumeBigBinding).vMusic.pageResult = pageResult
        (binding as VolumeBigBinding).vNotification.pageResult = pageResult
        (binding as VolumeBigBinding).vCall.pageResult = pageResult
        (binding as VolumeBigBinding).vRing.pageResult = pageResult
    }

    /**
     * The same manager, which may be null, is passed to every slider, and the other arguments are
     * always null here.
     */
    fun refreshVolumes(manager: AudioManager?) {
        // Cập nhật volume
        (binding as VolumeBigBinding).vMusic.refreshWithBundle(null, manager, null, null, null)
        (binding as VolumeBigBinding).vAlarm.refreshWithBundle(null, manager, null, null, null)
        (binding as VolumeBigBinding).vCall.refreshWithBundle(null, manager, null, null, null)
        (binding as VolumeBigBinding).vRing.refreshWithBundle(null, manager, null, null, null)
        (binding as VolumeBigBinding).vNotification.refreshWithBundle(null, manager, null, null, null)
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
