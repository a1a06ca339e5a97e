package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.control.OverlayController
import com.ixrito.controlcenter.phonecontrol.service.ServiceNotification

/**
 * Kind 1: ServiceNotification's receiver of `action_music` (`data_status` = `data_pre`, `data_play`,
 * `data_nex`, `data_seek` with `data_progress`) -> the followed session's transport controls. Kind 2: OverlayController's receiver of
 * airplane, Wi-Fi, Bluetooth and hotspot changes -> the connectivity tiles redraw their state.
 */
class UpdateTask(val kind: Int, val target: Any) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        when (kind) {
            1 -> {
                val controls = (target as ServiceNotification).activeController?.transportControls ?: return
                val state = target.activeController?.playbackState?.state
                when (intent.getStringExtra("data_status")) {
                    "data_pre" -> controls.skipToPrevious()
                    "data_nex" -> controls.skipToNext()
                    "data_play" ->
                        if (state == android.media.session.PlaybackState.STATE_PLAYING) controls.pause() else controls.play()
                    "data_seek" -> controls.seekTo(intent.getLongExtra("data_progress", 0L))
                }
            }
            else -> (target as OverlayController).pageManager.updateWifiItems()
        }
    }
}
