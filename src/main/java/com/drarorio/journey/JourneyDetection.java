package com.drarorio.journey;

import android.content.Context;

/** Detects when the user starts or stops driving. */
public interface JourneyDetection {

    void start(Context context, JourneyListener listener);

    void stop();
}
