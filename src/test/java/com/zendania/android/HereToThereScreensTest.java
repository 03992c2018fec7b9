package com.zendania.android;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.app.Activity;
import android.location.Location;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendania.android.heretothere.R;
import com.zendania.android.heretothere.api.DestinationApiManager;
import com.zendania.android.heretothere.data.PickImageDialogArrayAdapter;
import com.zendania.android.heretothere.ui.HereToThereDestinationEditActivity;
import com.zendania.android.heretothere.ui.HereToThereDestinationViewActivity;
import com.zendania.android.heretothere.ui.HereToThereMainActivity;
import com.zendania.android.heretothere.util.LocationProviderWrapper;
import com.zendania.android.hubspokewidget.DestinationIconView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Here to there: the hub-and-spoke widget's icons open a destination's traffic, or delete it. */
@RunWith(RobolectricTestRunner.class)
public class HereToThereScreensTest {

    static HereToThereMainActivity openHubWithDestinations(String customer) throws Exception {
        HereToThereMainActivity hub = Zen.open(HereToThereMainActivity.class, "EXTRA_CUSTKEY", customer,
                "EXTRA_MEMBERSHIP_NUMBER", Zen.MEMBER, "EXTRA_CLUB_ID", Zen.CLUB);
        waitFor(() -> DestinationApiManager.getInstance().getDestinations().size() == 2
                && icons(hub).size() == 2);
        return hub;
    }

    /** The widget's icons that show a destination. */
    static List<DestinationIconView> icons(HereToThereMainActivity hub) {
        List<DestinationIconView> found = new ArrayList<>();
        collect(hub.findViewById(R.id.htt_hub_spoke_destinations_fragment_widget), found);
        return found;
    }

    private static void collect(View view, List<DestinationIconView> found) {
        if (view instanceof DestinationIconView && view.getVisibility() == View.VISIBLE
                && ((DestinationIconView) view).getDestinationId() != null
                && !((DestinationIconView) view).getDestinationId().isEmpty()) {
            found.add((DestinationIconView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void tappedDestinationOpensItsTrafficDetail() throws Exception {
        HereToThereMainActivity hub = openHubWithDestinations("cust-detail");
        Location here = new Location("fused"); // the device's fix at Union Square, as the location provider hands it on
        here.setLatitude(37.7880);
        here.setLongitude(-122.4075);
        LocationProviderWrapper.getInstance().onLocationReceived(here);
        icons(hub).get(0).getIconImageButton().performClick();
        Intent opened = shadowOf(hub).getNextStartedActivity();
        assertEquals(HereToThereDestinationViewActivity.class.getName(), opened.getComponent().getClassName());

        HereToThereDestinationViewActivity detail =
                Robolectric.buildActivity(HereToThereDestinationViewActivity.class, opened).setup().get();
        TextView header = (TextView) detail.findViewById(R.id.htt_header_text_view);
        waitFor(() -> header.getText().toString().startsWith("Arrive at "));
        String trip = ((TextView) detail.findViewById(R.id.htt_view_destination_activity_travel_value_text)).getText().toString();
        assertTrue(trip.length() > 0);
        // the delay: the trip less the route's time without traffic
        assertNotEquals(trip, ((TextView) detail.findViewById(R.id.htt_view_destination_activity_delay_value_text)).getText().toString());
    }

    /** Turning the phone recreates the hub: the restored destinations screen stays the only one. */
    @Test
    public void turnedHubKeepsOneDestinationsScreen() throws Exception {
        HereToThereMainActivity hub = openHubWithDestinations("cust-turn");
        ActivityController<HereToThereMainActivity> turned =
                Robolectric.buildActivity(HereToThereMainActivity.class, hub.getIntent()).setup().recreate();
        waitFor(() -> icons(turned.get()).size() == 2);
        assertEquals(1, ((ViewGroup) turned.get().findViewById(R.id.htt_main_activity_fragment_container)).getChildCount());
    }

    @Test
    public void removeModeDeletesTheTappedDestination() throws Exception {
        HereToThereMainActivity hub = openHubWithDestinations("cust-remove");
        String first = icons(hub).get(0).getDestinationId();
        hub.findViewById(R.id.hsw_remove_destination_icon).performClick();
        icons(hub).get(0).getIconImageButton().performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> icons(hub).size() == 1);
        assertTrue(!first.equals(icons(hub).get(0).getDestinationId()));
        assertEquals(null, DestinationApiManager.getInstance().getDestination(first));
    }

    @Test
    public void editModeOpensTheEditorWhichPicksAPictureAndDeletes() throws Exception {
        HereToThereMainActivity hub = openHubWithDestinations("cust-edit");
        String id = icons(hub).get(0).getDestinationId();
        shadowOf(hub).clickMenuItem(R.id.action_edit);
        icons(hub).get(0).getIconImageButton().performClick();
        Intent opened = shadowOf(hub).getNextStartedActivity();
        assertEquals(HereToThereDestinationEditActivity.class.getName(), opened.getComponent().getClassName());

        HereToThereDestinationEditActivity editor =
                Robolectric.buildActivity(HereToThereDestinationEditActivity.class, opened).setup().get();
        assertEquals(DestinationApiManager.getInstance().getDestination(id).getName(),
                ((TextView) editor.findViewById(R.id.htt_edit_destination_activity_name)).getText().toString());

        editor.findViewById(R.id.htt_edit_destination_activity_image).performClick();
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        sources.getListView().performItemClick(null, 0, 0); // choose a picture
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/images/7")));
        editor.findViewById(R.id.htt_edit_destination_activity_image).performClick();
        PickImageDialogArrayAdapter options = (PickImageDialogArrayAdapter)
                ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        assertEquals(PickImageDialogArrayAdapter.PickImageOption.CHANGE_PICTURE, options.getOptionForPosition(0));
        ShadowDialog.getLatestDialog().dismiss();

        editor.findViewById(R.id.htt_edit_destination_activity_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(editor::isFinishing);
        assertEquals(null, DestinationApiManager.getInstance().getDestination(id));
    }
}
