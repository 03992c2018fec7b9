package com.norvavo.android.model;

import android.text.TextUtils;

import com.norvavo.android.protocol.JsonUtils;
import com.norvavo.android.util.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The problem being reported: the steps that led to it and up to five attachments.
 */
public class BugModel extends BaseModel implements Cloneable {
    public static final int ATTACHMENT_LIMIT = 5;

    String issueId;
    long timestamp;
    ArrayList<String> actions;
    List<ImageAttachmentModel> attachments;

    public BugModel() {
        clear();
    }

    @Override
    public Type getModelType() {
        return Type.BUG;
    }

    @Override
    public int getWeight() {
        return 50;
    }

    public void clear() {
        issueId = Strings.randomString();
        timestamp = System.currentTimeMillis();
        actions = new ArrayList<>();
        attachments = new CopyOnWriteArrayList<>();
    }

    public String getIssueId() {
        return issueId;
    }

    public int getActionsCount() {
        return actions.size();
    }

    public String getAction(int position) {
        return actions.get(position);
    }

    public void addAction(String action) {
        actions.add(action);
    }

    public void addAction(int position, String action) {
        actions.add(position, action);
    }

    public void setAction(int position, String action) {
        actions.set(position, action);
    }

    public void removeAction(int position) {
        actions.remove(position);
    }

    public void cleanupEmptyActionsPerformed() {
        for (int i = actions.size() - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(actions.get(i))) {
                actions.remove(i);
            }
        }
    }

    public List<ImageAttachmentModel> getAttachments() {
        return attachments;
    }

    public boolean isBelowLimit() {
        return attachments.size() < ATTACHMENT_LIMIT;
    }

    public void addAttachment(ImageAttachmentModel attachment) {
        attachments.add(attachment);
    }

    /** Attachments are told apart by their screenshot path (the editor hands back copies). */
    public void removeAttachment(ImageAttachmentModel attachment) {
        int index = indexOf(attachment);
        if (index >= 0) {
            attachments.remove(index);
        }
    }

    public void updateAttachment(ImageAttachmentModel attachment) {
        int index = indexOf(attachment);
        if (index >= 0) {
            attachments.set(index, attachment);
        }
    }

    int indexOf(ImageAttachmentModel attachment) {
        for (int i = 0; i < attachments.size(); i++) {
            if (TextUtils.equals(attachments.get(i).getScreenshotPath(), attachment.getScreenshotPath())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object clone() {
        try {
            BugModel copy = (BugModel) super.clone();
            copy.actions = new ArrayList<>(actions);
            copy.attachments = new CopyOnWriteArrayList<>(attachments);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.safePut(json, "type", "problem");
        JsonUtils.safePut(json, "local_issue_id", issueId);
        JsonUtils.safePut(json, "timestamp", timestamp);
        JsonUtils.safePut(json, "steps", new JSONArray(actions));
        JsonUtils.safePut(json, "attachments", attachments.size());
        return json;
    }
}
