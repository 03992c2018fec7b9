package com.norvavo.android.util;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

public class MediaProjectionManagerWrapper {
    final MediaProjectionManager manager;

    public MediaProjectionManagerWrapper(Context context) {
        manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    public Intent createScreenCaptureIntent() {
        return manager.createScreenCaptureIntent();
    }
}
