/*
 * Shows a rating bar and writes each rating change into the FeedbackModel taken from the injector.
 * The listener is attached before the default rating is applied, so the default also reaches the
 * model if the bar reports that change through the listener.
 */
package com.norvavo.android.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvavo.android.R;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.model.FeedbackModel;

public class FeedbackRatingFragment extends Fragment implements ApplauseRatingBar.OnRatingChangeListener {
    ApplauseRatingBar ratingBar;

    public FeedbackRatingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.applause_feedback_rating_fragment, container, false);
        int defaultRating = getResources().getInteger(R.integer.applause_default_rating);
        ratingBar = (ApplauseRatingBar) v.findViewById(R.id.applause_rating_bar);
        ratingBar.setOnRatingBarChangeListener(this);
        ratingBar.setRating(defaultRating);
        return v;
    }

    @Override
    public void onRatingChanged(int rating) {
        // The model is looked up on every change rather than held in a field, so each rating goes
        // to whatever the injector currently returns.
        FeedbackModel report = DaggerInjector.get().getFeedback();
        report.setRating(rating);
    }
}
