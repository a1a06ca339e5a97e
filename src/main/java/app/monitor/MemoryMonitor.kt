package app.monitor

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import java.util.Locale

/** One storage volume of the storage widgets: internal storage ([enabled]) or an SD card. */
data class StorageEntry(val enabled: Boolean, val total: Long, val free: Long)

/**
 * Device state of the memory/battery/storage widgets (styles 1000-1010): the battery (level,
 * charging, temperature), RAM totals and the storage volumes.
 */
class MemoryMonitor {
    var percent = 0
    var charging = false
    var temperature = 0
    var totalMemory = 0L
    var availableMemory = 0L
    var items: List<StorageEntry>? = null

    /** Battery level, charging state and temperature from the sticky battery broadcast. */
    fun updateUsage(context: Context) {
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return
        val level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        val scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100).coerceAtLeast(1)
        percent = level * 100 / scale
        val status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10
    }

    /** Internal storage, then each removable volume, with their sizes. */
    fun updateDetails(context: Context) {
        val list = ArrayList<StorageEntry>()
        list.add(entry(Environment.getDataDirectory().path, true) ?: StorageEntry(true, 0, 0))
        context.getExternalFilesDirs(null).drop(1).filterNotNull()
            .filter { Environment.isExternalStorageRemovable(it) }
            .forEach { dir -> entry(dir.path, false)?.let { list.add(it) } }
        items = list
    }

    private fun entry(path: String, internal: Boolean): StorageEntry? = try {
        val stat = StatFs(path)
        StorageEntry(internal, stat.totalBytes, stat.availableBytes)
    } catch (e: Exception) {
        null
    }

    /** RAM in use, percent. */
    fun firstPercent(): Int = if (totalMemory <= 0) 0 else ((totalMemory - availableMemory) * 100 / totalMemory).toInt()

    /** Internal storage in use, percent. */
    fun secondPercent(): Int {
        val s = items?.firstOrNull() ?: return 0
        return if (s.total <= 0) 0 else ((s.total - s.free) * 100 / s.total).toInt()
    }

    companion object {
        @JvmStatic
        fun deviceName(): String? = Build.MODEL?.takeIf { it.isNotBlank() }

        @JvmStatic
        fun formatSize(bytes: Long): String {
            var value = bytes.toDouble()
            val units = arrayOf("B", "KB", "MB", "GB", "TB")
            var i = 0
            while (value >= 1024 && i < units.size - 1) {
                value /= 1024
                i++
            }
            return String.format(Locale.US, if (i == 0) "%.0f %s" else "%.1f %s", value, units[i])
        }
    }
}
