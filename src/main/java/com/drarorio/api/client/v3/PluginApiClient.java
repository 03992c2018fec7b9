/*
 * Base for plugin API clients that take their core object and base URL from a CoreApiClient and
 * each build one Thrift client. init must run before configure. configure creates the HTTP
 * transport, gives a binary protocol to the subclass's initClient and moves a state machine
 * between UNCONFIGURED, FAILED and CONFIGURED. Transactions are refused until it reaches
 * CONFIGURED.
 */
package com.drarorio.api.client.v3;

import android.os.Bundle;

import com.f.core.diagnostics.diagnostics.DiagnosticEvent;
import com.f.core.diagnostics.diagnostics.b;
import com.f.core.diagnostics.f;
import com.drarorio.api.client.v3.interfaces.IApiTransactionV3;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TTransportException;

public abstract class PluginApiClient extends BaseApiClient {
    private static final String LOG_TAG = "Dc/PluginApiClient";
    private static final int TIMEOUT = 30 * 1000;
    protected CoreApiClient coreApiClient;

    protected String baseUrl;
    protected String apiUrl;

    private enum STATE {UNCONFIGURED, FAILED, CONFIGURED}

    private STATE state = STATE.UNCONFIGURED;


    public void init(CoreApiClient dataConsumerManager) {
        this.coreApiClient = dataConsumerManager;
        this.core = dataConsumerManager.getCore();
        this.baseUrl = dataConsumerManager.getBaseUrl();
        // This is plain concatenation, so any separator has to come from the base URL: a base
        // ending in "/v3/" with identifier "p" gives ".../v3/p".
        this.apiUrl = baseUrl + getPluginIdentifier();
    }

    protected abstract String getPluginIdentifier();

    protected abstract void initClient(TBinaryProtocol protocol);


    synchronized void configure() {
        // Once configured, repeated calls do nothing; a FAILED client is retried on the next call.
        if (state != STATE.CONFIGURED) {
            try {
                THttpClient client = getHttpClient(apiUrl);
                client.setConnectTimeout(TIMEOUT);
                client.setReadTimeout(TIMEOUT);
                TBinaryProtocol protocol = new TBinaryProtocol(client);
                enforceAppInfoHeaders(core, client);
                initClient(protocol);

                // API_CLIENT_RECOVERY is passed only on a FAILED to CONFIGURED change, not on the
                // first success.
                if (state == STATE.FAILED) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Client", getPluginIdentifier());
                    b.a(DiagnosticEvent.API_CLIENT_RECOVERY, bundle);
                }

                state = STATE.CONFIGURED;

            } catch (TTransportException ignored) {
                f.e(LOG_TAG, "Couldn't configure " + getPluginIdentifier());
                // A protocol with no transport still lets the subclass build its client object,
                // while the FAILED state keeps transactions from using it.
                initClient(new TBinaryProtocol(null));

                Bundle bundle = new Bundle();
                bundle.putString("Client", getPluginIdentifier());
                b.a(DiagnosticEvent.API_CLIENT_FAILURE, bundle);
                state = STATE.FAILED;
            }
        }
    }

    @Deprecated
    public String getAuthenticationToken() {
        return core.W().getAuthenticationToken();
    }

    public CoreApiClient getCoreApiClient() {
        return coreApiClient;
    }

    @Override
    synchronized <T> T runTransactionInternal(IApiTransactionV3<T> runnable, boolean callAgainOnRequeue) throws TException, BaseApiClient.RequeueException {

        // Synchronized on the same monitor as configure, so a transaction cannot start while
        // configuration is in progress.
        if (state != STATE.CONFIGURED) {
            throw new TException("Unconfigured API Client: " + getPluginIdentifier());
        }

        return super.runTransactionInternal(runnable, callAgainOnRequeue);
    }
}
