package com.jalrazo.android.aaamapsv2.controlsv2.daterangepicker;

import java.util.Date;
import java.util.List;

/** Told the dates chosen in the date picker. */
public interface DatePickerFragmentListener {
    void onDatesSelected(List<Date> dates);

    void onDateRangeSelected(Date from, Date to);
}
