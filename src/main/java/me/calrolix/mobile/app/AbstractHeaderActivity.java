/*
 * Wraps each subclass layout in a shared frame that holds a title and left and right header
 * buttons. Subclasses just call setContentView as usual. The title comes from the activity title,
 * the left button starts hidden, and the right button opens a call-help dialog. The two setters
 * let subclasses relabel, rewire or hide the side buttons. They must run after setContentView,
 * because the button fields stay null until then.
 */
package me.calrolix.mobile.app;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.calrolix.mobile.R;

/**
 * This is the base activity that must be used as parent in order to all the
 * header title/action buttons work.
 */
abstract class AbstractHeaderActivity extends AbstractLocationActivity {

    protected TextView mActionBarTitle;
    protected TextView mActionBarLeft;
    protected TextView mActionBarRight;
    /**
     * Label handed to the help dialog. It keeps this default unless the title is non-empty; for
     * example, the title "Profile" gives "Profile Screen".
     */
    protected String mCallHelpScreen = "Unknown Screen";

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.ss_activity_calrolix, null);
        if (v != null) {
            mActionBarTitle = (TextView) v.findViewById(R.id.actionbar_title);
            mActionBarLeft = (TextView) v.findViewById(R.id.actionbar_left_btn);
            mActionBarRight = (TextView) v.findViewById(R.id.actionbar_right_btn);

            mActionBarTitle.setText(getTitle());
            mActionBarLeft.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(getTitle())) {
                mCallHelpScreen = getTitle().toString().concat(" Screen");
            }

            mActionBarRight.setText(R.string.ss_call_help);
            mActionBarRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallHelpDialog.newInstance(mCallHelpScreen).show(getSupportFragmentManager());
                }
            });

            ViewGroup content = (ViewGroup) v.findViewById(R.id.activity_content);
            // Passing true attaches the layout to the content area, so its root layout params
            // apply inside the frame.
            View contentView = inflater.inflate(layoutResID, content, true);

            Fontifier.get().applyFont(v);
            Fontifier.get().applyFont(contentView);

            super.setContentView(v);
        } else {
            super.setContentView(layoutResID);
        }

    }

    public void setLeftActionBarItem(int aStringId, View.OnClickListener aClickListener) {
        // A zero or negative id only hides the button; its old text and listener stay set.
        if (aStringId > 0) {
            mActionBarLeft.setText(aStringId);
            mActionBarLeft.setOnClickListener(aClickListener);
            mActionBarLeft.setVisibility(View.VISIBLE);
        } else {
            mActionBarLeft.setVisibility(View.GONE);
        }
    }

    public void setRightActionBarItem(int aStringId, View.OnClickListener aClickListener) {
        if (aStringId > 0) {
            mActionBarRight.setText(aStringId);
            mActionBarRight.setOnClickListener(aClickListener);
            mActionBarRight.setVisibility(View.VISIBLE);
        } else {
            mActionBarRight.setVisibility(View.GONE);
        }
    }

}
