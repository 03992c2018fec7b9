package com.jalrazo.android.aaamaps.universalimageloader.core.assist;

import android.widget.ImageView;

/**
 * Defines scale of image and its container view
 */
public enum ViewScaleType {
	/** Scale image down to fit image into real view's size */
	FIT_INSIDE,
	/** Scale image down/up to fill real view's size */
	CROP;

	/** Identifies suitable {@link ViewScaleType} for <b>ImageView</b> */
	public static ViewScaleType fromImageView(ImageView imageView) {
		// FIT_* and CENTER_INSIDE scale the image to fit within the view. Every other scale type,
		// including any not listed here, falls to CROP through default.
		switch (imageView.getScaleType()) {
			case FIT_CENTER:
			case FIT_XY:
			case FIT_START:
			case FIT_END:
			case CENTER_INSIDE:
				return FIT_INSIDE;
			case CENTER_CROP:
			case MATRIX:
			case CENTER:
			default:
				return CROP;
		}
	}
}
