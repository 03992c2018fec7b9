/*
 * Footer for LoadMoreListView that inflates a layout and wraps its content view. The content
 * view's bottom margin holds the pull-up distance the list reads and writes. setState chooses
 * between a ready or normal hint text and a lone progress bar while loading, and hideContent and
 * showContent collapse or restore the content height.
 */
package com.zendania.erstest.ers.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendania.erstest.ers.R;

public class LoadMoreListViewFooter extends LinearLayout {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    private Context context;

    private View contentView;
    private View progressBar;
    private TextView hintView;

    public LoadMoreListViewFooter(final Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListViewFooter(final Context context,
                                  final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Everything is hidden first, so each state shows only the hint or only the progress bar; any
     * unknown value is shown as normal.
     */
    public void setState(final int state) {
        hintView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.INVISIBLE);
        if (state == STATE_READY) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.ers_loadmorelistview_footer_hint_ready);
        } else if (state == STATE_LOADING) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.ers_loadmorelistview_footer_hint_normal);
        }
    }

    public void setBottomMargin(final int height) {
        // Negative values are ignored and leave the current margin unchanged.
        if (height < 0) {
            return;
        }
        // LayoutParams here is LinearLayout.LayoutParams because this class extends LinearLayout,
        // so contentView's parent in the layout must supply that type.
        final LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        final LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * Collapses the footer content to zero height.
     */
    public void hideContent() {
        final LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        // Only the height changes; the bottom margin is left as it is.
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    /**
     * Restores the footer content to wrap its contents.
     */
    public void showContent() {
        final LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

    private void init(final Context context) {
        this.context = context;
        // Inflated without a parent, so the explicit LayoutParams set next give it full width and
        // wrapped height.
        final LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context)
                .inflate(R.layout.ers_loadmorelistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentView = moreView.findViewById(R.id.ers_xlistview_footer_content);
        progressBar = moreView.findViewById(R.id.ers_xlistview_footer_progressbar);
        hintView = (TextView) moreView.findViewById(R.id.ers_xlistview_footer_hint_textview);
    }


}
