package com.norvavo.android.serializers.db;

import android.database.Cursor;

import com.norvavo.android.db.ImageAttachmentDb;
import com.norvavo.android.db.SessionDb;
import com.norvavo.android.model.BaseModel;
import com.norvavo.android.model.ImageAttachmentModel;
import com.norvavo.android.model.SessionModel;

/**
 * Reads a model from the current row of a cursor.
 */
public interface DatabaseSerializer<T> {
  T fromDatabase(Cursor cursor);

  class Factory {
    @SuppressWarnings("unchecked")
    public static <T> DatabaseSerializer<T> getSerializer(BaseModel.Type type) {
      switch (type) {
        case SESSION:
          return (DatabaseSerializer<T>) new SessionSerializer();
        case ATTACHMENT:
          return (DatabaseSerializer<T>) new ImageAttachmentSerializer();
        default:
          throw new IllegalArgumentException("No serializer for " + type);
      }
    }
  }

  class SessionSerializer implements DatabaseSerializer<SessionModel> {
    @Override
    public SessionModel fromDatabase(Cursor c) {
      return new SessionModel(
          c.getLong(c.getColumnIndexOrThrow(SessionDb.Contract.ID)),
          c.getString(c.getColumnIndexOrThrow(SessionDb.Contract.SESSION_KEY)),
          c.getLong(c.getColumnIndexOrThrow(SessionDb.Contract.TEST_CYCLE_ID)),
          c.getString(c.getColumnIndexOrThrow(SessionDb.Contract.TEST_CYCLE_NAME)),
          c.getString(c.getColumnIndexOrThrow(SessionDb.Contract.INITIAL_CONDITION)),
          c.getInt(c.getColumnIndexOrThrow(SessionDb.Contract.HAS_ISSUE)) == 1);
    }
  }

  class ImageAttachmentSerializer implements DatabaseSerializer<ImageAttachmentModel> {
    @Override
    public ImageAttachmentModel fromDatabase(Cursor c) {
      ImageAttachmentModel model = new ImageAttachmentModel();
      model.setRowId(c.getLong(c.getColumnIndexOrThrow(ImageAttachmentDb.Contract.ID)));
      model.setIssueId(c.getString(c.getColumnIndexOrThrow(ImageAttachmentDb.Contract.ISSUE_ID)));
      model.setScreenshotPath(c.getString(c.getColumnIndexOrThrow(ImageAttachmentDb.Contract.SCREENSHOT_PATH)));
      model.setOverlayPath(c.getString(c.getColumnIndexOrThrow(ImageAttachmentDb.Contract.OVERLAY_PATH)));
      model.setMergedPath(c.getString(c.getColumnIndexOrThrow(ImageAttachmentDb.Contract.MERGED_PATH)));
      model.setUploadUrl(c.getString(c.getColumnIndexOrThrow(ImageAttachmentDb.Contract.UPLOAD_URL)));
      String type = c.getString(c.getColumnIndexOrThrow(ImageAttachmentDb.Contract.ISSUE_TYPE));
      model.setType(type == null ? ImageAttachmentModel.Type.IMAGE : ImageAttachmentModel.Type.valueOf(type));
      return model;
    }
  }
}
