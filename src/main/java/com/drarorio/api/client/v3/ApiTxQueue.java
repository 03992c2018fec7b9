/*
 * Runs API transactions on the thread behind one Handler and routes failed authentications through
 * a re-authentication step before the affected transaction is retried or failed. queueTransaction,
 * requeueTransaction and synchronousTransactionFailed each wrap their input in a
 * TransactionMessage and post it through sendMessage. TxQueueHandler then uses the message's
 * newTransaction flag to choose between runTransaction and attemptAuthentication. The result of
 * reAuthenticate decides whether the transaction runs again, receives a temporary error, or
 * receives a permanent error after the user is marked unauthorised. Because messages share one
 * Looper, they are handled one at a time in the order they were posted.
 */
package com.drarorio.api.client.v3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.f.core.Core;
import com.f.core.b.a.b;
import com.f.core.diagnostics.f;
import com.drarorio.api.v3.definition.exceptions.AuthenticationException;

import java.lang.ref.WeakReference;

public class ApiTxQueue {
    private static final String LOG_TAG = "BaseApiQueue";

    private final Core core;
    /**
     * Captured once at construction; checkCoreInstance later compares it with a fresh core.W() to
     * detect a swapped api.
     */
    private final CoreApi api;

    /**
     * Inner (non-static) class, so creating one needs an ApiTxQueue instance; it wraps the
     * original cause and is handed to onError when reAuthenticate returns FAILURE.
     */
    public class PermanentAuthenticationException extends AuthenticationException {
        public PermanentAuthenticationException(AuthenticationException cause) {
            super(cause);
        }
    }

    /**
     * Used for TEMPORARY_FAILURE and also for any result the switch does not name.
     */
    public class TemporaryAuthenticationException extends AuthenticationException {
        public TemporaryAuthenticationException(AuthenticationException cause) {
            super(cause);
        }
    }

    /**
     * The three constructors produce three shapes: new (tx set, no cause), requeued (tx plus
     * cause), and synchronous (cause only, tx null, synchronousTransaction true).
     */
    public static class TransactionMessage {
        private final BaseApiClient.AsyncTransactionThread tx;
        private final AuthenticationException cause;
        private final boolean synchronousTransaction;

        // If the transaction has been passed to this queue as new (if not, we assume
        // that it has failed requiring that we reauthenticate as a result).
        private final boolean newTransaction;

        TransactionMessage(final BaseApiClient.AsyncTransactionThread tx) {
            this.tx = tx;
            this.cause = null;
            this.synchronousTransaction = false;
            this.newTransaction = true;

        }

        TransactionMessage(final BaseApiClient.AsyncTransactionThread tx, final AuthenticationException cause) {
            this.tx = tx;
            this.cause = cause;
            this.synchronousTransaction = false;
            this.newTransaction = false;
        }

        /**
         * With no tx, both run and onError do nothing for this shape, so its only effect is the
         * re-authentication and, on FAILURE, onUnauthorisedUser(true).
         */
        TransactionMessage(AuthenticationException e) {
            this.cause = e;
            this.tx = null;
            this.synchronousTransaction = true;
            this.newTransaction = false;
        }

        boolean isNewTransaction()  {
            return this.newTransaction;
        }

        /**
         * Only a message that is neither synchronous nor carrying a tx reaches f.e; synchronous
         * messages without a tx are skipped silently.
         */
        void onError(Exception e) {
            if(tx != null) {
                tx.transaction.onError(e);
            } else if(!synchronousTransaction) {
                f.e(LOG_TAG, "Could not report error to missing transaction");
            }
        }

        void run() {
            if(tx != null) {
                tx.start();
            } else if(!synchronousTransaction) {
                f.e(LOG_TAG, "Could not run transaction - missing");
            }
        }
    }

    /**
     * Runs new transactions and relays failed ones to the reauthentication method.
     */
    private static class TxQueueHandler extends Handler {
        /**
         * A weak reference lets the queue be garbage collected; afterwards handleMessage drops
         * every message it receives.
         */
        WeakReference<ApiTxQueue> ref;

        TxQueueHandler(final ApiTxQueue baseApiQueue, final Looper looper) {
            super(looper);

            this.ref = new WeakReference<>(baseApiQueue);
        }

        @Override
        public void handleMessage(final Message msg) {
            // A dropped message neither runs its transaction nor calls its onError.
            if(ref != null && ref.get() != null) {
                // Every message from sendMessage carries a TransactionMessage in obj.
                TransactionMessage radioTx = (TransactionMessage)msg.obj;
                // Requeued and synchronous messages both have newTransaction false, so both take
                // the re-authentication path.
                if(radioTx.isNewTransaction()) {
                    f.c(LOG_TAG, "NT, RA");
                    ref.get().runTransaction(radioTx);
                } else {
                    ref.get().attemptAuthentication(radioTx);
                }
            }
        }
    }

    private Handler handler;

    private b looper;

    ApiTxQueue(final Core core) {

        this.core = core;
        this.api = core.W();

        initThread();
    }

    /**
     * Replaces both fields together; the handler is bound to looper.a() after looper.b() has been
     * called.
     */
    private void initThread() {
        looper = new b();
        looper.b();
        handler = new TxQueueHandler(this, looper.a());
    }

    /**
     * If looper.a() is null, initThread is retried once; if it is still null, the message is
     * discarded and the transaction is never told.
     */
    private void sendMessage(final Object resultObject) {
        if (looper.a() == null) {
            f.e(LOG_TAG, "Error: ApiTxQueue has lost its looper instance - attempting recovery");
            initThread();
        }

        if (looper.a() == null) {
            f.e(LOG_TAG, "Error: ApiTxQueue has lost its looper instance");
        } else {
            // obtain(handler) targets the current handler, so after a recovery messages reach the
            // new one.
            Message msg = Message.obtain(handler);
            msg.obj = resultObject;
            msg.sendToTarget();
        }
    }

    /**
     * Queues a new transaction to be run on the queue thread.
     */
    void queueTransaction(final BaseApiClient.AsyncTransactionThread tx) {
        sendMessage(new TransactionMessage(tx));
    }

    void requeueTransaction(BaseApiClient.AsyncTransactionThread tx, AuthenticationException cause) {
        sendMessage(new TransactionMessage(tx, cause));
    }

    void synchronousTransactionFailed(AuthenticationException cause) {
        sendMessage(new TransactionMessage(cause));
    }

    /**
     * True only for the same Core object whose W() still returns the api captured at construction.
     */
    boolean checkCoreInstance(final Core core) {
        return core == this.core && this.api == core.W();
    }

    private void runTransaction(TransactionMessage tx) {
        tx.run();
    }

    /**
     * Attempt to re-authenticate against the server. On success the transaction is run again;
     * otherwise it is failed with a temporary or permanent authentication error, and a
     * permanent failure also marks the user as unauthorised.
     */
    private void attemptAuthentication(final TransactionMessage tx) {
        f.d(LOG_TAG, "AA");

        // Runs synchronously on the queue thread, so later queued messages wait until it returns.
        final CoreApi.AuthenticationResult result = api.reAuthenticate(tx.cause);

        f.c(LOG_TAG, "CA-AR-IND: " + result.ordinal());

        switch (result) {
            case SUCCESS:
                runTransaction(tx);
                break;

            case TEMPORARY_FAILURE:
                temporaryFailure(tx);
                break;

            case FAILURE:
                permanentFailure(tx);
                break;

            // Any other enum value is treated like a temporary failure.
            default:
                f.e(LOG_TAG, "Unhandled AR: " + result);
                temporaryFailure(tx);
                break;
        }
    }


    private void permanentFailure(TransactionMessage tx) {
        // Runs before onError, so the unauthorised state is already set when the transaction's
        // error callback fires.
        core.g().onUnauthorisedUser(true);
        tx.onError(new PermanentAuthenticationException(tx.cause));
    }

    private void temporaryFailure(TransactionMessage tx) {
        tx.onError(new TemporaryAuthenticationException(tx.cause));
    }
}
