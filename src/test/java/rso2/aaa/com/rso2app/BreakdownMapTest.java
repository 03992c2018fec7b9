package rso2.aaa.com.rso2app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rso2.aaa.com.rso2app.controller.map.activity.BreakdownSelectorMapActivity;

/** The breakdown-location map: club advisory bar, centre marker, call for help. */
@RunWith(RobolectricTestRunner.class)
public class BreakdownMapTest {

    @BeforeClass
    public static void server() throws Exception {
        Rso2Flow.server();
    }

    @Test
    public void mapShowsTheClubsAdvisoryAndTheMarkerAndCallsForHelp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        BreakdownSelectorMapActivity map = Rso2Flow.openBreakdownMap(Rso2Flow.launcher().enableClickToCallPrompt(true));

        assertEquals("Heavy snow in the area: wait times may be longer than usual.",
                ((TextView) map.findViewById(R.id.advisoryDetailsContent)).getText().toString());
        assertEquals(View.GONE, map.findViewById(R.id.fullScreenProgressIndicatorParent).getVisibility());
        assertTrue(map.findViewById(R.id.launch_rso_request).isShown());

        map.findViewById(R.id.callAAANow).performClick();
        Intent call = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:8002224357", call.getDataString());
    }
}
