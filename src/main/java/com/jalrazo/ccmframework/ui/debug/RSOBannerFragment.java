/*
 * A debug screen that simulates a call locally. The user picks an ETA time and a status, and the
 * fragment stores a single-call RSOCallResponse as JSON in AppConfig, then pops itself off the
 * back stack. Sending also restarts the shared RSOTestTimer to count down to the ETA. When the
 * timer finishes, it reloads the stored JSON, sets the first call's status to "CL" and saves it
 * again. Cancel stops the timer and saves a default response, and every save goes through
 * saveCallResponse with Gson.
 */
package com.jalrazo.ccmframework.ui.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.RSOCall;
import com.jalrazo.ccmframework.model.RSOCallResponse;
import com.jalrazo.ccmframework.ui.common.BaseFragment;
import com.jalrazo.ccmframework.utils.RSOTestTimer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

import timber.log.Timber;

public class RSOBannerFragment extends BaseFragment {

    /**
     * A shared instance whose callbacks capture this fragment's appConfig and mGson, so the
     * timer's onFinish can run after the fragment has been popped.
     */
    private RSOTestTimer mTimer;
    private Gson mGson;
    private AppConfig appConfig;

    public static RSOBannerFragment getInstance() {
        return new RSOBannerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_rso_tester, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTimer = RSOTestTimer.getInstance();
        mGson = new Gson();
        try {
            appConfig = AppConfig.createInstance(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getView() already returns the inflated view at this point, so the picker can be filled
        // in here.
        setETATime();

        view.findViewById(R.id.btn_send_rso).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRSOCall();
            }
        });
        view.findViewById(R.id.btn_cancel_rso).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelRSO();
            }
        });
    }

    private void cancelRSO() {
        mTimer.stop();
        Timber.d("RSO Cancelled");
        // Replaces any pending call with the default response, so the stored state after a cancel
        // no longer holds a call.
        RSOCallResponse response = RSOCallResponse.getDefaultResponse("00000");
        saveCallResponse(response);
    }

    private void sendRSOCall() {
        TimePicker picker = (TimePicker) getView().findViewById(R.id.etaTimePicker);

        RSOCall call = new RSOCall();
        int hour;
        String meridian;
        // Convert the 24-hour picker value to a 12-hour clock
        if (picker.getCurrentHour() >= 12) {
            // For example, hour 13 gives 1 PM, 12 gives 12 PM, 0 gives 12 AM and 9 gives 9 AM.
            hour = picker.getCurrentHour() > 12 ? picker.getCurrentHour() - 12 : 12;
            meridian = "PM";
        }
        else {
            hour = picker.getCurrentHour() == 0 ? 12 : picker.getCurrentHour();
            meridian = "AM";
        }
        // For example, 14:30 on the picker is stored as "2:30 PM", the form that
        // getDifferenceInMillis parses.
        call.setETA(hour + ":" + picker.getCurrentMinute() + " " + meridian);
        Spinner spinner = (Spinner) getView().findViewById(R.id.spinner);
        // The status is the text of the spinner's selected item; its choices come from the layout.
        call.setCallStatus(spinner.getSelectedItem().toString());

        RSOCallResponse response = new RSOCallResponse();
        List<RSOCall> rsoCalls = new ArrayList<>();
        rsoCalls.add(call);
        response.setRsoCalls(rsoCalls);
        response.setRsoStatusErrorCode(null);

        // The timer starts before the save, because the save pops this fragment off the back
        // stack.
        startTimer(getDifferenceInMillis(call.getETA()));
        saveCallResponse(response);
    }

    /**
     * Puts the ETA's hour and minute on today's date, keeping the current seconds, so the
     * difference comes out in whole minutes. If it is now afternoon and the ETA is in the morning,
     * the ETA moves to the next day. A negative result becomes 0. For example, at 15:00 an ETA of
     * "9:00 AM" gives tomorrow at 9:00, which is 64,800,000 ms away. At 10:00 the same ETA gives
     * 0.
     */
    private long getDifferenceInMillis(String eta) {
        DateTime current = new DateTime();
        DateTime etaDate;

        DateTimeFormatter dtf = new DateTimeFormatterBuilder().appendPattern("hh:mm a").toFormatter()
                .withLocale(Locale.US);
        LocalTime etaTime = LocalTime.parse(eta, dtf);
        etaDate = current.withHourOfDay(etaTime.getHourOfDay()).withMinuteOfHour
                (etaTime.getMinuteOfHour());


        // Afternoon now and a morning ETA: the ETA falls on the next day.
        if(current.getHourOfDay() >= 12 && etaTime.getHourOfDay() < 12) {
            etaDate = etaDate.plusDays(1);
        }

        long diff = etaDate.getMillis() - current.getMillis();

        return (diff<0)?0:diff;
    }

    private void startTimer(long millisUntilFinished) {
        // A previous countdown is stopped first, so only the latest ETA can finish.
        mTimer.stop();

        // The tick interval is 1 * 60 * 1000 = 60,000 ms, so the countdown is logged once a
        // minute.
        mTimer.startTimer(millisUntilFinished, 1 * 60 * 1000, new RSOTestTimer.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                long minutesElapsed = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                Timber.d("ETA elapsed: %s minutes", minutesElapsed);
            }

            @Override
            public void onFinish() {
                // Reads back whatever is stored now and changes only the first call's status,
                // keeping everything else that was saved.
                String  response = appConfig.getLocalRSOResponse();
                RSOCallResponse callResponse = mGson.fromJson(response, RSOCallResponse.class);
                RSOCall call = callResponse.getRsoCalls().get(0);
                call.setCallStatus("CL");

                saveCallResponse(callResponse);
                Timber.d("RSO Completed");
            }
        });
    }

    private void saveCallResponse(RSOCallResponse response) {
        String json = mGson.toJson(response);
        appConfig.saveLocalRSOResponse(json);
        try {
            // Any exception is swallowed, for example when this runs from the timer after the
            // fragment has left, so the JSON saved above stands either way.
            getFragmentManager().popBackStackImmediate();
        }catch (Exception ignore) {
            //Nothing to do here
        }
    }

    private void setETATime() {
        TimePicker picker = (TimePicker) getView().findViewById(R.id.etaTimePicker);
        DateTime etaDate = new DateTime();
        // Twenty minutes ahead in 24-hour form; at 23:50 the picker shows 0:10.
        etaDate = etaDate.plusMinutes(20);
        picker.setCurrentHour(etaDate.getHourOfDay());
        picker.setCurrentMinute(etaDate.getMinuteOfHour());
    }
}
