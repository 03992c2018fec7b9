package com.norvavo.android.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.norvavo.android.R;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.report.AttachmentType;
import com.norvavo.android.ui.operations.AddAttachmentOperationsImpl;

import java.util.List;

/**
 * Asks which kind of attachment to add, among the kinds the device supports.
 */
public class AttachmentTypeChooserDialog extends DialogFragment implements DialogInterface.OnClickListener {
    static final int[] LABELS = {R.string.applause_attachment_screenshot, R.string.applause_attachment_camera,
            R.string.applause_attachment_gallery, R.string.applause_attachment_video};

    List<AttachmentType> types;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        types = DaggerInjector.get().getSupportedAttachmentTypes();
        CharSequence[] labels = new CharSequence[types.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = getString(LABELS[types.get(i).ordinal()]);
        }
        return new android.app.AlertDialog.Builder(getActivity())
                .setTitle(R.string.applause_attachment_add)
                .setItems(labels, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AddAttachmentOperationsImpl operations = new AddAttachmentOperationsImpl(getActivity());
        switch (types.get(which)) {
            case SCREENSHOT:
                operations.takeScreenshot();
                break;
            case CAMERA:
                operations.takePhoto();
                break;
            case GALLERY:
                operations.addFromGallery();
                break;
            case VIDEO:
                operations.takeVideo();
                break;
        }
    }
}
