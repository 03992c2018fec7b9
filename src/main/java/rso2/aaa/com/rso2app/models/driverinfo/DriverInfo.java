package rso2.aaa.com.rso2app.models.driverinfo;

import java.util.List;

/**
 * The truck driver of a call (v2/club/driver/info).
 */
public class DriverInfo {
    private String fullName;
    private List<Image> images;

    public String getFullName() {
        return fullName;
    }

    public List<Image> getImages() {
        return images;
    }

    public static class Image {
        private String url;

        public String getUrl() {
            return url;
        }
    }

}
