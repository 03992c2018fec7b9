/*
 * Shows a checkbox that tells the host activity whether to show the screenshot preview. onAttach
 * uses the host as the Toggle when it implements the interface and the no-op EMPTY otherwise. Each
 * change of the checkbox is forwarded to showPreview.
 */
package com.norvavo.android.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.norvavo.android.R;

public class FeedbackAttachScreenshotFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    CheckBox checkBox;
    Toggle toggle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.applause_feedback_attach_screenshot_fragment, container, false);
        checkBox = (CheckBox) v.findViewById(R.id.applause_feedback_include_screenshot_check_box);
        checkBox.setOnCheckedChangeListener(this);
        return v;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // onAttach sets toggle in both of its branches and runs before onCreateView registers this
        // listener, so toggle is set here.
        toggle.showPreview(isChecked);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.toggle = (Toggle) activity;
        } catch (ClassCastException e) {
            // Falling back to EMPTY lets the fragment sit in any activity without null checks on
            // toggle.
            this.toggle = Toggle.EMPTY;
        }
    }

    public interface Toggle {
        void showPreview(boolean isShown);
        /**
         * This is a shared do-nothing instance, used when the host offers no Toggle.
         */
        Toggle EMPTY = new Toggle() {
            @Override
            public void showPreview(boolean isShown) {
                // no-op
            }
        };
    }
}
