package rangedatepicker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Stand-in (maps): the renamed range date picker of the hotel booking dates. It hands on
 * to the served calendar (com.squareup.timessquare), adding the called deactivateDates: the days of
 * the week (Calendar.DAY_OF_WEEK values) that cannot be picked.
 */
public class CalendarPickerView extends com.squareup.timessquare.CalendarPickerView {

    private final List<Integer> deactivatedDays = new ArrayList<>();

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDateSelectableFilter(new DateSelectableFilter() {
            @Override
            public boolean isDateSelectable(Date date) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                return !deactivatedDays.contains(calendar.get(Calendar.DAY_OF_WEEK));
            }
        });
    }

    public void deactivateDates(List<Integer> daysOfWeek) {
        deactivatedDays.clear();
        deactivatedDays.addAll(daysOfWeek);
    }
}
