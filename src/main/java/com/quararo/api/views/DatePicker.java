package com.quararo.api.views;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker dialog: opens on the given date (today when null) and hands the picked day back.
 */
public class DatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public interface OnDateSelected {
        void onDateSet(Date dateSelected);
    }

    private static final String TAG = "com.quararo.api.views.DatePicker";
    private static final String ARG_INITIAL = "initial";

    private OnDateSelected listener;

    public static DatePicker show(FragmentManager fragmentManager, OnDateSelected listener, Date initial) {
        DatePicker picker = new DatePicker();
        picker.listener = listener;
        if (initial != null) {
            Bundle args = new Bundle();
            args.putLong(ARG_INITIAL, initial.getTime());
            picker.setArguments(args);
        }
        picker.show(fragmentManager, TAG);
        return picker;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        if (getArguments() != null && getArguments().containsKey(ARG_INITIAL)) {
            calendar.setTimeInMillis(getArguments().getLong(ARG_INITIAL));
        }
        return new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
        if (listener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, dayOfMonth);
            listener.onDateSet(calendar.getTime());
        }
    }
}
