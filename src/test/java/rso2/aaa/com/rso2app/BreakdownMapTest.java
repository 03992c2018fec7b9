package rso2.aaa.com.rso2app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import app.run.Screens;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.jalrazo.android.aaatagggingcommon.AAATagReceiver;
import com.jalrazo.android.aaatagggingcommon.models.AAATag;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import rso2.aaa.com.rso2app.api.models.response.RoadServiceCancelResponse;
import rso2.aaa.com.rso2app.controller.map.activity.BreakdownSelectorMapActivity;
import rso2.aaa.com.rso2app.models.callstatuses.CallStatusesResponse;
import rso2.aaa.com.rso2app.repository.CallStatusesRepo;
import rso2.aaa.com.rso2app.repository.RSO2AppStateRepo;
import rso2.aaa.com.rso2app.tagging.RSO2TagHelper;

/** The breakdown-location map: club advisory bar, centre marker, and the app's toolbar calling for help. */
public class BreakdownMapTest extends Rso2Flow {

    @Test
    public void mapShowsTheClubsAdvisoryAndTheMarkerAndCallsForHelp() throws Exception {
        BreakdownSelectorMapActivity map = Rso2Flow.openBreakdownMap();

        assertEquals("Heavy snow in the area: wait times may be longer than usual.",
                ((TextView) map.findViewById(R.id.advisoryDetailsContent)).getText().toString());
        assertTrue(map.findViewById(R.id.advisoryText).isShown()); // the advisory's bar; its details open from it
        assertTrue(map.findViewById(R.id.advisoryIcon).getWidth() > 0); // its icon beside the text
        assertFalse(map.findViewById(R.id.advisoryDetailsContent).isShown());
        assertEquals(View.GONE, map.findViewById(R.id.fullScreenProgressIndicatorParent).getVisibility());
        assertTrue(map.findViewById(R.id.launch_rso_request).isShown());

        // the legacy app's toolbar (RSO2Context2) calls; the dialer opens once the member allows phone calls
        Rso2Flow.tapWhenShown(map, "Call AAA");
        assertEquals(8113, shadowOf(map).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        map.onRequestPermissionsResult(8113, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent call = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:18005550100", call.getDataString());
    }

    /** The map's My location brings it back to the device's fix after the member has moved it away. */
    @Test
    public void myLocationBringsTheMapBackToTheDevice() throws Exception {
        BreakdownSelectorMapActivity map = Rso2Flow.openBreakdownMap();
        GoogleMap[] google = new GoogleMap[1];
        ((MapView) map.findViewById(R.id.rsoMap)).getMapAsync(ready -> google[0] = ready);
        Rso2Flow.waitFor(() -> google[0] != null && google[0].getCameraPosition().target.equals(new LatLng(41.877, -87.634)));
        google[0].moveCamera(CameraUpdateFactory.newLatLng(new LatLng(41.9, -87.7)));

        Screens.finger(map.getWindow().getDecorView(), map.findViewById(R.id.myLocationButton));

        Rso2Flow.waitFor(() -> new LatLng(41.877, -87.634).equals(google[0].getCameraPosition().target));
    }

    /** A click on the breakdown page tagged with the panel it came from carries that panel's id and name. */
    @Test
    public void linkClickTagCarriesThePanelItCameFrom() {
        Context app = RuntimeEnvironment.getApplication();
        AAATag[] sent = new AAATag[1];
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent[0] = (AAATag) intent.getSerializableExtra(AAATag.class.getSimpleName());
            }
        };
        IntentFilter filter = new IntentFilter(AAATagReceiver.aaaTagAction);
        filter.addCategory(AAATagReceiver.aaaTagEvent);
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);

        RSO2TagHelper.RSO2LogHelperLinkClickAction1(app, RSO2TagHelper.LOG_RSO_BREAKDOWN_LOCATION_PAGE_VIEW,
                RSO2TagHelper.RSO_CALL_AAA_MENU_ACTION, "advisory", "Club advisory");
        shadowOf(Looper.getMainLooper()).idle();
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);

        assertEquals("advisory", sent[0].getExtraTags().get("panelId"));
        assertEquals("Club advisory", sent[0].getExtraTags().get("panelName"));
    }

    /** A member who leaves roadside as soon as its map is ready: while away, nothing asks the server for the member's calls. */
    @Test
    public void mapLeftAsSoonAsItIsReadyAsksForNoCallsWhileAway() throws Exception {
        BreakdownSelectorMapActivity map = Rso2Flow.startBreakdownMap();
        Rso2Flow.waitForAppState(state -> state == RSO2AppStateRepo.RSO2AppState.SERVICE_CALL_CREATE);

        Rso2Flow.leave(map);
        int[] loads = new int[1];
        CallStatusesRepo.CallStatusesRepoListener counter = new CallStatusesRepo.CallStatusesRepoListener() {
            @Override
            public void onCallStatusesUpdate(CallStatusesResponse response, boolean cached) {
                loads[0]++;
            }

            @Override
            public void onActiveCallCanceled(RoadServiceCancelResponse response) {
            }
        };
        CallStatusesRepo.registerActiveServiceCallsRepoListeners(counter, false);
        for (int second = 0; second < 40; second++) {
            Rso2Flow.advance(Duration.ofSeconds(1));
            Thread.sleep(30);
        }
        CallStatusesRepo.unRegisterActiveServiceCallsRepoListeners(counter);
        assertEquals(0, loads[0]);
    }
}
