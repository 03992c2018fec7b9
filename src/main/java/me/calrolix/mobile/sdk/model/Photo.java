package me.calrolix.mobile.sdk.model;

/** A photo of a claim: taken for an overlay (or as an additional photo), kept at url once uploaded. */
public class Photo extends Model {
    public long id;
    public long claimId;
    public Long overlayId;
    public String url;
    /** The local file while the photo waits for upload. */
    public String path;

    public static final Creator<Photo> CREATOR = creator(Photo.class);
}
