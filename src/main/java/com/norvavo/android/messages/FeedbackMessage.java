package com.norvavo.android.messages;

import com.norvavo.android.model.ImageAttachmentModel;
import com.norvavo.android.protocol.JsonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A feedback as the server takes it.
 */
public class FeedbackMessage {
    String localIssueId;
    int rating;
    long timestamp;
    String message;
    final List<ImageAttachmentModel> attachments = new ArrayList<>();
    final List<String> tags = new ArrayList<>();

    public void setLocalIssueId(String localIssueId) {
        this.localIssueId = localIssueId;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void addAttachment(ImageAttachmentModel attachment) {
        attachments.add(attachment);
    }

    public void addTag(Collection<String> tags) {
        this.tags.addAll(tags);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.safePut(json, "type", "feedback");
        JsonUtils.safePut(json, "local_issue_id", localIssueId);
        JsonUtils.safePut(json, "rating", rating);
        JsonUtils.safePut(json, "timestamp", timestamp);
        JsonUtils.safePut(json, "message", message);
        JsonUtils.safePut(json, "tags", new JSONArray(tags));
        JsonUtils.safePut(json, "attachments", attachments.size());
        return json;
    }
}
