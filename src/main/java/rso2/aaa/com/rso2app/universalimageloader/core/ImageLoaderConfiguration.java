package rso2.aaa.com.rso2app.universalimageloader.core;

import android.content.Context;

import rso2.aaa.com.rso2app.universalimageloader.cache.memory.MemoryCache;
import rso2.aaa.com.rso2app.universalimageloader.cache.memory.impl.WeakMemoryCache;
import rso2.aaa.com.rso2app.universalimageloader.core.assist.QueueProcessingType;

/** Settings of the {@link ImageLoader}: priority of its threads, order of its queue, its memory cache. */
public final class ImageLoaderConfiguration {

    final int threadPriority;
    final QueueProcessingType tasksProcessingType;
    final MemoryCache memoryCache;

    private ImageLoaderConfiguration(Builder builder) {
        threadPriority = builder.threadPriority;
        tasksProcessingType = builder.tasksProcessingType;
        memoryCache = new WeakMemoryCache();
    }

    public static class Builder {
        private int threadPriority = Thread.NORM_PRIORITY - 2;
        private QueueProcessingType tasksProcessingType = QueueProcessingType.FIFO;

        public Builder(Context context) {
        }

        public Builder threadPriority(int threadPriority) {
            this.threadPriority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, threadPriority));
            return this;
        }

        public Builder tasksProcessingOrder(QueueProcessingType tasksProcessingType) {
            this.tasksProcessingType = tasksProcessingType;
            return this;
        }

        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(this);
        }
    }
}
