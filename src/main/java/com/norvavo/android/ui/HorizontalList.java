/*
 * Scrolls horizontally through views built from a ScreenshotsAdapter. setAdapter drops all current
 * children and rebuilds from scratch. Every adapter view goes into one horizontal LinearLayout,
 * because a HorizontalScrollView allows only one direct child.
 */
package com.norvavo.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvavo.android.R;

public class HorizontalList extends HorizontalScrollView {
    public HorizontalList(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor, a placeholder add-attachment image stands in for real content.
        if (isInEditMode()) {
            ImageView img = new ImageView(context);
            img.setImageResource(R.drawable.applause_add_attachment);
            addView(img);
        }
    }

    public HorizontalList(Context context) {
        super(context);
    }

    public void setAdapter(ScreenshotsAdapter adapter) {
        // Removing first is required, because a second child container would break
        // HorizontalScrollView's single-child rule.
        removeAllViews();
        init(adapter);
    }

    public void init(ScreenshotsAdapter adapter) {
        LinearLayout childContainer = new LinearLayout(getContext());
        childContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        childContainer.setLayoutParams(params);

        // With a count of 0, an empty container is still added.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i);
            item.setClickable(true);
            childContainer.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The container reuses this view's own layout params.
        addView(childContainer, getLayoutParams());
    }

}
