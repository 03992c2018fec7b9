package com.zendania.android.liveparking.utils.bitmapUtil;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.LruCache;

/**
 * Memory cache of rendered bitmaps (the map's price markers), keyed by text. The cache lives in a
 * retained, view-less fragment of the activity, so it survives configuration changes.
 */
public class ImageCache {

    private static final String TAG = "ImageCache";

    private final LruCache<String, Bitmap> memoryCache;

    private ImageCache(ImageCacheParams params) {
        memoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    /**
     * The activity's cache, made with the given parameters the first time.
     */
    public static ImageCache getInstance(FragmentManager fragmentManager, ImageCacheParams params) {
        RetainFragment retainFragment = (RetainFragment) fragmentManager.findFragmentByTag(TAG);
        if (retainFragment == null) {
            retainFragment = new RetainFragment();
            fragmentManager.beginTransaction().add(retainFragment, TAG).commitAllowingStateLoss();
        }
        if (retainFragment.imageCache == null) {
            retainFragment.imageCache = new ImageCache(params);
        }
        return retainFragment.imageCache;
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return memoryCache.get(key);
    }

    public void addBitmapToCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null && memoryCache.get(key) == null) {
            memoryCache.put(key, bitmap);
        }
    }

    public void clearCache() {
        memoryCache.evictAll();
    }

    /**
     * Size of the cache, in kilobytes.
     */
    public static class ImageCacheParams {

        private final Context context;
        private final String uniqueName;
        private int memCacheSize = 1024;

        public ImageCacheParams(Context context, String uniqueName) {
            this.context = context;
            this.uniqueName = uniqueName;
        }

        public String getUniqueName() {
            return uniqueName;
        }

        /**
         * Cache size as a share (0.01 to 0.8) of the memory class of the app.
         */
        public void setMemCacheSizePercent(float percent) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            memCacheSize = Math.max(1, Math.round(percent * activityManager.getMemoryClass() * 1024));
        }
    }

    public static class RetainFragment extends Fragment {

        private ImageCache imageCache;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }
    }
}
