package com.google.android.gms.location.places;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

/**
 * Stand-in (maps): the client that the Places API handle (and the location services'
 * one) gives a GoogleApiClient. It binds no Play services; the searches go over HTTP (see
 * {@link GeoDataApi}), locations come from the device's providers.
 */
public final class PlacesClient implements Api.Client {
    private final Looper looper;
    private final GoogleApiClient.ConnectionCallbacks callbacks;
    private boolean connected;

    private PlacesClient(Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
        this.looper = looper;
        this.callbacks = callbacks;
    }

    /** An API handle whose GoogleApiClient connects with this client. */
    public static Api<Api.ApiOptions.NoOptions> api(String name) {
        return new Api<>(name, new Api.AbstractClientBuilder<PlacesClient, Api.ApiOptions.NoOptions>() {
            @Override
            public PlacesClient buildClient(Context context, Looper looper, ClientSettings settings,
                                            Api.ApiOptions.NoOptions options,
                                            GoogleApiClient.ConnectionCallbacks callbacks,
                                            GoogleApiClient.OnConnectionFailedListener failedListener) {
                return new PlacesClient(looper, callbacks);
            }
        }, new Api.ClientKey<PlacesClient>());
    }

    @Override public int getMinApkVersion() { return 0; }
    @Override public Intent getSignInIntent() { return null; }
    @Override public IBinder getServiceBrokerBinder() { return null; }
    @Override public String getEndpointPackageName() { return "com.google.android.gms"; }
    @Override public String getLastDisconnectMessage() { return null; }
    @Override public Set<Scope> getScopesForConnectionlessNonSignIn() { return Collections.emptySet(); }
    /** Connects at once, as a bound service reports it: the binding, then the connection. */
    @Override public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks progress) {
        new Handler(looper).post(() -> {
            connected = true;
            progress.onReportServiceBinding(new ConnectionResult(ConnectionResult.SUCCESS));
            callbacks.onConnected(null);
        });
    }
    @Override public void disconnect() { connected = false; }
    @Override public void disconnect(String reason) { connected = false; }
    @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
    @Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) { }
    @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { }
    @Override public boolean isConnected() { return connected; }
    @Override public boolean isConnecting() { return false; }
    @Override public boolean providesSignIn() { return false; }
    @Override public boolean requiresAccount() { return false; }
    @Override public boolean requiresGooglePlayServices() { return false; }
    @Override public boolean requiresSignIn() { return false; }
    @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
    @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
}
