/*
 * Routes a click to one of many targets, chosen by the integer kind fixed at construction; each
 * branch casts target to the type it expects, so a kind paired with the wrong target throws
 * ClassCastException only when the click happens. Many kinds just collapse a big layout or cancel
 * a dialog. Kinds 21, 24 and 25 hit-test touch coordinates the target has already stored and
 * forward the result to the PanelController held in its pageResult. Kind 2 drives the online theme
 * dialog: apply a theme, download one through FileDownloadService, or open the premium screen.
 */
package app.click

import android.content.Intent
import android.graphics.RectF
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import app.pages.PanelController
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import com.google.android.material.datepicker.l_2
*/
import com.ixrito.controlcenter.phonecontrol.BaseActivitySetting
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.TestActivity
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.ixrito.controlcenter.phonecontrol.custom.SwitchView
import com.ixrito.controlcenter.phonecontrol.custom.ViewTestIconWeather
import com.ixrito.controlcenter.phonecontrol.service.FileDownloadService
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.LayoutFlashBig
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.LayoutMusicBig
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.LayoutShowConnectBig
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.LayoutVolumeBig
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickApps
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickIcon
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickItem
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickSetting
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickSize
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickWidget
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemIconWeather
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageControl
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageManager
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.viewother.ViewConnectBig
import com.ixrito.controlcenter.phonecontrol.ui.ColorSizeActivity
import com.ixrito.controlcenter.phonecontrol.ui.PremiumActivity
import app.control.service.DownloadResultReceiver
import app.control.service.SessionInfo
import app.dialogs.ColorPickerDialog
import app.dialogs.ItemListDialog
import app.dialogs.OnlineThemeDialog
import app.dialogs.ProgressDialog
import listeners.ToggleListener
import app.media.view.MusicWidget
import app.pages.ControlTile
import app.text.StringUtils
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import app.textfield.PasswordFieldController
import app.textfield.SearchFieldController
import app.textfield.TextFieldController
*/
import app.ui.controls.BackgroundTask
import app.ui.controls.ControlCallback
import app.ui.controls.ThemeFragment
import app.ui.controls.VolumeFragment
import util.LinkOpener
import app.widget.ItemCircle
import java.io.File

/**
 * One instance serves one kind/target pair; kinds without their own branch, such as 6, 7, 8 or 26,
 * fall into the final else and cast target to TestActivity.
 */
class ClickDispatcher(
    val kind: Int,
    val target: Any?,
) : View.OnClickListener {

    /**
     * The clicked view is used only by kind 10, which passes it on unchanged; every other branch
     * works from target alone.
     */
    override fun onClick(view: View?) {
        when (this.kind) {
            0 -> {
                (this.target as ToggleListener).onToggle()
            }
            // Sets stateLocked before flipping enabled, then starts the animator only if it is
            // idle, so a second tap during an animation flips the state again without restarting
            // the animation.
            1 -> {
                val switchView = this.target as SwitchView
                switchView.stateLocked = true
                switchView.enabled = !switchView.enabled
                val anim = switchView.animator
                if (!anim.isRunning) {
                    anim.start()
                }
            }
            // Does nothing once the theme is installed; otherwise state picks the action: 0
            // applies, 1 downloads, 2 opens the premium screen, and any other value does nothing.
            2 -> {
                val t = this.target as OnlineThemeDialog
                if (!t.installed) {
                    val item = t.item
                    val listener = t.listener
                    when (t.state) {
                        // Closes the dialog first. With an item, themePath is plain string
                        // concatenation of cacheDir and the item name, e.g. "/cache/" + "blue"
                        // gives "/cache/blue"; the theme is then handed to a BackgroundTask of
                        // kind 0. Without an item, saveVolume(null) runs instead.
                        0 ->{
                            t.cancel()
                            val fragment = listener.target as ThemeFragment
                            if (item != null) {
                                fragment.themePath = fragment.cacheDir + item.name
                            }
                            if (item == null) {
                                fragment.saveVolume(null)
                            } else {
                                LinkOpener.execute(BackgroundTask(fragment, 0, item))
                            }
                        }
                        // Clears the status text and shows the progress bar before any check, so
                        // the bar is already visible when a null item ends the click early.
                        1 ->{
                            (t.binding.view4 as MyText).text = ""
                            val progress = t.binding.view2 as ProgressBar
                            progress.visibility = View.VISIBLE
                            if (item == null) {
                                return
                            }
                            val fragment = listener.target as ThemeFragment
                            fragment.themePath = fragment.cacheDir + item.name
                            val dirPath = fragment.themePath
                            // Creates the theme directory; the downloaded archive path is that
                            // directory plus ".zip", a sibling file rather than a child, e.g.
                            // "/cache/blue" and "/cache/blue.zip".
                            File(dirPath).mkdirs()
                            // Dropbox share links are turned into direct download links
                            val url = StringUtils.replace(item.data, "www.dropbox", "dl.dropboxusercontent")
                            val path = fragment.themePath + ".zip"
                            // The download parameters travel in SessionInfo fields: title carries
                            // the URL, artist the archive path and album the theme directory. The
                            // same object is later sent as the "download_details" extra.
                            val info = SessionInfo()
                            info.title = url
                            info.artist = path
                            info.playing = true
                            info.shuffle = true
                            info.album = fragment.themePath
                            // A PanelController of kind 3 bound to the fragment and item becomes
                            // the receiver's callback; the receiver is built with a Handler on the
                            // main looper.
                            val filter = PanelController(fragment, 3, item)
                            val receiver = DownloadResultReceiver(Handler(Looper.getMainLooper()))
                            receiver.details = info
                            receiver.callback = filter
                            val context = fragment.context
                            // The !! throws if the fragment has no context, for example when it is
                            // detached at click time.
                            val connect = context!!.getSystemService("connectivity") as ConnectivityManager
                            val activeNetworkInfo = connect.activeNetworkInfo
                            // Any of four conditions stops the download: no active network, or one
                            // that is not connecting, not available or not connected. In that case
                            // the progress bar is hidden, a toast is shown and no service is
                            // started. The last two checks read activeNetworkInfo again rather
                            // than reusing the first value.
                            if (activeNetworkInfo == null
                                || !activeNetworkInfo.isConnectedOrConnecting
                                || !connect.activeNetworkInfo!!.isAvailable
                                || !connect.activeNetworkInfo!!.isConnected) {
                                    progress.visibility = View.GONE
                                    Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show()
                                    return
                            }
                            // The receiver and its details both go into the intent, so the service
                            // gets the callback path and the download parameters together.
                            val intent = Intent(context, FileDownloadService::class.java)
                            intent.putExtra("downloader_receiver", receiver)
                            intent.putExtra("download_details", receiver.details)
                            context.startService(intent)
                        }
                        // Closes the dialog, then starts PremiumActivity from the fragment.
                        2 -> {
                            t.cancel()
                            val fragment = listener.target as ThemeFragment
                            val intent = Intent(fragment.context, PremiumActivity::class.java)
                            fragment.startActivity(intent)
                        }
                    }
                }
            }
            // Kinds 3 and 4 only cancel their dialog.
            3 -> {
                val l = this.target as ItemListDialog
                l.cancel()
            }
            4 -> {
                val d = this.target as ProgressDialog
                d.cancel()

            }
            // Shows a VolumeFragment only when the fragment's activity is a BaseActivitySetting;
            // with any other activity, or none, the click does nothing.
            5 -> {
                (this.target as ThemeFragment).apply {
                    val setting = if (activity is BaseActivitySetting) activity as BaseActivitySetting else null
                    if (setting != null) {
                        setting.showFragment(VolumeFragment(), true, true)
                    }

                }
            }
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
            6 -> {
                val controller = this.target as SearchFieldController
                val input = controller.input
                if (input != null) {
                    val editText = input.text
                    if (editText != null) {
                        editText.clear()
                    }
                    controller.refresh()
                }
                return
            }
            7 -> {
                (this.target as TextFieldController).clear()
                return
            }
            8 -> {
                val controller = this.target as PasswordFieldController
                val textView = controller.textView
                if (textView != null) {
                    val selectionEnd = textView.getSelectionEnd()
                    if (controller.textView != null && controller.textView.transformationMethod is PasswordTransformationMethod) {
                        controller.textView.transformationMethod = null
                    } else {
                        controller.textView.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        controller.textView.setSelection(selectionEnd)
                    }
                    controller.refresh()
                }
            }
*/
            9 -> {
                (this.target as PanelController).emptyAreaTapped()
            }
            // Kinds 11 through 20 and 14 each collapse one big layout or picker view; the cases
            // appear out of numeric order, which does not change which branch matches.
            11 -> {
                (this.target as LayoutFlashBig).collapse()
            }
            12 -> {
                (this.target as LayoutMusicBig).collapse()
            }
            // A tile with both status and remove set is removed on tap; any other state counts as
            // a normal tile tap. With no pageResult, both paths do nothing.
            21 -> {
                val tile = this.target as ControlTile
                if (tile.status && tile.remove) {
                    val pageResult = tile.pageResult
                    if (pageResult != null) {
                        (pageResult as PanelController).removeTile(tile)
                        return
                    }
                    return
                }
                val pageResult2 = tile.pageResult
                if (pageResult2 != null) {
                    (pageResult2 as PanelController).tileTapped(tile)
                    return
                }
                return
            }
            // A tap on the page background is reported as an empty-area tap to the page's
            // controller, if one is set.
            22 -> {
                val certificate = this.target as PageControl
                val pageResult2 = certificate.pageResult
                if (pageResult2 != null) {
                    (pageResult2 as PanelController).emptyAreaTapped()
                    return
                }
                return
            }
            23 -> {
                val widget = this.target as MusicWidget
                widget.handleTap()
            }
            // In status mode a tap can only remove the circle, and only when remove is set.
            // Outside status mode, disableTouch blocks every tap; otherwise the stored touch point
            // picks one of four regions.
            25 -> {
                val circle = this.target as ItemCircle
                if (circle.status) {
                    if (circle.remove) {
                        val pageResult = circle.pageResult
                        if (pageResult != null) {
                            (pageResult as PanelController).removeTile(circle)
                            return
                        }
                        return
                    }
                    return
                } else {
                    if (circle.disableTouch) {
                        return
                    }
                    // The regions are tested in order first, second, third, fourth, so where they
                    // overlap the earlier one wins. The first three map to quick-setting codes 0,
                    // 1 and 4; a touch outside all four does nothing.
                    if (circle.rectFirst.contains(circle.touchX, circle.touchY)) {
                        val pageResult = circle.pageResult
                        if (pageResult != null) {
                            (pageResult as PanelController).quickSetting(circle, 0)
                            return
                        }
                        return
                    } else if (circle.rectSecond.contains(circle.touchX, circle.touchY)) {
                        val pageResult = circle.pageResult
                        if (pageResult != null) {
                            (pageResult as PanelController).quickSetting(circle, 1)
                            return
                        }
                        return
                    } else if (circle.rectThird.contains(circle.touchX, circle.touchY)) {
                        val pageResult = circle.pageResult
                        if (pageResult != null) {
                            (pageResult as PanelController).quickSetting(circle, 4)
                            return
                        }
                        return
                    } else if (circle.rectFourth.contains(circle.touchX, circle.touchY)) {
                        val pageResult = circle.pageResult
                        if (pageResult != null) {
                            // The fourth corner opens the big connectivity page.
                            ((pageResult as PanelController).owner as PageManager).binding.connectBinding.root.expand()
                            return
                        }
                        return
                    } else {
                        return
                    }
                }
            }
            20 -> {
                (this.target as ViewPickWidget).collapse()
            }
            18 -> {
                (this.target as ViewPickSetting).collapse()
            }
            15 -> {
                (this.target as ViewPickApps).collapse()
            }
            13 -> {
                (this.target as LayoutShowConnectBig).collapse()
            }
            // Forwards the click, view included, to another listener held as target.
            10 -> {
                (this.target as View.OnClickListener).onClick(view)
            }
            // Uses the same status and remove rule as kind 25. Outside status mode, the touch
            // point is checked in three steps: below the rows, in a side margin, or inside one of
            // seven rows.
            24 -> {
                val big = this.target as ViewConnectBig
                if (big.status) {
                    if (big.remove) {
                        val pageResult = big.pageResult
                        if (pageResult != null) {
                            (pageResult as PanelController).removeTile(big)
                            return
                        }
                        return
                    }
                    return
                } else {
                    if (big.disableTouch) {
                        return
                    }
                    // Touch below the seven rows of the panel
                    if (big.touchY > (big.size * 4.0f - (big.pa * 2.0f)) * 1800.0f / 1008.0f + big.pa) {
                        // Worked example for the threshold above: with size 100 and pa 10, (400 −
                        // 20) × 1800 / 1008 + 10 ≈ 688.6, so a touch at y 700 becomes an
                        // empty-area tap.
                        val pageResult2 = big.pageResult
                        if (pageResult2 != null) {
                            (pageResult2 as PanelController).emptyAreaTapped()
                            return
                        }
                        return
                    } else if (big.touchX < big.pa || big.touchX > big.width.toFloat() - big.pa) {
                        return
                    } else {
                        // Each row is size − 2·pa tall and starts at size·i + pa, leaving a 2·pa
                        // gap between rows. With size 100 and pa 10, row 0 spans 10–90 and row 1
                        // spans 110–190, so y 95 hits no row. RectF.contains includes the top edge
                        // and excludes the bottom edge.
                        val f = (big.size - (big.pa * 2.0f) )
                        val rectF = RectF()
                        for (i5 in 0..6) {
                            val top = big.size * i5 + big.pa
                            rectF.set(0f, top, big.width.toFloat(), top + f)
                            if (rectF.contains(big.touchX, big.touchY)) {
                                val pageResult3 = big.pageResult
                                // Rows 0 to 6 map to quick-setting codes 1, 4, 0, 2, 5, 3 and 6 in
                                // that order.
                                when (i5) {
                                    0 -> {
                                        if (pageResult3 != null) {
                                            (pageResult3 as PanelController).quickSetting(big, 1)
                                        }
                                    }
                                    1 -> {
                                        if (pageResult3 != null) {
                                            (pageResult3 as PanelController).quickSetting(big, 4)
                                        }
                                    }
                                    2 -> {
                                        if (pageResult3 != null) {
                                            (pageResult3 as PanelController).quickSetting(big, 0)
                                        }
                                    }
                                    3 -> {
                                        if (pageResult3 != null) {
                                            (pageResult3 as PanelController).quickSetting(big, 2)
                                        }
                                    }
                                    4 -> {
                                        if (pageResult3 != null) {
                                            (pageResult3 as PanelController).quickSetting(big, 5)
                                        }
                                    }
                                    5 -> {
                                        if (pageResult3 != null) {
                                            (pageResult3 as PanelController).quickSetting(big, 3)
                                        }
                                    }
                                    else -> {
                                        if (pageResult3 != null) {
                                            (pageResult3 as PanelController).quickSetting(big, 6)
                                        }
                                    }
                                }
                                // Returns after the first matching row even when pageResult is
                                // null, so a touch inside a row never reaches tileTapped.
                                return
                            }
                        }
                        // Only touches that land in a gap between rows, inside the side margins
                        // and above the threshold, count as a tap on the whole tile.
                        val pageResult4 = big.pageResult
                        if (pageResult4 != null) {
                            (pageResult4 as PanelController).tileTapped(big)
                            return
                        }
                        return
                    }
                }
            }
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
            26 -> {
                (this.target as l_2).k()
                throw NullPointerException()
            }
*/
            27 -> {
                // Opens a color picker whose result goes to a ControlCallback of kind 5 bound to
                // this activity.
                val activity = this.target as ColorSizeActivity
                val callback = ControlCallback(5, activity)
                ColorPickerDialog(activity, callback).show()
            }
            16 -> {
                (this.target as ViewPickIcon).collapse()
            }
            17 -> {
                (this.target as ViewPickItem).collapse()
            }
            19 -> {
                (this.target as ViewPickSize).collapse()
            }
            14 -> {
                (this.target as LayoutVolumeBig).collapse()
            }
            else -> {
                (this.target as TestActivity).apply {
                    // Steps to the next test weather icon on each tap; an empty list ends the
                    // click with nothing shown.
                    if (this.entries.isEmpty()) {
                        return
                    }
                    // The index grows before the bounds check, so once past the last entry each
                    // further tap still increments it but shows nothing.
                    this.lastPosition++
                    if (this.lastPosition < this.entries.size) {
                        (this.binding.weatherIcon as ViewTestIconWeather).setData(this.entries[this.lastPosition] as ItemIconWeather)
                        return
                    }
                    return
                }
            }
        }
    }

}
