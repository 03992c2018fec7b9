package rso2.aaa.com.rso2app.universalimageloader.core.imageaware;

import android.view.View;

/** The view an image is loaded for, as a displayer receives it. */
public interface ImageAware {
    View getWrappedView();
}
