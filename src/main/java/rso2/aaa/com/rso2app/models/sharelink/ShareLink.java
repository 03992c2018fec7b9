package rso2.aaa.com.rso2app.models.sharelink;

/**
 * Basic share link model object
 */
public class ShareLink {

    /**
     * There is no setter, so this class only exposes the url for reading.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
