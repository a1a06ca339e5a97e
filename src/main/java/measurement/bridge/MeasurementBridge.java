/*
 * Adapts the AnalyticsBridge interface onto one k0_2 instance, which every method reaches through
 * the client field. Writes build a small object holding the client and the call's arguments and
 * pass it to client.f without waiting for a result. Counts, maps, lists and the last timestamp
 * come straight back from the client's a, b, d and e methods. The four string getters share one
 * pattern: a fresh W_2 is wrapped in an r0_2 with a numeric selector, handed to f, and then read
 * back through i and W_2.Z as a String.
 */
package measurement.bridge;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.W_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.l0_2;
import com.google.android.gms.internal.measurement.o0_2;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.internal.measurement.t0_2;

import analytics.AnalyticsBridge;

import java.util.List;
import java.util.Map;

public final class MeasurementBridge implements AnalyticsBridge {
    public final k0_2 client;

    public MeasurementBridge(k0_2 client) {
        this.client = client;
    }

    @Override
    public final void clearSession(String str) {
        k0_2 client = this.client;
        // client.getClass() throws NullPointerException when the field is null, so a missing
        // client fails here before any object is built for f.
        client.getClass();
        // clearSession and setUserProperty both build a q0_2 from the client and one string; the
        // trailing 0 here and 1 there is all that tells the two objects apart.
        client.f(new q0_2(client, str, 0));
    }

    @Override
    public final List getConditionalUserProperties(String str, String str2) {
        return this.client.d(str, str2);
    }

    @Override
    public final int getMaxUserProperties(String str) {
        return this.client.a(str);
    }

    @Override
    public final Map getUserProperties(String str, String str2, boolean z) {
        return this.client.e(str, str2, z);
    }

    @Override
    public final void logEvent(String str, Bundle bundle, String str2) {
        k0_2 client = this.client;
        client.getClass();
        // logEvent and logEventWithParams pass the same name, second string and bundle in the same
        // order, but to different classes: o0_2 also takes a selector of 1, while t0_2 takes none.
        client.f(new o0_2(client, str, str2, bundle, 1));
    }

    @Override
    public final void logEventWithParams(String str, Bundle bundle, String str2) {
        k0_2 client = this.client;
        client.getClass();
        client.f(new t0_2(client, str, str2, bundle));
    }

    @Override
    public final void setConditionalUserProperty(Bundle bundle) {
        k0_2 client = this.client;
        client.getClass();
        client.f(new l0_2(client, bundle, 0));
    }

    @Override
    public final void setUserProperty(String str) {
        k0_2 client = this.client;
        client.getClass();
        client.f(new q0_2(client, str, 1));
    }

    @Override
    public final long getLastEventTimestamp() {
        return this.client.b();
    }

    @Override
    public final String getAppInstanceId() {
        k0_2 client = this.client;
        client.getClass();
        W_2 receiver = new W_2();
        client.f(new r0_2(client, receiver, 0));
        // The app instance id passes 50 to i while the screen name, screen class and GMP app id
        // getters pass 500; the r0_2 selectors 0, 4, 2 and 1 are what keep the four requests
        // apart.
        return (String) W_2.Z(String.class, receiver.i(50L));
    }

    @Override
    public final String getCurrentScreenName() {
        k0_2 client = this.client;
        client.getClass();
        W_2 receiver = new W_2();
        client.f(new r0_2(client, receiver, 4));
        return (String) W_2.Z(String.class, receiver.i(500L));
    }

    @Override
    public final String getCurrentScreenClass() {
        k0_2 client = this.client;
        client.getClass();
        W_2 receiver = new W_2();
        client.f(new r0_2(client, receiver, 2));
        return (String) W_2.Z(String.class, receiver.i(500L));
    }

    @Override
    public final String getGmpAppId() {
        k0_2 client = this.client;
        client.getClass();
        W_2 receiver = new W_2();
        client.f(new r0_2(client, receiver, 1));
        return (String) W_2.Z(String.class, receiver.i(500L));
    }
}
