package app.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches the wallpaper catalogue (category list, one category's wallpapers) for the background
 * screen; results are posted back through handler, on the main thread.
 */
class WallpaperApi(val context: Context) {
    val handler = Handler(Looper.getMainLooper())

    companion object {
        /**
         * Setting that points the catalogue URLs at another server, as scheme://host:port (the
         * path of the URL is kept). Runs and tests set it to the local server on 127.0.0.1.
         */
        const val SERVER_PROPERTY = "controlcenter.server"

        @JvmStatic fun resolve(url: String): String {
            val server = System.getProperty(SERVER_PROPERTY) ?: return url
            return server.trimEnd('/') + URL(url).file
        }

        /** The body of a GET of url as text, or "" when the request fails. */
        @JvmStatic fun fetch(url: String): String = try {
            val conn = URL(resolve(url)).openConnection() as HttpURLConnection
            conn.connectTimeout = 15000
            conn.readTimeout = 15000
            try {
                if (conn.responseCode == 200) conn.inputStream.bufferedReader().use { it.readText() } else ""
            } finally {
                conn.disconnect()
            }
        } catch (e: Exception) {
            ""
        }
    }
}
