package app.core

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.media.CamcorderProfile
import android.net.ConnectivityManager
import android.os.Binder
import android.os.Process
import android.text.TextUtils

import java.io.IOException
import java.io.InputStream

/**
 * One class serves several roles picked by kind. The constructors and most methods branch on it,
 * so which members are meaningful depends on the kind given at construction.
 */
class AppComponentFactory {
    var context: Context? = null
    val kind : Int

    constructor() {
        this.kind = 0
    }

    /**
     * Kind 13 keeps the context as given. Kind 14 requires it non-null. Kind 15 requires both it
     * and its application context non-null and keeps the application context. Any other kind keeps
     * the application context without a null check.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        if (kind == 13) {
            this.context = context;
        } else if (kind == 14) {
            requireNotNull(context);
            this.context = context;
        } else if (kind == 15) {
            requireNotNull(context);
            val applicationContext = context.getApplicationContext();
            requireNotNull(applicationContext);
            this.context = applicationContext;
        }
        else{
            this.context = context.getApplicationContext();
        }
    }

    /**
     * The context is stored as is and may be null. Methods that use context!! then throw
     * NullPointerException.
     */
    constructor(context: Context?, kind: Int, flag: Boolean) {
        this.kind=kind
        this.context = context
    }

    /**
     * The cast must match what openRawResource produced for this kind, or it throws
     * ClassCastException. Kind 5 closes an AssetFileDescriptor, kind 6 has nothing to close, and
     * any other kind closes an InputStream.
     */
    @Throws(IOException::class)
    fun closeResource(o: Any) {
        if (kind==5){
            (o as AssetFileDescriptor).close()
        } else if (kind==6){
            // drawables hold nothing that needs closing
            val drawable = o as Drawable
        }
        else{
            (o as InputStream).close()
        }
    }


    /**
     * A null package name throws NullPointerException, and an unknown one propagates
     * NameNotFoundException.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getApplicationInfo2(i: Int, str: String?): ApplicationInfo {
        return context!!.getPackageManager().getApplicationInfo(str!!, i)
    }

    /**
     * Kept in step with openRawResource and closeResource: same kinds, same types.
     */
    fun getResourceClass(): Class<*> {
        return if (kind==5){
            AssetFileDescriptor::class.java
        } else if (kind==6){
            Drawable::class.java
        }
        else{
            InputStream::class.java
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo2(i: Int, str: String?): PackageInfo {
        return context!!.getPackageManager().getPackageInfo(str!!, i)
    }

    /**
     * Maps CamcorderProfile quality constants to width x height. For example, QUALITY_720P gives
     * "1280x720". Any other value, including QUALITY_HIGH and QUALITY_LOW, takes the resource
     * label.
     */
    fun getResolution(i: Int): String {
        val n = when (i) {
            CamcorderProfile.QUALITY_480P -> {
                "720x480"
            }

            CamcorderProfile.QUALITY_720P -> {
                "1280x720"
            }

            CamcorderProfile.QUALITY_1080P -> {
                "1920x1080"
            }

            CamcorderProfile.QUALITY_QVGA -> {
                "320x240"
            }

            CamcorderProfile.QUALITY_2160P -> {
                "3840x2160"
            }

            else -> {
                // fallback label from the string resources
                context!!.getString(2131951988)
            }
        }
        return n
    }


    fun get(): Any? {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. The result can be null.
        return context!!.getSystemService("connectivity") as ConnectivityManager?
    }

    /**
     * resources must be non-null for every kind except 6. theme is used only by kind 6.
     */
    fun openRawResource(i: Int, theme: Resources.Theme?, resources: Resources?): Any {
        return if (kind==5){
            resources!!.openRawResourceFd(i)
        }
        else{
            resources!!.openRawResource(i)
        }
    }


}
