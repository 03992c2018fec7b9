/*
 * Downloads an image on a new thread named "RemoteImageLoader", decodes it, scales it by screen
 * density and passes the result to a Callback. Both callbacks run on that thread, not on the
 * caller's thread.
 */
package com.ralnoro.mkt.mobile.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public class RemoteImageLoader {
	
	public static interface Callback {
		void complete(Bitmap image);
		void error(Exception e);
	}
	
	private static final String TAG = RemoteImageLoader.class.getSimpleName();
	private Context context;
	
	public RemoteImageLoader(Context context){
		this.context = context;
	}
	
	public void load(final String url, final Callback callback) {
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					URL urlObj = new URL(url);
					SLog.d(TAG, "Downloading %s", urlObj );
					InputStream in = urlObj.openStream();
					Bitmap bmp;
					try {
						bmp = BitmapFactory.decodeStream(in);
					} finally {
						// Closed in finally, so the stream is released even if decoding throws.
						in.close();
					}
					// Scales pixels by density; for example, a 100x50 image at density 2.0 becomes
					// 200x100, and the int cast truncates fractions.
					float density = context.getResources().getDisplayMetrics().density;
					int dip_width = (int) (bmp.getWidth() * density);
					int dip_height = (int) (bmp.getHeight() * density);
					// If decodeStream returned null, the earlier getWidth call throws and the
					// catch reports the failure through error.
					Bitmap scaled = Bitmap.createScaledBitmap(bmp, dip_width, dip_height, true);
					
					if (callback != null) {
						callback.complete(scaled);
					}
					
				} catch (Exception e) {
					SLog.e(TAG, "Unable to load remote image URL: %s", e.getLocalizedMessage());
					if (callback != null) {
						callback.error(e);
					}
				}
			}
		}, "RemoteImageLoader");
		
		t.start();
	}
	
}
