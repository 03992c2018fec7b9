package com.norvavo.android.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvavo.android.R;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.navigation.NavigationCenter;

import ext.javax.inject.Inject;

/** Customizable dialog base-class. Provide layout resource id and extend appropriate methods if needed. */
@SuppressLint("ViewConstructor")
public class ApplauseDialog extends FrameLayout {

    /** Layout resource id inflated as the dialog content. */
    public int resId;
    Bundle lastBundle = new Bundle();

    @Inject
    NavigationCenter navigationCenter;
    @Inject
    Context context;
    @Inject
    Handler handler;

    /**
     * @param context context passed to the parent view.
     * @param resId layout resource id.
     */
    public ApplauseDialog(Context context, int resId) {
        super(context);
        this.resId = resId;
        // Injection must come before attachViews(), which builds its views from the injected
        // context field, not the constructor argument.
        DaggerInjector.get().inject(this);
        attachViews();
    }

    /** Inflates resId layout and attach it to the ApplauseDialog parent layout. Override for custom views handling. */
    void attachViews() {
        // Clears earlier children so a repeated call replaces the content instead of stacking a
        // second copy.
        removeAllViews();
        FrameLayout background = new FrameLayout(context);
        // Inflated without a root so the layout params built below are the only ones applied to
        // the content.
        View content = LayoutInflater.from(context).inflate(resId, null);
        // Added first so the content added next is drawn above it.
        addView(background);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER);
        int hor = getHorizontalMargin();
        int vert = getVerticalMargin();
        params.setMargins(hor, vert, hor, vert);
        addView(content, params);
        // Consume clicks on the content so they don't reach the background.
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /** @return margin in pixels between layout's border and container's edges. */
    protected int getVerticalMargin() {
        // getDimension() returns pixels as a float. The cast truncates the fraction, e.g. 12.75
        // becomes 12.
        return (int) context.getResources().getDimension(R.dimen.applause_dialog_vertical_margin);
    }

    /** @return margin in pixels between layout's border and container's edges. */
    protected int getHorizontalMargin() {
        return (int) context.getResources().getDimension(R.dimen.applause_dialog_horizontal_margin);
    }

    /** @return bundle holding the dialog state, to be passed to restoreState(). */
    public Bundle saveState() {
        return new Bundle();
    }

    /** @param bundle bundle which was created by saveState() method. */
    public void restoreState(Bundle bundle) {}

    /** Notify NavigationCenter to show this dialog. */
    public void show() {
        navigationCenter.showDialog(this);
    }

    /** Notify NavigationCenter to dismiss this dialog. */
    public void dismiss() {
        navigationCenter.dismissDialog(this);
    }

    /** Called when this dialog cancelled. */
    public void onCancelled() {}

    /** Removes itself from parent. */
    public void removeFromParent() {
        // Does nothing when the dialog is not attached, so it can be called more than once.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
