package app.data

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import app.components.ComponentCreator
import app.components.ComponentSpec
import app.core.ComponentLookup
import app.core.ContextBuilder
import app.core.TransportContext
import app.events.EventPriority
import app.insets.InsetsListener
import app.insets.WindowInsetsState
import app.metrics.DropReason
import app.runnables.TimeoutRunnable
import app.startup.MetricsState
import app.startup.DatabaseHelper
import app.store.DbFunction
import app.store.MetadataEntry
import app.store.PersistedEvent
import app.store.VersionExtractor
import app.sync.GuardedAction
import app.timeout.TimeoutState
import app.versions.VersionInfo

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.Trace
*/
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).

import com.google.android.gms.tasks.OnFailureListener

import java.util.HashMap
import java.util.HashSet
*/

class EventDatabaseTask : OnApplyWindowInsetsListener {
    val source:Any?
    val kind:Int
    val payload:Any?

    constructor(source: Any?, kind: Int, payload: Any?) {
        this.kind = kind
        this.source = source
        this.payload = payload
    }

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
    override fun call(): Any? {
        if (kind==1){
        val store = (this.source as MetricsState).eventStore as DatabaseHelper
        val list = this.payload as Iterable<*>
        // An empty id list issues no statement at all.
        if (list.iterator().hasNext()) {
            val str = "DELETE FROM events WHERE _id in ${DatabaseHelper.joinIds(list)}"
            store.openDatabase().compileStatement(str).execute()
        }
        return null
        }
        else{
        // Other kinds record each map value as a dropped count under its key.
        val state = this.source as MetricsState
        val map = this.payload as Map<String, Int>
        for (entry in map.entries) {
            (state.metricsStore as DatabaseHelper).recordDropped(entry.value.toLong(), DropReason.INVALID_PAYLOD, entry.key)
        }
        return null
        }
    }

    override fun apply(obj: Any): Any {
        val sqLiteDatabase:SQLiteDatabase = obj as SQLiteDatabase
        val helper =this.source as DatabaseHelper
        val config =helper.config
        val batchSize = config.pageSize
        val transportContext = this.payload as TransportContext
        val arrayList = helper.loadEvents(sqLiteDatabase, transportContext, batchSize)
        // Tops the batch up from other priorities in declaration order until pageSize is reached.
        // For example, with pageSize 200 and 150 loaded first, the next priority may add at most
        // 50.
        for (priority in EventPriority.values()) {
            // The requested priority was loaded first, so it is skipped here.
            if (priority !== transportContext.priority)
            {
                val size:Int=arrayList.size
                val remaining:Int=config.pageSize - size
                if (remaining <= 0) {
                    break
                } else {
                    val builder = TransportContext.builder()
                    builder.setBackendName(transportContext.backendName)
                    builder.setPriority(priority)
                    builder.extras = transportContext.extras
                    arrayList.addAll(helper.loadEvents(sqLiteDatabase, builder.build(), remaining))
                }
            }
        }
        val hashMap = HashMap<Long, MutableSet<MetadataEntry>>()
        // For example, events 3 and 7 produce "event_id IN (3,7)".
        val sb = StringBuilder("event_id IN (")
        for (i in 0 until arrayList.size) {
            sb.append((arrayList[i] as PersistedEvent).id)
            if (i < arrayList.size - 1) {
                sb.append(',')
            }
        }
        sb.append(')')
        val query = sqLiteDatabase.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            sb.toString(),
            null,
            null,
            null,
            null
        )
        try {
            while (query.moveToNext()) {
                val eventId = query.getLong(0)
                // Collects metadata rows per event id.
                var set = hashMap[eventId]
                if (set == null) {
                    set = HashSet()
                    hashMap[eventId] = set
                }
                set.add(
                    MetadataEntry(
                        query.getString(1),
                        query.getString(2)
                    )
                )
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            query.close()
        }
        // Events with no metadata are left as they are. Others are replaced in place, keeping
        // their id, context and list order.
        val listIterator = arrayList.listIterator()
        while (listIterator.hasNext()) {
            val persisted = listIterator.next() as PersistedEvent
            if (hashMap.containsKey(persisted.id)) {
                val record = persisted.event
                val recordBuilder = record.toBuilder()

                (hashMap[persisted.id]!!).forEach { entry ->
                    recordBuilder.addMetadata(
                        entry.key,
                        entry.value
                    )
                }
                listIterator.set(
                    PersistedEvent(
                        persisted.id, persisted.transportContext,
                        recordBuilder.build()
                    )
                )
            }
        }
        return arrayList
    }

    override fun runTraced(container: ComponentLookup): Any? {
        if (kind==5){
            val context = container.get(Context::class.java)
            // Kind 5 pairs the name in source with the version read from the container's Context.
            val version = (this.payload as VersionExtractor).extract(context as Context?)
            return VersionInfo(this.source as String?, version)
        }
        else{
            val str = this.source as String?
            val spec = this.payload as ComponentSpec
            try {
                // endSection sits in finally so the section is closed even if the factory throws.
                // Begin and end must pair on the same thread.
                android.os.Trace.beginSection(str)
                return spec.factory.runTraced(container)
            } finally {
                Trace.endSection()
            }
        }
    }

*/
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemInsets = insets.getInsets(7)
        val view1 = this.source as View
        val left = systemInsets.left
        val right = systemInsets.right
        // The source view takes the left, right and bottom insets. The payload view takes the
        // left, right and top insets.
        view1.setPadding(left, 0, right, systemInsets.bottom)
        (this.payload as View).setPadding(left, systemInsets.top, right, 0)
        // The insets are returned unchanged.
        return insets
    }

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
    override fun onFailure(exception: Exception) {
        // The pending timeout is removed before finishing so it cannot fire after the failure was
        // handled.
        val state = this.source as TimeoutState
        (state.handler as Handler).removeCallbacks(state.timeoutRunnable as TimeoutRunnable)
        (this.payload as ContextBuilder).finish(2)
    }

*/
}
