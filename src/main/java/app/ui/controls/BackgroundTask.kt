/*
 * Runs one of four jobs chosen by kind, casting target and arg to the types that job needs, and
 * hands each result to the main thread by posting a Runnable to a handler. Kind 1 loads a cached
 * slider thumbnail, kind 2 downloads a wallpaper into the activity's pending file, kind 0 reads a
 * theme's JSON for ThemeFragment, and any other kind fetches the wallpaper category list. invoke
 * does blocking disk or network work, and its results reach the UI only through the posted
 * Runnables.
 */
package app.ui.controls

import app.ui2.TaskRunner as UiAction
import app.api.WallpaperApi
import app.callbacks.CategoryCallback
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.font.CategoryListTypeToken
import app.tasks.ResultDelivery
import app.utils.AppUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixrito.controlcenter.phonecontrol.item.wallpaper.ItemCategory
import com.ixrito.controlcenter.phonecontrol.item.wallpaper.ItemWallpaper
import com.ixrito.controlcenter.phonecontrol.service.volume.item.ItemOnline
import com.ixrito.controlcenter.phonecontrol.service.volume.item.ItemVolume
import com.ixrito.controlcenter.phonecontrol.ui.BackgroundActivity
import ui.volume.slider.SliderView
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class BackgroundTask(
    val target: Any?,
    val kind: Int,
    val arg: Any?,
) : Function0<Any?> {

override fun invoke(): Any {
    when (kind) {
        1 -> {
            // A missing or unreadable file makes decodeFile return null, which clears the
            // thumbnail. The redraw is posted to the view's own handler rather than done here.
            val view = target as SliderView
            val path = AppUtils.cachePath(view.context)
            val item = arg as ItemVolume
            view.thumbnail =  BitmapFactory.decodeFile(path + item.buildPath(item.imageVolume))
            view.uiHandler.post { view.invalidate() }
        }
        2 -> {
            val item = target as ItemWallpaper
            val activity = arg as BackgroundActivity
            try {
                val url = URL(item.imgLarge)
                val conn = url.openConnection() as HttpURLConnection
                // The connection is closed in finally before the null check. A stream that decodes
                // to null still disconnects and then becomes an IOException.
                val bmp = try {
                    conn.doInput = true
                    conn.connect()
                    conn.inputStream.use { BitmapFactory.decodeStream(it) }
                } finally {
                    conn.disconnect()
                } ?: throw IOException("Undecodable image")
                val cacheDir = AppUtils.downloadPath(activity)
                val dir = File(cacheDir)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                // The JPEG, at quality 95, goes to pendingPath, which need not lie inside the
                // directory created above.
                val outFile = File(activity.pendingPath!!)
                val out = FileOutputStream(outFile)
                bmp.compress(Bitmap.CompressFormat.JPEG, 95, out)
                out.flush()
                out.close()
            } catch (e: IOException) {
                // On any I/O failure pendingPath is cleared. The UiAction below is posted after
                // success and failure alike.
                activity.pendingPath = null
            }
            activity.handler?.post(UiAction(26, activity))
        }
        0 -> {
            val online = arg as ItemOnline
            val fragment = target as ThemeFragment
            val filePath = fragment.themePath + "/theme.json"
            // Each line is re-joined with a newline. A missing file leaves the text empty, and a
            // read failure keeps what was read so far.
            val sb = StringBuilder()
            try {
                val reader = BufferedReader(FileReader(File(filePath)))
                var inputString: String?
                while (reader.readLine().also { inputString = it } != null) {
                    sb.append(inputString).append('\n')
                }
                reader.close()
            } catch (e: IOException) { /* NOOP */ }
            val fileContent = sb.toString()
            try {
                val type = object : TypeToken<ItemVolume>() {}.type
                // Empty text parses to null, so a missing theme.json falls through to
                // ViewUpdateTask mode 1, which calls applyTheme. A parsed item takes the online
                // entry's name and returns early.
                val item = Gson().fromJson<ItemVolume?>(fileContent, type)
                if (item != null) {
                    item.name = online.name
                    fragment.handler?.post(ResultDelivery(fragment, 2, item))
                    return Unit
                }
            } catch (e: Exception) { /* NOOP */ }
            fragment.handler?.post(ViewUpdateTask(fragment, 1))
        }
        else -> {
            // data is posted even when the fetch is empty or parsing throws, so the callback then
            // gets an empty list.
            val data = ArrayList<ItemCategory>()
            val api = target as WallpaperApi
            val json = WallpaperApi.fetch("http://app1.wallpapers.example/api/category")
            try {
                if (json.isNotEmpty()) {
                    val type = CategoryListTypeToken().type
                    val parsed = Gson().fromJson<List<ItemCategory>?>(json, type)
                    if (parsed != null) {
                        // Entries with a null id, or with id 53 or 55, are dropped.
                        val filtered = parsed.filter {
                            it.id != null && (it.id != 53 && it.id != 55)
                        }
                        data.addAll(filtered)
                    }
                }
            } catch (e: Exception) { /* NOOP */ }
            api.handler.post(ResultDelivery(arg as CategoryCallback, 16, data))
        }
    }
    return Unit
}
}
