package com.jalrazo.android.aaamaps.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import com.jalrazo.android.aaamaps.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.jalrazo.android.aaamaps.universalimageloader.core.assist.LoadedFrom;
import com.jalrazo.android.aaamaps.universalimageloader.core.imageaware.ImageAware;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads images from URLs into ImageViews on a background thread, keeping loaded bitmaps in a
 * weak-reference memory cache.
 */
public class ImageLoader {
    private static ImageLoader instance;

    private final WeakMemoryCache memoryCache = new WeakMemoryCache();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImageLoaderConfiguration configuration;
    private ExecutorService executor;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public synchronized void init(ImageLoaderConfiguration configuration) {
        if (this.configuration == null) {
            this.configuration = configuration;
            final int priority = configuration.threadPriority;
            executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "map-image-loader");
                    t.setPriority(priority);
                    t.setDaemon(true);
                    return t;
                }
            });
        }
    }

    public void displayImage(final String uri, final ImageView imageView, final DisplayImageOptions options) {
        if (executor == null) {
            throw new IllegalStateException("ImageLoader must be initialised with a configuration");
        }
        imageView.setTag(uri);
        if (uri == null || uri.length() == 0) {
            if (options.imageForEmptyUri != 0) {
                imageView.setImageResource(options.imageForEmptyUri);
            }
            return;
        }
        Bitmap cached = options.cacheInMemory ? memoryCache.get(uri) : null;
        if (cached != null) {
            show(cached, imageView, options, LoadedFrom.MEMORY_CACHE);
            return;
        }
        if (options.imageOnLoading != 0) {
            imageView.setImageResource(options.imageOnLoading);
        }
        imageView.setTag(uri);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap loaded = bitmap;
                if (loaded != null && options.cacheInMemory) {
                    memoryCache.put(uri, loaded);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!uri.equals(imageView.getTag())) {
                            return;
                        }
                        if (loaded != null) {
                            show(loaded, imageView, options, LoadedFrom.NETWORK);
                        } else if (options.imageOnFail != 0) {
                            imageView.setImageResource(options.imageOnFail);
                        }
                    }
                });
            }
        });
    }

    private static void show(Bitmap bitmap, final ImageView imageView, DisplayImageOptions options, LoadedFrom from) {
        if (options.displayer == null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        options.displayer.display(bitmap, new ImageAware() {
            @Override
            public View getWrappedView() {
                return imageView;
            }

            @Override
            public boolean setImageBitmap(Bitmap b) {
                imageView.setImageBitmap(b);
                return true;
            }
        }, from);
    }
}
