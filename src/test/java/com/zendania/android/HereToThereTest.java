package com.zendania.android;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zendania.android.heretothere.R;
import com.zendania.android.heretothere.api.DestinationApiManager;
import com.zendania.android.heretothere.data.db.DestinationDAO;
import com.zendania.android.heretothere.data.model.LocalizedDestination;
import com.zendania.android.heretothere.ui.HereToThereDestinationEditActivity;
import com.zendania.android.heretothere.ui.HereToThereMainActivity;
import com.zendania.android.heretothere.util.DestinationDataProvider;
import com.zendania.android.heretothere.util.LocationProviderWrapper;
import com.zendania.android.hubspokewidget.DestinationIconView;
import com.zendania.android.iawebservices.iawebservicesmodels.traffic.GetTrafficRouteResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Here to there: the saved destinations hub, their local cache and the route's traffic. */
@RunWith(RobolectricTestRunner.class)
public class HereToThereTest {

    private static LocalizedDestination named(String name) {
        return DestinationApiManager.getInstance().getDestinations().stream()
                .filter(d -> name.equals(d.getName())).findFirst().orElse(null);
    }

    /** The device's fix at Union Square, which it returns. */
    private static Location atUnionSquare() {
        Location here = new Location("fused");
        here.setLatitude(37.7880);
        here.setLongitude(-122.4075);
        LocationProviderWrapper.init(Zen.context()).onLocationReceived(here);
        return here;
    }

    private static DestinationIconView icon(HereToThereMainActivity hub, String id) {
        return HereToThereScreensTest.icons(hub).stream().filter(i -> id.equals(i.getDestinationId())).findFirst().get();
    }

    /**
     * An edited destination is saved at the point of its new address (the server keeps it) and with the member's
     * own choice of type (the local cache keeps it), both seen when the hub reads the server's list again.
     */
    @Test
    public void hubShowsSavedDestinationsAndKeepsTheMembersChoices() throws Exception {
        HereToThereMainActivity hub = HereToThereScreensTest.openHubWithDestinations("cust-1");
        String home = named("Home").getId();
        assertEquals("Home", ((TextView) icon(hub, home).findViewById(R.id.hsw_destination_icon_view_name)).getText().toString());
        assertEquals("My destinations", ((TextView) hub.findViewById(R.id.htt_header_text_view)).getText().toString());

        shadowOf(hub).clickMenuItem(R.id.action_edit);
        icon(hub, home).getIconImageButton().performClick();
        HereToThereDestinationEditActivity editor = Robolectric.buildActivity(HereToThereDestinationEditActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        ((GridView) editor.findViewById(R.id.htt_edit_destination_activity_icons))
                .performItemClick(null, LocalizedDestination.DestinationType.HOME.getCode(), 0);
        ((TextView) editor.findViewById(R.id.htt_edit_destination_activity_address)).setText("Union Square, San Francisco");
        editor.findViewById(R.id.htt_edit_destination_activity_save).performClick();
        waitFor(editor::isFinishing);

        LocalizedDestination saved = named("Home");
        HereToThereScreensTest.openHubWithDestinations("cust-1");
        waitFor(() -> named("Home") != saved); // read again from the server
        assertEquals(LocalizedDestination.DestinationType.HOME, named("Home").getDestinationType());
        assertEquals(37.7880, named("Home").getLatitude(), 1e-6);
        assertEquals("Union Square, San Francisco", named("Home").getAddress());
    }

    /** Deleting a destination from the local cache keeps the others, whatever their ids. */
    @Test
    public void deletedDestinationLeavesTheOthersCached() {
        DestinationDAO dao = new DestinationDAO(Zen.context());
        for (String id : new String[]{"home_1", "homeX1"}) {
            LocalizedDestination destination = new LocalizedDestination();
            destination.setId(id);
            dao.save(destination);
        }
        dao.deleteById("home_1");
        assertNull(dao.findById("home_1"));
        assertNotNull(dao.findById("homeX1"));
        dao.close();
    }

    @Test
    public void launchWithoutCustomerKeyShowsInvalidUser() throws Exception {
        HereToThereMainActivity hub = Zen.open(HereToThereMainActivity.class, "EXTRA_CUSTKEY", "",
                "EXTRA_MEMBERSHIP_NUMBER", Zen.MEMBER, "EXTRA_CLUB_ID", Zen.CLUB);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(hub.getString(R.string.htt_invalid_user),
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(hub.getString(R.string.htt_must_login_msg), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(hub.getSupportFragmentManager().findFragmentById(R.id.htt_main_activity_fragment_container));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(hub::isFinishing);
    }

    /** From the device's fix the hub asks the route to each destination and shows its travel time in whole minutes. */
    @Test
    public void routeTrafficFromTheTrafficService() throws Exception {
        Location here = atUnionSquare(); // Work 1.5 km away, Home 5.5 km
        HereToThereMainActivity hub = HereToThereScreensTest.openHubWithDestinations("cust-traffic");
        DestinationDataProvider traffic = DestinationDataProvider.getInstance(hub);
        for (String name : new String[]{"Home", "Work"}) {
            LocalizedDestination destination = named(name);
            waitFor(() -> traffic.getTrafficDataForDestination(destination.getId()) != null);
            GetTrafficRouteResponse route = traffic.getTrafficDataForDestination(destination.getId());
            float[] straight = new float[1];
            Location.distanceBetween(here.getLatitude(), here.getLongitude(), destination.getLatitude(), destination.getLongitude(), straight);
            assertTrue(name + " " + route.getRouteLength(), route.getRouteLength() >= straight[0] && route.getRouteLength() < 2 * straight[0]);
            TextView time = icon(hub, destination.getId()).findViewById(R.id.hsw_destination_icon_view_time_value);
            waitFor(() -> time.getText().length() > 0);
            assertTrue(route.getEstimatedTime() < 3600);
            assertEquals(String.valueOf(route.getEstimatedTime() / 60), time.getText().toString());
        }
    }

    /** A provider reset as the hub's view goes takes no more route answers; the one getInstance builds next takes them. */
    @Test
    public void aResetProviderTakesNoMoreRouteAnswers() throws Exception {
        atUnionSquare();
        HereToThereMainActivity hub = HereToThereScreensTest.openHubWithDestinations("cust-reset");
        DestinationDataProvider old = DestinationDataProvider.getInstance(hub);
        old.reset();
        DestinationDataProvider provider = DestinationDataProvider.getInstance(hub);
        String home = named("Home").getId();
        provider.updateTrafficForDestination(named("Home"));
        waitFor(() -> provider.getTrafficDataForDestination(home) != null);
        assertNull(old.getTrafficDataForDestination(home));
    }

    /**
     * The member adds a destination by an address that the geocoding service finds; one it can't find is refused. The
     * third destination stands right of the hub, its name and travel time beside its icon on the screen.
     */
    @Test
    public void addedDestinationIsSavedAtTheAddressFound() throws Exception {
        atUnionSquare();
        HereToThereMainActivity hub = HereToThereScreensTest.openHubWithDestinations("cust-add");
        hub.findViewById(R.id.hsw_add_destination_icon).performClick();
        Intent add = shadowOf(hub).getNextStartedActivity();
        HereToThereDestinationEditActivity editor = Robolectric.buildActivity(HereToThereDestinationEditActivity.class, add).setup().get();
        ((TextView) editor.findViewById(R.id.htt_edit_destination_activity_name)).setText("Ferry");
        ((TextView) editor.findViewById(R.id.htt_edit_destination_activity_address)).setText("Nowhere Lane");
        editor.findViewById(R.id.htt_edit_destination_activity_save).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(editor.getString(R.string.htt_destination_edit_activity_address_not_found),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        ((TextView) editor.findViewById(R.id.htt_edit_destination_activity_address)).setText("Embarcadero, San Francisco");
        editor.findViewById(R.id.htt_edit_destination_activity_save).performClick();
        waitFor(editor::isFinishing);
        LocalizedDestination ferry = named("Ferry");
        assertEquals(37.7955, ferry.getLatitude(), 1e-6);
        assertEquals(-122.3937, ferry.getLongitude(), 1e-6);
        assertEquals("Embarcadero, San Francisco", ferry.getAddress());
        waitFor(() -> HereToThereScreensTest.icons(hub).size() == 3);
        DestinationIconView third = icon(hub, ferry.getId());
        waitFor(() -> ((TextView) third.findViewById(R.id.hsw_destination_icon_view_time_value)).length() > 0);
        for (int id : new int[]{R.id.hsw_destination_icon_view_name, R.id.hsw_destination_icon_view_time_value,
                R.id.hsw_destination_icon_view_time_unit_min}) {
            View text = third.findViewById(id);
            int[] at = new int[2];
            text.getLocationOnScreen(at);
            assertTrue(text.getWidth() > 0 && at[0] >= 0 && at[0] + text.getWidth() <= hub.getWindow().getDecorView().getWidth());
        }
    }
}
