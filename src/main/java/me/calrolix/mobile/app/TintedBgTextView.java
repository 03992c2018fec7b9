/*
 * A text view that recolors its background drawable with the ss_colorize attribute's color, or
 * with the ss_primary resource color when that attribute is absent. Every constructor funnels into
 * init.
 */
package me.calrolix.mobile.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.TextView;

import me.calrolix.mobile.R;

import timber.log.Timber;

class TintedBgTextView extends TextView {

    public TintedBgTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintedBgTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @TargetApi(21)
    public TintedBgTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        int color = this.getResources().getColor(R.color.ss_primary);
        TypedArray arr = null;
        try {
            arr = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ss_TintedBgTextView, 0, 0);
            // The default from the previous step remains in effect when the attribute is unset,
            // and also when the lookup throws, because the catch block leaves color untouched.
            color = arr.getColor(R.styleable.ss_TintedBgTextView_ss_colorize, color);
        } catch (Exception ex) {
            Timber.w(ex, "ERROR getting styled attributes for TintedBgTextView!!!!!");
        } finally {
            if (arr != null) {
                arr.recycle();
            }
        }
        if (getBackground() != null) {
            // mutate gives this view its own drawable state, so the filter doesn't tint other
            // views that share the same background. SRC_IN keeps the drawable's shape and replaces
            // its colors.
            getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
