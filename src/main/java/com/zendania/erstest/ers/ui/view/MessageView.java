/*
 * LinearLayout that inflates a message layout into itself and keeps its label and text views. It
 * gives the label a bold typeface and the text a light one, both loaded from asset paths named in
 * string resources. A TrackMessage is shown by setting the text and showing the label only when
 * the message has one.
 */
package com.zendania.erstest.ers.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendania.erstest.ers.R;
import com.zendania.erstest.ers.model.TrackMessage;

public class MessageView extends LinearLayout {
    protected TextView labelView;
    protected TextView textView;

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFonts(inflate(getContext(), R.layout.ers_message, this));
    }

    /**
     * Sets the fonts for the TextView items in the layout.
     *
     * @param view View inflated from ers_message.xml layout.
     */
    private void setFonts(View view) {
        // Any exception, such as a font asset that can't be loaded, is printed and swallowed,
        // leaving default fonts on whatever views were already found.
        try {
            labelView = (TextView) view.findViewById(R.id.ers_message_label);
            textView = (TextView) view.findViewById(R.id.ers_message_text);

            Typeface lightTypeface = Typeface.createFromAsset(getContext().getAssets(), getContext().getResources().getString(R.string.ers_lato_light_font_directory));
            Typeface boldTypeface = Typeface.createFromAsset(getContext().getAssets(), getContext().getResources().getString(R.string.ers_lato_bold_font_directory));

            labelView.setTypeface(boldTypeface);
            textView.setTypeface(lightTypeface);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setMessage(TrackMessage trackMessage) {
        // A null message clears the text and hides the label with INVISIBLE, so the label keeps
        // its space in the layout.
        if (trackMessage == null) {
            labelView.setVisibility(INVISIBLE);
            textView.setText("");
        } else {
            labelView.setVisibility(trackMessage.hasLabel() ? VISIBLE : INVISIBLE);
            textView.setText(trackMessage.getText());
        }
    }
}
