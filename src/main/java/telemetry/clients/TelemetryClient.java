/*
 * Exposes a LocationApi subclass whose one request sends a TelemetryRequest through execute. The
 * static TELEMETRY_API descriptor pairs the name "ClientTelemetry.API" with a
 * TelemetryClientFactory of variant 0, so clients built from it come from that factory's
 * TelemetryServiceClient branch.
 */
package telemetry.clients;

import requests.LocationRequestBuilder;

import api.LocationApi;
import api.LocationClientSettings;
import api.LocationPriorityHolder;

import apiservice.TelemetryRequest;

import features.Features;

import handlers.ResponseHandler;

import android.content.Context;

import app.parcel.Feature;

import com.google.android.gms.internal.measurement.O1_2;
import com.google.android.gms.tasks.Task;

import listeners.AlphaSeekListener;

public final class TelemetryClient extends LocationApi {
    public static final O1_2 TELEMETRY_API;

    static {
        ResponseHandler handler = new ResponseHandler(4);
        TelemetryClientFactory factory = new TelemetryClientFactory(0);
        TELEMETRY_API = new O1_2("ClientTelemetry.API", factory, handler);
    }

    public TelemetryClient(Context context, O1_2 api, LocationClientSettings locationClientSettings, LocationPriorityHolder locationPriorityHolder) {
        super(context, api, locationClientSettings, locationPriorityHolder);
    }

    public final Task fetchTelemetry(TelemetryRequest telemetryRequest) {
        LocationRequestBuilder builder = new LocationRequestBuilder();
        // The builder is filled field by field and frozen by build(); the request declares
        // Features.TELEMETRY and wraps the caller's request in an AlphaSeekListener with selector
        // 22 before execute is called with 2.
        builder.method = 0;
        builder.features = new Feature[] {Features.TELEMETRY};
        builder.skipPreflight = false;
        builder.listener = new AlphaSeekListener(22, telemetryRequest);
        return execute(2, builder.build());
    }
}
