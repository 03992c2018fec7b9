package com.jalrazo.ccmframework.ui.debug;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Stand-in for the debug tool's test-push sender: the real one asks the marketing cloud's push
 * console to send a push (deal id and text) to this device or to a list of devices. That console
 * is a server that commands other machines and is not rebuilt here, so every send reports that it
 * is not available.
 */
public class ETConsoleTask extends AsyncTask<String, Void, String> {

    public interface ETConsoleTaskListener {
        void onComplete();

        void onFailed(String message);
    }

    private final ETConsoleTaskListener mListener;
    private int mType;

    public ETConsoleTask(Context context, boolean externalDeviceTokens, ETConsoleTaskListener listener) {
        mListener = listener;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    protected String doInBackground(String... params) {
        return "The push console is not available";
    }

    @Override
    protected void onPostExecute(String error) {
        if (mListener != null) {
            mListener.onFailed(error);
        }
    }
}
