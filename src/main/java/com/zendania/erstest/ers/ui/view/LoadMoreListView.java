/*
 * ListView with pull-to-refresh and pull-to-load-more. Finger moves, damped by OFFSET_RADIO, grow
 * the header's visible height when the list is at its top, or the footer's bottom margin when it
 * is at its last item. On release, a header taller than headerHeight starts a refresh, and a
 * footer margin above 50 starts loading more, both reported to the LoadMoreCallback. One Scroller
 * then animates the header or footer back, with scrollAction choosing which, stepped from
 * computeScroll.
 */
package com.zendania.erstest.ers.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.zendania.erstest.ers.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * -1 means no gesture is being tracked; onTouchEvent seeds it from the first event it
     * receives.
     */
    private float lastTouchY = -1; // save event y
    /**
     * Tells computeScroll whether the shared scroller is animating the header height or the footer
     * margin.
     */
    private int scrollAction; // scroll back action
    private Scroller scroller; // used for scroll back

    private LoadMoreListViewHeader header;
    private LoadMoreListViewFooter footer;

    /**
     * Kept from onScroll; the last index, totalItemCount - 1, counts the header and footer views
     * too.
     */
    private int totalItemCount; // total list items, used to detect the last item

    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean loadingMore; // is now in loading more 
    private boolean refreshing = false; // is now in refreshing
    private boolean footerAdded = false; // whether the footer has been added

    private LoadMoreCallback loadMoreCallback;

    private OnScrollListener scrollListener; // user's scroll listener

    RelativeLayout headerContent;
    /**
     * Full header height that pulls are compared against. It is 0 until assigned, so until then
     * any visible header counts as past it.
     */
    int headerHeight;

    public LoadMoreListView(final Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(final Context context,
                            final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(final Context context,
                            final AttributeSet attrs,
                            final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(final Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // super is needed because this class's own setOnScrollListener only stores the caller's
        // listener, and the list must report scrolls here to keep totalItemCount current.
        super.setOnScrollListener(this);

        // init header view
        header = new LoadMoreListViewHeader(context);
        headerContent = (RelativeLayout) header.findViewById(R.id.ers_xlistview_header_content);
        addHeaderView(header);

        // init footer view
        footer = new LoadMoreListViewFooter(context);
        footer.setOnClickListener(footerClickListener);

        //listener to get the actual header height
        header.getViewTreeObserver()
                .addOnGlobalLayoutListener(new HeaderLayoutListener(this));
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // make sure the footer is the last footer view, and only add once.
        if (!footerAdded) {
            footerAdded = true;  // only add once
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(final boolean enable) {
        pullRefreshEnabled = enable;
        // Only the header content is hidden, so pulls still change its height but never arm a
        // refresh.
        if (!pullRefreshEnabled) { // disable, hide the content
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    public void setPullLoadEnable(final boolean enable) {
        pullLoadEnabled = enable;

        // Disabling collapses the footer to zero height; enabling also clears the loading flag and
        // returns the footer to its normal hint.
        if (!pullLoadEnabled) {
            footer.hideContent();
        } else {
            loadingMore = false;
            footer.showContent();
            footer.setState(LoadMoreListViewFooter.STATE_NORMAL);
        }
    }

    public boolean isPullLoadEnabled() {
        return pullLoadEnabled;
    }

    public void stopLoadMore() {
        // Restores footerClickListener, which startLoadMore removed, together with the normal
        // footer state; does nothing when no load is running.
        if (loadingMore) {
            loadingMore = false;
            footer.setOnClickListener(footerClickListener);
            footer.setState(LoadMoreListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * Ends the refresh that a release past full height started: the header shows its normal state
     * and scrolls back. Does nothing when no refresh is in progress.
     */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            header.setState(LoadMoreListViewHeader.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    private void notifyHeaderScroll() {
        // Only a listener that implements PullScrollListener hears about pulls; a plain
        // OnScrollListener is skipped.
        if (scrollListener instanceof PullScrollListener) {
            ((PullScrollListener) scrollListener).onPullScroll(this);
        }
    }

    private void updateHeaderHeight(final float delta) {
        // delta is already damped, and setVisiableHeight clamps the sum at 0, so an upward drag
        // can't make the height negative.
        header.setVisiableHeight((int) delta + header.getVisiableHeight());

        // During a refresh the header keeps its refreshing state however far it is dragged.
        if (pullRefreshEnabled && !refreshing) {
            if (header.getVisiableHeight() > headerHeight) {
                header.setState(LoadMoreListViewHeader.STATE_READY);
            } else {
                header.setState(LoadMoreListViewHeader.STATE_NORMAL);
            }
        }
        setSelection(0); // scroll to top each time
    }

    /**
     * reset header view's height.
     */
    private void resetHeaderHeight() {
        int height = header.getVisiableHeight();
        if (height == 0) { // not visible.
            return;
        }
        // refreshing and header isn't shown fully. do nothing.
        if (refreshing && height <= headerHeight) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.
        // Example: while refreshing, a height of 300 with headerHeight 200 scrolls by -100 and
        // rests at 200. When not refreshing, the same height scrolls by -300 to 0.
        if (refreshing && height > headerHeight) {
            finalHeight = headerHeight;
        }
        scrollAction = ACTION_SCROLL_BACK_HEADER;
        // The scroller moves a y value from height to finalHeight over 400 ms, and computeScroll
        // copies it into the header each frame.
        scroller.startScroll(0, height, 0, finalHeight - height,
                SCROLLBACK_DURATION_MS);
        invalidate();
    }

    private void updateFooterMargin(final float delta) {
        int bottomMargin = footer.getBottomMargin();
        bottomMargin += (int) delta;

        if (pullLoadEnabled && !loadingMore) {
            // A margin above 50 pixels arms loading more, the same threshold the release branch in
            // onTouchEvent checks.
            if (bottomMargin > 50) {
                footer.setState(LoadMoreListViewFooter.STATE_READY);
            } else {
                footer.setState(LoadMoreListViewFooter.STATE_NORMAL);
            }
        }
        // setBottomMargin ignores negative values, so dragging back past zero leaves the previous
        // margin in place.
        footer.setBottomMargin(bottomMargin);
    }

    /**
     * reset bottom margin back to 0.
     */
    private void resetFooterMargin() {
        int bottomMargin = footer.getBottomMargin();
        if (bottomMargin > 0) {
            scrollAction = ACTION_SCROLL_BACK_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
                    SCROLLBACK_DURATION_MS);
            invalidate();
        }
    }

    public void startLoadMore() {
        loadingMore = true;
        // The click listener is removed while loading, so the footer can't fire it again until
        // stopLoadMore puts it back.
        footer.setOnClickListener(null);
        footer.setState(LoadMoreListViewFooter.STATE_LOADING);
        if (loadMoreCallback != null) {
            loadMoreCallback.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // A gesture whose ACTION_DOWN never reached this view still gets a starting point.
        if (lastTouchY == -1) {
            lastTouchY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                lastTouchY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a finger moving down 90 px adds 90 / 1.8 = 50 px to the header height.
                final float deltaY = ev.getRawY() - lastTouchY;
                lastTouchY = ev.getRawY();
                if (getFirstVisiblePosition() == 0 && (header.getVisiableHeight() > 0 || deltaY > 0)) {
                    // the first item is showing, header has shown or pull down.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    notifyHeaderScroll();
                } else if (getLastVisiblePosition() == totalItemCount - 1 && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    // last item, already pulled up or want to pull up.
                    updateFooterMargin(-deltaY / OFFSET_RADIO);
                }
                break;
            // Any other action, including ACTION_UP and ACTION_CANCEL, ends the gesture. It resets
            // tracking and decides whether to refresh or load more.
            default:
                lastTouchY = -1; // reset
                if (getFirstVisiblePosition() == 0) {
                    // invoke refresh
                    if (pullRefreshEnabled && header.getVisiableHeight() > headerHeight) {
                        refreshing = true;
                        header.setState(LoadMoreListViewHeader.STATE_REFRESHING);
                        if (loadMoreCallback != null) {
                            loadMoreCallback.onRefresh();
                        }
                    }
                    // Runs whether or not a refresh started: while refreshing it settles the
                    // header at full height, otherwise it collapses the header.
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // invoke load more.
                    if (pullLoadEnabled && footer.getBottomMargin() > 50 && !loadingMore) {
                        startLoadMore();
                    }
                    resetFooterMargin();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Runs each frame while the scroller is active; postInvalidate schedules the next frame
        // until the animation ends.
        if (scroller.computeScrollOffset()) {
            if (scrollAction == ACTION_SCROLL_BACK_HEADER) {
                header.setVisiableHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyHeaderScroll();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(final OnScrollListener l) {
        // Stores the caller's listener instead of installing it, since this view stays registered
        // as the list's real listener.
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        // Stored before forwarding so the last-item checks in onTouchEvent use the current count.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setLoadMoreListViewListener(final LoadMoreCallback l) {
        loadMoreCallback = l;
    }

    private static final int ACTION_SCROLL_BACK_HEADER = 0;
    private static final int ACTION_SCROLL_BACK_FOOTER = 1;
    private static final int SCROLLBACK_DURATION_MS = 400;
    /**
     * Finger movement is divided by this value, so the header or footer moves about 0.56 px per
     * pixel dragged.
     */
    private static final float OFFSET_RADIO = 1.8f;
    View.OnClickListener footerClickListener = new FooterClickListener(this);
}
