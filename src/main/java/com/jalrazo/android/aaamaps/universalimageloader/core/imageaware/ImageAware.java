package com.jalrazo.android.aaamaps.universalimageloader.core.imageaware;

import android.graphics.Bitmap;
import android.view.View;

/** The view an image is shown in. */
public interface ImageAware {
    View getWrappedView();

    boolean setImageBitmap(Bitmap bitmap);
}
