/*
 * Draws a three-segment bar for the tracking stages. setTrackState maps a state from 0 to 4 onto
 * each segment's look: on, off, or selected, which is bold and marked selected. Segment views and
 * their drawables are found by adding the position to the first resource id, so those generated
 * ids have to be consecutive in order. Clicks on any segment go to the listener given to
 * setOnClickListener.
 */
package com.zendania.erstest.ers.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendania.erstest.ers.R;

public class TrackBar extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = TrackBar.class.getSimpleName();
    /**
     * One Typeface, loaded once in init, is shared by all three segments.
     */
    private Typeface typeface;
    /**
     * Fixed at three segments, with positions 0 to 2.
     */
    private TextView[] items = new TextView[3];
    private OnClickListener clickListener;

    public TrackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){

        inflate(this.getContext(), R.layout.ers_trackbar_layout, this);

        typeface = Typeface.createFromAsset(this.getContext().getAssets(),
                this.getContext().getResources().getString(R.string.ers_lato_regular_font_directory));

        findItems();
    }

    private void findItems(){
        for (int i = 0; i < items.length; i++) {
            // Id arithmetic: position 2 looks up ers_tracker_bar_item_1 + 2, which relies on the
            // ids being consecutive.
            items[i] = (TextView)findViewById(R.id.ers_tracker_bar_item_1 + i);
            // Each segment reports to this view's onClick, which forwards the tap to the outer
            // listener.
            items[i].setOnClickListener(this);
        }
    }

    private void setItemOn(int position, int stringId){

        // Drawables use the same offset arithmetic, starting from ers_trackbar_item_on_1.
        Drawable drawable = ResourcesCompat.getDrawable(this.getContext().getResources(), R.drawable.ers_trackbar_item_on_1 + position, null);
        items[position].setBackground(drawable);
        items[position].setTextColor(ContextCompat.getColor(getContext(), R.color.ers_trackbar_item_selected));
        items[position].setTypeface(typeface, Typeface.NORMAL);
        items[position].setText(stringId);
        // "On" shares the drawable and color of "selected" but uses normal weight and clears the
        // selected flag.
        items[position].setSelected(false);
    }

    private void setItemOff(int position, int stringId){

        Drawable drawable = ResourcesCompat.getDrawable(this.getContext().getResources(), R.drawable.ers_trackbar_item_off_1 + position, null);
        items[position].setBackground(drawable);
        items[position].setTextColor(ContextCompat.getColor(getContext(), R.color.ers_trackbar_item_unselected));
        items[position].setTypeface(typeface, Typeface.NORMAL);
        items[position].setText(stringId);
        items[position].setSelected(false);
    }

    private void setItemSelected(int position, int stringId){

        Drawable drawable = ResourcesCompat.getDrawable(this.getContext().getResources(),R.drawable.ers_trackbar_item_on_1 + position, null);
        items[position].setBackground(drawable);
        items[position].setTextColor(ContextCompat.getColor(getContext(), R.color.ers_trackbar_item_selected));
        items[position].setTypeface(typeface, Typeface.BOLD);
        items[position].setText(stringId);
        // This is the only one of the three looks that sets the selected flag and bold weight.
        items[position].setSelected(true);
    }

    /**
     *
     * @param trackState. 0: vehicle received, 1: driver on route, 2: vehicle in location, 3: tow, 4: off
     */
    public void setTrackState(int trackState){
        // A value out of range is only logged, and the bar keeps its current look.
        if(trackState < 0 || trackState > 4){
            Log.d(TAG, "unable to update state. Values must be between 0 and 4");
        } else {
            switch (trackState){
                case 0: {
                    setItemSelected(0, R.string.ers_trackbar_item_received);
                    setItemOff(1, R.string.ers_trackbar_item_route);
                    setItemOff(2, R.string.ers_trackbar_item_location);
                    break;
                }
                case 1: {
                    setItemOn(0, R.string.ers_trackbar_item_received);
                    setItemSelected(1, R.string.ers_trackbar_item_route);
                    setItemOff(2, R.string.ers_trackbar_item_location);
                    break;
                }
                case 2: {
                    setItemOn(0, R.string.ers_trackbar_item_received);
                    setItemOn(1, R.string.ers_trackbar_item_route);
                    setItemSelected(2, R.string.ers_trackbar_item_location);
                    break;
                }
                case 3: {
                    // In the tow state all three segments look selected; the outer two get the
                    // ers_trackbar_item_null text and the middle one gets the tow label.
                    setItemSelected(0, R.string.ers_trackbar_item_null);
                    setItemSelected(1, R.string.ers_trackbar_item_tow);
                    setItemSelected(2, R.string.ers_trackbar_item_null);
                    break;
                }
                default: {
                    // Reached only for state 4, since the range check above removes every other
                    // value.
                    setItemOff(0, R.string.ers_trackbar_item_received);
                    setItemOff(1, R.string.ers_trackbar_item_route);
                    setItemOff(2, R.string.ers_trackbar_item_location);
                }
            }
        }
    }

    /**
     * Returns the item for the given position; position 3 (tow) maps to the middle item.
     */
    public TextView getItem(int position){
        // With three items the accepted range is 0 to 3, and any other position returns null.
        if(position < 0 || position > items.length){
            return null;
        } else {
            switch (position){
                case 3: return items[1];
                default: return items[position];
            }
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener is also registered with the parent view, so a tap on the bar itself reaches
        // the same listener, while segment taps reach it through onClick.
        super.setOnClickListener(listener);
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if(clickListener != null) {
            // v is the tapped segment, so the listener can tell segments apart by comparing v with
            // getItem.
            clickListener.onClick(v);
        }
    }
}
