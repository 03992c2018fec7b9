package com.norvavo.android.model;

import com.norvavo.android.serializers.net.FeedbackNetworkSerializer;
import com.norvavo.android.util.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * The feedback being written: message, rating, tags and the screenshot.
 */
public class FeedbackModel extends BaseModel implements Cloneable {
    String issueId;
    String feedback;
    int rating;
    boolean includeAttachment;
    long timestamp;
    ArrayList<String> tags;
    List<ImageAttachmentModel> attachments;

    public FeedbackModel() {
        clear();
    }

    @Override
    public Type getModelType() {
        return Type.FEEDBACK;
    }

    @Override
    public int getWeight() {
        return 50;
    }

    /** Starts a new feedback: a new issue id, nothing written. */
    public void clear() {
        issueId = Strings.randomString();
        feedback = "";
        rating = 0;
        includeAttachment = false;
        timestamp = System.currentTimeMillis();
        tags = new ArrayList<>();
        attachments = new CopyOnWriteArrayList<>();
    }

    public void clearAttachments() {
        attachments.clear();
    }

    public void addAttachment(ImageAttachmentModel attachment) {
        attachments.add(attachment);
    }

    public List<ImageAttachmentModel> getAttachments() {
        return attachments;
    }

    public String getIssueId() {
        return issueId;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public boolean isIncludeAttachment() {
        return includeAttachment;
    }

    public void setIncludeAttachment(boolean includeAttachment) {
        this.includeAttachment = includeAttachment;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<String> getTags() {
        return tags;
    }

    public void addTags(String[] tags) {
        if (tags != null) {
            this.tags.addAll(Arrays.asList(tags));
        }
    }

    @Override
    public Object clone() {
        try {
            FeedbackModel copy = (FeedbackModel) super.clone();
            copy.tags = new ArrayList<>(tags);
            copy.attachments = new CopyOnWriteArrayList<>(attachments);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public JSONObject toJson() {
        return FeedbackNetworkSerializer.toNetwork(this).toJson();
    }
}
