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

class EventDatabaseTask : OnApplyWindowInsetsListener {
    val source:Any?
    val kind:Int
    val payload:Any?

    constructor(source: Any?, kind: Int, payload: Any?) {
        this.kind = kind
        this.source = source
        this.payload = payload
    }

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
