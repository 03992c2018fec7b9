/*
 * Collects a size, gravity, margins and a click listener, then inflates the given layout resource
 * as a MapActionButton and applies those values to it. The setters only store values, and each
 * call to build inflates a new button.
 */
package com.jalrazo.ccmframework.ui.aaa_maps_home.roundbutton;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class MapActionButtonBuilder {

    /**
     * The root of this resource must be a MapActionButton, or the cast in build fails.
     */
    int layoutResId = -1;


    int heightDp = 70;
    int widthDp = 70;
    /**
     * Passed straight to setFrameGravity, so 0 replaces the button's own bottom-left default.
     */
    int frameGravity = 0;
    int bottomMargin = 0;
    int topMargin = 0;
    int leftMargin = 0;
    int rightMargin = 0;
    View.OnClickListener onClickListener;

    /* constructor */
    public MapActionButtonBuilder(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /**
     * This setter and setWidthDp return nothing, so they cannot be chained.
     */
    public void setHeightDp(int heightDp) {
        this.heightDp = heightDp;
    }

    public void setWidthDp(int widthDp) {
        this.widthDp = widthDp;
    }

    public MapActionButtonBuilder setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public MapActionButtonBuilder setFrameGravity(int frameGravity) {
        this.frameGravity = frameGravity;
        return this;
    }

    public MapActionButtonBuilder setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        return this;
    }

    public MapActionButtonBuilder setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }



    public MapActionButtonBuilder setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
        return this;
    }

    public MapActionButtonBuilder setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
        return this;
    }



    /**
     * Returns null when context is null. setFrameGravity runs first because it replaces the params
     * object; the later setters then rewrite each value on that new object.
     */
    public MapActionButton build(Context context) {
        if (context != null) {

            final LayoutInflater layoutInflater = LayoutInflater.from(context);
            MapActionButton button = (MapActionButton) layoutInflater.inflate(layoutResId, null);
            button.setFrameGravity(frameGravity);
            button.setBottomMargin(bottomMargin);
            button.setTopMargin(topMargin);
            button.setRightMargin(rightMargin);
            button.setLeftMargin(leftMargin);
            button.setHeightDp(heightDp);
            button.setWidthDp(widthDp);
            button.setOnClickListener(onClickListener);

            return button;
        }
        return null;
    }


}
