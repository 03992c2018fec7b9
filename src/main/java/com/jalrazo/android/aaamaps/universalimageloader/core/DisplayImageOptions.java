package com.jalrazo.android.aaamaps.universalimageloader.core;

import com.jalrazo.android.aaamaps.universalimageloader.core.display.BitmapDisplayer;

/** How one image is shown: placeholders, caching and the displayer. */
public class DisplayImageOptions {
    final int imageOnLoading;
    final int imageForEmptyUri;
    final int imageOnFail;
    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final int delayBeforeLoading;
    final BitmapDisplayer displayer;

    private DisplayImageOptions(Builder b) {
        imageOnLoading = b.imageOnLoading;
        imageForEmptyUri = b.imageForEmptyUri;
        imageOnFail = b.imageOnFail;
        cacheInMemory = b.cacheInMemory;
        cacheOnDisk = b.cacheOnDisk;
        delayBeforeLoading = b.delayBeforeLoading;
        displayer = b.displayer;
    }

    public static class Builder {
        private int imageOnLoading;
        private int imageForEmptyUri;
        private int imageOnFail;
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        private int delayBeforeLoading;
        private BitmapDisplayer displayer;

        public Builder showImageOnLoading(int resId) { imageOnLoading = resId; return this; }
        public Builder showImageForEmptyUri(int resId) { imageForEmptyUri = resId; return this; }
        public Builder showImageOnFail(int resId) { imageOnFail = resId; return this; }
        public Builder cacheInMemory(boolean cache) { cacheInMemory = cache; return this; }
        public Builder cacheOnDisk(boolean cache) { cacheOnDisk = cache; return this; }
        public Builder delayBeforeLoading(int millis) { delayBeforeLoading = millis; return this; }
        public Builder displayer(BitmapDisplayer displayer) { this.displayer = displayer; return this; }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
