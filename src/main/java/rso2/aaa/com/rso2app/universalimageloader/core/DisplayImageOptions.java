package rso2.aaa.com.rso2app.universalimageloader.core;

import rso2.aaa.com.rso2app.universalimageloader.core.display.BitmapDisplayer;

/** How one image is shown: kept in the memory cache or not, and by which displayer. */
public final class DisplayImageOptions {

    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final BitmapDisplayer displayer;

    private DisplayImageOptions(Builder builder) {
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        displayer = builder.displayer;
    }

    public static class Builder {
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        private BitmapDisplayer displayer;

        public Builder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        /** Kept for the callers; this loader keeps images in memory only. */
        public Builder cacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        public Builder displayer(BitmapDisplayer displayer) {
            this.displayer = displayer;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
