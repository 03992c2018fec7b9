package com.norvavo.android.logic;

import java.lang.ref.WeakReference;

/**
 * Tells the registered screen that an image operation (screenshot, import, overlay) finished.
 */
public class ImageOperationManager {
    public interface Callback {
        void onImageOperationFinished();
    }

    WeakReference<Callback> callback = new WeakReference<>(null);

    public void register(Callback callback) {
        this.callback = new WeakReference<>(callback);
    }

    public void unregister(Callback callback) {
        if (this.callback.get() == callback) {
            this.callback.clear();
        }
    }

    public void finished() {
        Callback c = callback.get();
        if (c != null) {
            c.onImageOperationFinished();
        }
    }
}
