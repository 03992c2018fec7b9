package rso2.aaa.com.rso2app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.run.Screens;

import org.junit.Test;

import java.time.Duration;

import rso2.aaa.com.rso2app.controller.map.activity.BreakdownSelectorMapActivity;
import rso2.aaa.com.rso2app.controller.map.activity.RoadsideServiceTrackerMapActivity;
import rso2.aaa.com.rso2app.repository.RoadServiceCreateRepo;

/** The request form: location (the map's centre), the member's own vehicle, problem, contact; submitting creates the call. */
public class RequestFormTest extends Rso2Flow {

    @Test
    public void formTakesVehicleProblemAndContactAndSubmitOpensTheTrackerOfTheNewCall() throws Exception {
        BreakdownSelectorMapActivity map = Rso2Flow.openBreakdownMap();
        Rso2Flow.setBreakdownAtMapCentre(map);
        Rso2Flow.waitFor(() -> map.findViewById(R.id.breakdownLocationItem) != null);
        assertEquals("401 S Wells St, Chicago IL 60607",
                ((TextView) map.findViewById(R.id.breakdownLocationItem)).getText().toString());

        Rso2Flow.advance(Duration.ofMillis(600));
        Rso2Flow.waitFor(() -> map.findViewById(R.id.vehicleEdit) != null && map.findViewById(R.id.vehicleEdit).getWidth() > 0);
        View edit = ((ViewGroup) map.findViewById(R.id.vehicleEdit)).getChildAt(0);
        View delete = ((ViewGroup) map.findViewById(R.id.vehicleDelete)).getChildAt(0);
        int[] e = new int[2];
        int[] d = new int[2];
        edit.getLocationInWindow(e);
        delete.getLocationInWindow(d);
        assertTrue(e[0] + edit.getWidth() < d[0]); // the words Edit and Delete apart
        Rso2Flow.tapWhenShown(map, "2019 Honda Civic");
        Rso2Flow.advance(Duration.ofMillis(600));
        Rso2Flow.tapWhenShown(map, "Battery");
        Rso2Flow.tapWhenShown(map, "Needs a jump start");
        for (int label : new int[]{R.id.breakdownLocationLabel, R.id.selectVehicleLabel, R.id.selectProblemLabel, R.id.contactInfoSubmitLabel}) {
            assertTrue(((TextView) map.findViewById(label)).getText().length() > 0); // each section under its heading
        }
        Rso2Flow.tapWhenShown(map, "Submit roadside request");

        Rso2Flow.waitFor(RoadServiceCreateRepo::hasRoadServiceCreatedResponse);
        String callId = RoadServiceCreateRepo.getRoadServiceCreatedResponse().getCallId();
        String statuses = Rso2Flow.serverGet("/v2/roadservice/calls/status");
        assertTrue(statuses, statuses.contains("\"callId\":\"" + callId + "\"") && statuses.contains("\"pacesetterCode\":\"L301\"")
                && statuses.contains("\"lat\":\"41.877"));
        Rso2Flow.advance(Duration.ofSeconds(3));
        Intent tracker = shadowOf(map).getNextStartedActivity();
        assertEquals(RoadsideServiceTrackerMapActivity.class.getName(), tracker.getComponent().getClassName());
    }

    /** The comment editor's close drops what the member typed and goes back to the form. */
    @Test
    public void commentEditorsCloseDropsTheTypedComment() throws Exception {
        BreakdownSelectorMapActivity map = Rso2Flow.openBreakdownMap();
        Rso2Flow.setBreakdownAtMapCentre(map);
        Rso2Flow.advance(Duration.ofMillis(600));
        Rso2Flow.tapWhenShown(map, "2019 Honda Civic");
        Rso2Flow.advance(Duration.ofMillis(600));
        Rso2Flow.tapWhenShown(map, "Battery");
        Rso2Flow.tapWhenShown(map, "Needs a jump start");
        Rso2Flow.tapWhenShown(map, "Add a comment");
        Rso2Flow.waitFor(() -> map.findViewById(R.id.closeButton) != null && map.findViewById(R.id.closeButton).getHeight() > 0);
        ((EditText) map.findViewById(R.id.commentContentEditText)).setText("By the gate");

        Screens.finger(map.getWindow().getDecorView(), map.findViewById(R.id.closeButton));

        Rso2Flow.waitFor(() -> map.findViewById(R.id.commentContentEditText) == null);
        assertEquals("", ((TextView) map.findViewById(R.id.commentText)).getText().toString());
    }
}
