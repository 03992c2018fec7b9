package com.google.android.gms.location.places;

import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

/**
 * Stand-in (maps, issue 10): the client that the Places API handle gives a GoogleApiClient. It
 * binds no Play services; the searches go over HTTP (see {@link GeoDataApi}).
 */
final class PlacesClient implements Api.Client {
    private boolean connected;

    @Override public int getMinApkVersion() { return 0; }
    @Override public Intent getSignInIntent() { return null; }
    @Override public IBinder getServiceBrokerBinder() { return null; }
    @Override public String getEndpointPackageName() { return "com.google.android.gms"; }
    @Override public String getLastDisconnectMessage() { return null; }
    @Override public Set<Scope> getScopesForConnectionlessNonSignIn() { return Collections.emptySet(); }
    @Override public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) { connected = true; }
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
