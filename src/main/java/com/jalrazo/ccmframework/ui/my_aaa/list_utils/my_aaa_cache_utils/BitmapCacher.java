/*
 * Fetches images over the network and either returns them as a base64 data URI string or a Bitmap,
 * or stores them as PNG files in app-private storage that loadBitmapFromInternalStorage reads back
 * by the same file name. Nothing is shared between calls. Caught failures are printed or logged
 * and become a null result or no file written.
 */
package com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import timber.log.Timber;

public class BitmapCacher {

    /**
     * Buffers the whole response in memory, then encodes it with the DEFAULT flag, which inserts a
     * line break every 76 characters. The prefix names PNG whatever format the bytes are. Any
     * exception, from a bad URL to a dropped connection, gives null.
     */
    public static String downloadAndConvertImageToBase64String(String imgHref) {
        InputStream is = null;
        String base64 = null;
        try {
            ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
            URL url = new URL(imgHref);
            URLConnection con = url.openConnection();
            is = con.getInputStream();
            byte[] buff=new byte[1024];
            int len;
            // read returns -1 at end of stream, and only len bytes are copied, so a 2500-byte
            // image arrives as 1024, 1024 and 452.
            while((len=is.read(buff))!=-1){
                byteOutput.write(buff,0,len);
            }
            String imgToString = Base64.encodeToString(byteOutput.toByteArray(), Base64.DEFAULT);
            base64 = "data:image/png;base64," + imgToString;
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // is stays null when the URL or connection fails before a stream opens.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }
    /**
     * Nothing is written when the download or decode gives null, so an earlier file of the same
     * name is kept; otherwise MODE_PRIVATE replaces it. Quality 100 is ignored for lossless PNG.
     */
    public static void saveImageHrefToInteralStorage(Context context, String hrefStringParam, String fileName) {

        Bitmap bmp = downloadImageAsBitmap(hrefStringParam);

        if (bmp != null) {
            FileOutputStream fos = null;
            try {
                fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (FileNotFoundException e) {
                Timber.e(e, "File not found");
            } catch (IOException e) {
                Timber.e(e, "IO Exception");
                e.printStackTrace();
            }
        }
    }

    public static Bitmap downloadImageAsBitmap(String hrefStringParam) {
        Bitmap bmp = null;
        try {
            URL url = new URL(hrefStringParam);
            InputStream in = url.openConnection().getInputStream();
            try {
                // decodeStream returns null rather than throwing when the bytes are not an image;
                // the finally closes the stream either way.
                bmp = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Reads a file written by saveImageHrefToInteralStorage; a missing file is logged and gives
     * null.
     */
    public static Bitmap loadBitmapFromInternalStorage(Context context, String fileName) {
        Bitmap bmp = null;
        try {
            FileInputStream fis = context.openFileInput(fileName);
            bmp = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (FileNotFoundException e) {
            Timber.e(e, "File not found");
        } catch (IOException e) {
            Timber.e(e, "IO Exception");
        }
        return bmp;
    }
}
