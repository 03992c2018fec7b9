package rso2.aaa.com.rso2app.universalimageloader.core.assist;

/** Defines image scale type */
public enum ImageScaleType {
	/** Don't scale image */
	NONE,
	NONE_SAFE,
	IN_SAMPLE_POWER_OF_2,
	IN_SAMPLE_INT,
	EXACTLY,
	EXACTLY_STRETCHED
}
