package com.norvavo.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvavo.android.inject.DaggerInjector;

import java.io.File;

/**
 * A screenshot or video attached to an issue: a row of the IMAGES table. It travels to the
 * screenshot editor and back as a Parcelable.
 */
public class ImageAttachmentModel extends BaseModel implements Parcelable {
  public static final Creator<ImageAttachmentModel> CREATOR = new Creator<ImageAttachmentModel>() {
    @Override
    public ImageAttachmentModel createFromParcel(Parcel in) {
      ImageAttachmentModel model = new ImageAttachmentModel();
      model.rowId = in.readLong();
      model.issueId = in.readString();
      model.screenshotPath = in.readString();
      model.overlayPath = in.readString();
      model.mergedPath = in.readString();
      model.uploadUrl = in.readString();
      model.type = Type.valueOf(in.readString());
      return model;
    }

    @Override
    public ImageAttachmentModel[] newArray(int size) {
      return new ImageAttachmentModel[size];
    }
  };

  public enum Type {
    IMAGE, VIDEO
  }

  long rowId;
  String issueId;
  String screenshotPath;
  String overlayPath;
  String mergedPath;
  String uploadUrl;
  Type type = Type.IMAGE;

  public ImageAttachmentModel() {
  }

  public ImageAttachmentModel(String screenshotPath) {
    this.screenshotPath = screenshotPath;
  }

  @Override
  public BaseModel.Type getModelType() {
    return BaseModel.Type.ATTACHMENT;
  }

  public long getRowId() {
    return rowId;
  }

  public void setRowId(long rowId) {
    this.rowId = rowId;
  }

  public String getIssueId() {
    return issueId;
  }

  public void setIssueId(String issueId) {
    this.issueId = issueId;
  }

  public String getScreenshotPath() {
    return screenshotPath;
  }

  public void setScreenshotPath(String screenshotPath) {
    this.screenshotPath = screenshotPath;
  }

  public String getOverlayPath() {
    return overlayPath;
  }

  public void setOverlayPath(String overlayPath) {
    this.overlayPath = overlayPath;
  }

  public String getMergedPath() {
    return mergedPath;
  }

  public void setMergedPath(String mergedPath) {
    this.mergedPath = mergedPath;
  }

  public String getUploadUrl() {
    return uploadUrl;
  }

  public void setUploadUrl(String uploadUrl) {
    this.uploadUrl = uploadUrl;
  }

  public Type getType() {
    return type;
  }

  public void setType(Type type) {
    this.type = type;
  }

  public File getScreenshotFile() {
    return new File(screenshotPath);
  }

  public File getOverlayFile() {
    return overlayPath == null ? null : new File(overlayPath);
  }

  /** The file that is uploaded: the merged image once there is one. */
  public int getFileSize() {
    return (int) new File(mergedPath != null ? mergedPath : screenshotPath).length();
  }

  /**
   * Draws the overlay onto the screenshot into a new file beside it; without an overlay (or a
   * video) the screenshot itself is the result.
   */
  public File merge() {
    File overlay = getOverlayFile();
    if (type == Type.IMAGE && overlay != null && overlay.exists()) {
      File merged = new File(screenshotPath + ".merged.png");
      if (DaggerInjector.get().getBitmapUtils().mergeBitmaps(overlay, getScreenshotFile(), merged)) {
        return merged;
      }
    }
    return getScreenshotFile();
  }

  @Override
  public String toString() {
    return "ImageAttachmentModel{" + type + " " + screenshotPath + " issue " + issueId + "}";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeLong(rowId);
    out.writeString(issueId);
    out.writeString(screenshotPath);
    out.writeString(overlayPath);
    out.writeString(mergedPath);
    out.writeString(uploadUrl);
    out.writeString(type.name());
  }
}
