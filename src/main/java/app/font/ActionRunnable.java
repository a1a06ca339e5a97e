/*
 * Wraps a Kotlin Function0 as a Runnable so it can be posted to a Handler; run invokes the
 * function once and drops its result, whatever the kind value.
 */
package app.font;

import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Runnable {
    public final Function0 function;
    public final int kind;

    public ActionRunnable(Function0 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                function.invoke();
                break;
            default:
                function.invoke();
                break;
        }
    }
}
