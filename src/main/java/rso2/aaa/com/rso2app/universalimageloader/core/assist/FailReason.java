package rso2.aaa.com.rso2app.universalimageloader.core.assist;

/** Why an image could not be loaded. */
public class FailReason {
    private final Throwable cause;

    public FailReason(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
