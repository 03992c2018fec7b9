/*
 * Supplies views for a strip of attachment previews, optionally led by an add button. When
 * showAddButton is true, position 0 is the add button and each later position maps to items at
 * position minus one. Every call inflates a new view with no recycling, which is why the
 * ViewHolder lint warning is suppressed. The add button calls onAddButtonClicked on the add
 * operations, while each preview element receives the edit operations.
 */
package com.norvavo.android.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.norvavo.android.R;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.model.ImageAttachmentModel;
import com.norvavo.android.ui.operations.AddAttachmentOperations;
import com.norvavo.android.ui.operations.EditAttachmentOperations;

import java.util.List;

@SuppressLint("ViewHolder")
public class ScreenshotsAdapter implements View.OnClickListener {

    AddAttachmentOperations operations;
    List<ImageAttachmentModel> items;
    boolean showAddButton;
    LayoutInflater inflater;
    private EditAttachmentOperations editAttachmentOperations;

    public ScreenshotsAdapter(EditAttachmentOperations editAttachmentOperations, AddAttachmentOperations operations, List<ImageAttachmentModel> items, boolean showAddButton) {
        this.editAttachmentOperations = editAttachmentOperations;
        this.operations = operations;
        this.items = items;
        this.showAddButton = showAddButton;
        this.inflater = DaggerInjector.get().getLayoutInflater();
    }

    boolean showAddButton() {
        return showAddButton;
    }


    public int getCount() {
        // With the add button shown and three items the count is four.
        int count = items.size();
        if (showAddButton()) {
            ++count;
        }
        return count;
    }

    public View getView(int position) {
        View view;
        if (showAddButton() && position == 0) {
            // Inflated with no parent, so layout params on the root of the layout file are not
            // applied.
            view = inflater.inflate(R.layout.applause_problem_add_screenshot, null);
            view.setOnClickListener(this);
        } else {
            // With the add button, position 2 reads items[1]; without it, position 2 reads
            // items[2].
            int adapterIndex = showAddButton() ? position - 1 : position;
            ScreenshotElementView vh = (ScreenshotElementView) inflater.inflate(R.layout.applause_screenshot_element, null);
            vh.setAttachment(items.get(adapterIndex));
            vh.setReportOperations(editAttachmentOperations);
            view = vh;
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        operations.onAddButtonClicked();
    }
}
