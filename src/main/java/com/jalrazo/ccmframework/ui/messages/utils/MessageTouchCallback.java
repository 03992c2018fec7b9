/*
 * Draws a red delete backdrop behind message rows as the user swipes them left in a RecyclerView,
 * with a close icon and a localized delete label centered in the uncovered strip. Dragging is
 * disabled, and onSwiped is empty, so a swipe triggers no action here. All the work happens in
 * onChildDraw: it loads its drawables on first use, then moves the row itself, capped at a fifth
 * of its width, instead of letting the default drawing move it.
 */
package com.jalrazo.ccmframework.ui.messages.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.ui.messages.adapters.viewHolders.LoadMoreViewHolder;

public class MessageTouchCallback extends ItemTouchHelper.SimpleCallback {

    private Drawable mIcon;
    private Drawable mBackground;
    private Context mContext;
    /**
     * Set by init so the color and icon are resolved from the context once, on the first swipe
     * draw, not in the constructor.
     */
    private boolean mIsInitiated;

    public MessageTouchCallback(Context context) {
        // No drag directions and only leftward swipes are enabled.
        super(0, ItemTouchHelper.LEFT);
        mContext = context;
    }

    private void init() {
        mBackground = new ColorDrawable(ContextCompat.getColor(mContext, R.color.ccm_warm_red));
        mIcon = ContextCompat.getDrawable(mContext, R.drawable.ic_close_white);

        mIsInitiated = true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Dont do anything for a load more button
        if (viewHolder instanceof LoadMoreViewHolder || viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION)
            return;

        // A holder with no adapter position returns above before this point, so init only runs for
        // rows that are actually drawn.
        if (!mIsInitiated)
            init();

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

            View itemView = viewHolder.itemView;
            // The row slides at most a fifth of its width. For a 1000px row the cap is 200, so a
            // swipe with dX of -350 gives shiftSwipe 200 and translationX -200, while the backdrop
            // still spans the full 350px from the right edge.
            float treshold = viewHolder.itemView.getWidth() / 5.0F;

            float shiftSwipe = Math.min(-dX, treshold);
            itemView.setTranslationX(-shiftSwipe);

            mBackground.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());

            mBackground.draw(c);

            int iconWidth = mIcon.getIntrinsicWidth();
            int iconHeight = mIcon.getIntrinsicHeight();

            int backgroundHeight = itemView.getBottom() - itemView.getTop();
            // This reduces to shiftSwipe, so the icon and label are centered in the strip the
            // capped row uncovers, not in the wider backdrop; the icon is lifted 10px above
            // vertical center, and the label baseline sits 55px below the icon's bottom.
            int backgroundWidth = itemView.getRight() - (itemView.getRight() - (int) shiftSwipe);

            int iconLeft = (itemView.getRight() - (int) shiftSwipe) + (backgroundWidth - iconWidth) / 2;
            int iconRight = iconLeft + iconWidth;
            int iconTop = (itemView.getTop() - 10) + (backgroundHeight - iconHeight) / 2;
            int iconBottom = iconTop + iconHeight;

            mIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
            mIcon.draw(c);

            String deleteText = mContext.getString(R.string.delete);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setTextSize(35f);
            int textWidth = (int) paint.measureText(deleteText);
            int textLeft = (itemView.getRight() - (int) shiftSwipe) + (backgroundWidth - textWidth) / 2;
            int textBottom = iconBottom + 55;
            c.drawText(deleteText, textLeft, textBottom, paint);

        } else {
            // Other action states fall back to ItemTouchHelper's default drawing, which translates
            // the view by dX and dY.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
