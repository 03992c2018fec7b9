package com.drarorio.services;

import android.content.Context;

/** Sets up an optional module of the SDK. */
public interface DependencyInitializer {

    void initializeDependencies(Context context);
}
