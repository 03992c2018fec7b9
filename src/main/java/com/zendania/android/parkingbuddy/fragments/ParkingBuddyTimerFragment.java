/*
 * Timer screen whose dial and set/reset buttons feed the hosting activity. onAttach requires the
 * host to implement DialChangeListener, and onActivityCreated also casts it to
 * View.OnClickListener for both buttons, so the host must implement both. When the "Timer Tag"
 * argument is non-empty, the reset button is shown and the dial starts from the stored minutes
 * converted to seconds. resetDialer is valid only after onActivityCreated has set dialWidget.
 */
package com.zendania.android.parkingbuddy.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zendania.android.parkingbuddy.R;
import com.zendania.android.parkingbuddy.util.DBUtils;
import com.zendania.android.parkingbuddy.views.DialWidget;

public class ParkingBuddyTimerFragment extends Fragment {

    private DialWidget dialWidget;
    private DialChangeListener dialChangeListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            dialChangeListener = (DialChangeListener) context;
        } catch (ClassCastException e) {
            // Rethrows with a message naming the host, so a wrong activity fails at attach time
            // rather than on the first dial change.
            throw new ClassCastException(context.toString()
                    + " must implement DialChangeListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment does not keep a reference to the old activity.
        dialChangeListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pb_timer_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are found through the activity, which works only once the fragment's inflated
        // layout is in the activity's hierarchy, hence onActivityCreated.
        dialWidget = (DialWidget) getActivity().findViewById(R.id.pb_dial_widget);
        Button setButton = (Button) getActivity().findViewById(R.id.pb_setButton_Button);
        Button resetButton = (Button) getActivity().findViewById(R.id.pb_resetButton_Button);

        // Clicks go straight to the host activity; a host that is not a View.OnClickListener
        // throws ClassCastException here.
        setButton.setOnClickListener((View.OnClickListener) getContext());
        resetButton.setOnClickListener((View.OnClickListener) getContext());

        if (getArguments() != null) {
            String timerFragmentTag = getArguments().getString("Timer Tag");

            if (timerFragmentTag != null && !timerFragmentTag.isEmpty()) {


                resetButton.setVisibility(View.VISIBLE);
                //converts minutes to seconds
                dialWidget.setCurrentTime(DBUtils.getSetTime(getContext()
                        .getApplicationContext()) * 60);
            }
        }

        // Every dial change, from the user or from setCurrentTime, is passed to the host with its
        // time and fromUser flag.
        dialWidget.setOnDialViewChangeListener(new DialWidget.OnDialViewChangeListener() {
            @Override
            public void onProgressChanged(DialWidget dialWidget, long time, boolean fromUser) {
                dialChangeListener.onDialChange(time, fromUser);
            }
        });
    }

    public void resetDialer() {
        // Sets the dial to zero seconds; this also goes through the change listener if DialWidget
        // reports programmatic changes.
        dialWidget.setCurrentTime(0L);
    }

    public interface DialChangeListener {
        void onDialChange(long time, boolean fromUser);
    }
}
