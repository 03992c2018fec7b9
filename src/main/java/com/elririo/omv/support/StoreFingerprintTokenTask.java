/*
 * Stores a fingerprint auth token through KeyStoreUtils on a background thread and passes the
 * success flag to a callback on the UI thread. The callback, context and token are set through
 * chained setters before execute; the execute arguments are not read.
 */
package com.elririo.omv.support;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public class StoreFingerprintTokenTask extends AsyncTask<String, Void, Boolean> {
    private StoreFingerprintTokenTaskCallback callback;
    private String fingerprintAuthToken;
    private Context context;

    public StoreFingerprintTokenTask setCallback(StoreFingerprintTokenTaskCallback callback){
        this.callback = callback;
        return this;
    }
    public StoreFingerprintTokenTask setContext(Context context){
        this.context = context;
        return this;
    }

    public StoreFingerprintTokenTask setFingerprintAuthToken(String fingerprint){
        this.fingerprintAuthToken = fingerprint;
        return this;
    }

    /**
     * Only RuntimeException is caught, and since storeToken wraps its failures that way, any
     * storing failure becomes false.
     */
    protected Boolean doInBackground(String... urls) {
        try {
            KeyStoreUtils.getInstance().storeToken(fingerprintAuthToken,context);
        } catch (RuntimeException e) {
            Log.i("","Error while storing token"+e.getLocalizedMessage());
            return false;
        }
        return true;
    }

    /**
     * Runs on the UI thread after doInBackground and needs the callback to be set before execute.
     */
    protected void onPostExecute(Boolean tokenStored) {
        this.callback.onPostExecute(tokenStored);
    }

    /**
     * Receives true when the token was encrypted and inserted, false when storeToken threw.
     */
    public interface StoreFingerprintTokenTaskCallback{
        void onPostExecute(Boolean tokenStored);
    }

}
