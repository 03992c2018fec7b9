package com.jalrazo.android.aaamaps.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A number between a minimum and a maximum, changed with - and + buttons beside it. */
public class HorizontalNumberPicker extends LinearLayout {
    private int minValue;
    private int maxValue = Integer.MAX_VALUE;
    private int value;
    private final TextView valueView;

    public HorizontalNumberPicker(Context context) {
        this(context, null);
    }

    public HorizontalNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Button minus = new Button(context);
        minus.setText("-");
        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER);
        valueView.setMinEms(2);
        Button plus = new Button(context);
        plus.setText("+");
        addView(minus);
        addView(valueView);
        addView(plus);
        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setValue(value - 1);
            }
        });
        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setValue(value + 1);
            }
        });
        setValue(0);
    }

    public int getValue() { return value; }

    /** Values outside the range are brought into it. */
    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        valueView.setText(String.valueOf(this.value));
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        setValue(value);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setValue(value);
    }
}
