package app.core

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import app.binding.ComposedFactory
import app.callbacks.OpenCallback
import app.clock.Clocks
import app.common.Checks
import app.config.OpenHelperConfig
import app.di.InstanceHolder
import app.di.Memoized
import app.emoji.MetadataLoaderCallback
import app.factory.ContextBoundFactory
import app.inject.InstanceProvider
import app.loader.ContextResourceLoader
import app.loader.ContextUriLoader
import app.loader.LoaderFactory
import app.loader.LoaderRegistry
import app.loader.ResourceLoader
import app.measurement.MeasurementLog
import app.measurement.MeasurementRuntime
import app.platform.InstantAppChecker
import app.scheduler.ConfigFactory
import app.source.ValueSource
import app.sqlite.OpenHelper
import app.sqlite.OpenHelperFactory
import app.sqlite.framework.FrameworkOpenHelper
import app.tasks.LoaderRunnable
import app.version.SdkLevels

*/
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

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import com.google.android.gms.internal.ads.kd
import com.google.android.gms.internal.ads.ql
import com.google.android.gms.internal.ads.ye

*/
import java.io.IOException
import java.io.InputStream
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
*/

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

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
    override fun a(callback: MetadataLoaderCallback) {
        val threadFactory = androidx.emoji2.text.a_2("EmojiCompatInitializer")
        // Core size 0, maximum 1 and an unbounded queue: work runs one task at a time on a single
        // thread. That thread exits after 15 seconds idle.
        val threadPoolExecutor = ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, LinkedBlockingDeque<Runnable>(), threadFactory)
        threadPoolExecutor.allowCoreThreadTimeOut(true)
        threadPoolExecutor.execute(LoaderRunnable(this, callback, threadPoolExecutor, 1))
    }

    /**
     * Checks run in order callback, context, name, and the first missing one throws
     * IllegalArgumentException. A null or empty name is rejected.
     */
    override fun buildConfig(configuration: OpenHelperConfig): OpenHelper {
        val callback = configuration.callback as OpenCallback?
        if (callback == null) {
            throw IllegalArgumentException("Must set a callback to create the configuration.")
        }
        val appContext = this.context
        if (appContext == null) {
            throw IllegalArgumentException("Must set a non-null context to create the configuration.")
        }
        val name = configuration.name as String?
        if (TextUtils.isEmpty(name)) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        // Only the callback and name come from the incoming config and the context comes from this
        // factory. The result always uses the no-backup directory, whatever the input asked for.
        val noBackupConfig = OpenHelperConfig(appContext, name, callback, true)
        return FrameworkOpenHelper(noBackupConfig.context as Context?, noBackupConfig.name as String?, noBackupConfig.callback as OpenCallback?, noBackupConfig.useNoBackupDirectory)
    }

    /**
     * Throws IllegalStateException when no context is set.
     */
    fun buildComponent(): TransportComponent {
        val appContext = context
        if (appContext == null) {
            throw IllegalStateException(Context::class.java.getCanonicalName() + " must be set")
        }
        val component = TransportComponent()
        // contextFactory and schemaFactory must be assigned before they are read back below.
        component.executorProvider = Memoized.wrap(ExecutorModule.instance)
        val contextFactory = InstanceHolder(appContext)
        component.contextFactory = contextFactory
        val creationFactory = ContextBoundFactory(contextFactory)
        component.backendRegistryProvider = Memoized.wrap(ql(contextFactory, 1, creationFactory))
        val holder = component.contextFactory
        component.schemaFactory = ContextBoundFactory(holder as ValueSource)
        val configProvider = Memoized.wrap(ConfigFactory(holder))
        val schemaFactory = component.schemaFactory
        val eventStoreProvider = Memoized.wrap(FactoryBundle(schemaFactory, configProvider))
        component.eventStoreProvider = eventStoreProvider
        val configFactory = ConfigFactory()
        val sharedContextFactory = component.contextFactory
        val clock = Clocks.wallClock
        val scheduler = kd()
        scheduler.a = sharedContextFactory
        scheduler.b = eventStoreProvider
        scheduler.c = configFactory
        scheduler.d = clock
        val executorProvider = component.executorProvider
        val backendRegistryProvider = component.backendRegistryProvider
        // The same eventStoreProvider and scheduler instances are passed into several slots, so
        // every consumer shares one store and one scheduler.
        val schedulerFactory = FactoryBundle(executorProvider, backendRegistryProvider, scheduler, eventStoreProvider, eventStoreProvider)
        val uploaderFactory = ComposedFactory(sharedContextFactory, backendRegistryProvider, eventStoreProvider, scheduler, executorProvider, eventStoreProvider, eventStoreProvider)
        val initializerFactory = ye(executorProvider, eventStoreProvider, scheduler, eventStoreProvider, 3)
        component.runtimeProvider = Memoized.wrap(FactoryBundle(schedulerFactory, uploaderFactory, initializerFactory))
        return component
    }


*/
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

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
    fun isCallerInstantApp(): Boolean {
        val appContext: Context?
        if (Binder.getCallingUid() == Process.myUid()) {
            appContext = context
            return InstantAppChecker.isInstantApp(appContext)
        }
        // PackageManager.isInstantApp(String) exists only from API 26, so older releases report
        // false.
        if (!SdkLevels.isAtLeastO()) {
            return false
        }
        val nameForUid = context!!.packageManager.getNameForUid(Binder.getCallingUid())
        // An unknown uid gives a null name and counts as not an instant app.
        return nameForUid != null && context!!.packageManager.isInstantApp(nameForUid)
    }


*/
    /**
     * resources must be non-null for every kind except 6. theme is used only by kind 6.
     */
    fun openRawResource(i: Int, theme: Resources.Theme?, resources: Resources?): Any {
        return if (kind==5){
            resources!!.openRawResourceFd(i)
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
        } else if (kind==6){
            com.bumptech.glide.d_2.q(context, context, i, theme)
*/
        }
        else{
            resources!!.openRawResource(i)
        }
    }

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
    fun getDatabase(): MeasurementLog {
        val log = MeasurementRuntime.getInstance(context, null, null).log
        // The log is returned only after requireInitialized has run on it.
        MeasurementRuntime.requireInitialized(log)
        return log
    }


    override fun createModelLoader(registry: LoaderRegistry): ResourceLoader {
        // Kinds 5 to 7 pass this factory as the resource handler. Kinds 9 and 10 build an
        // Integer-keyed loader from the registry instead.
        return if (kind==5||kind==6||kind==7){
            ContextResourceLoader(context, this)
        } else if (kind==8){
            ContextUriLoader(context,0)
        } else if (kind==9){
            ContextResourceLoader(context, registry.build(Int::class.javaObjectType, AssetFileDescriptor::class.java))
        }else if (kind==10){
            ContextResourceLoader(context, registry.build(Int::class.javaObjectType, InputStream::class.java))
        }else if (kind==11){
            ContextUriLoader(context,1)
        }
        else{
            ContextUriLoader(context,2)
        }
    }
*/

}
