package rso2.aaa.com.rso2app.universalimageloader.utils;

/** Stream helpers of the image loader. */
public final class IoUtils {

    private IoUtils() {
    }

    /** Hears the progress of a copy; returning false stops it. */
    public interface CopyListener {
        boolean onBytesCopied(int current, int total);
    }
}
