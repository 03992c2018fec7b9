package rso2.aaa.com.rso2app.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rso2.aaa.com.rso2app.universalimageloader.core.assist.LoadedFrom;
import rso2.aaa.com.rso2app.universalimageloader.core.assist.QueueProcessingType;
import rso2.aaa.com.rso2app.universalimageloader.core.imageaware.ImageAware;

/**
 * Loads images from their URL on background threads and shows them in image views. With a
 * displayer in the options, the displayer gets the bitmap on the loading thread; without one, the
 * bitmap is set on the view on the main thread. init must be called first.
 */
public class ImageLoader {

    private static volatile ImageLoader instance;

    private ImageLoaderConfiguration configuration;
    private ThreadPoolExecutor executor;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /** Only the first configuration counts; later calls keep it. */
    public synchronized void init(final ImageLoaderConfiguration configuration) {
        if (this.configuration != null) {
            return;
        }
        this.configuration = configuration;
        BlockingQueue<Runnable> queue = configuration.tasksProcessingType == QueueProcessingType.LIFO
                ? new LinkedBlockingDeque<Runnable>() {
                    @Override
                    public boolean offer(Runnable runnable) {
                        return offerFirst(runnable);
                    }
                }
                : new LinkedBlockingQueue<Runnable>();
        executor = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS, queue, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "rso2-image-loader");
                thread.setPriority(configuration.threadPriority);
                return thread;
            }
        });
    }

    public void displayImage(final String uri, final ImageView imageView, final DisplayImageOptions options) {
        if (configuration == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
        if (uri == null) {
            return;
        }
        Bitmap cached = options.cacheInMemory ? configuration.memoryCache.get(uri) : null;
        if (cached != null) {
            show(cached, imageView, options, LoadedFrom.MEMORY_CACHE);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = download(uri);
                if (bitmap == null) {
                    return;
                }
                if (options.cacheInMemory) {
                    configuration.memoryCache.put(uri, bitmap);
                }
                show(bitmap, imageView, options, LoadedFrom.NETWORK);
            }
        });
    }

    private static void show(final Bitmap bitmap, final ImageView imageView, DisplayImageOptions options, LoadedFrom loadedFrom) {
        if (options.displayer != null) {
            options.displayer.display(bitmap, new ImageAware() {
                @Override
                public View getWrappedView() {
                    return imageView;
                }
            }, loadedFrom);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap(bitmap);
                }
            });
        }
    }

    private static Bitmap download(String uri) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
