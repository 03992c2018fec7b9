/*
 * Holds two typefaces loaded from the app's assets and uses them to restyle TextViews across the
 * process. init must run with the Application before get, which returns null until then; later
 * init calls keep the first instance. applyFont either restyles only the views whose ids it is
 * given or, given no ids, walks the whole view tree.
 */
package me.calrolix.mobile.app;

import android.app.Application;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Utility class to replace system fonts with the fonts from the SDK assets.
 */
class Fontifier {
    // statics
    private static Fontifier sInstance;

    /**
     * Synchronized so concurrent calls create at most one instance.
     */
    public static synchronized void init(Application aContext) {
        if (null == sInstance) {
            sInstance = new Fontifier(aContext);
        }
    }

    public static synchronized Fontifier get() {
        return sInstance;
    }

    // globals
    private Typeface mCalrolixFont;
    /**
     * Used for TextViews whose current typeface style equals BOLD.
     */
    private Typeface mCalrolixFontBold;
    /** The context. */
    private final Application mContext;


    private Fontifier(Application context) {
        if (null == context) {
            throw new RuntimeException("Context passed to Fontifier must not be null!");
        }

        mContext = context;

        mCalrolixFont =
            Typeface.createFromAsset(mContext.getAssets(), "ss_helveticaneue-lightcond.otf");
        mCalrolixFontBold =
            Typeface.createFromAsset(mContext.getAssets(), "ss_helveticaneue-mediumcond.otf");
    }

    /**
     * With ids, only the views those ids find are changed, with no descent into groups; with no
     * ids, every TextView under the root is changed. Views tagged "normal" are skipped. The bold
     * test is an equality check, so BOLD_ITALIC (3, not 1) and a null typeface both get the
     * regular font.
     */
    public void applyFont(final View aRootView, final Integer... aViewIds) {
        // provided ids
        if ((aViewIds != null) && (aViewIds.length > 0)) {
            for (Integer id : aViewIds) {
                final View view = aRootView.findViewById(id);
                if ((view != null) && (view instanceof TextView)) {
                    final TextView tv = (TextView) view;

                    // views tagged "normal" keep their font
                    if ("normal".equals(tv.getTag())) {
                        continue;
                    }

                    if ((null != tv.getTypeface()) && (Typeface.BOLD == tv.getTypeface().getStyle())) {
                        tv.setTypeface(mCalrolixFontBold);
                    } else {
                        tv.setTypeface(mCalrolixFont);
                    }
                }
            }
        // go down the view groups
        } else if ((aRootView != null) && (aRootView instanceof ViewGroup)) {
            final ViewGroup group = (ViewGroup) aRootView;
            final int children = group.getChildCount();
            for (int i = 0; i < children; i++) {
                final View child = group.getChildAt(i);
                if ((child != null) && (child instanceof TextView)) {
                    final TextView tv = (TextView) child;

                    // views tagged "normal" keep their font
                    if ("normal".equals(tv.getTag())) {
                        continue;
                    }

                    if ((null != tv.getTypeface()) && (Typeface.BOLD == tv.getTypeface().getStyle())) {
                        tv.setTypeface(mCalrolixFontBold);
                    } else {
                        tv.setTypeface(mCalrolixFont);
                    }
                } else if ((child != null) && (child instanceof ViewGroup)) {
                    // The recursive call passes no ids, so the child group is walked the same way.
                    applyFont(child);
                }
            }
        }
    }
}
