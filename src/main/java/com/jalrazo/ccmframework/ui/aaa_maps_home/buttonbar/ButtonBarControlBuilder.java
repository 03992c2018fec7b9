/*
 * Collects a layout id, a selection listener, an optional initial tag and a top offset; build then
 * inflates the layout and applies these to the resulting ButtonBarControl. It returns null when
 * given no Context.
 */
package com.jalrazo.ccmframework.ui.aaa_maps_home.buttonbar;

import android.content.Context;
import android.view.LayoutInflater;

public class ButtonBarControlBuilder {

    int layoutResId = -1;
    ButtonBarControl.ItemSelectedListener itemSelectedListener;
    String initSelectedTag = null;
    int topOffsetDp = 25;

    public ButtonBarControlBuilder(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public ButtonBarControlBuilder setItemSelectedListener(ButtonBarControl.ItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
        return this;
    }

    public ButtonBarControlBuilder selectInitalButtonByTag(String tag) {
        this.initSelectedTag = tag;
        return this;
    }

    public ButtonBarControlBuilder setTopOffsetDp(int topOffsetDp) {
        this.topOffsetDp = topOffsetDp;
        return this;
    }

    public ButtonBarControl build(Context context) {
        ButtonBarControl buttonBarControl = null;
        if (null != context) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // The root view of the layout must be a ButtonBarControl for this cast to work, and it
            // is inflated without a parent.
            buttonBarControl = (ButtonBarControl) layoutInflater.inflate(layoutResId, null);
            // The listener is set before the initial selection, so the direct notification from
            // selectInitalButtonByTag reaches it; no layout pass has attached the toggle listeners
            // yet.
            buttonBarControl.setItemSelectedListener(itemSelectedListener);
            if (null != initSelectedTag) {
                buttonBarControl.selectInitalButtonByTag(initSelectedTag, true);
            }
            buttonBarControl.setTopOffsetDp(topOffsetDp);
        }
        return buttonBarControl;
    }

}
