package com.norvavo.android.ui.util;

import android.graphics.Bitmap;
import android.os.Handler;

import com.norvavo.android.util.bitmap.BitmapUtils;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Decodes images on the image executor (after the writes queued there) and hands them to the
 * caller on the UI thread; a missing path or image is not handed on.
 */
public class LocalAsyncImageLoader {
    public interface LoadNotify {
        void onImageLoaded(Bitmap bitmap, String url);
    }

    enum Kind {
        SCALED, ORIGINAL, THUMBNAIL
    }

    final BitmapUtils bitmapUtils;
    final Executor executor;
    final Handler handler;

    public LocalAsyncImageLoader(BitmapUtils bitmapUtils, Executor executor, Handler handler) {
        this.bitmapUtils = bitmapUtils;
        this.executor = executor;
        this.handler = handler;
    }

    public void loadScaled(String path, LoadNotify notify) {
        load(path, Kind.SCALED, notify);
    }

    public void loadOriginal(File file, LoadNotify notify) {
        load(file.getAbsolutePath(), Kind.ORIGINAL, notify);
    }

    public void loadThumbnail(String path, LoadNotify notify) {
        load(path, Kind.THUMBNAIL, notify);
    }

    void load(final String path, final Kind kind, final LoadNotify notify) {
        if (path == null || notify == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try {
                    bitmap = kind == Kind.SCALED ? bitmapUtils.decodeScaled(path)
                            : kind == Kind.THUMBNAIL ? bitmapUtils.decodeVideo(path)
                            : bitmapUtils.decode(new File(path));
                } catch (BitmapUtils.BitmapCreatorException e) {
                    bitmap = null;
                }
                final Bitmap loaded = bitmap;
                if (loaded != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            notify.onImageLoaded(loaded, path);
                        }
                    });
                }
            }
        });
    }
}
