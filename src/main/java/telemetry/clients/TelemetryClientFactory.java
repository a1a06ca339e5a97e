/*
 * Builds API clients for several services from one class, with the constructor's variant choosing
 * the branch. Variants 0 to 2 are served by c and variants 3 and 4 by b; for any other combination
 * each method defers to the superclass implementation. TelemetryClient creates variant 0, whose c
 * branch yields a TelemetryServiceClient.
 */
package telemetry.clients;

import api.ConnectionCallbacks;
import api.ConnectionFailedListener;
import api.LocationApiConstants;
import api.LocationClient;
import api.LocationClientSettings;

import apiservice.ApiOptions;

import common.BillingHelper;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import connection.ConnectionClient;

import platform.PlatformClient;

import signin.SignInOptions;

import signinclient.SignInClientImpl;

import com.bumptech.glide.c_2;

public final class TelemetryClientFactory extends c_2 {

    // Selects which kind of API client this factory builds.
    public final int variant;

    public TelemetryClientFactory(int i) {
        this.variant = i;
    }

    @Override
    public final LocationClient c(
            Context context,
            Looper looper,
            BillingHelper billingHelper,
            LocationClientSettings locationClientSettings,
            ConnectionCallbacks connectionCallbacks,
            ConnectionFailedListener onConnectionFailedListener) {
        // Variants 3, 4 and any number outside 0 to 4 fall through to super.c, so calling c on a
        // sign-in factory never reaches the case 3 code in b.
        switch (this.variant) {
            case 0:
                // The settings object must be an ApiOptions; any other LocationClientSettings
                // makes the cast throw ClassCastException.
                return new TelemetryServiceClient(context, looper, billingHelper, (ApiOptions) locationClientSettings, connectionCallbacks, onConnectionFailedListener);
            case 1:
                // The cast throws ClassCastException on a mismatch, but the options are not passed
                // on: ConnectionClient receives only the context, looper, the fixed 300, the
                // helper and the two callbacks.
                LocationApiConstants options = (LocationApiConstants) locationClientSettings;
                return new ConnectionClient(context, looper, 300, billingHelper, connectionCallbacks, onConnectionFailedListener);
            case 2:
                LocationApiConstants translatorObjectListener = (LocationApiConstants) locationClientSettings;
                // PlatformClient takes the same inputs as ConnectionClient minus the number; its
                // settings cast likewise only checks the type.
                return new PlatformClient(context, looper, billingHelper, connectionCallbacks, onConnectionFailedListener);
            default:
                return super.c(context, looper, billingHelper, locationClientSettings, connectionCallbacks, onConnectionFailedListener);
        }
    }

    @Override
    public final LocationClient b(
            Context context,
            Looper looper,
            BillingHelper billingHelper,
            LocationClientSettings locationClientSettings,
            ConnectionCallbacks connectionCallbacks,
            ConnectionFailedListener onConnectionFailedListener) {
        switch (this.variant) {
            case 3:
                // The sign-in branch reads the account and session id from the BillingHelper, not
                // from the settings; signOptions is cast but none of its values reach the bundle,
                // which holds fixed defaults.
                SignInOptions signOptions = (SignInOptions) locationClientSettings;
                Integer billingHelper2 = (Integer) billingHelper.sessionId;
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.google.android.gms.signin.internal.clientRequestedAccount", (Account) billingHelper.account);
                // The key is written only when the helper has a session id, since unboxing a null
                // Integer for putInt would throw NullPointerException; a null id simply leaves the
                // key out.
                if (billingHelper2 != null) {
                    bundle.putInt("com.google.android.gms.common.internal.ClientSettings.sessionId", billingHelper2);
                }
                bundle.putBoolean("com.google.android.gms.signin.internal.offlineAccessRequested", false);
                bundle.putBoolean("com.google.android.gms.signin.internal.idTokenRequested", false);
                bundle.putString("com.google.android.gms.signin.internal.serverClientId", null);
                bundle.putBoolean("com.google.android.gms.signin.internal.usePromptModeForAuthCode", true);
                bundle.putBoolean("com.google.android.gms.signin.internal.forceCodeForRefreshToken", false);
                bundle.putString("com.google.android.gms.signin.internal.hostedDomain", null);
                bundle.putString("com.google.android.gms.signin.internal.logSessionId", null);
                bundle.putBoolean("com.google.android.gms.signin.internal.waitForAccessTokenRefresh", false);
                return new SignInClientImpl(context, looper, billingHelper, bundle, connectionCallbacks, onConnectionFailedListener);
            case 4:
                // Variant 4 never returns a client: if the r call returns normally, throw null
                // raises a NullPointerException.
                com.ironsource.adapters.ironsource.a_2.r(locationClientSettings);
                throw null;
            default:
                return super.b(context, looper, billingHelper, locationClientSettings, connectionCallbacks, onConnectionFailedListener);
        }
    }
}
