/*
 * Success and error callbacks for a task, each offered in a UI-thread variant and a background
 * variant.
 */
package com.quararo.api.callbacks;

public interface TaskCallBack<T> {
        void runOnUIThread(T result);
        void runOnBackgroundMode(T result);
        void runOnUIThread(Exception whitError);
        void runOnBackgroundMode(Exception whitError);
    }
