/*
 * Shows a tracker detail row with a title, an image and a text, inflated from its layout. The
 * title and the image can come from XML attributes. The caller sets the text with setText and can
 * reach the image through getImageView to change it.
 */
package com.zendania.erstest.ers.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendania.erstest.ers.R;

public class TrackerDetailItem extends RelativeLayout {

    private ERSTextView title;
    private ImageView image;
    private ERSTextView text;

    public TrackerDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // init has to run before the attributes are read, because they are applied to the views
        // that inflation creates.
        init();

        // customise attributes
        if(attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.ers_tracker_detail_item, 0, 0);
            // getString returns null when the title attribute is absent, which leaves the title
            // empty.
            final String strTitle = a.getString(R.styleable.ers_tracker_detail_item_title);
            title.setText(strTitle);

            // A missing image attribute gives id 0, which leaves the image empty.
            final int imgId = a.getResourceId(R.styleable.ers_tracker_detail_item_image, 0);
            image.setImageResource(imgId);

            // The TypedArray is recycled after both reads, and it must not be used after this.
            a.recycle();
        }
    }

    private void init(){
        inflate(getContext(), R.layout.ers_tracker_detail_item, this);

        title = (ERSTextView) findViewById(R.id.ers_tracker_detail_title);
        image = (ImageView) findViewById(R.id.ers_tracker_detail_image);
        text = (ERSTextView) findViewById(R.id.ers_tracker_detail_text);

    }

    public void setText(String txt){
        text.setText(txt);
    }

    public ImageView getImageView(){
        return image;
    }
}
