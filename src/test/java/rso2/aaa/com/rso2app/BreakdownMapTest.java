package rso2.aaa.com.rso2app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import rso2.aaa.com.rso2app.controller.map.activity.BreakdownSelectorMapActivity;

/** The breakdown-location map: club advisory bar, centre marker, call for help. */
public class BreakdownMapTest extends Rso2Flow {

    @Test
    public void mapShowsTheClubsAdvisoryAndTheMarkerAndCallsForHelp() throws Exception {
        BreakdownSelectorMapActivity map = Rso2Flow.openBreakdownMap(Rso2Flow.launcher().enableClickToCallPrompt(true));

        assertEquals("Heavy snow in the area: wait times may be longer than usual.",
                ((TextView) map.findViewById(R.id.advisoryDetailsContent)).getText().toString());
        assertEquals(View.GONE, map.findViewById(R.id.fullScreenProgressIndicatorParent).getVisibility());
        assertTrue(map.findViewById(R.id.launch_rso_request).isShown());

        // the dialer opens once the member allows phone calls
        map.findViewById(R.id.callAAANow).performClick();
        assertEquals(8113, shadowOf(map).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        map.onRequestPermissionsResult(8113, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:8002224357", call.getDataString());
    }
}
