package com.norvavo.android.dialog.tutorial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.norvavo.android.R;
import com.norvavo.android.dialog.AlertDialog;
import com.norvavo.android.ui.util.PreferencesStore;

/**
 * Tells a new tester how to report, on the first launch of the app.
 */
@SuppressLint("ViewConstructor")
public class TutorialDialog extends AlertDialog implements View.OnClickListener {
    final PreferencesStore preferencesStore;

    public TutorialDialog(Context context, PreferencesStore preferencesStore) {
        super(context);
        this.preferencesStore = preferencesStore;
        setTitleText(R.string.applause_tutorial_title);
        setBodyText(R.string.applause_tutorial_body);
        setPositiveButton(R.string.applause_tutorial_button, this);
    }

    public void showIfNeeded() {
        if (preferencesStore.getLaunchCount() <= 1) {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
