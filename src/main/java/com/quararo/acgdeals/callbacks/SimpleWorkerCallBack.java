/*
 * A TaskCallBack that ignores background results and all exceptions, and on the UI thread logs a
 * result serialized to JSON with Gson.
 */
package com.quararo.acgdeals.callbacks;

import com.google.gson.Gson;
import com.quararo.acgdeals.util.LogUtil;
import com.quararo.api.callbacks.TaskCallBack;

public class SimpleWorkerCallBack<T> implements TaskCallBack<T> {
    private final String TAG = SimpleWorkerCallBack.class.getSimpleName();

    @Override
    public void runOnBackgroundMode(T result) {

    }

    @Override
    public void runOnBackgroundMode(Exception exception) {

    }

    @Override
    public void runOnUIThread(T result) {
        // A null result is skipped, so nothing is logged for it.
        if(result != null)
            LogUtil.largeInfo(TAG, new Gson().toJson(result));
    }

    @Override
    public void runOnUIThread(Exception exception) {

    }
}
