/*
 * Serves as the base layout for the tracking cards and gives subclasses helpers that apply a
 * regular, light or bold font, each loaded from an asset path kept in a string resource. Each
 * helper call creates a new Typeface from assets and applies it with the NORMAL style, so the
 * weight comes from the font file itself. Only the one-argument constructor makes the view
 * clickable.
 */
package com.zendania.erstest.ers.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendania.erstest.ers.R;

public class TrackStatus extends RelativeLayout {



    public TrackStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackStatus(Context context) {
        super(context);
        // Only this constructor marks the view clickable; the attribute constructor leaves that to
        // the layout.
        setClickable(true);
    }

    protected void setRegularTypeface(TextView view){
        Typeface regularTypeface = Typeface.createFromAsset(getContext().getAssets(),
                getContext().getResources().getString(R.string.ers_lato_regular_font_directory));

        view.setTypeface(regularTypeface, Typeface.NORMAL);
    }

    protected void setLightTypeface(TextView view){
        Typeface regularTypeface = Typeface.createFromAsset(getContext().getAssets(),
                getContext().getResources().getString(R.string.ers_lato_light_font_directory));

        view.setTypeface(regularTypeface, Typeface.NORMAL);
    }

    protected void setBoldTypeface(TextView view){
        Typeface boldTypeFace = Typeface.createFromAsset(getContext().getAssets(),
                getContext().getResources().getString(R.string.ers_lato_bold_font_directory));

        // The bold font file supplies the weight, so the style passed stays NORMAL.
        view.setTypeface(boldTypeFace, Typeface.NORMAL);
    }
}
