/*
 * Gathers small Android helpers for the control-center service. They find a launchable system app
 * by a package-name fragment, read the saved page layout and volume theme from the
 * "sharedpreferences" store with Gson, and give localized weekday and month names. They also
 * format durations and grid sizes, save a bitmap as a screenshot, and launch apps, the camera or a
 * URL. Most are top-level or extension functions; the AndroidUtils object forwards to them as
 * static methods and adds the launch helpers, while the two TypeToken classes tell Gson which
 * generic types to rebuild.
 */
package app.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherApps
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.google.gson.Gson
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.service.ServiceAccessibility
import com.ixrito.controlcenter.phonecontrol.service.volume.item.ItemVolume
import app.model.AppInfo
import com.google.gson.reflect.TypeToken
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemPage
import app.settings.AppSettings
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Calendar

/**
 * Returns the first launchable system app whose package name contains any of packageNames as a
 * substring, or null. The search runs by profile, then by activity, then by the given names, so an
 * earlier activity wins over a closer match found later. With no names given, nothing matches.
 */
fun findLauncherApp(service: ServiceAccessibility, vararg packageNames: String): AppInfo? {
    // LauncherApps.getProfiles needs API 26, so older devices fall back to a PackageManager query
    // that does not walk the user profiles.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val launcher = service.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps

        // Get a list of all profiles (e.g., main, work, private)
        for (profile in launcher.profiles) {
            // Get a list of activities that can be launched for the current profile

            for (item in launcher.getActivityList(null, profile)) {
                // Check if the application is a system app
                if (item.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                    // Only apps with FLAG_SYSTEM set reach this point, so user-installed apps are
                    // skipped even when their package names match.
                    val packageName = item.componentName.packageName


                    // Check if the package name matches any of the provided names
                    for (name in packageNames) {
                        if (packageName.contains(name)) {
                            // getIcon(0) asks for the icon at the default density, and the label
                            // is turned into a String for AppInfo.
                            return AppInfo(
                                packageName,
                                item.name,
                                item.label.toString(),
                                item.getIcon(0)
                            )
                        }
                    }
                }
            }
        }
    } else {
        // Create an Intent to query for all launchable activities
        val mainIntent = Intent(Intent.ACTION_MAIN, null)
        // Only activities that declare MAIN together with the LAUNCHER category are returned.
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        val resInfoList =
            service.packageManager.queryIntentActivities(mainIntent, 0)

        for (resolveInfo in resInfoList) {
            // Check if the application is a system app
            if (resolveInfo.activityInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                val packageName = resolveInfo.activityInfo.packageName

                // Check if the package name matches any of the provided names
                for (name in packageNames) {
                    if (packageName.contains(name)) {
                        // ResolveInfo carries no ready label or icon, so both are loaded through
                        // the package manager here.
                        return AppInfo(
                            resolveInfo.activityInfo.packageName,
                            resolveInfo.activityInfo.name,
                            resolveInfo.loadLabel(service.packageManager).toString(),
                            resolveInfo.loadIcon(service.packageManager)
                        )
                    }
                }
            }
        }
    }

    return null // No matching system app found
}

/**
 * Reads the page layout saved under "arr_control" and falls back to a built-in JSON of three pages
 * when nothing is stored. Each page has an icon and items placed by locX/locY with sizes
 * spanX/spanY; in the first page locX runs 0 to 3, and Flashlight, for example, sits at (0,2)
 * spanning 1×1. Gson builds ItemPage objects through PageListType, but the declared element type
 * is Any, so callers must cast. Malformed JSON returns null instead of throwing.
 */
fun Context.loadControlLayout(): ArrayList<Any>? {
    val prefs = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
    val holderString = prefs.getString(
        "arr_control",
        "[{\"arrItem\":[{\"locX\":0,\"locY\":0,\"name\":\"Connectivity\",\"spanX\":2,\"spanY\":2,\"style\":50,\"type\":9},{\"locX\":2,\"locY\":0,\"name\":\"Now Playing\",\"spanX\":2,\"spanY\":2,\"style\":1,\"type\":12},{\"locX\":0,\"locY\":2,\"name\":\"Flashlight\",\"spanX\":1,\"spanY\":1,\"style\":0,\"type\":3},{\"locX\":1,\"locY\":2,\"name\":\"Orientation lock\",\"spanX\":1,\"spanY\":1,\"style\":0,\"type\":2},{\"locX\":2,\"locY\":2,\"name\":\"Screenshot\",\"spanX\":1,\"spanY\":1,\"style\":2,\"type\":2},{\"locX\":3,\"locY\":2,\"name\":\"Screen Record\",\"spanX\":1,\"spanY\":1,\"style\":1,\"type\":2},{\"locX\":0,\"locY\":3,\"name\":\"Screen Timeout\",\"spanX\":2,\"spanY\":1,\"style\":4,\"type\":2},{\"locX\":2,\"locY\":3,\"name\":\"Focus\",\"spanX\":2,\"spanY\":1,\"style\":0,\"type\":10},{\"locX\":0,\"locY\":4,\"name\":\"Location\\n\",\"spanX\":1,\"spanY\":1,\"style\":6,\"type\":9},{\"locX\":1,\"locY\":4,\"name\":\"Translate\",\"spanX\":1,\"spanY\":1,\"style\":0,\"type\":5},{\"locX\":2,\"locY\":4,\"name\":\"Brightness\",\"spanX\":1,\"spanY\":2,\"style\":3,\"type\":2},{\"locX\":3,\"locY\":4,\"name\":\"Music\",\"spanX\":1,\"spanY\":2,\"style\":0,\"type\":1},{\"locX\":0,\"locY\":5,\"name\":\"Calculator\",\"spanX\":1,\"spanY\":1,\"style\":2,\"type\":3},{\"locX\":1,\"locY\":5,\"name\":\"Camera\",\"spanX\":1,\"spanY\":1,\"style\":0,\"type\":4},{\"locX\":0,\"locY\":6,\"name\":\"Alarm\",\"spanX\":1,\"spanY\":1,\"style\":0,\"type\":6},{\"locX\":1,\"locY\":6,\"name\":\"Voice record\",\"spanX\":1,\"spanY\":1,\"style\":0,\"type\":7},{\"locX\":2,\"locY\":6,\"name\":\"QR Code\",\"spanX\":1,\"spanY\":1,\"style\":3,\"type\":3},{\"locX\":3,\"locY\":6,\"name\":\"Low Power Mode\",\"spanX\":1,\"spanY\":1,\"style\":1,\"type\":3}],\"icon\":\"\udbc0\udeb5\"},{\"arrItem\":[{\"locX\":0,\"locY\":0,\"name\":\"Connectivity\",\"spanX\":4,\"spanY\":8,\"style\":60,\"type\":9}],\"icon\":\"\udbc1\udd80\"},{\"arrItem\":[{\"locX\":0,\"locY\":0,\"name\":\"Now Playing\",\"spanX\":4,\"spanY\":8,\"style\":5,\"type\":12}],\"icon\":\"\udbc1\udc6a\"}]"
    )
    return try {
        Gson().fromJson<ArrayList<Any>>(holderString, PageListType().type)
    } catch (e: Exception) {
        null
    }
}

/**
 * Maps DAY_OF_WEEK (1 to 7) to a localized string resource; the else branch falls back to Sunday.
 */
fun Context.getWeekdayName(calendar: Calendar): String {
    return when (calendar[Calendar.DAY_OF_WEEK]) {
        Calendar.SUNDAY -> getString(R.string.sunday)
        Calendar.MONDAY -> getString(R.string.monday)
        Calendar.TUESDAY -> getString(R.string.tuesday)
        Calendar.WEDNESDAY -> getString(R.string.wednesday)
        Calendar.THURSDAY -> getString(R.string.thursday)
        Calendar.FRIDAY -> getString(R.string.friday)
        Calendar.SATURDAY -> getString(R.string.saturday)
        else -> getString(R.string.sunday)
    }
}

/**
 * Same mapping as getWeekdayName but with the short strings, so a Monday calendar yields
 * R.string.mondayShort.
 */
fun Context.getShortWeekdayName(calendar: Calendar): String {
    return when (calendar[Calendar.DAY_OF_WEEK]) {
        Calendar.SUNDAY -> getString(R.string.sundayShort)
        Calendar.MONDAY -> getString(R.string.mondayShort)
        Calendar.TUESDAY -> getString(R.string.tuesdayShort)
        Calendar.WEDNESDAY -> getString(R.string.wednesdayShort)
        Calendar.THURSDAY -> getString(R.string.thursdayShort)
        Calendar.FRIDAY -> getString(R.string.fridayShort)
        Calendar.SATURDAY -> getString(R.string.saturdayShort)
        else -> getString(R.string.sundayShort)
    }
}

/**
 * Calendar.MONTH is zero-based, with JANUARY as 0. Any value outside the twelve, such as
 * UNDECIMBER, is shown as December.
 */
fun Context.getMonthName(calendar: Calendar): String {
    return when (calendar[Calendar.MONTH]) {
        Calendar.JANUARY -> getString(R.string.January)
        Calendar.FEBRUARY -> getString(R.string.February)
        Calendar.MARCH -> getString(R.string.March)
        Calendar.APRIL -> getString(R.string.April)
        Calendar.MAY -> getString(R.string.May)
        Calendar.JUNE -> getString(R.string.June)
        Calendar.JULY -> getString(R.string.July)
        Calendar.AUGUST -> getString(R.string.August)
        Calendar.SEPTEMBER -> getString(R.string.September)
        Calendar.OCTOBER -> getString(R.string.October)
        Calendar.NOVEMBER -> getString(R.string.November)
        Calendar.DECEMBER -> getString(R.string.December)
        else -> getString(R.string.December)
    }
}

/**
 * Reads the volume theme stored as JSON under "itemVolume". When nothing is saved the default is
 * empty input, for which Gson returns null. Callers therefore get null both when no theme is saved
 * and when parsing fails.
 */
fun Context.loadItemVolume(): ItemVolume? {
    val prefs = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
    val holderString = prefs.getString("itemVolume", "")
    return try {
        Gson().fromJson(holderString, VolumeItemType().type)
    } catch (e: Exception) {
        null
    }
}

/**
 * Formats milliseconds as minutes:seconds, with seconds padded to two digits and minutes never
 * wrapped into hours. For example, 125500 ms is 125 s, which gives "2:05", or "-2:05" when
 * isRemainingTime is true; 3725000 ms gives "62:05".
 */
fun formatDuration(totalTime: Long, isRemainingTime: Boolean): String {
    // Integer division drops the leftover milliseconds, so 59999 ms shows as "0:59".
    val time: Long = totalTime / 1000
    val sb = StringBuilder()
    if (isRemainingTime) {
        // The sign only labels the text; the number is formatted the same way either way.
        sb.append("-")
    }
    sb.append((time / 60))
    sb.append(":")
    val seconds = time % 60
    if (seconds < 10) {
        sb.append("0")
    }
    sb.append(seconds)
    return sb.toString()
}

/**
 * Builds an oval filled with color. setSize gives it an intrinsic size of 150×150 pixels, which a
 * view may still stretch.
 */
fun createCircleDrawable(color: Int): GradientDrawable {
    return GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setSize(150, 150)
        setColor(color)
    }
}

/**
 * Picks the edge length of a control grid cell. contentWidth is the screen height minus the two
 * dimension paddings, and the tablet rule applies when it exceeds 1.64 times the screen width. For
 * example, with width 1080, height 1600 and paddings of 60 and 30 px, contentWidth is 1510, which
 * is not above 1771.2, so the result is 1510 / 8 = 188.
 */
fun Context.getGridItemSize(): Int {
    val cellWidth: Int = AppSettings.getScreenWidth(this)
    val horizontalPadding = resources.getDimension(R.dimen.dp_20)
    val spaceIcon = resources.getDimension(R.dimen.dp_10)

    val contentWidth = AppSettings.getScreenHeight(this) - horizontalPadding - spaceIcon
    val isTabletSize: Boolean = contentWidth > 1.64f * cellWidth

    // The tablet branch gives 20.5% of the screen width using integer math, e.g. 1080 * 205 / 1000
    // = 221.
    return if (isTabletSize) {
        cellWidth * 205 / 1000
    } else {
        // toInt truncates the float quotient, so 188.75 becomes 188.
        contentWidth.div(8).toInt()
    }
}

/**
 * Writes bitmap into a Screenshots folder and returns its Uri, or throws IOException on failure.
 * On API 29+ it goes through MediaStore into DCIM/Screenshots. Below that it writes
 * Pictures/Screenshots directly and asks the media scanner to index the file. A null fileName
 * becomes the text "null" in the name.
 */
@Throws(IOException::class)
fun Context.saveScreenshot(
    bitmap: Bitmap,
    compressFormat: Bitmap.CompressFormat,
    fileName: String?
): Uri {

    // 1. Determine directory and file extension based on SDK version
    val isSdk29OrHigher = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q

    val storageDir: String
    var extension: String

    if (isSdk29OrHigher) {
        // For API 29+, we don't need to manage the directory manually via File,
        // we pass the relative path to MediaStore.
        val relativeDir = Environment.DIRECTORY_DCIM
        // This is a relative path, not a filesystem path; MediaStore places it under shared
        // storage through RELATIVE_PATH.
        storageDir = relativeDir + File.separator + "Screenshots"
    } else {
        // For API < 29, we build the absolute path manually.
        val basePath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
        storageDir = basePath + File.separator + "Screenshots"
    }

    // Get file extension based on format
    if (compressFormat == Bitmap.CompressFormat.PNG) {
        extension = ".png"
    } else {
        extension = ".jpg"
    }



    // 2. Handle Saving based on SDK version
    if (isSdk29OrHigher) {
        // --- Saving for Android 10 (API 29) and Higher (Scoped Storage Compliant) ---

        val contentValues = ContentValues().apply {
            // The display name is what MediaStore shows. The record is created here before any
            // bytes are written.
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName + extension)
            put(MediaStore.MediaColumns.MIME_TYPE, if (compressFormat == Bitmap.CompressFormat.PNG) "image/png" else "image/jpeg")
            // RELATIVE_PATH is key for target subdirectories in DCIM/Pictures
            put(MediaStore.MediaColumns.RELATIVE_PATH, storageDir)
        }

        val contentResolver = contentResolver

        // Insert a new record into the MediaStore which returns a URI
        val imageUri = contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        )
            ?: throw IOException("Failed to create new MediaStore record.")

        // Declared outside try so that finally can close it on both success and failure.
        var fos: OutputStream? = null
        try {
            // Open output stream to write the bitmap data to the newly created file
            fos = contentResolver.openOutputStream(imageUri)
                ?: throw IOException("Failed to get output stream.")

            // Compress the bitmap onto the stream and check for success
            val success = bitmap.compress(compressFormat, 95, fos)
            // compress signals failure by returning false, so this turns it into an IOException
            // that reaches the cleanup below. The quality of 95 is ignored for lossless PNG.
            if (!success) {
                throw IOException("Failed to save bitmap.")
            }

            // If successful, return the URI of the saved image
            return imageUri

        } catch (e: IOException) {
            // If anything fails, delete the pending MediaStore record
            contentResolver.delete(imageUri, null, null)
            // The half-written record is deleted first so no empty image stays in the gallery,
            // then the original error is rethrown.
            throw e
        } finally {
            // This also runs after the return above, so the stream is closed once the Uri is
            // handed back.
            fos?.close()
        }
    } else {
        // --- Saving for Android 9 (API 28) and Lower (Direct File Access) ---


        val directory = File(storageDir)
        if (!directory.exists()) {
            // mkdirs creates Screenshots along with any missing parent folders.
            directory.mkdirs()
        }

        val file = File(directory, fileName + extension)
        // createNewFile does nothing when the file already exists, and FileOutputStream then
        // truncates it. A repeated name therefore overwrites the earlier screenshot.
        file.createNewFile()
        val fos = FileOutputStream(file)

        // Compress the bitmap and save
        val success = bitmap.compress(compressFormat, 95, fos)
        // The stream is closed before the success check so that a failed file can be deleted
        // without an open handle.
        fos.close()
        if (!success) {
            file.delete()
            throw IOException("Failed to save bitmap.")
        }

        // Scan the file so it appears in the user's gallery
        MediaScannerConnection.scanFile(this, arrayOf(file.path), null, null)

        // Return the URI of the saved file
        return Uri.fromFile(file)
    }
}

/** Gson type of the stored page list (`arr_control`). */
class PageListType : TypeToken<ArrayList<ItemPage>>()

/** Gson type of the stored volume theme (`itemVolume`). */
class VolumeItemType : TypeToken<ItemVolume>()

/** The helpers above under the names the callers use (`AndroidUtils.x(context, ...)`). */
object AndroidUtils {
    /**
     * JvmStatic lets Java call these as static methods on AndroidUtils, and each one just forwards
     * to the function above.
     */
    @JvmStatic fun getGridItemSize(context: Context): Int = context.getGridItemSize()
    /**
     * The call is fully qualified to reach the top-level function, because an unqualified call
     * here would resolve to this member and call itself.
     */
    @JvmStatic fun createCircleDrawable(color: Int): GradientDrawable = app.util.createCircleDrawable(color)
    @JvmStatic fun formatDuration(totalTime: Long, isRemainingTime: Boolean): String = app.util.formatDuration(totalTime, isRemainingTime)
    @JvmStatic fun getWeekdayName(context: Context, calendar: Calendar): String = context.getWeekdayName(calendar)
    /**
     * getDayName and dayName both return the short weekday name.
     */
    @JvmStatic fun getDayName(context: Context, calendar: Calendar): String = context.getShortWeekdayName(calendar)
    @JvmStatic fun dayName(context: Context, calendar: Calendar): String = context.getShortWeekdayName(calendar)
    @JvmStatic fun getMonthName(context: Context, calendar: Calendar): String = context.getMonthName(calendar)
    @JvmStatic fun loadItemVolume(context: Context): ItemVolume? = context.loadItemVolume()

    /**
     * Launches the exact activity named in app through an explicit component.
     * FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity, as with a service, and
     * RESET_TASK_IF_NEEDED brings an existing task back to its launch state. Any failure, such as
     * the app having been removed, shows a short toast instead of crashing.
     */
    @JvmStatic
    fun openApplication(context: Context, app: AppInfo) {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(android.content.ComponentName(app.pkg, app.className))
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        try { context.startActivity(intent) } catch (e: Exception) {
            android.widget.Toast.makeText(context, R.string.app_not_found, android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens a still-image camera app. If none can handle the intent, startActivity throws and a
     * not-supported toast is shown.
     */
    @JvmStatic
    fun openCamera(context: Context) {
        try {
            context.startActivity(Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            android.widget.Toast.makeText(context, R.string.not_supported, android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Uri.parse does not validate url. A link no app can handle makes startActivity throw, and the
     * user sees a try-again toast instead.
     */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            android.widget.Toast.makeText(context, R.string.try_again_later, android.widget.Toast.LENGTH_SHORT).show()
        }
    }
}
