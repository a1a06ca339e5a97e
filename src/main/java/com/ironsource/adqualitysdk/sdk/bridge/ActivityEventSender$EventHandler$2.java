/*
 * Defers a send: the task keeps a sender, a JSON payload and two arguments, and when run calls the
 * sender's send with them in that order.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class ActivityEventSender$EventHandler$2 extends Task {
    private EventSender owner;
    private JSONObject payload;
    private Object firstArg;
    private Object secondArg;

    public ActivityEventSender$EventHandler$2(EventSender sender, JSONObject jsonObject, Object first, Object second) {
        this.owner = sender;
        this.payload = jsonObject;
        this.firstArg = first;
        this.secondArg = second;
    }

    @Override
    public final void run() {
        this.owner.send(this.payload, this.firstArg, this.secondArg);
    }
}
