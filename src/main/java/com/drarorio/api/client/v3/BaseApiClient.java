/*
 * Base for Thrift API clients: it runs transactions either synchronously on the caller's thread or
 * asynchronously through one static ApiTxQueue shared by every instance, and it builds HTTP
 * transports with optional certificate or public-key pinning. The static pinning state
 * (sslContext, validSPKI) is set by the pin and setTrusted methods and read by getHttpClient each
 * time a transport is built, so only transports built after configuration use it. Each transaction
 * first passes the connection check, then runTransactionInternal fetches the auth token and the
 * subclass's Base.Client and calls execute. An AuthenticationException is requeued with a retry
 * count on the async path, and reported to the queue and rethrown on the sync path.
 * setTransactionQueue must have run before any async transaction or sync authentication failure,
 * because both dereference the queue.
 */
package com.drarorio.api.client.v3;

import android.content.Context;
import android.util.Log;

import com.f.core.Core;
import com.f.core.diagnostics.f;
import com.f.core.exceptions.FloSSLPinningException;
import com.f.core.i.a;
import com.drarorio.api.client.v3.diagnostics.ApiStats;
import com.drarorio.api.client.v3.interfaces.IApiTransactionV3;
import com.drarorio.api.client.v3.interfaces.IAsyncApiTransactionV3;
import com.drarorio.api.v3.definition.exceptions.AuthenticationException;
import com.drarorio.api.v3.definition.services.Base;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.thrift.TException;
import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TTransportException;

public abstract class BaseApiClient {
    private static final String LOG_TAG = "Dc/BaseApiClient";

    protected Core core;

    /**
     * Static, so every client instance and subclass shares one queue; it stays null until
     * setTransactionQueue is called.
     */
    private static ApiTxQueue transactionQueue = null;

    static void setTransactionQueue( Core core )
    {
        // The queue is built on first use and rebuilt only when checkCoreInstance rejects the
        // given core; otherwise the existing queue and whatever it holds are kept.
        if (transactionQueue == null || !transactionQueue.checkCoreInstance( core ))
            transactionQueue = new ApiTxQueue( core );
    }

    public abstract Base.Client getClient();

    public static boolean isNetworkException( Throwable exception )
    {
        Throwable cause;

        // Only the direct cause is inspected, not the deeper cause chain; a null cause simply
        // fails every instanceof test.
        cause = exception.getCause();

        // TTransportException is the one type matched on the exception itself as well as on its
        // cause, so a bare transport failure counts even with no cause.
        return    cause instanceof org.apache.http.conn.ConnectTimeoutException
                || cause instanceof javax.net.ssl.SSLPeerUnverifiedException
                || cause instanceof UnknownHostException
                || cause instanceof javax.net.ssl.SSLException
                || cause instanceof EOFException
                || exception instanceof TTransportException
                || cause instanceof TTransportException
                || cause instanceof SocketTimeoutException;
    }

    /**
     * Once this is non-null, setTransactionQueue-independent calls to setTrustedCertificate return
     * early, so the first certificate set that builds successfully wins.
     */
    private static SSLContext sslContext = null;

    public static void pinSSLFromString(String readText) {
        try {
            setTrustedCertificate(new ByteArrayInputStream(readText.getBytes("UTF-8")));
        } catch (Exception e) {
            // no good
        }
    }

    public static void pinSSLFromAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            setTrustedCertificate(in);
        } catch (Exception e) {
            f.e(LOG_TAG, "Error reading certificate asset " + name, e);
        }
    }

    public static void setTrustedCertificate(InputStream caInput) {
        if (sslContext != null) {
            return;
        }

        BufferedInputStream bis = null;
        try {
            sslContext = SSLContext.getInstance("TLS");

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty keystore, so only the certificates read
            // below are trusted.
            keyStore.load(null, null);

            // Create a KeyStore containing our trusted CAs
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            bis = new BufferedInputStream(caInput);

            int i = 1;
            // Reads certificates back to back from the one stream while bytes remain, naming them
            // Cert1, Cert2 and so on; a stream holding three PEM certificates yields three
            // entries.
            while (bis.available() > 0) {
                Certificate crt = factory.generateCertificate(bis);
                String certName="Cert" + i;
                keyStore.setCertificateEntry(certName, crt);

                f.a(LOG_TAG, certName + " = " + ((X509Certificate) keyStore.getCertificate(certName)).getSubjectDN());
                i++;
            }

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            sslContext.init(null, tmf.getTrustManagers(), null);

            f.d(LOG_TAG, "Using SSL certificate pinning");
        } catch (Exception e) {
            // Any failure, including one unparseable certificate, resets the context so the next
            // call can try again and getHttpClient does not use a half-built context.
            sslContext = null;
            f.e(LOG_TAG, "Error building SSL context", e);
        }
        finally {
            try {
                if (bis != null)
                    bis.close();
            }
            catch (Exception ex) {
                // if we can't close this stream, not much else to do
            }
        }
    }

    protected THttpClient getHttpClient( String URL ) throws TTransportException {
        // A plain transport is used only when neither certificate nor public-key pinning is
        // configured; otherwise FloTHttpClient receives both values, either of which may still be
        // null.
        if (validSPKI == null && sslContext == null)
            return new THttpClient( URL );
        else
            return new FloTHttpClient( URL, sslContext, validSPKI );
    }

    private static Set<String> validSPKI;

    public static void setTrustedPublicKeys( List<String> whitelist ) {
        f.d(LOG_TAG, "Using SSL public-key pinning");
        // Each call replaces the previous set, and copying into a HashSet drops duplicate entries;
        // a null list fails in the HashSet constructor.
        validSPKI = new HashSet<String>( whitelist );
    }

    /**
     * Runs the transaction synchronously as a foreground transaction. The caller blocks until the transaction
     * has completed.
     *
     * @param transaction An object that implements IApiTransactionV3
     * @param <T> Expected Return type from the thrift definition
     * @throws TException Rethrows any exception that is raised by the transaction. Additionally raises "No Connection Allowed"
     * when no connection is allowed.
     */
    @Deprecated
    synchronized public <T> T runTransaction(IApiTransactionV3<T> transaction) throws TException {
        return runTransaction( transaction, true );
    }

    public <T> void runAsyncTransaction(IAsyncApiTransactionV3<T> transaction) {
        runAsyncTransaction(transaction, true);
    }

    /**
     * Runs the transaction synchronously as a background transaction. The caller blocks until the transaction
     * has completed.
     *
     * @see BaseApiClient#runTransaction(IApiTransactionV3)
     *
     * @param transaction An object that implements IApiTransactionV3
     * @param <T> Expected Return type from the thrift definition
     * @throws TException Rethrows any exception that is raised by the transaction. Additionally raises "No Connection Allowed"
     * when no connection is allowed.
     */
    @Deprecated
    synchronized public <T> T runBackgroundTransaction(IApiTransactionV3<T> transaction) throws TException {
        return runTransaction( transaction, false );
    }

    public <T> void runAsyncBackgroundTransaction(IAsyncApiTransactionV3<T> transaction) {
        runAsyncTransaction(transaction, false);
    }

    private <T> T runTransaction(IApiTransactionV3<T> transaction, boolean isForegrounded) throws TException {
        if ( isNoConnectionAllowed( isForegrounded ) ) {
            // The same call is made before failing here, after a successful execute, and after an
            // authentication failure.
            core.i().p( false );

            throw new TException("No Connection Allowed");
        }
        else {
            f.a();
            if (f.a()) {
                f.a(LOG_TAG, "FLO_NET_ACCESS | SYNC | "
                        + System.currentTimeMillis() + " | "
                        + transaction.getClass().getSimpleName() + " "
                        + trace());
            }

            try {
                // canRequeue is false, so an authentication failure is reported and thrown instead
                // of producing a RequeueException.
                return runTransactionInternal(transaction, false);
            }
            catch (RequeueException rex) {
                // ensure a requeue exception cant leak out of runTransaction
                throw new TException("Requeue on sync tx, something impossible happened.");
            }
        }
    }

    private <T> void runAsyncTransaction(IAsyncApiTransactionV3<T> transaction, boolean isForegrounded) {
        if ( isNoConnectionAllowed( isForegrounded ) ) {
            core.i().p( false );

            // The async path never throws to the caller; the refusal reaches the transaction only
            // through onError.
            transaction.onError( new TException("No Connection Allowed") );
        }
        else {
            f.a();
            if (f.a()) {
                f.a( LOG_TAG, "FLO_NET_ACCESS | ASYNC | " + System.currentTimeMillis() + " | " + transaction.getClass().getSimpleName() + " " + trace() );
            }

            runAsyncTransactionInternal( transaction );
        }
    }

    private boolean isNoConnectionAllowed( boolean isForegrounded )
    {
        // Returns the negation of a.a for the foreground flag, so a true result from a.a means the
        // connection may proceed.
        return !a.a( core, isForegrounded );
    }

    /**
     * Synchronized on the instance, so transactions on one client object run one at a time; the
     * synchronized public wrappers re-enter the same lock.
     */
    synchronized <T> T runTransactionInternal(IApiTransactionV3<T> transaction, boolean canRequeue) throws TException, RequeueException {
        Log.v(LOG_TAG, "Running transaction: " + transaction.getClass().getName());
        ApiStats.getInstance().countTransaction(transaction.getClass().getName());

        // Fetched before the try block, so an exception here skips every handler below and
        // propagates unchanged.
        String authToken = getAuthenticationToken();

        try {
            Base.Client client = getClient();

            if (client == null) {
                throw new TException("Client not present from getClient() call!");
            }

            T result = transaction.execute(authToken, client);

            core.i().p( false );

            return result;
        } catch (AuthenticationException afl) {
            core.i().p( false );

            f.a(LOG_TAG, "afl", afl);
            if (canRequeue) {
                throw new RequeueException(afl);
            } else {
                // The original exception goes to the queue, while the caller receives a new
                // AuthenticationException carrying only the refactoring message.
                transactionQueue.synchronousTransactionFailed(afl);
                throw new AuthenticationException("Synchronous transactions cannot be re-queued after failing authentication. Refactor to use asynchronous methods where possible.");
            }
        } catch (OutOfMemoryError oom) {
            f.a( LOG_TAG, "OOME on transaction execute, possible wifi issues" );

            // The error is converted to a checked TException, so callers and onError handle it
            // like any other transaction failure instead of it ending the thread.
            throw new TException( "OOME from Thrift" );
        } catch (Throwable rethrow) {
            // Only this cause type takes the true argument; all other throwables are rethrown
            // without that call.
            if( rethrow.getCause() instanceof FloSSLPinningException )
                core.i().p(true);

            throw rethrow;
        }
    }

    /**
     * Extends Throwable rather than Exception, so handlers that catch Exception do not intercept
     * it; only the explicit catches in runTransaction and AsyncTransactionThread.run handle it.
     */
    class RequeueException extends Throwable {
        public final AuthenticationException originalException;

        RequeueException( AuthenticationException afl ) {
            this.originalException = afl;
        }
    }

    private <T> void runAsyncTransactionInternal(IAsyncApiTransactionV3<T> transaction) {
        // The transaction only runs once the queue starts the thread; queueing order and timing
        // are decided by ApiTxQueue.
        transactionQueue.queueTransaction( new AsyncTransactionThread<>( transaction ) );
    }

    // gets the client instance of this type for the current thread
    private BaseApiClient cloneOnCurrentThread() {
        return this instanceof CoreApiClient ? core.W().getCoreApiClient()
                : core.W().getClient( this.getClass() );
    }

    public class AsyncTransactionThread<T> extends Thread
    {
        final IAsyncApiTransactionV3<T> transaction;
        private final int retries;

        private AsyncTransactionThread(IAsyncApiTransactionV3<T> transaction) {
            this.transaction = transaction;
            // A fresh transaction starts with zero retries; with CoreApi.MAX_FAILED_AUTH_ATTEMPTS
            // at 3, runs with retries 0, 1, 2 and 3 happen before onError, four attempts in all.
            this.retries = 0;
        }

        private AsyncTransactionThread(IAsyncApiTransactionV3<T> transaction, int retries) {
            this.transaction = transaction;
            this.retries = retries;
        }

        @Override
        public void run()
        {
            try {
                // Runs on the instance returned for the worker thread rather than on this, so that
                // instance's lock and client are used; canRequeue is true so authentication
                // failures come back as RequeueException.
                T result = cloneOnCurrentThread().runTransactionInternal(transaction, true);

                transaction.onResult( result );
            } catch (RequeueException rex) {
                // Requeues a new thread for the same transaction with one more retry, passing the
                // original failure along, until CoreApi.MAX_FAILED_AUTH_ATTEMPTS retries are spent;
                // the failure then goes to onError.
                if (this.retries < CoreApi.MAX_FAILED_AUTH_ATTEMPTS)
                    transactionQueue.requeueTransaction( new AsyncTransactionThread<T>( transaction, this.retries + 1 ), rex.originalException );
                else
                    transaction.onError( rex.originalException );
            } catch (Throwable t) {
                // Every other failure, including refused-connection and converted OOM TExceptions,
                // goes to onError without a retry.
                transaction.onError( t );
            }
        }
    }

    private String trace() {
        // The exception is only created, never thrown; newlines in the returned string become
        // spaces so the trace fits in one log entry.
        return a.a( new RuntimeException( "NetworkTrace" ) ).replaceAll( "\n", " " );
    }

    private String getAuthenticationToken() {
        return core.W().getAuthenticationToken();
    }

    /**
     * Sets X-App-Info to "A/" followed by three core values separated by slashes, in the form
     * A/x/y/z; calling it again on the same transport sets the header to the current values.
     */
    void enforceAppInfoHeaders(Core core, THttpClient httpClient ) {
        // Make sure we are connecting with appropriate headers
        httpClient.setCustomHeader("X-App-Info", "A/"
                + core.c().name() + "/" + core.L() + "/" + core.a());
    }
}
