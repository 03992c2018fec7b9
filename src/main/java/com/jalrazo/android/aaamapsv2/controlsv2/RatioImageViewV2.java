package com.jalrazo.android.aaamapsv2.controlsv2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView whose height follows its width (ratio height/width, 1 when not set). */
public class RatioImageViewV2 extends ImageView {
    private float ratio = 1f;

    public RatioImageViewV2(Context context) {
        super(context);
    }

    public RatioImageViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, Math.round(width * ratio));
    }
}
