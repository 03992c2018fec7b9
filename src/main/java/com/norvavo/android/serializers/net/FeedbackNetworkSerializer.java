/*
 * Copies a feedback model's issue id, rating, timestamp, text and tags onto a new network message
 * in one static pass, reading the model only.
 */
package com.norvavo.android.serializers.net;

import com.norvavo.android.messages.FeedbackMessage;
import com.norvavo.android.model.FeedbackModel;
import com.norvavo.android.model.ImageAttachmentModel;

public class FeedbackNetworkSerializer {

    public static FeedbackMessage toNetwork(FeedbackModel feedback) {
        FeedbackMessage message = new FeedbackMessage();
        message.setLocalIssueId(feedback.getIssueId());
        message.setRating(feedback.getRating());

        // When the model asks for an attachment, a newly constructed image attachment model is
        // added; nothing from the feedback is copied into it.
        if (feedback.isIncludeAttachment()) {
            ImageAttachmentModel attachment = new ImageAttachmentModel();
            message.addAttachment(attachment);
        }

        message.setTimestamp(feedback.getTimestamp());
        message.setMessage(feedback.getFeedback());
        message.addTag(feedback.getTags());

        return message;
    }
}
