package util

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.util.concurrent.Executors

/**
 * Opens links in the browser and runs blocking work (downloads, file reads) off the main thread.
 */
object LinkOpener {
    private val executor = Executors.newCachedThreadPool()

    @JvmStatic fun openUrl(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
        }
    }

    @JvmStatic fun execute(task: () -> Any?) {
        executor.execute { task() }
    }

    /** The screen recording ended: the panel's record tiles go back to idle (`data_status` 2). */
    @JvmStatic fun onRecordingStopped(context: Context) {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(
            Intent("com.ixrito.controlcenter.phonecontrol.action_change_setting").putExtra("data_status", 2)
        )
    }
}
