package rso2.aaa.com.rso2app.universalimageloader.core.decode;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Decodes image data described by {@link ImageDecodingInfo} into
 * {@link Bitmap Bitmap}.
 * 
 */
public interface ImageDecoder {

	/**
	 * Decodes image
	 * 
	 * @throws IOException
	 *             if some I/O exception occurs during image reading
	 */
	Bitmap decode(ImageDecodingInfo imageDecodingInfo) throws IOException;
}
