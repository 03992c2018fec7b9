/*
 * A horizontal white bar of ToggleButton children that acts as a single-choice group. Once it has
 * been laid out, checking one toggle unchecks the others and reports that toggle's String tag to
 * an ItemSelectedListener, and unchecking the last checked toggle turns it back on. It also
 * supplies its own top-centred FrameLayout parameters and offers simple translate and fade
 * animations for moving the bar in or out.
 */
package com.jalrazo.ccmframework.ui.aaa_maps_home.buttonbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.jalrazo.android.aaamaps.util.UIUtils;

public class ButtonBarControl extends LinearLayout {

    /**
     * Returned by getLayoutParams; the top margin is kept in pixels and recomputed whenever the dp
     * offset changes.
     */
    private FrameLayout.LayoutParams layoutParams;
    ItemSelectedListener itemSelectedListener;
    /**
     * Only ever incremented by the shared listener; selectInitalButtonByTag compares it before and
     * after setChecked to learn whether the listener ran.
     */
    private int toggleSelectionCount;

    /**
     * Field initializers run after super() but before the rest of each constructor, so initView
     * already sees 25 here.
     */
    int topOffsetDp = 25;

    public ButtonBarControl(Context context) {
        super(context);
        initView();
    }

    public ButtonBarControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ButtonBarControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        layoutParams.topMargin = UIUtils.convertDpToPixel(topOffsetDp, getContext());
    }

    public void setItemSelectedListener(ItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public void setTopOffsetDp(int topOffsetDp) {
        this.topOffsetDp = topOffsetDp;
        layoutParams.topMargin = UIUtils.convertDpToPixel(topOffsetDp, getContext());
    }

    public void setAllToggleButtonEnabled(boolean enabled) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ToggleButton) {
                child.setEnabled(enabled);
            }
        }
    }

    /**
     * The result is an index among all children, not among toggles only, so non-toggle children
     * before the checked toggle are counted too; -1 means nothing is checked.
     */
    public int getCurrentlySelectedButtonIndex() {
        int selectedIndex = -1;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ToggleButton) {
                if (((ToggleButton) child).isChecked()) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        return selectedIndex;
    }

    /**
     * Allow for the call to preset a button to be selected.
     *
     * @param aTag String identifying the button.
     */
    public void selectInitalButtonByTag(String aTag, boolean isSelected) {
        ToggleButton foundToggleButton = findToggleButtonByTag(aTag);
        if (null != foundToggleButton) {
            // If the listener runs during setChecked it bumps the count and notifies by itself. An
            // unchanged count means it did not run, because the button already had that state or
            // no layout pass has attached listeners yet, so the listener is notified directly. A
            // deselection is never reported from here.
            int countBefore = toggleSelectionCount;
            foundToggleButton.setChecked(isSelected);
            if (isSelected && countBefore == toggleSelectionCount && null != itemSelectedListener) {
                itemSelectedListener.onItemSelected(aTag);
            }
        }
    }

    /**
     * Returns the first ToggleButton whose tag equals aTag, or null when none matches.
     */
    private ToggleButton findToggleButtonByTag(String aTag) {
        ToggleButton foundToggleButton = null;

        for(int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if(child instanceof ToggleButton) {
                if (child.getTag().equals(aTag)) {
                    foundToggleButton = (ToggleButton)child;
                    break;
                }
            }
        }
        return foundToggleButton;
    }

    /**
     * Listeners are attached on every layout pass rather than in initView, because children
     * inflated from XML are added after the constructor; before the first layout, checking a
     * toggle runs none of the selection logic.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ToggleButton) {
                ((ToggleButton) child).setOnCheckedChangeListener(checkedChangeListener);
            }
        }
    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                // Unchecking the others fires this listener for each of them with isChecked false;
                // since this button is already on, none of them is switched back on.
                clearAllToggleButtonsExcept(buttonView);
                toggleSelectionCount++;
                String tag = (String) buttonView.getTag();
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(tag);
                }
            } else {
                // Keeps one toggle on at all times: tapping the only checked toggle unchecks it,
                // leaving all toggles off, so it is checked again.
                if (areAllTogglesOff()) {
                    buttonView.setChecked(true);
                }
            }
        }
    };

    private boolean areAllTogglesOff() {
        boolean areAllOff = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ToggleButton) {
                boolean isOn = ((ToggleButton) child).isChecked();
                if (isOn) {
                    areAllOff = false;
                    break;
                }
            }
        }
        return areAllOff;
    }

    private void clearAllToggleButtonsExcept(CompoundButton buttonView) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ToggleButton && child != buttonView) {
                ((ToggleButton) child).setChecked(false);
            }
        }

    }

    /**
     * Hands out the bar's own top-centred FrameLayout params instead of the params stored by the
     * View, so a FrameLayout parent gets the offset set through setTopOffsetDp.
     */
    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    /**
     * Moves relative to the current translation, so repeated calls add up; with fade, the bar
     * starts fully opaque and fades out.
     */
    public void smoothAnimateUp(int distanceDP, int ms, boolean withFade) {
        int distancePx = UIUtils.convertDpToPixel(distanceDP, getContext());
        if(withFade) {
            setAlpha(1);
            animate().translationYBy(-distancePx).alpha(0).setDuration(ms).start();
        } else {
            animate().translationYBy(-distancePx).setDuration(ms).start();
        }
    }

    /**
     * Sets translationY to an absolute 0, which undoes any number of relative moves; with fade,
     * the bar starts transparent and fades in.
     */
    public void smoothAnimateOriginalPosition(int ms, boolean withFade) {
        if(withFade) {
            setAlpha(0);
            animate().translationY(0).alpha(1).setDuration(ms).start();
        } else {
            animate().translationY(0).setDuration(ms).start();
        }
    }

    /**
     * Moves down relative to the current position and ends fully opaque either way; with fade, the
     * bar starts from transparent.
     */
    public void smoothAnimateDown(int distanceDP, int ms, boolean withFade) {
        int distancePx = UIUtils.convertDpToPixel(distanceDP, getContext());
        if(withFade) {
            setAlpha(0);
            animate().translationYBy(distancePx).alpha(1).setDuration(ms).start();
        } else {
            animate().translationYBy(distancePx).alpha(1).setDuration(ms).start();
        }
    }

    /**
     * Moves left relative to the current position by the dp distance converted to pixels; the
     * withFade argument is not read.
     */
    public void smoothAnimateLeft(int distanceDP, int ms, boolean withFade) {
        int distancePx = UIUtils.convertDpToPixel(distanceDP, getContext());
        animate().translationXBy(-distancePx).setDuration(ms).start();
    }

    public void smoothAnimateRight(int distanceDP, int ms, boolean withFade) {
        int distancePx = UIUtils.convertDpToPixel(distanceDP, getContext());
        animate().translationXBy(distancePx).setDuration(ms).start();
    }

    /**
     * Receives the tag of the toggle that has just become selected.
     */
    public interface ItemSelectedListener {
        public void onItemSelected(String itemTag);
    }

}
