package com.jalrazo.android.aaamaps.universalimageloader.core;

import android.content.Context;
import com.jalrazo.android.aaamaps.universalimageloader.core.assist.QueueProcessingType;

/** Settings of the image loader: thread priority and task order. */
public class ImageLoaderConfiguration {
    final Context context;
    final int threadPriority;
    final QueueProcessingType tasksProcessingOrder;

    private ImageLoaderConfiguration(Builder builder) {
        context = builder.context;
        threadPriority = builder.threadPriority;
        tasksProcessingOrder = builder.tasksProcessingOrder;
    }

    public static class Builder {
        private final Context context;
        private int threadPriority = Thread.NORM_PRIORITY - 2;
        private QueueProcessingType tasksProcessingOrder = QueueProcessingType.FIFO;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder threadPriority(int threadPriority) {
            this.threadPriority = threadPriority;
            return this;
        }

        public Builder tasksProcessingOrder(QueueProcessingType tasksProcessingOrder) {
            this.tasksProcessingOrder = tasksProcessingOrder;
            return this;
        }

        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(this);
        }
    }
}
