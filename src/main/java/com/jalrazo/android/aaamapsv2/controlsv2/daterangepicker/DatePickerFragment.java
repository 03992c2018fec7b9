/*
 * A dialog fragment that lets the user pick a date range on a calendar and reports it to a
 * listener. The caller sets the listener and, optionally, a starting selection before the dialog
 * is shown. The view is then inflated and bound, and the calendar is initialised from that stored
 * selection. Each select or unselect refreshes the check-in and check-out labels and whether the
 * confirm button is enabled. Confirming dismisses the dialog and passes the chosen dates on.
 */
package com.jalrazo.android.aaamapsv2.controlsv2.daterangepicker;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamapsv2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import rangedatepicker.CalendarPickerView;

public class DatePickerFragment extends DialogFragment {

    /**
     * Initial selection handed to the calendar in onViewCreated; setting it after the view exists
     * has no effect on the shown calendar.
     */
    private List<Date> selectedDates;
    private DatePickerFragmentListener datePickerFragmentListener;
    private TextView yearFrom;
    private TextView dateFrom;
    private TextView yearTo;
    private TextView dateTo;
    private LinearLayout checkInParent;
    private LinearLayout checkOutParent;
    Button setDateRange;
    Button cancel;
    CalendarPickerView calendar;

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState ) {
        // Non-cancelable stops touches outside the dialog and the default back handling from
        // closing it, which is why back is overridden below to dismiss explicitly.
        setCancelable( false );
        return new Dialog( getActivity(), getTheme() ){
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    public void setDatePickerFragmentListener( DatePickerFragmentListener datePickerFragmentListener ) {
        this.datePickerFragmentListener = datePickerFragmentListener;
    }

    /**
     * Ignored unless both dates are non-null and the start is strictly before the end, so an equal
     * or reversed pair leaves any earlier selection in place.
     */
    public void setSelectedDateRange( Date dateFrom, Date dateTo ) {
        if( dateFrom != null && dateTo != null && dateFrom.before( dateTo ) ) {
            List<Date> selectedDates = new LinkedList<>();
            selectedDates.add( dateFrom );
            selectedDates.add( dateTo );
            setSelectedDates( selectedDates );
        }
    }

    public void setSelectedDates( List<Date> selectedDates ) {
        this.selectedDates = selectedDates;
    }

    @Nullable @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        // Each view lookup here must succeed before onViewCreated runs, since that method and
        // updateSetDateRange use these fields without null checks.
        View view = inflater.inflate( R.layout.fragment_date_picker, container, false );
        calendar = (CalendarPickerView) view.findViewById( R.id.calendar_view );
        cancel = (Button) view.findViewById( R.id.cancelAction );
        setDateRange = (Button) view.findViewById( R.id.setDateRange );
        yearFrom = (TextView) view.findViewById( R.id.yearFrom );
        dateFrom = (TextView) view.findViewById( R.id.dateFrom );
        yearTo = (TextView) view.findViewById( R.id.yearTo );
        dateTo = (TextView) view.findViewById( R.id.dateTo );
        checkOutParent = (LinearLayout) view.findViewById( R.id.checkOutParent );
        checkInParent = (LinearLayout) view.findViewById( R.id.checkInParent );
        return view;
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        // The selectable span runs from the current moment up to exactly one year later.
        Calendar nextYear = Calendar.getInstance();
        nextYear.add( Calendar.YEAR, 1 );

        Calendar lastYear = Calendar.getInstance();
        // With no preset range, today alone is selected, so the check-in label shows today and
        // confirm stays disabled until a second date is picked.
        if( selectedDates != null )
            calendar.init( lastYear.getTime(), nextYear.getTime() )
                    .inMode( CalendarPickerView.SelectionMode.RANGE )
                    .withSelectedDates( selectedDates );
        else
            calendar.init( lastYear.getTime(), nextYear.getTime() )
                    .inMode( CalendarPickerView.SelectionMode.RANGE ).withSelectedDate( new Date() );
        ArrayList<Integer> list = new ArrayList<>();
        calendar.deactivateDates( list );
        Log.d( "DATES", String.valueOf( calendar.getSelectedDates().size() ) );
        // Both selecting and unselecting recompute the labels and button state from the calendar's
        // current selection, not from the date passed in.
        calendar.setOnDateSelectedListener( new CalendarPickerView.OnDateSelectedListener() {

            @Override
            public void onDateSelected( Date date ) {
                updateSetDateRange();
            }

            @Override
            public void onDateUnselected( Date date ) {
                updateSetDateRange();
            }

        } );

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setDateRange.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // The dialog is dismissed before the listener is called, and the listener is only
                // called when at least two dates are selected.
                dismiss();
                if( datePickerFragmentListener != null ) {
                    List<Date> dates = calendar.getSelectedDates();
                    if( dates != null && dates.size() > 1 ) {
                        datePickerFragmentListener.onDatesSelected( dates );
                        // Start and end are the first and last entries, so a three-date selection
                        // reports index 0 and index 2.
                        datePickerFragmentListener.onDateRangeSelected( dates.get( 0 ), dates.get( dates.size()-1 ) );
                    }
                }
            }
        });

        // Runs once so the labels and button match the initial selection before any user input.
        updateSetDateRange();
    }

    /**
     * Confirm is enabled only for two or more dates; one date shows just check-in and hides
     * check-out, and none hides both and clears every label.
     */
    private void updateSetDateRange() {
        List<Date> dates = calendar.getSelectedDates();
        setDateRange.setEnabled( false );
        if( dates.size() > 1 ) {
            setDateRange.setEnabled( true );
            Date dateFrom = dates.get( 0 );
            // For a selection of four dates, the end shown is the entry at index 3.
            Date dateTo = dates.get( dates.size() - 1 );
            checkInParent.setVisibility( View.VISIBLE );
            this.dateFrom.setText( getDateStr( dateFrom ) );
            yearFrom.setText( getYearStr( dateFrom ) );
            checkOutParent.setVisibility( View.VISIBLE );
            this.dateTo.setText( getDateStr( dateTo ) );
            yearTo.setText( getYearStr( dateTo ) );
        } else if( dates.size() == 1 ) {
            setDateRange.setEnabled( false );
            Date dateFrom = dates.get( 0 );
            checkInParent.setVisibility( View.VISIBLE );
            this.dateFrom.setText( getDateStr( dateFrom ) );
            yearFrom.setText( getYearStr( dateFrom ) );
            // INVISIBLE rather than GONE keeps the check-out area's space so the layout does not
            // shift between states.
            checkOutParent.setVisibility( View.INVISIBLE );
            this.dateTo.setText( null );
            yearTo.setText( null );
        } else {
            setDateRange.setEnabled( false );
            checkOutParent.setVisibility( View.INVISIBLE );
            checkInParent.setVisibility( View.INVISIBLE );
            this.dateFrom.setText( null );
            yearFrom.setText( null );
            this.dateTo.setText( null );
            yearTo.setText( null );
        }
    }

    private String getDateStr(Date date) {
        String pattern = "E, MMM dd";
        // Locale.ENGLISH keeps weekday and month names in English whatever the device locale,
        // giving text shaped like "Mon, Jan 05".
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
        String dateStr = sdf.format(date);
        return dateStr;
    }

    private String getYearStr(Date date) {
        String pattern = "yyyy";
        // Four-digit year shown under the day label, for example "2024" for any date in that year.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
        String yearStr = sdf.format(date);
        return yearStr;
    }
}
