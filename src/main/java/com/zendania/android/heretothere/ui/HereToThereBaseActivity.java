/*
 * Base activity that applies the app theme and offers a header setter shared by the subclasses.
 */
package com.zendania.android.heretothere.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.zendania.android.heretothere.R;

public class HereToThereBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate so that views inflated afterwards use it.
        final int themeId = R.style.H2TTheme;
        setTheme(themeId);

        super.onCreate(savedInstanceState);
    }

    /**
     * Does nothing when the current layout has no header view; a drawable id of 0 removes the left
     * icon.
     */
    public void setHeader(String headerText, int headerDrawableRes) {
        final TextView headerTextView = (TextView) findViewById(R.id.htt_header_text_view);
        if (headerTextView != null) {
            headerTextView.setText(headerText);
            headerTextView.setCompoundDrawablesWithIntrinsicBounds(
                (headerDrawableRes != 0) ? ContextCompat.getDrawable(this, headerDrawableRes) : null,
                null,
                null,
                null);
        }
    }
}
