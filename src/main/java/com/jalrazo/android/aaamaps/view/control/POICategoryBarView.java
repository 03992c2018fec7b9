/*
 * Builds a horizontally scrolling row of category toggle buttons and a hidden arrow button that
 * slides the whole view up or down. setAdapter populates the row. The Adapter constructor stores
 * the repository in this view and reads its icon map. setAdapter then clears the row, adds one
 * button per map key up to maxItems, and checks each button according to the repository's stored
 * state. A click on a category is filtered by the current choiceMode and then reported by tag to
 * the OnClickedCategoryListener. maxItems must be set before setAdapter to have any effect, while
 * choiceMode is read again on every click.
 */
package com.jalrazo.android.aaamaps.view.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.jalrazo.android.aaamaps.repository.mapcategories.MapCategoriesRepo;
import com.jalrazo.android.aaamaps.util.UIUtils;
import com.jalrazo.android.aaamapsv2.R;

import java.util.Map;
import java.util.Set;

/**
 * The POICategoryBarView is a horizontal scrollable linear layout of ToggleButtons that represent POI categories
 *
 * Example usage of this class in an xml layout file:
 *
 * <com.jalrazo.android.aaamaps.view.control.POICategoryBarView
 *          android:id="@+id/poi_category_bar_view"
 *          android:layout_width="fill_parent"
 *          android:layout_height="50dp"
 *          android:orientation="horizontal"/>
 */


public class POICategoryBarView extends LinearLayout {

    private Adapter adapter;
    /**
     * Written only by the Adapter constructor and read by updateToggleButtons, so the row can be
     * synced only after an Adapter has been built for this view.
     */
    private MapCategoriesRepo mapCategoriesRepo;
    private OnClickedCategoryListener clickedCategoryListener;
    private HorizontalScrollView horizontalScrollView;
    private LinearLayout categoriesLinearLayout;
    private FrameLayout barToggleContainerFrameLayout;
    /**
     * Holds the arrow button's current listener: init stores the slide animation here, and
     * setBarToggleClickListener replaces it.
     */
    private OnClickListener barToggleClickListener;
    /**
     * Zero or a negative value means no cap; it is read only while buttons are being built in
     * addViewItems.
     */
    private int maxItems;
    private  ChoiceMode choiceMode = ChoiceMode.CHOICE_MODE_MULTIPLE;

    public enum ChoiceMode { CHOICE_MODE_NONE, CHOICE_MODE_SINGLE, CHOICE_MODE_MULTIPLE }

    /**
     * Duration in milliseconds for both the slide-up and slide-down animations.
     */
    private static final int BAR_TOOGLE_ANIMATION_SPEED = 500;

    public POICategoryBarView(Context context) {
        super(context);
        init(context);
    }

    public POICategoryBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public POICategoryBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds two child trees: this view holds horizontalScrollView, which holds
     * categoriesLinearLayout, and this view also holds barToggleContainerFrameLayout, which holds
     * barToggle. The scroll view is added first, so it comes before the arrow container.
     */
    private void init(Context context) {

        FrameLayout.LayoutParams horizontalScrollViewLayoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        horizontalScrollView = new HorizontalScrollView(context);
        horizontalScrollView.setLayoutParams(horizontalScrollViewLayoutParams);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        this.addView(horizontalScrollView);

        categoriesLinearLayout = new LinearLayout(context);
        LayoutParams categoriesLinearLayoutParams = new LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        categoriesLinearLayout.setLayoutParams(categoriesLinearLayoutParams);
        categoriesLinearLayout.setGravity(Gravity.CENTER);
        categoriesLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Five dp converted to pixels, used as padding on every side of the category row.
        int p = UIUtils.convertDpToPixel(5, context);
        categoriesLinearLayout.setPadding(p, p, p, p);

        horizontalScrollView.addView(categoriesLinearLayout);

        barToggleContainerFrameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams barToggleContainerFrameLayoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        barToggleContainerFrameLayout.setLayoutParams(barToggleContainerFrameLayoutParams);
        barToggleContainerFrameLayout.setPadding(0, 0, 0, 0);

        final ImageButton barToggle = new ImageButton(getContext());
        FrameLayout.LayoutParams barToggleLayoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        barToggleLayoutParams.gravity = Gravity.CENTER;
        barToggle.setLayoutParams(barToggleLayoutParams);
        // Margins set after setLayoutParams still apply, because the button keeps this same params
        // object.
        barToggleLayoutParams.setMargins(0, 0, 0, 0);

        // setBackground exists only from API 16, so older devices fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            //noinspection deprecation
            barToggle.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent));
        } else {
            barToggle.setBackground(ContextCompat.getDrawable(context, R.color.transparent));
        }
        barToggle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pull_up_top));
        // The tag serves as the arrow's state: Open, then Pending during the slide up, then
        // Closed, then Pending during the slide down, then Open again.
        barToggle.setTag("Open"); // start

        barToggleClickListener = new OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Any tag other than Open, including Pending, takes the opening branch below.
                if ("Open".equals(v.getTag())) {
                    v.setTag("Pending");
                    // Animation new TranslateAnimation( float fromXDelta, float toXDelta, float fromYDelta, float toYDelta )
                    TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -categoriesLinearLayout.getHeight());
                    animate.setDuration(BAR_TOOGLE_ANIMATION_SPEED);
                    animate.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            categoriesLinearLayout.setVisibility(GONE);
                            barToggle.setImageResource(R.drawable.pull_down_top);
                            barToggle.setVisibility(VISIBLE);
                            v.setTag("Closed");
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    // The animation runs on this whole view, so the arrow moves together with the
                    // row.
                    POICategoryBarView.this.startAnimation(animate);

                } else {
                    v.setTag("Pending");
                    // Animation new TranslateAnimation( float fromXDelta, float toXDelta, float fromYDelta, float toYDelta )
                    TranslateAnimation animate = new TranslateAnimation(0, 0, -categoriesLinearLayout.getHeight(), 0);
                    animate.setDuration(BAR_TOOGLE_ANIMATION_SPEED);
                    animate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // The row is made visible when the animation starts, so it is drawn
                            // while sliding back down.
                            categoriesLinearLayout.setVisibility(VISIBLE);
                            barToggle.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            barToggle.setImageResource(R.drawable.pull_up_top);
                            v.setTag("Open");
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    POICategoryBarView.this.startAnimation(animate);
                }
            }
        };
        barToggle.setOnClickListener(barToggleClickListener);
        // The arrow starts hidden and appears only once setEnableBarToggle(true, ...) is called.
        barToggleContainerFrameLayout.setVisibility(GONE);
        barToggleContainerFrameLayout.addView(barToggle);
        this.addView(barToggleContainerFrameLayout);
    }

    /**
     * Populate the list of categories with icons
     *
     * @param datasource
     */
    @SuppressWarnings("ConstantConditions")
    protected void addViewItems(@NonNull final Map<String, Drawable> datasource) {

        // Every button is a fixed 45 dp square with 5 dp margins on all four sides.
        final int toggleButtonWidth = UIUtils.convertDpToPixel(45, getContext());
        final int toggleButtonHeight = UIUtils.convertDpToPixel(45, getContext());
        final int toggleButtonMarginLeft = UIUtils.convertDpToPixel(5, getContext());
        final int toggleButtonMarginRight = UIUtils.convertDpToPixel(5, getContext());
        final int toggleButtonMarginBottom = UIUtils.convertDpToPixel(5, getContext());
        final int toggleButtonMarginTop = UIUtils.convertDpToPixel(5, getContext());

        int counter = 0;

        // Buttons follow the key order of the map's keySet, so their order depends on the Map the
        // repository returns.
        Set<String> categories = datasource.keySet();
        for (final String item : categories) {

            // For example, with maxItems 3 and five keys, only the first three keys get buttons;
            // with maxItems 0 the loop never breaks early.
            if (maxItems > 0 && counter == maxItems) break;

            final ToggleButton categoryToggleButton = new ToggleButton(getContext());

            LayoutParams toggleButtonLayoutParams = new LayoutParams(toggleButtonWidth, toggleButtonHeight);
            categoryToggleButton.setLayoutParams(toggleButtonLayoutParams);
            toggleButtonLayoutParams.setMargins(toggleButtonMarginLeft, toggleButtonMarginTop, toggleButtonMarginRight, toggleButtonMarginBottom);
            categoryToggleButton.setText("");
            categoryToggleButton.setTextOff("");
            categoryToggleButton.setTextOn("");
            // The category key stored as the tag identifies the button in single-choice handling,
            // in the listener callback and in updateToggleButtons.
            categoryToggleButton.setTag(item);
            // All text is cleared, so the category drawable set as the background is the button's
            // only visual.
            categoryToggleButton.setBackgroundDrawable(datasource.get(item));
            categoriesLinearLayout.addView(categoryToggleButton);

            counter++;

            // A ToggleButton flips its own checked state before this listener runs, so the code
            // below sees the state after the tap.
            categoryToggleButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {

                    // None mode undoes that flip so the button never stays checked, but the
                    // listener is still notified below.
                    if (choiceMode == ChoiceMode.CHOICE_MODE_NONE) {

                        if (v instanceof Checkable) {
                            ((Checkable) v).setChecked(false);
                        }
                    } else if (choiceMode == ChoiceMode.CHOICE_MODE_SINGLE) {

                        // Single mode unchecks every other checked button and reports each one
                        // before the tapped button; for example, with A checked, tapping B calls
                        // the listener with A and then with B.
                        int childCount = categoriesLinearLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {

                            View category = categoriesLinearLayout.getChildAt(i);
                            if (!category.getTag().equals(v.getTag()))  {

                                if (category instanceof Checkable) {
                                    if (((Checkable) category).isChecked()) {
                                        ((Checkable) category).toggle();
                                        if (clickedCategoryListener != null) clickedCategoryListener.onClickedCategory((String)category.getTag());
                                    }
                                }
                            }
                        }

                    } else if (choiceMode == ChoiceMode.CHOICE_MODE_MULTIPLE) {
                        // just toggle
                    }

                    // Runs in every mode and passes only the tag, so the receiver must read the
                    // button or the repository to learn the new checked state.
                    if (clickedCategoryListener != null) clickedCategoryListener.onClickedCategory((String)v.getTag());
                }
            });
        }
    }

    /**
     * Set the maximum number of POI category buttons that will appear in the bar
     * @param maxItems
     */
    public void setMaxItems(int maxItems) {
        // Takes effect only on the next setAdapter, because the buttons are built there.
        this.maxItems = maxItems;
    }

    /**
     * Set a listener for when the user has clicked on a category button
     * @param listener
     */
    public void setOnClickedCategoryListener(final OnClickedCategoryListener listener) {
        this.clickedCategoryListener = listener;
    }

    public void setBarToggleClickListener(final OnClickListener listener) {
        this.barToggleClickListener = listener;
        // Assumes the arrow is child 0 of its container, as built in init; this replaces the
        // default slide animation.
        barToggleContainerFrameLayout.getChildAt(0).setOnClickListener(listener);
    }

    /* click listener interface */
    public interface OnClickedCategoryListener {
        void onClickedCategory(String categoryTag);
    }

    /* Accessors... */
    public  LinearLayout getCategoriesItemsContainer() {

        // Every child of this layout must stay a ToggleButton, because updateToggleButtons casts
        // each one.
        return this.categoriesLinearLayout;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {

        // Order matters: remove the old buttons, build the new ones, then sync their checked
        // state, since the sync walks only the children that exist at that point.
        this.adapter = adapter;
        categoriesLinearLayout.removeAllViews();
        addViewItems(adapter.getItems());
        requestLayout();
        updateToggleButtons();
    }

    /**
     * Public method that enables or disables the barToggle.
     * @param enabled
     * @param onClickListener
     */
    public void setEnableBarToggle(boolean enabled, @Nullable final OnClickListener onClickListener) {

        // A null listener keeps whichever arrow listener is already set.
        if (onClickListener != null) {
            setBarToggleClickListener(onClickListener);
        }
        if (enabled) {
            barToggleContainerFrameLayout.setVisibility(VISIBLE);
        } else {
            barToggleContainerFrameLayout.setVisibility(GONE);
        }
    }

    public ChoiceMode getChoiceMode() {

        return choiceMode;
    }

    /**
     * Set the mode that specifies how the bar of category toggles responds to a user button press.
     * @param choiceMode
     */
    public void setChoiceMode(ChoiceMode choiceMode) {

        // Affects only later clicks; for example, switching from multiple to single leaves several
        // buttons checked until the next tap.
        this.choiceMode = choiceMode;
    }

    /**
     * Adapter class that sets the items to display in the horizontal bar of category toggle buttons
     */
    public class Adapter extends BaseAdapter {

        private Map<String, Drawable> items;

        /**
         * Being an inner class, it needs an enclosing bar and sets that bar's repository as a side
         * effect; a null repository throws IllegalArgumentException.
         */
        public Adapter(MapCategoriesRepo mapCategoriesRepo) {

            if (mapCategoriesRepo == null) throw new IllegalArgumentException("Null mapCategoriesRepo Not allowed");

            POICategoryBarView.this.mapCategoriesRepo = mapCategoriesRepo;
            this.items = mapCategoriesRepo.getBarCategoryIcons();
        }

        public Map<String, Drawable> getItems() {

            return items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return null;
        }
    }

    /**
     * Sets each button's checked state from the repository, looking up the state by the button's
     * tag.
     */
    private void updateToggleButtons() {

        int childCount = categoriesLinearLayout.getChildCount();
        // sync every category toggle button with its stored category state
        for (int i = 0; i < childCount; i++) {

            // The cast holds because, after removeAllViews, addViewItems adds only ToggleButtons.
            ToggleButton categoryButton = (ToggleButton) categoriesLinearLayout.getChildAt(i);
            String tag = (String) categoryButton.getTag();
            boolean categoryState = mapCategoriesRepo.getCategoryState(tag);
            categoryButton.setChecked(categoryState);
        }
    }
}
