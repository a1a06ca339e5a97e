package app.compat

import app.location.LocationRequestState

/** Ends a location request that got no fix in time (failure code 3) and cancels it. */
class TimeoutTask(val state: LocationRequestState) : Runnable {
    override fun run() {
        state.cancellation?.cancel()
        state.resultHandler?.onFailure(3)
    }
}
