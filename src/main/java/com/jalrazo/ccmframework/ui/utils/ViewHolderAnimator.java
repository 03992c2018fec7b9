package com.jalrazo.ccmframework.ui.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Height animations of list rows that expand and collapse in place.
 */
public final class ViewHolderAnimator {

    private ViewHolderAnimator() {
    }

    /**
     * Animates the row from its current height to the height its content now measures; the row
     * is not recycled while it runs.
     */
    public static Animator ofItemViewHeight(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        View parent = (View) view.getParent();
        int start = view.getHeight();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent == null ? view.getWidth() : parent.getWidth(), View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int end = view.getMeasuredHeight();
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });
        animator.addListener(new ViewHolderAnimatorListener(holder) {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(lp);
                super.onAnimationEnd(animation);
            }
        });
        return animator;
    }

    /**
     * Keeps the row from being recycled while an animation runs on it.
     */
    public static class ViewHolderAnimatorListener extends AnimatorListenerAdapter {
        private final RecyclerView.ViewHolder mHolder;

        public ViewHolderAnimatorListener(RecyclerView.ViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            mHolder.setIsRecyclable(false);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mHolder.setIsRecyclable(true);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            mHolder.setIsRecyclable(true);
        }
    }
}
