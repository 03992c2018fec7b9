/*
 * Shows a report's attachments as a horizontal strip with an optional test cycle label, and the
 * two nested subclasses decide which attachments appear and whether they can be edited or deleted.
 * onCreate injects imageOperationManager and onCreateView binds the views. onResume redraws the
 * strip and registers this fragment for image-operation callbacks, and onPause unregisters it, so
 * callbacks arrive only while the fragment is resumed. Each callback builds a fresh adapter
 * through getScreenshotsAdapter and hands it to the list through the injector's Handler.
 */
package com.norvavo.android.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvavo.android.R;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.logic.ImageOperationManager;
import com.norvavo.android.model.BugModel;
import com.norvavo.android.model.ImageAttachmentModel;
import com.norvavo.android.session.TestCycle;
import com.norvavo.android.ui.operations.AddAttachmentOperationsImpl;
import com.norvavo.android.ui.operations.EditAttachmentOperations;

import ext.javax.inject.Inject;

public abstract class AbstractAttachmentsFragment extends Fragment implements ImageOperationManager.Callback {
    @Inject
    public ImageOperationManager imageOperationManager;
    public TextView testCycleTextView;
    public HorizontalList horizontalListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onResume, which calls register on the injected manager.
        DaggerInjector.get().inject(this);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // the instance is not kept; only its construction is needed here
        new AddAttachmentOperationsImpl(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.applause_report_preview_fragment, container, false);

        horizontalListView = (HorizontalList) v.findViewById(R.id.applause_report_attachments_list);
        testCycleTextView = (TextView) v.findViewById(R.id.applause_report_test_cycle_name);
        TestCycle testCycle = DaggerInjector.get().getDbInterface().getCurrentTestCycle();
        // Nothing here hides the label, so without a valid cycle it keeps whatever visibility the
        // layout gives it.
        if (testCycle.isValid()) {
            testCycleTextView.setVisibility(View.VISIBLE);
            testCycleTextView.setText(getString(R.string.applause_report_attachments_test_cycle_label, testCycle.getName()));
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Update ui
        onImageOperationFinished();
        // Add the current fragment as callback
        imageOperationManager.register(this); // Register image operation
    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause mirrors onResume, so no callback reaches the list
        // after the fragment leaves the resumed state.
        imageOperationManager.unregister(this);
        super.onPause();
    }

    protected abstract ScreenshotsAdapter getScreenshotsAdapter();

    // Call back methods
    @Override
    public void onImageOperationFinished() {
        // The adapter swap runs on the Handler's thread, not the caller's, and it relies on
        // horizontalListView having been set in onCreateView.
        DaggerInjector.get().getHandler().post(new Runnable() {
            @Override
            public void run() {
                horizontalListView.setAdapter(getScreenshotsAdapter());
            }
        });
    }

    // Sub classes
    public static class ProblemAttachmentsFragment extends AbstractAttachmentsFragment {
        @Override
        protected ScreenshotsAdapter getScreenshotsAdapter() {
            // Bug attachments can be deleted, and every one except a VIDEO can be edited. For
            // example, an image gets an edit action and a video does not.
            BugModel bug = DaggerInjector.get().getBug();
            EditAttachmentOperations edit = new EditAttachmentOperations(getActivity()) {
                @Override
                public boolean isEditEnabled(ImageAttachmentModel attachment) {
                    return attachment.getType() != ImageAttachmentModel.Type.VIDEO;
                }

                @Override
                public boolean isDeleteEnabled() {
                    return true;
                }
            };
            // The last argument comes from bug.isBelowLimit(), while the feedback variant always
            // passes false.
            return new ScreenshotsAdapter(edit, new AddAttachmentOperationsImpl(getActivity()), bug.getAttachments(), bug.isBelowLimit());
        }
    }


    public static class FeedbackAttachmentsFragment extends AbstractAttachmentsFragment {
        @Override
        protected ScreenshotsAdapter getScreenshotsAdapter() {
            // Feedback attachments are read-only because neither edit nor delete is offered.
            EditAttachmentOperations noEdit = new EditAttachmentOperations(getActivity()) {
                @Override
                public boolean isEditEnabled(ImageAttachmentModel attachment) {
                    return false;
                }

                @Override
                public boolean isDeleteEnabled() {
                    return false;
                }
            };
            return new ScreenshotsAdapter(noEdit, new AddAttachmentOperationsImpl(getActivity()), DaggerInjector.get().getFeedback().getAttachments(), false);
        }
    }
}
