package rso2.aaa.com.rso2app.universalimageloader.core.decode;

/** What an {@link ImageDecoder} decodes: the image's address. */
public class ImageDecodingInfo {
    private final String imageUri;

    public ImageDecodingInfo(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getImageUri() {
        return imageUri;
    }
}
