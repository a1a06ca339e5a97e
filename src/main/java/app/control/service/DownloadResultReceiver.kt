/*
 * Carries progress and completion reports from a download service to the theme screen's dialog and
 * list. A PanelController must be set in callback before results arrive, because without one every
 * result is dropped. Result code 100 carries a status bundle that drives the dialog's installed
 * flag, progress bar and button text, and refreshes the finished list row. Result code 200 closes
 * the dialog if it is showing and then applies the theme through the fragment.
 */
package app.control.service

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.widget.ProgressBar
import android.widget.Toast
import app.ui.controls.ThemeFragment
import app.pages.PanelController
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.ixrito.controlcenter.phonecontrol.service.FileDownloadService
import com.ixrito.controlcenter.phonecontrol.service.volume.item.ItemOnline

/**
 * The base ResultReceiver delivers onReceiveResult on the given handler's thread, so the view
 * updates below run there.
 */
class DownloadResultReceiver(
    handler: Handler
) : ResultReceiver(handler) {

    var details: SessionInfo? = null
    var callback: PanelController? = null

    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        super.onReceiveResult(resultCode, resultData)

        // Results that arrive before a callback is set, or after it is cleared, are ignored.
        val current = callback ?: return

        when (resultCode) {
            100 -> {
                // Keys are tested in order: started, completed, failed, progress. A true started flag
                // hides the other keys, and a false flag falls through to the next test.
                when {
                    // download_started: Đã bắt đầu tải, cập nhật trạng thái
                    resultData.containsKey("download_started")
                            && resultData.getBoolean("download_started") -> {
                        // The owner is cast to ThemeFragment, so an owner of any other type throws
                        // here. Starting a download sets installed true, and completion or failure
                        // clears it.
                        val dialog = (current.owner as ThemeFragment).helper
                        if (dialog != null) {
                            dialog.installed = true
                        }
                    }
                    // download_completed: Đã tải xong, cập nhật trạng thái và thông báo
                    resultData.containsKey("download_completed")
                            && resultData.getBoolean("download_completed") -> {
                        val holder = current
                        val fragment = holder.owner as ThemeFragment
                        val dialog = fragment.helper
                        if (dialog != null) {
                            // On completion the dialog goes back to state 0 with new button text,
                            // and installed is cleared.
                            dialog.state = 0
                            (dialog.binding.view3 as MyText).setText(2131951662)
                            dialog.installed = false
                        }
                        val adapter = fragment.adapter
                        if (adapter != null) {
                            // Only the row holding the finished item, taken from the controller's
                            // extra, is redrawn.
                            val idx = fragment.items.indexOf(holder.extra as ItemOnline)
                            adapter.notifyItemRangeChanged(idx, 1)
                        }
                        // The toast is shown only while the fragment still has a context.
                        fragment.context?.let { ctx ->
                            Toast.makeText(
                                ctx,
                                2131951744,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    // download_failed: the archive could not be fetched; the button offers the
                    // download again.
                    resultData.getBoolean("download_failed") -> {
                        val fragment = current.owner as ThemeFragment
                        val dialog = fragment.helper
                        if (dialog != null) {
                            dialog.installed = false
                            (dialog.binding.view2 as ProgressBar).visibility = android.view.View.GONE
                            (dialog.binding.view3 as MyText).setText(R.string.download)
                        }
                        fragment.context?.let { ctx ->
                            Toast.makeText(ctx, R.string.failed_to_load_data, Toast.LENGTH_SHORT).show()
                        }
                    }
                    // download_progress: Đang tải, cập nhật tiến trình
                    resultData.containsKey("download_progress") -> {
                        // The progress bar is made visible and the button shows the percentage;
                        // for example, 42 gives "42%", and a missing value reads as 0.
                        val progress = resultData.getInt("download_progress")
                        val dialog = (current.owner as ThemeFragment).helper
                        if (dialog != null) {
                            (dialog.binding.view2 as ProgressBar).visibility = android.view.View.VISIBLE
                            (dialog.binding.view3 as MyText).text = "$progress%"
                        }
                    }
                }
            }
            // Code 200 dismisses the dialog only if it is showing, then applies the theme in every
            // case.
            200 -> {
                val fragment = current.owner as ThemeFragment
                val dialog = fragment.helper
                if (dialog != null && dialog.isShowing) {
                    val shownDialog = fragment.helper
                    if (shownDialog != null) {
                        shownDialog.dismiss()
                    }
                }
                fragment.applyTheme()
            }
        }
    }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }
}
