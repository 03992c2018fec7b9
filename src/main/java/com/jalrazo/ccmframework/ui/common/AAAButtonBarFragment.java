/*
 * Runs a bar of five image buttons in which at most one is selected, and reports every selection
 * change to a single SavingsBarClickListener. The layout comes from onInflateView, called by
 * BaseFragment.onCreateView. onActivityCreated then finds the buttons, attaches click handlers and
 * arranges for onAaaBarInflated after layout. Tapping the selected button clears it, and tapping
 * another moves the selection. Both paths go through unSetCurrent, which reports false for all
 * five before any true. setClickListener must be called before taps have any effect.
 */
package com.jalrazo.ccmframework.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.jalrazo.ccmframework.R;

/**
 * AAAButtonBarFragment is the bar of savings, dining, hotel, gas and repair buttons.
 */
public class AAAButtonBarFragment extends BaseFragment {
    private static final String FRAGMENT_TAG = "aaa_bar_fragment";
    private Context mContext;
    /**
     * NONE means no button is selected; every other value names exactly one button.
     */
    private enum SELECTED_BUTTON {
        NONE,
        SAVINGS,
        DINING,
        HOTEL,
        GAS,
        REPAIR
    };
    /**
     * Written only by unSetCurrent and setSelectButton, so it matches the one button whose
     * selected flag is true.
     */
    private SELECTED_BUTTON mSelected = SELECTED_BUTTON.NONE;

    private ImageView mSavingsButton;
    private ImageView mDiningButton;
    private ImageView mHotelButon;
    private ImageView mGasButton;
    private ImageView mRepairButton;

    /**
     * Receives the inflation and selection callbacks; while it is null, button taps are ignored
     * and no selected state changes.
     */
    SavingsBarClickListener mClickHandler;

    /**
     * Each selection method gets false whenever the bar is cleared, even for a button that was not
     * selected, so a listener sees repeated false values.
     */
    public interface SavingsBarClickListener {
        public void onAaaBarInflated();
        public void onSavingsSelectionChanged(boolean selected);
        public void onDiningSelectionChanged(boolean selected);
        public void onHotelSelectionChanged(boolean selected);
        public void onGasSelectionChanged(boolean selected);
        public void onRepairSelectionChanged(boolean selected);
    }

    /**
     * Instantiates a new instance of the Fragment, setting its context
     * @param context the current context
     * @return the instance of type {@link AAAButtonBarFragment}
     */
    public static AAAButtonBarFragment createInstance(final Context context){

        AAAButtonBarFragment fragment = new AAAButtonBarFragment();
        fragment.mContext = context;

        return fragment;
    }

    @Override
    protected View onInflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.aaa_bar_fragment, container, false);
    }

    /**
     * getView() returns the view built by onInflateView, so every id looked up below must exist in
     * aaa_bar_fragment.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View view = getView();

        mSavingsButton = (ImageView) view.findViewById(R.id.aaaBarSavingsImage);
        mSavingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a handler the tap is dropped before any state changes, which keeps the
                // selected flags in step with what the listener has been told.
                if (null != mClickHandler) {
                    // A second tap on the selected button clears the bar back to NONE instead of
                    // selecting it again.
                    if (mSelected == SELECTED_BUTTON.SAVINGS) {
                        unSetCurrent();
                    } else {
                        setSelectButton(SELECTED_BUTTON.SAVINGS);
                    }
                }
            }
        });

        mDiningButton = (ImageView) view.findViewById(R.id.aaaBarDiningImage);
        mDiningButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mClickHandler) {
                    if (mSelected == SELECTED_BUTTON.DINING) {
                        unSetCurrent();
                    } else {
                        setSelectButton(SELECTED_BUTTON.DINING);
                    }
                }
            }
        });

        mHotelButon = (ImageView) view.findViewById(R.id.aaaBarHotelImage);
        mHotelButon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mClickHandler) {
                    if (mSelected == SELECTED_BUTTON.HOTEL) {
                        unSetCurrent();
                    } else {
                        setSelectButton(SELECTED_BUTTON.HOTEL);
                    }
                }
            }
        });

        mGasButton = (ImageView) view.findViewById(R.id.aaaBarGasImage);
        mGasButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mClickHandler) {
                    if (mSelected == SELECTED_BUTTON.GAS) {
                        unSetCurrent();
                    } else {
                        setSelectButton(SELECTED_BUTTON.GAS);
                    }
                }
            }
        });

        mRepairButton = (ImageView) view.findViewById(R.id.aaaBarRepairImage);
        mRepairButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mClickHandler) {
                    if (mSelected == SELECTED_BUTTON.REPAIR) {
                        unSetCurrent();
                    } else {
                        setSelectButton(SELECTED_BUTTON.REPAIR);
                    }
                }
            }
        });

        final View outerContainer = view.findViewById(R.id.aaa_button_bar_outer_container);
        // Waits until the bar has been measured and laid out, asks the root view's observer to
        // drop this listener, and only then notifies the handler, so the bar has its size inside
        // onAaaBarInflated.
        outerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (null != mClickHandler) {
                    mClickHandler.onAaaBarInflated();
                }
            }
        });
    }

    /**
     * Sends false for the five categories in a fixed order (savings, dining, hotel, gas, repair),
     * then resets mSelected to NONE.
     */
    private void unSetCurrent() {
        mSavingsButton.setSelected(false);
        if (mClickHandler != null)
            mClickHandler.onSavingsSelectionChanged(false);
        mDiningButton.setSelected(false);
        if (mClickHandler != null)
            mClickHandler.onDiningSelectionChanged(false);
        mHotelButon.setSelected(false);
        if (mClickHandler != null)
            mClickHandler.onHotelSelectionChanged(false);
        mGasButton.setSelected(false);
        if (mClickHandler != null)
            mClickHandler.onGasSelectionChanged(false);
        mRepairButton.setSelected(false);
        if (mClickHandler != null)
            mClickHandler.onRepairSelectionChanged(false);
        mSelected = SELECTED_BUTTON.NONE;
    }

    /**
     * For example, with DINING selected, tapping hotel sends five false callbacks and then
     * onHotelSelectionChanged(true), leaving mSelected at HOTEL; clearing first stops two buttons
     * from showing as selected.
     */
    private void setSelectButton(SELECTED_BUTTON newSelection) {
        unSetCurrent();
        switch (newSelection) {
            case SAVINGS:
                mSavingsButton.setSelected(true);
                if (mClickHandler != null)
                    mClickHandler.onSavingsSelectionChanged(true);
                break;
            case DINING:
                mDiningButton.setSelected(true);
                if (mClickHandler != null)
                    mClickHandler.onDiningSelectionChanged(true);
                break;
            case HOTEL:
                mHotelButon.setSelected(true);
                if (mClickHandler != null)
                    mClickHandler.onHotelSelectionChanged(true);
                break;
            case GAS:
                mGasButton.setSelected(true);
                if (mClickHandler != null)
                    mClickHandler.onGasSelectionChanged(true);
                break;
            case REPAIR:
                mRepairButton.setSelected(true);
                if (mClickHandler != null)
                    mClickHandler.onRepairSelectionChanged(true);
                break;
        }
        // Recorded after the switch so the next tap can compare against it.
        mSelected = newSelection;
    }

    /**
     * Set a new click listener to get selection callbacks
     * @param clickHandler   the listener notified when a button's selection changes
     */
    public void setClickListener(final SavingsBarClickListener clickHandler){
        mClickHandler = clickHandler;
    }

    public void showMessage(final String message) {}
}
