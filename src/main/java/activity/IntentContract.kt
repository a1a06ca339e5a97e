/*
 * Typed contract for launching an activity: createIntent builds the Intent, parseResult reads the
 * reply, and getSynchronousResult returns null unless overridden.
 */
package activity

import result.SyncResult

import android.content.Intent

import androidx.activity.ComponentActivity

internal abstract class IntentContract<in Input, Result: Any> {

    abstract fun createIntent(context: ComponentActivity, input: Input): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): Result?

    open fun getSynchronousResult(
        context: ComponentActivity,
        input: Input,
    ): SyncResult<Result?>? = null
}
