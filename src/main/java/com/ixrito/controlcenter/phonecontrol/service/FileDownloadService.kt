/*
 * Runs each download on a single background thread, so requests are handled one at a time in
 * arrival order. Every report is posted to the main thread. After a job ends, the service calls
 * stopSelf with that job's start id.
 */
package com.ixrito.controlcenter.phonecontrol.service

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.ResultReceiver
import app.api.WallpaperApi
import app.control.service.SessionInfo
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Downloads a volume theme's archive: details.title is the URL, details.artist the file it is saved
 * to. Progress goes to the "downloader_receiver": code 100 with download_started, download_progress
 * (percent) or download_completed, then code 200 once the archive is in place; code 100 with
 * download_failed when the request or the transfer fails.
 */
class FileDownloadService : Service() {
    /**
     * With one thread, a second request waits for the first to finish, so two jobs never write to
     * the same file at the same time.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * A start that is missing its receiver or its details stops at once and sends no report.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        @Suppress("DEPRECATION")
        val receiver = intent?.getParcelableExtra<ResultReceiver>("downloader_receiver")
        @Suppress("DEPRECATION")
        val details = intent?.getParcelableExtra<SessionInfo>("download_details")
        if (receiver == null || details == null) {
            stopSelf(startId)
        } else {
            executor.execute {
                download(details, receiver)
                // stopSelf(startId) only stops the service if no later start has arrived, so
                // queued downloads still run.
                main.post { stopSelf(startId) }
            }
        }
        // If the system kills the service, it is not restarted, and any unfinished downloads are
        // dropped.
        return START_NOT_STICKY
    }

    private fun download(details: SessionInfo, receiver: ResultReceiver) {
        report(receiver, 100, Bundle().apply { putBoolean("download_started", true) })
        val file = File(details.artist)
        var conn: HttpURLConnection? = null
        try {
            conn = URL(WallpaperApi.resolve(details.title)).openConnection() as HttpURLConnection
            // A connection or read that stalls for 15 s throws, and the download ends as a
            // failure.
            conn.connectTimeout = 15000
            conn.readTimeout = 15000
            // contentLength is -1 when the server does not send a length.
            val total = conn.contentLength
            file.parentFile?.mkdirs()
            conn.inputStream.use { input ->
                file.outputStream().use { out ->
                    val buffer = ByteArray(8192)
                    var done = 0L
                    var percent = -1
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        out.write(buffer, 0, n)
                        done += n
                        // With total 200000 and done 50000, p is 25. With an unknown length, p
                        // stays 0, so only one progress report is sent.
                        val p = if (total > 0) (done * 100 / total).toInt() else 0
                        // A report goes out only when the percent changes, so at most 101 progress
                        // messages are sent for a known length.
                        if (p != percent) {
                            percent = p
                            report(receiver, 100, Bundle().apply { putInt("download_progress", p) })
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // The partial file is removed, so nothing incomplete stays at the target path.
            file.delete()
            report(receiver, 100, Bundle().apply { putBoolean("download_failed", true) })
            return
        } finally {
            // Also runs on the failure path before its return.
            conn?.disconnect()
        }
        // Success sends two reports in order: the completed flag with code 100, then an empty code
        // 200.
        report(receiver, 100, Bundle().apply { putBoolean("download_completed", true) })
        report(receiver, 200, Bundle())
    }

    /** Results are sent from the main thread, where the receiver's screen lives. */
    private fun report(receiver: ResultReceiver, code: Int, data: Bundle) {
        main.post { receiver.send(code, data) }
    }

    override fun onDestroy() {
        // shutdown takes no new tasks but lets a download already queued or running finish.
        executor.shutdown()
        super.onDestroy()
    }
}
