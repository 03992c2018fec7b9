package com.norvavo.android.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.norvavo.android.R;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.log.LibLog;
import com.norvavo.android.report.BitmapCompressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Class used to perform operations with Bitmaps
 */
public class BitmapUtils {

    private static final String TAG = BitmapUtils.class.getSimpleName();

    private Context context;

    BitmapCreator bitmapCreator = new BitmapCreator();

    private BitmapUtils(Context context) {
        this.context = context;
    }

    public static BitmapUtils newInstance(Context context) {
        return new BitmapUtils(context);
    }

    /**
     * Writes the {@link android.graphics.Bitmap} to the file
     *
     * @param bitmap the {@link android.graphics.Bitmap} to write
     * @param output output {@link java.io.File}
     * @return true if the bitmap was successfully written, false otherwise
     */
    boolean writeBitmap(Bitmap bitmap, File output) {
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(output);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Fetches exif rotation from bitmap
     * @return Degrees from ExifInterface
     */
    int readExifRotation(File image) {
        int exifDegrees = 0;

        try {
            ExifInterface exifInterface = new ExifInterface(image.getAbsolutePath());
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    exifDegrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    exifDegrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    exifDegrees = 270;
                    break;
            }
        } catch (IOException e) {
        }

        return exifDegrees;
    }

    public int getBitmapRotation(File image) {
        int orientation;

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(image.getAbsolutePath(), bitmapOptions);
        int imageHeight = bitmapOptions.outHeight;
        int imageWidth = bitmapOptions.outWidth;

        if(imageWidth < imageHeight) {
            orientation = ExifInterface.ORIENTATION_TRANSVERSE;
        } else {
            orientation = ExifInterface.ORIENTATION_ROTATE_90;
        }

        return orientation;
    }

    /**
     * Square bitmaps take the portrait branch. Landscape photos swap the portrait screen size so
     * the long side of the target matches the long side of the photo.
     */
    Point getBitmapSizeForPhoto(Bitmap bitmap) {
        Point screenSize = DaggerInjector.get().getScreenSizePortrait();
        Point targetSize = new Point();

        if (bitmap.getWidth() > bitmap.getHeight()) {
            // Landscape mode for photo
            targetSize.set(screenSize.y, screenSize.x);
        } else {
            targetSize.set(screenSize.x, screenSize.y);
        }

        return targetSize;
    }

    /**
     * Scales src to fit inside the screen-sized target, centers it on white, then hands it to
     * BitmapCompressor with the given rotation. Example: target 1920x1080 and source 2000x1000
     * give ratioX 0.96 and ratioY 1.08. The smaller ratio, 0.96, wins, so the image becomes
     * 1920x960 and is offset by (0, 60). src is recycled here, so the caller must not use it
     * afterwards.
     */
    boolean safeCopyAndTrim(Bitmap src, File output, int rotation) {
        Point targetSize = getBitmapSizeForPhoto(src);

        LibLog.d(TAG, "Screen portrait size " + targetSize.x + "x" + targetSize.y);

        float ratioX = (float) targetSize.x / src.getWidth();
        float ratioY = (float) targetSize.y / src.getHeight();
        // Taking the minimum keeps the whole source visible. The other axis gets white bars
        // instead of being cropped.
        float ratio = Math.min(ratioX, ratioY);

        LibLog.d(TAG, "Ratio " + ratio);

        float newWidth = src.getWidth() * ratio;
        float newHeight = src.getHeight() * ratio;

        float x = (targetSize.x - newWidth) / 2;
        float y = (targetSize.y - newHeight) / 2;

        LibLog.d(TAG, "Translation " + x + "x" + y);

        boolean result;
        try {
            // RGB_565 has no alpha channel, so transparent source pixels come out over the white
            // fill.
            Bitmap newBitmap = Bitmap.createBitmap(targetSize.x, targetSize.y,
                    Bitmap.Config.RGB_565);

            // Draw the scaled source centered on a white background
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawColor(Color.WHITE);
            // Translate before scale: the offset is in target pixels. Drawing at (0, 0) after
            // scaling then uses source coordinates. Swapping the two calls would scale the offset
            // as well.
            canvas.translate(x, y);
            canvas.scale(ratio, ratio);
            canvas.drawBitmap(src, 0, 0, null);

            // Recycled before compressing. If an exception is thrown earlier, src is left
            // unrecycled.
            src.recycle();

            // Finally write bitmap into output file
            result = BitmapCompressor.rotateAndCompress(output, rotation, newBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Method used to copy and trim the input picture and store it in output file
     * @param picturePath {@link String} path which points to the image to copy
     * @param trimmedPicture {@link File} file to output trimmed picture
     * @return true if the picture was successfully copied and trimmed, false otherwise
     */
    public boolean copyAndTrim(String picturePath, File trimmedPicture) {
        Uri uri = Uri.parse(picturePath);
        boolean result;

        if (uri.getScheme() == null) {
            result = copyAndTrim(new File(uri.toString()), trimmedPicture);
        } else {
            result = copyAndTrim(uri, trimmedPicture);
        }

        return result;
    }

    /**
     * Stream sources get rotation 0 because EXIF data is read only from files.
     */
    boolean copyAndTrim(Uri uri, File output) {
        InputStream inputStream = null;
        boolean result = false;

        try {
            if ("content".equals(uri.getScheme())) {
                inputStream = context.getContentResolver().openInputStream(uri);
            } else {
                URL url = new URL(uri.toString());
                inputStream = url.openStream();
            }

            Bitmap bitmap = decode(inputStream);
            result = safeCopyAndTrim(bitmap, output, 0);
        } catch (Exception ignored) {
            LibLog.e(TAG, "Cannot import " + uri);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Zero-length files are not decoded and return false. Decode failures also return false.
     */
    public boolean copyAndTrim(File src, File output) {
        boolean result = false;

        if (src.length() != 0) {
            try {
                Bitmap screenshot = bitmapCreator.fromFile(src.getAbsolutePath());
                int rotation = readExifRotation(src);
                result = safeCopyAndTrim(screenshot, output, rotation);
            } catch (BitmapCreatorException ignore) {}
        }

        return result;
    }

    /**
     * Method used to merge screenshot with its overlay into merge bitmap
     * @param overlay {@link File} overlay image file
     * @param screenshot {@link File} bitmap screenshot file
     * @param merge {@link File} merged image of screenshot and its overlay, the result
     * @return true if the task was performed successfully, false otherwise
     */
    public boolean mergeBitmaps(File overlay, File screenshot, File merge){
        boolean ret = false;

        Bitmap bitmap = null;
        Bitmap overlayBitmap = null;

        try {
            bitmap = bitmapCreator.mutableFromFile(screenshot.getAbsolutePath());
            overlayBitmap = bitmapCreator.fromFile(overlay.getAbsolutePath());

            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(overlayBitmap, 0, 0, new Paint());
            ret = writeBitmap(bitmap, merge);
        } catch (BitmapCreatorException ignore) {}

        bitmapCreator.safeRecycle(bitmap);
        bitmapCreator.safeRecycle(overlayBitmap);

        return ret;
    }

    /**
     * Method used to load the {@link android.graphics.Bitmap} from the file specified by its
     * {@link java.io.File} object
     * @param file the {@link java.io.File} object which was created from the path of the picture
     * @return {@link android.graphics.Bitmap} if operation is completed successfully if not it will contain null value
     */
    public Bitmap decode(File file) {
        Bitmap picture = null;

        if (file != null) {
            try {
                picture = bitmapCreator.fromFile(file.getAbsolutePath());
            } catch (BitmapCreatorException ignore) {}
        }

        return picture;
    }

    /**
     * Method used to load the {@link android.graphics.Bitmap} from the resource specified by id argument
     * @param id {@link int} id of desired resource
     * @return {@link android.graphics.Bitmap} if operation is successfully, if not it will contain null value
     */
    public Bitmap decode(int id) {
        Bitmap icon = null;

        // Any failure, including a missing resource id, yields null instead of an exception.
        try {
            icon = BitmapFactory.decodeResource(this.context.getResources(), id);
        } catch (Exception ignored) {}

        return icon;
    }

    /**
     * Method used to load the {@link android.graphics.Bitmap} from the stream specified by its
     * {@link java.io.InputStream} object
     * @param stream the {@link java.io.InputStream} object which was created from the picture resource
     * @return {@link android.graphics.Bitmap} if operation is completed successfully if not will contain null value
     */
    public Bitmap decode(InputStream stream) {
        Bitmap picture = null;
        if (stream != null) {
            try {
                picture = BitmapFactory.decodeStream(stream);
            } catch (Exception ignored) {}
        }

        return picture;
    }

    /**
     * Scales to the height given by the resource dimension, in pixels, keeping the aspect ratio.
     * Example: a target of 400 and a 1000x2000 source give a factor of 0.2 and a width of 200. The
     * width is truncated by the int cast.
     */
    Bitmap scale(Bitmap bitmap) throws BitmapCreatorException {
        float targetHeight = this.context.getResources().getDimension(R.dimen.applause_screenshot_height);
        float factor = targetHeight / bitmap.getHeight();

        float targetWidth = factor * bitmap.getWidth();

        return bitmapCreator.createScaledBitmap(bitmap, (int) targetWidth, (int) targetHeight);
    }

    /**
     * Method used to decode picture specified by its {@link String} argument into {@link android.graphics.Bitmap} and scales it.
     * @param picturePath {@link String} path to the picture
     * @return scaled {@link android.graphics.Bitmap}
     * @throws BitmapCreatorException if the picture cannot be decoded or scaled
     */
    public Bitmap decodeScaled(String picturePath) throws BitmapCreatorException {
        // The decoded original is recycled once the scaled copy exists. If scaling throws, the
        // original is not recycled.
        Bitmap bitmap = bitmapCreator.fromFile(picturePath);
        Bitmap result = scale(bitmap);

        bitmapCreator.safeRecycle(bitmap);

        return result;
    }

    /**
     * Method used to decode video specified by its {@link String} argument into {@link android.graphics.Bitmap} and scales it.
     * @param videoFilePath {@link String} path to the video
     * @return scaled thumbnail {@link android.graphics.Bitmap}
     * @throws BitmapCreatorException if the thumbnail cannot be created or scaled
     */
    public Bitmap decodeVideo(String videoFilePath) throws BitmapCreatorException {
        Bitmap bitmap = bitmapCreator.createVideoThumbnail(videoFilePath);
        Bitmap result = scale(bitmap);

        bitmapCreator.safeRecycle(bitmap);

        return result;
    }

    /**
     * Wraps each bitmap-producing call so that a null result and OutOfMemoryError both surface as
     * the checked BitmapCreatorException. Callers then handle a single failure type.
     */
    static class BitmapCreator {
        Bitmap decodeFromFile(String path, BitmapFactory.Options options) throws BitmapCreatorException {
            Bitmap result = null;
            try {
                result = BitmapFactory.decodeFile(path, options);
                result = nullCheck(result);
            } catch (OutOfMemoryError e) {
                throw new BitmapCreatorException(e);
            }
            return result;
        }

        /**
         * Safely create mutable bitmap from file on file system
         *
         * @param path File path
         * @return {@link android.graphics.Bitmap} object
         * @throws BitmapCreatorException which return null or
         *         out of memory
         */
        public Bitmap mutableFromFile(String path) throws BitmapCreatorException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            return decodeFromFile(path, options);
        }

        /**
         * Safely create immutable bitmap from file on file system
         *
         * @param path File path
         * @return {@link android.graphics.Bitmap} object
         * @throws BitmapCreatorException which return null or
                   out of memory
         */
        public Bitmap fromFile(String path) throws BitmapCreatorException {
            return decodeFromFile(path, new BitmapFactory.Options());
        }

        /**
         * Safely make copy of bitmap object
         *
         * @param src Source bitmap
         * @return {@link android.graphics.Bitmap} object
         * @throws BitmapCreatorException which return null or
                   out of memory
         */
        public Bitmap copy(Bitmap src) throws BitmapCreatorException {
            Bitmap result = null;
            try {
                // The copy is always ARGB_8888 and mutable, whatever the source config.
                result = src.copy(Bitmap.Config.ARGB_8888, true);
                result = nullCheck(result);
            } catch (OutOfMemoryError e) {
                throw new BitmapCreatorException(e);
            }
            return result;
        }

        /**
         * Safely recycle the bitmap object
         *
         * @param bitmap Bitmap to be recycled
         */
        public void safeRecycle(Bitmap bitmap) {
            // Safe to call repeatedly or with null. Already recycled bitmaps are skipped.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        /**
         * Safely scale bitmap
         *
         * @param src    Source bitmap
         * @param width  Width
         * @param height Height
         * @return Scaled {@link android.graphics.Bitmap} object
         * @throws BitmapCreatorException which return null or
                   out of memory
         */
        public Bitmap createScaledBitmap(Bitmap src, int width, int height)
                throws BitmapCreatorException {
            Bitmap result = null;
            try {
                result = Bitmap.createScaledBitmap(src, width, height, true);
                result = nullCheck(result);
            } catch (OutOfMemoryError e) {
                throw new BitmapCreatorException(e);
            }
            return result;
        }

        /**
         * Safely create video thumbnail
         *
         * @param path Video file path
         * @return {@link android.graphics.Bitmap} object
         * @throws BitmapCreatorException which return null or
         *         out of memory
         */
        public Bitmap createVideoThumbnail(String path) throws BitmapCreatorException {
            Bitmap result = null;
            try {
                // Creates a full-screen-kind thumbnail; a null result becomes
                // BitmapCreatorException.
                result = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                result = nullCheck(result);
            } catch (OutOfMemoryError e) {
                throw new BitmapCreatorException(e);
            }
            return result;
        }

        Bitmap nullCheck(Bitmap bitmap) throws BitmapCreatorException {
            if (bitmap == null) {
                throw new BitmapCreatorException("Bitmap is empty");
            }
            return bitmap;
        }
    }

    public static class BitmapCreatorException extends Exception {
        public BitmapCreatorException(String message) {
            super(message);
        }

        public BitmapCreatorException(Throwable cause) {
            super(cause);
        }
    }
}
