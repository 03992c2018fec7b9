package me.calrolix.mobile.app;

import android.widget.EditText;

import me.calrolix.mobile.R;

/** Asks for a comment with the rating; the caller's positive action sends both. */
public class RatingFeedbackDialog extends CalrolixDialog {

    public static final String TAG = RatingFeedbackDialog.class.getSimpleName();

    public static RatingFeedbackDialog newInstance() {
        RatingFeedbackDialog dialog = new RatingFeedbackDialog();
        dialog.setContentView(R.layout.ss_dialog_rating_feedback).setTag(TAG);
        return dialog;
    }

    /** The comment typed, or null when the dialog has no view (or the text is empty). */
    public String getComment() {
        if (getView() == null) {
            return null;
        }
        String comment = ((EditText) getView().findViewById(R.id.rating_feedback_comment)).getText().toString().trim();
        return comment.isEmpty() ? null : comment;
    }
}
