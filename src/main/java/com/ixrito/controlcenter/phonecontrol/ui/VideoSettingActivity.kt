/*
 * Shows a settings screen for video and audio capture options and keeps it in step with the stored
 * video config. onCreate inflates the layout, checks that every required child view is present
 * with the right type, and bundles them into a VideoSettingBinding. It then loads the config from
 * AppSettings, gives each row its own listener and draws the screen once with updateViews.
 * showOptionPicker opens a choice dialog for whichever row it receives. binding, videoConfig and
 * itemVideoConfig are all lateinit, so showOptionPicker and updateViews may only run after
 * onCreate has assigned them.
 */
package com.ixrito.controlcenter.phonecontrol.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.binding.VideoSettingBinding
import app.callbacks.VideoSettingClickListener
import app.core.AppComponentFactory
import app.dialogs.ItemListDialog
import app.settings.AppSettings
import app.ui.controls.SettingCallback
import util.ViewFinder
import app.wrapper.DispatchAdapter
import com.ixrito.controlcenter.phonecontrol.BaseActivitySetting
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.ixrito.controlcenter.phonecontrol.custom.ViewVideoSetting
import com.ixrito.controlcenter.phonecontrol.item.ItemInt
import com.ixrito.controlcenter.phonecontrol.item.ItemVideoConfig

class VideoSettingActivity : BaseActivitySetting() {


    lateinit var binding: VideoSettingBinding
    /**
     * Turns a stored resolution index into its display text through getResolution, both in the
     * picker labels and in the resolution row.
     */
    lateinit var videoConfig: AppComponentFactory
    /**
     * Config read from AppSettings in onCreate; every value the screen shows and every picker's
     * current value come from here.
     */
    lateinit var itemVideoConfig: ItemVideoConfig


    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view: View = layoutInflater.inflate(2131558440, null, false)

        // Fails the same way as generated view binding code when a required child view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup uses a nullable cast: a missing view reaches missingView, while a view of
        // another type throws ClassCastException instead.
        val groupAudio = ViewFinder.findChildViewById(view, 2131362031) as Group? ?: missingView(2131362031)
        val groupVideo = ViewFinder.findChildViewById(view, 2131362034) as Group? ?: missingView(2131362034)
        val backButton = ViewFinder.findChildViewById(view, 2131362058) as ImageView? ?: missingView(2131362058)
        val imPremium = ViewFinder.findChildViewById(view, 2131362077) as ImageView? ?: missingView(2131362077)
        val lTop = ViewFinder.findChildViewById(view, 2131362111) as ConstraintLayout? ?: missingView(2131362111)
        // These results are thrown away, but the lookups still require the views to exist and to
        // have these types.
        ViewFinder.findChildViewById(view, 2131362112) as ConstraintLayout? ?: missingView(2131362112)
        ViewFinder.findChildViewById(view, 2131362131) as LinearLayout? ?: missingView(2131362131)
        ViewFinder.findChildViewById(view, 2131362452) as MyText? ?: missingView(2131362452)
        ViewFinder.findChildViewById(view, 2131362453) as MyText? ?: missingView(2131362453)
        val actionButton = ViewFinder.findChildViewById(view, 2131362474) as MyText? ?: missingView(2131362474)
        ViewFinder.findChildViewById(view, 2131362519) as MyText? ?: missingView(2131362519)
        val switchSetting =
            ViewFinder.findChildViewById(view, 2131362536) as ViewVideoSetting? ?: missingView(2131362536)
        val bitrateSetting =
            ViewFinder.findChildViewById(view, 2131362541) as ViewVideoSetting? ?: missingView(2131362541)
        val audioBitrateSetting =
            ViewFinder.findChildViewById(view, 2131362542) as ViewVideoSetting? ?: missingView(2131362542)
        val audioChannelsSetting =
            ViewFinder.findChildViewById(view, 2131362545) as ViewVideoSetting? ?: missingView(2131362545)
        val fpsSetting =
            ViewFinder.findChildViewById(view, 2131362555) as ViewVideoSetting? ?: missingView(2131362555)
        val resolutionSetting =
            ViewFinder.findChildViewById(view, 2131362575) as ViewVideoSetting? ?: missingView(2131362575)
        val sampleRateSetting =
            ViewFinder.findChildViewById(view, 2131362577) as ViewVideoSetting? ?: missingView(2131362577)

        val root = view as ConstraintLayout
        binding = VideoSettingBinding(
            root, groupAudio, groupVideo, backButton, imPremium, lTop, actionButton,
            switchSetting, bitrateSetting, audioBitrateSetting, audioChannelsSetting,
            fpsSetting, resolutionSetting, sampleRateSetting
        )
        // The content view is set only after every lookup has passed, so a bad layout fails before
        // anything is shown.
        setContentView(binding.root)

        setupViews(binding.root, binding.lTop, binding.imPremium, binding.backButton)

        videoConfig = AppComponentFactory(this, 13)
        itemVideoConfig = AppSettings.from(this).videoConfig
        // The switch row's label is set only once here; updateViews changes only its switch state.
        binding.switchSetting.setTextContent(getString(2131951664))

        // Every clickable row gets its own VideoSettingClickListener with a distinct number from 0
        // to 6, and the action button gets 0.
        binding.actionButton.setOnClickListener(VideoSettingClickListener(this, 0))

        // The switch row reports toggles through DispatchAdapter rather than a click listener.
        binding.switchSetting.setOnSwitchListener(DispatchAdapter(29, this))
        binding.resolutionSetting.setOnClickListener(VideoSettingClickListener(this,1))
        binding.bitrateSetting.setOnClickListener(VideoSettingClickListener(this,2))
        binding.fpsSetting.setOnClickListener(VideoSettingClickListener(this,3))
        binding.audioChannelsSetting.setOnClickListener(VideoSettingClickListener(this,4))
        binding.sampleRateSetting.setOnClickListener(VideoSettingClickListener(this,5))
        binding.audioBitrateSetting.setOnClickListener(VideoSettingClickListener(this,6))

        // Draws the first state so the rows show stored values before any user action.
        updateViews()

    }

    fun showOptionPicker(view: View) {
        // The argument must be a ViewVideoSetting, or the cast throws ClassCastException.
        val settingView = view as ViewVideoSetting

        // Rows are matched with ==, and anything that is not one of the five named rows falls to
        // the else branch, so that branch serves the audio bitrate row.
        when {
            settingView == binding.resolutionSetting -> {
                val index = itemVideoConfig.getResolutionIndex()
                // Option values are resolution indexes in the display order 1, 7, 4, 5, 6, 8, and
                // each label comes from videoConfig for the same index.
                val items = arrayListOf(
                    ItemInt(videoConfig.getResolution(1), 1),
                    ItemInt(videoConfig.getResolution(7), 7),
                    ItemInt(videoConfig.getResolution(4), 4),
                    ItemInt(videoConfig.getResolution(5), 5),
                    ItemInt(videoConfig.getResolution(6), 6),
                    ItemInt(videoConfig.getResolution(8), 8)
                )
                // Each branch passes the stored value as the fourth argument, and a
                // SettingCallback that holds this row and the activity.
                ItemListDialog(this, settingView.title, items, index, SettingCallback(view, this)).show()
            }
            settingView == binding.bitrateSetting -> {
                val index = itemVideoConfig.getBitrate()
                // Labels are the value divided by 1000, so "2500" carries 2500000. The bitrate row
                // in updateViews shows the raw stored number instead, for example 2500000.
                val items = arrayListOf(
                    ItemInt("1200", 1200000),
                    ItemInt("1600", 1600000),
                    ItemInt("2000", 2000000),
                    ItemInt("2500", 2500000),
                    ItemInt("5000", 5000000),
                    ItemInt("10000", 10000000),
                    ItemInt("15000", 15000000),
                    ItemInt("20000", 20000000),
                    ItemInt("25000", 25000000)
                )
                ItemListDialog(this, settingView.title, items, index, SettingCallback(view, this)).show()
            }
            settingView== binding.fpsSetting -> {
                val index = itemVideoConfig.getFrameRate()
                val items = arrayListOf(
                    ItemInt("15", 15),
                    ItemInt("25", 25),
                    ItemInt("30", 30),
                    ItemInt("60", 60),
                    ItemInt("90", 90),
                    ItemInt("120", 120)
                )
                ItemListDialog(this, settingView.title, items, index, SettingCallback(view, this)).show()
            }
            settingView== binding.audioChannelsSetting -> {
                val index = itemVideoConfig.getAudioChannels()
                // Only 1 and 2 are offered, while updateViews shows "mono" for 1 and "stereo" for
                // any other stored value.
                val items = arrayListOf(
                    ItemInt("mono", 1),
                    ItemInt("stereo", 2)
                )
                ItemListDialog(this, settingView.title, items, index, SettingCallback(view, this)).show()
            }
            settingView== binding.sampleRateSetting -> {
                val index = itemVideoConfig.getSampleRate()
                // Labels match the stored values exactly, so 44100 is shown as "44100".
                val items = arrayListOf(
                    ItemInt("8000", 8000),
                    ItemInt("11000", 11000),
                    ItemInt("12000", 12000),
                    ItemInt("16000", 16000),
                    ItemInt("22000", 22000),
                    ItemInt("24000", 24000),
                    ItemInt("32000", 32000),
                    ItemInt("44100", 44100),
                    ItemInt("48000", 48000),
                    ItemInt("96000", 96000)
                )
                ItemListDialog(this, settingView.title, items, index, SettingCallback(view, this)).show()
            }
            else -> {
                val index = itemVideoConfig.getAudioBitrate()
                // As with video bitrate, labels are the value divided by 1000, so "320" carries
                // 320000.
                val items = arrayListOf(
                    ItemInt("80", 80000),
                    ItemInt("160", 160000),
                    ItemInt("240", 240000),
                    ItemInt("320", 320000),
                    ItemInt("400", 400000),
                    ItemInt("480", 480000)
                )
                ItemListDialog(this, settingView.title, items, index, SettingCallback(view, this)).show()
            }
        }
    }



    /**
     * Updates the views' state and texts from the current video config.
     */
    fun updateViews() {
        // The video group and the resolution row's divider are both visible only when the custom
        // config is enabled.
        ViewFinder.setVisible( binding.groupVideo, itemVideoConfig.isEnabled())
        ViewFinder.setVisible(  binding.resolutionSetting.binding.vDivider as View, itemVideoConfig.isEnabled())
        // When the config is disabled, the audio group is hidden and the row texts are left as
        // they were, not refreshed.
        if (!itemVideoConfig.isEnabled()) {
            ViewFinder.gone(binding.groupAudio)
            binding.actionButton.setText(2131951654)
        } else {
            binding.actionButton.setText(2131952021)
            // The switch state and the audio group's visibility both follow isAudioEnabled, so
            // turning audio off hides the audio rows.
            binding.switchSetting.setStatusSw(itemVideoConfig.isAudioEnabled())
            ViewFinder.setVisible( binding.groupAudio, itemVideoConfig.isAudioEnabled())
            binding.bitrateSetting.setTextContent(itemVideoConfig.getBitrate().toString())
            binding.fpsSetting.setTextContent(itemVideoConfig.getFrameRate().toString())

            // Audio row texts are refreshed only while audio is enabled, so hidden rows keep their
            // last text.
            if (itemVideoConfig.isAudioEnabled()) {
                binding.audioChannelsSetting.setTextContent(if (itemVideoConfig.getAudioChannels() == 1) "mono" else "stereo")
                binding.sampleRateSetting.setTextContent(itemVideoConfig.getSampleRate().toString())
                binding.audioBitrateSetting.setTextContent(itemVideoConfig.getAudioBitrate().toString())
            }
        }

        // Runs in both branches, so the resolution text is updated even when the config is
        // disabled.
        binding.resolutionSetting.setTextContent(videoConfig.getResolution(itemVideoConfig.getResolutionIndex()))
    }
}
