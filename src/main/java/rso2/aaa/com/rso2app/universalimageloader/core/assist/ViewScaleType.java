package rso2.aaa.com.rso2app.universalimageloader.core.assist;

import android.widget.ImageView;

/**
 * Defines scale type of a view.
 *  
 */
public enum ViewScaleType {
	FIT_INSIDE,

	CROP;

	/** Defines {@link ViewScaleType} which is suitable for incoming {@link ImageView}: fitting scale types map to
	 * <b>FIT_INSIDE</b>, all others to <b>CROP</b>. */
	public static ViewScaleType fromImageView(ImageView imageView) {
		// A null imageView throws NullPointerException.
		switch (imageView.getScaleType()) {
			case FIT_CENTER:
			case FIT_XY:
			case FIT_START:
			case FIT_END:
			case CENTER_INSIDE:
				return FIT_INSIDE;
			case CENTER_CROP:
			// MATRIX and any scale type not listed above fall through to CROP.
			case MATRIX:
			default:
				return CROP;
		}
	}
}
