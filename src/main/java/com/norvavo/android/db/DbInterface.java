package com.norvavo.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvavo.android.model.BaseModel;
import com.norvavo.android.model.BugModel;
import com.norvavo.android.model.FeedbackModel;
import com.norvavo.android.model.ImageAttachmentModel;
import com.norvavo.android.model.SessionModel;
import com.norvavo.android.session.TestCycle;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's store: the current session and its open packet, the logs, issues and conditions put
 * into packets, and the attachments of issues waiting for their upload.
 */
public class DbInterface {
    public static final String NAME = "applause.db";

    final SQLiteDatabase db;
    long currentSessionId = -1;
    long currentPacketId = -1;

    public DbInterface(Context context) {
        db = new DbHelper(context, NAME).getWritableDatabase();
    }

    public synchronized void startNewSession(String sessionKey, String initialCondition) {
        ContentValues cv = new ContentValues();
        cv.put(SessionDb.Contract.SESSION_KEY, sessionKey);
        cv.put(SessionDb.Contract.INITIAL_CONDITION, initialCondition);
        cv.put(SessionDb.Contract.HAS_ISSUE, 0);
        currentSessionId = db.insert(SessionDb.Contract.TABLE_NAME, null, cv);
        startNewPacket();
    }

    public synchronized void startNewPacket() {
        currentPacketId = db.insert(PacketDb.Contract.TABLE_NAME, null, PacketDb.build(currentSessionId));
    }

    public synchronized SessionModel getCurrentSession() {
        return SessionDb.queryForSession(db, currentSessionId);
    }

    public synchronized void updateCurrentSessionKey(String sessionKey) {
        ContentValues cv = new ContentValues();
        cv.put(SessionDb.Contract.SESSION_KEY, sessionKey);
        updateCurrentSession(cv);
    }

    public synchronized List<SessionModel> getLocalSessions() {
        return SessionDb.queryForLocalSessions(db);
    }

    public synchronized void updateLocalSession(SessionModel session) {
        SessionDb.updateLocalSession(db, session);
    }

    public synchronized void updateTestCycle(TestCycle testCycle) {
        ContentValues cv = new ContentValues();
        cv.put(SessionDb.Contract.TEST_CYCLE_ID, testCycle.getId());
        cv.put(SessionDb.Contract.TEST_CYCLE_NAME, testCycle.getName());
        updateCurrentSession(cv);
    }

    public synchronized TestCycle getCurrentTestCycle() {
        SessionModel session = getCurrentSession();
        return new TestCycle(session.getTestCycleId(), session.getTestCycleName());
    }

    void updateCurrentSession(ContentValues cv) {
        db.update(SessionDb.Contract.TABLE_NAME, cv, SessionDb.Contract.ID + " = ?",
                new String[]{String.valueOf(currentSessionId)});
    }

    /**
     * Stores the model in the open packet: issues in ISSUES (their session is marked as one with
     * issues, their attachments go to IMAGES), conditions in CONDITIONS, the rest in LOGS.
     */
    public synchronized void put(BaseModel model) {
        String table = model.isIssue() ? IssueDb.Contract.TABLE_NAME
                : model.getModelType() == BaseModel.Type.CONDITION ? ConditionDb.Contract.TABLE_NAME
                : LogDb.Contract.TABLE_NAME;
        ContentValues cv = new ContentValues();
        cv.put(LogDb.Contract.PACKET_ID, currentPacketId);
        cv.put(LogDb.Contract.DATA, model.toJson().toString());
        db.insert(table, null, cv);

        if (model.isIssue()) {
            ContentValues issue = new ContentValues();
            issue.put(SessionDb.Contract.HAS_ISSUE, 1);
            updateCurrentSession(issue);
        }
        String issueId = null;
        List<ImageAttachmentModel> attachments = Collections.emptyList();
        if (model instanceof BugModel) {
            issueId = ((BugModel) model).getIssueId();
            attachments = ((BugModel) model).getAttachments();
        } else if (model instanceof FeedbackModel && ((FeedbackModel) model).isIncludeAttachment()) {
            issueId = ((FeedbackModel) model).getIssueId();
            attachments = ((FeedbackModel) model).getAttachments();
        }
        for (ImageAttachmentModel attachment : attachments) {
            ContentValues image = new ContentValues();
            image.put(ImageAttachmentDb.Contract.ISSUE_ID, issueId);
            image.put(ImageAttachmentDb.Contract.SCREENSHOT_PATH, attachment.getScreenshotPath());
            image.put(ImageAttachmentDb.Contract.OVERLAY_PATH, attachment.getOverlayPath());
            image.put(ImageAttachmentDb.Contract.ISSUE_TYPE, attachment.getType().name());
            db.insert(ImageAttachmentDb.Contract.TABLE_NAME, null, image);
        }
    }

    /** The packets of online sessions, less the open one. */
    public synchronized List<PacketDb> getPacketsToSend() {
        return PacketDb.queryForSessionsToSend(db, currentPacketId);
    }

    public synchronized List<PacketDb> getPacketsFromIssuedSessions() {
        return PacketDb.queryForPacketsFromIssuedSession(db, currentPacketId);
    }

    public synchronized List<PacketDb> getPacketsFromNonIssueSession() {
        return PacketDb.queryForNotIssuedSessions(db, currentSessionId);
    }

    /**
     * The packet as the server takes it; PacketDb.EMPTY_PACKET when it holds nothing.
     */
    public synchronized JSONObject serializePacket(PacketDb packet) {
        JSONArray logs = rows(LogDb.Contract.TABLE_NAME, packet.id);
        JSONArray issues = rows(IssueDb.Contract.TABLE_NAME, packet.id);
        JSONArray conditions = rows(ConditionDb.Contract.TABLE_NAME, packet.id);
        if (logs.length() + issues.length() + conditions.length() == 0) {
            return PacketDb.EMPTY_PACKET;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("session_key", packet.session.getKey());
            json.put("test_cycle_id", packet.session.getTestCycleId());
            json.put("logs", logs);
            json.put("issues", issues);
            json.put("conditions", conditions);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    JSONArray rows(String table, long packetId) {
        JSONArray rows = new JSONArray();
        Cursor cursor = db.rawQuery("SELECT " + LogDb.Contract.DATA + " FROM " + table + " WHERE "
                + LogDb.Contract.PACKET_ID + " = ?", new String[]{String.valueOf(packetId)});
        while (cursor.moveToNext()) {
            try {
                rows.put(new JSONObject(cursor.getString(0)));
            } catch (JSONException e) {
                // a row that is no JSON is not sent
            }
        }
        cursor.close();
        return rows;
    }

    public synchronized void deletePacket(long packetId) {
        String[] args = {String.valueOf(packetId)};
        for (String table : new String[]{LogDb.Contract.TABLE_NAME, IssueDb.Contract.TABLE_NAME,
                ConditionDb.Contract.TABLE_NAME, PacketDb.Contract.TABLE_NAME}) {
            db.delete(table, PacketDb.Contract.ID + " = ?", args);
        }
    }

    public synchronized void cleanUpSessions() {
        SessionDb.removeAloneSessions(db);
    }

    public synchronized List<ImageAttachmentModel> getAttachmentsForIssue(String issueId) {
        return ImageAttachmentDb.queryForIssue(db, issueId);
    }

    public synchronized List<ImageAttachmentModel> getAttachmentsToUpload() {
        return ImageAttachmentDb.queryForAttachmentsToUpload(db);
    }

    public synchronized void setAttachmentUploadUrlForId(ImageAttachmentModel attachment) {
        ContentValues cv = new ContentValues();
        cv.put(ImageAttachmentDb.Contract.UPLOAD_URL, attachment.getUploadUrl());
        updateAttachment(attachment, cv);
    }

    public synchronized void updateAttachmentMergePath(ImageAttachmentModel attachment) {
        ContentValues cv = new ContentValues();
        cv.put(ImageAttachmentDb.Contract.MERGED_PATH, attachment.getMergedPath());
        updateAttachment(attachment, cv);
    }

    int updateAttachment(ImageAttachmentModel attachment, ContentValues cv) {
        return db.update(ImageAttachmentDb.Contract.TABLE_NAME, cv, ImageAttachmentDb.Contract.ID + " = ?",
                new String[]{String.valueOf(attachment.getRowId())});
    }

    public synchronized int deleteAttachment(ImageAttachmentModel attachment) {
        return db.delete(ImageAttachmentDb.Contract.TABLE_NAME, ImageAttachmentDb.Contract.ID + " = ?",
                new String[]{String.valueOf(attachment.getRowId())});
    }
}
