package com.zendania.android;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zendania.android.parkingbuddy.ParkingBuddyActivity;
import com.zendania.android.parkingbuddy.R;
import com.zendania.android.parkingbuddy.views.DialWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Parking buddy: the member dials the meter's time and sets it; the alarms are set. */
@RunWith(RobolectricTestRunner.class)
public class ParkingBuddyTest {

    /** A drag to the right-hand side of the dial: a quarter turn, 3 hours. */
    private static void dragToTheRightHandSide(DialWidget dial) {
        float x = dial.getWidth() - 2;
        float y = dial.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void dialledTimeStartsTheMeterWithItsAlarms() throws Exception {
        // the device plays the tick sound (40 ms)
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(40, 0));
        ParkingBuddyActivity activity = Zen.open(ParkingBuddyActivity.class);
        DialWidget dial = (DialWidget) activity.findViewById(R.id.pb_dial_widget);
        dragToTheRightHandSide(dial);
        assertEquals(3 * 60 * 60, dial.getCurrentTime());
        assertEquals("03", ((TextView) activity.findViewById(R.id.pb_hrText_TextView)).getText().toString());
        assertEquals("00", ((TextView) activity.findViewById(R.id.minText_TextView)).getText().toString());

        long set = SystemClock.elapsedRealtime();
        activity.findViewById(R.id.pb_setButton_Button).performClick();
        waitFor(() -> activity.findViewById(R.id.pb_edit_time_TextView).isShown());   // the meter runs: its edit control shows
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        List<Long> minutes = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            minutes.add((alarm.getTriggerAtMs() - set) / 60000);
        }
        Collections.sort(minutes);
        assertEquals(List.of(170L, 180L), minutes); // 10 minutes before, and at expiry
    }

    @Test
    public void resetOnTheScreenOpenedAgainCancelsTheMetersAlarms() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(40, 0));
        ParkingBuddyActivity activity = Zen.open(ParkingBuddyActivity.class);
        DialWidget dial = (DialWidget) activity.findViewById(R.id.pb_dial_widget);
        dragToTheRightHandSide(dial);
        activity.findViewById(R.id.pb_setButton_Button).performClick();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        waitFor(() -> shadowOf(alarms).getScheduledAlarms().size() == 2);

        ParkingBuddyActivity again = Zen.open(ParkingBuddyActivity.class); // the member opens Parking Buddy again
        again.findViewById(R.id.pb_edit_time_TextView).performClick();
        waitFor(() -> again.findViewById(R.id.pb_resetButton_Button).isShown());
        again.findViewById(R.id.pb_resetButton_Button).performClick();
        assertEquals(List.of(), shadowOf(alarms).getScheduledAlarms()); // no warning or expiry fires later
    }
}
