package com.drarorio.context;

import android.content.Context;

/** Where the SDK's modules keep their small persistent state: the application's storage. */
public class StorageContext {

    private final Context context;

    public StorageContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
