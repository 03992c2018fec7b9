package rso2.aaa.com.rso2app.universalimageloader.core.process;

import android.graphics.Bitmap;

/**
 * Interface for image processing. Implement this interface to allow
 * image modification.
 *
 */
public interface BitmapProcessor {

	/**
	 * Process incoming bitmap.
	 * 
	 * @return Processed bitmap.
	 */
	Bitmap process(Bitmap bitmap);
}
