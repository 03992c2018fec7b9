/*
 * Plain mutable model holding an image's type id, photo type and URL, with value equality, hashing
 * and toString over all three fields built by Commons Lang. Because setters can change any field,
 * changing an instance after it is stored as a hash key changes its hash code.
 */
package com.zendania.android.liveparking.models;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Image {

    private int typeId;
    private String photoType;
    private String url;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(final int typeId) {
        this.typeId = typeId;
    }

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(final String photoType) {
        this.photoType = photoType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    @Override
    public int hashCode() {
        // HashCodeBuilder requires both seeds to be odd, which 33 and 41 are; the same three
        // fields as equals are appended, so equal images hash alike.
        return new HashCodeBuilder(33, 41)
                .append(typeId)
                .append(photoType)
                .append(url)
                .toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also rejects null before any cast; the same reference
        // short-circuits, otherwise all three fields are compared with null-tolerant equality.
        return obj instanceof Image
                && (obj == this
                || new EqualsBuilder()
                .append(typeId, ((Image) obj).typeId)
                .append(photoType, ((Image) obj).photoType)
                .append(url, ((Image) obj).url)
                .isEquals());
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("typeId", typeId)
                .append("photoType", photoType)
                .append("url", url)
                .toString();
    }

}
