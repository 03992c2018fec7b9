/*
 * Button that sets the font family named by the lp_font string resource, in normal style, from
 * each of its three constructors, so inflated and code-built buttons look the same.
 */
package com.zendania.android.liveparking.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.zendania.android.liveparking.R;

public class LiveParkingButton extends AppCompatButton {
    public LiveParkingButton(Context context) {
        super(context);
        setFont();
    }

    public LiveParkingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public LiveParkingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    private void setFont() {
        // Repeating NORMAL in setTypeface keeps the view from adding synthetic bold or italic to
        // the created face.
        final Typeface font = Typeface.create(getResources().getString(R.string.lp_font), Typeface.NORMAL);
        setTypeface(font, Typeface.NORMAL);
    }
}
