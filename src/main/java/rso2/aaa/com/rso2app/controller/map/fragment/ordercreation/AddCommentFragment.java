/*
 * Shows a screen for editing a free-text comment, prefilled with any text given to newInstance,
 * with a live character count shown against 250 and line breaks removed as they are typed. Done
 * hands the text to the registered breakdown request fragment, when one is set, and pops this
 * screen off the back stack. The close icon pops it without passing anything back.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.ordercreation;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedFragment;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;

public class AddCommentFragment extends ContainedFragment {

    Typeface latoRegular;
    Typeface latoHeavy;

    private Button doneButton;
    private TextView commentInfoLabel;
    private EditText commentTextView;
    private TextView characterCountLabel;

    private ImageView closeButton;

    private CreateBreakdownRequestControlFragment createBreakdownRequestControlFragment;

    /**
     * Initial text for the edit box, set as a plain field by newInstance and read only in
     * onCreateView.
     */
    private String commentText;

    public static AddCommentFragment newInstance(String tag, String commentText) {
        AddCommentFragment fragment = new AddCommentFragment();
        fragment.setFragTag(tag);
        fragment.commentText = commentText;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        latoRegular = TypeFaceHelper.getTypeFaceLatoRegular(getContext());
        latoHeavy = TypeFaceHelper.getTypeFaceLatoHeavy(getContext());
        View v = inflater.inflate(R.layout.fragment_rso_add_comment, container, false);
        doneButton = (Button) v.findViewById(R.id.commentDoneButton);
        commentTextView = (EditText) v.findViewById(R.id.commentContentEditText);
        // A null comment leaves the box empty, so the count label starts at 0/250.
        if (commentText != null) {
            commentTextView.setText(commentText);
        }
        commentTextView.setTypeface(latoHeavy);
        commentTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Uses the length of the whole new text, not the edited range, so pasting 30
                // characters into 10 existing ones shows 40/250.
                updateCharacterCount(charSequence.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Strip the last line break; the edit retriggers this until none are left
                for (int i = editable.length() - 1; i >= 0; i--) {
                    if (editable.charAt(i) == '\n') {
                        editable.delete(i, i + 1);
                        break;
                    }
                }
            }
        });

        commentInfoLabel = (TextView) v.findViewById(R.id.commentInfoLabel);
        commentInfoLabel.setTypeface(latoHeavy);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a registered callback the typed text is dropped, but the screen still
                // closes.
                if (createBreakdownRequestControlFragment != null) {
                    createBreakdownRequestControlFragment.onCommentAdded(commentTextView.getText().toString());
                }
                popMeOffBackStack();
            }
        });

        characterCountLabel = (TextView) v.findViewById(R.id.characterCountLabel);
        characterCountLabel.setTypeface(latoRegular);

        // Needed because setText above ran before the watcher was attached and before
        // characterCountLabel was found, so the label would otherwise stay blank for prefilled
        // text.
        updateCharacterCount(commentTextView.getText().length());

        closeButton = (ImageView) v.findViewById(R.id.closeButton);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popMeOffBackStack();
            }
        });

        return v;
    }

    /**
     * Formats only the given number in front of a fixed 250; the 250 is only displayed, so 260
     * characters of text would show 260/250.
     */
    private void updateCharacterCount(int count) {
        String characters = String.format("%d/250", count);
        characterCountLabel.setText(characters);
    }

    /**
     * Must be set before Done is tapped for the comment to be passed on through onCommentAdded.
     */
    public void setCreateBreakdownRequestControlCallback(CreateBreakdownRequestControlFragment cb) {
        createBreakdownRequestControlFragment = cb;
    }
}
