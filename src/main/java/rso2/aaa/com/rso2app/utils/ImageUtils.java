package rso2.aaa.com.rso2app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.IOException;
import java.io.InputStream;

/** Round pictures (contact photos, the driver's photo); null when there is no picture. */
public class ImageUtils {

    public static RoundedBitmapDrawable getRoundedImageFromUri(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            return getRoundedImageFromBitmap(context, BitmapFactory.decodeStream(in));
        } finally {
            in.close();
        }
    }

    public static RoundedBitmapDrawable getRoundedImageFromUri(Context context, int resId) throws IOException {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            return getRoundedImageFromBitmap(context, BitmapFactory.decodeStream(in));
        }
    }

    public static RoundedBitmapDrawable getRoundedImageFromBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        drawable.setCircular(true);
        return drawable;
    }
}
