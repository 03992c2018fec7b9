/*
 * Subclasses ScrollView and adds nothing but two constructors that pass the context, and
 * optionally the layout attributes, straight to the superclass.
 */
package com.jalrazo.android.discounts.event.api.csaa;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CsaaScrollView extends ScrollView
{

    public CsaaScrollView(Context context)
    {
        super(context);
    }

    public CsaaScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
