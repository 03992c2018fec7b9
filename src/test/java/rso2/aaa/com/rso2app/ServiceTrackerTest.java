package rso2.aaa.com.rso2app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import rso2.aaa.com.rso2app.controller.map.activity.BreakdownSelectorMapActivity;
import rso2.aaa.com.rso2app.controller.map.activity.RoadsideServiceTrackerMapActivity;

/** A member with an open call is taken to the tracker: status, open requests, advisory, details, share link, cancel. */
public class ServiceTrackerTest extends Rso2Flow {

    @Test
    public void openCallIsTrackedSharedAndCancelled() throws Exception {
        // the call the member made earlier (a jump start on Wells St for the Civic)
        Rso2Flow.server("POST", "/v2/roadservice/calls/", "{\"club\":\"004\",\"breakdownLocation\":{\"lat\":\"41.877\",\"lon\":\"-87.634\","
                + "\"street\":\"401\",\"streetName\":\"S Wells St\",\"city\":\"Chicago\",\"state\":\"IL\",\"zip\":\"60607\"},"
                + "\"contactInfo\":{\"phone\":\"3125550142\"},\"situationCodes\":{\"pacesetterCode\":\"L301\"},"
                + "\"vehicle\":{\"year\":\"2018\",\"make\":\"Honda\",\"model\":\"Civic\",\"color\":\"Blue\"}}");
        BreakdownSelectorMapActivity map = Rso2Flow.openBreakdownMap();
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(RoadsideServiceTrackerMapActivity.class.getName(), next.getComponent().getClassName());
        RoadsideServiceTrackerMapActivity tracker = Rso2Flow.open(RoadsideServiceTrackerMapActivity.class, next);

        Rso2Flow.waitFor(() -> tracker.findViewById(R.id.receivedInfoBox).isShown());
        assertTrue(((TextView) tracker.findViewById(R.id.receivedInfoBoxText1a)).getText().toString()
                .startsWith("Assistance is estimated to arrive at your location by"));
        Rso2Flow.tapWhenShown(tracker, "Requests");
        Rso2Flow.advance(Duration.ofSeconds(1));
        View request = ((ViewGroup) tracker.findViewById(R.id.activeRequestList)).getChildAt(0);
        assertTrue(((TextView) request.findViewById(R.id.selectProblemName)).getText().toString().startsWith("Needs a jump start (ID:"));
        Rso2Flow.tapWhenShown(tracker, "Advisory");
        Rso2Flow.advance(Duration.ofSeconds(1));
        assertTrue(tracker.findViewById(R.id.advisoryDetailsContent).isShown());
        Rso2Flow.tapWhenShown(tracker, "Show details");
        Rso2Flow.advance(Duration.ofSeconds(1));
        assertEquals("2018 Honda Civic", ((TextView) tracker.findViewById(R.id.selectVehicleName)).getText().toString());

        tracker.findViewById(R.id.shareLinkIcon1).performClick();
        Intent[] chooser = new Intent[1];
        Rso2Flow.waitFor(() -> {
            Intent started = shadowOf(tracker).getNextStartedActivity();
            chooser[0] = started != null && Intent.ACTION_CHOOSER.equals(started.getAction()) ? started : chooser[0];
            return chooser[0] != null;
        });
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains("/track/"));

        Rso2Flow.tapWhenShown(tracker, "Cancel request");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Rso2Flow.waitFor(() -> {
            try {
                return Rso2Flow.serverGet("/v2/roadservice/calls/status").contains("\"callStatuses\":[]");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        Rso2Flow.waitFor(() -> {
            Rso2Flow.advance(Duration.ofSeconds(1));
            Intent back = shadowOf(tracker).peekNextStartedActivity();
            return back != null && back.getComponent().getClassName().equals(BreakdownSelectorMapActivity.class.getName());
        });
    }
}
