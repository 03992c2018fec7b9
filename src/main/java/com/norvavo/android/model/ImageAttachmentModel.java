package com.norvavo.android.model;

/**
 * A screenshot or video attached to an issue: a row of the IMAGES table.
 */
public class ImageAttachmentModel extends BaseModel {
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
}
