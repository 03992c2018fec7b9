package com.zendania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendania.android.heretothere.R;
import com.zendania.android.heretothere.api.DestinationApiManager;
import com.zendania.android.heretothere.ui.HereToThereDestinationViewActivity;
import com.zendania.android.heretothere.ui.HereToThereMainActivity;
import com.zendania.android.heretothere.util.LocationProviderWrapper;
import com.zendania.android.hubspokewidget.DestinationIconView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Here to there: the hub-and-spoke widget's icons open a destination's traffic, or delete it. */
@RunWith(RobolectricTestRunner.class)
public class HereToThereScreensTest {

    static HereToThereMainActivity openHubWithDestinations(String customer) throws Exception {
        HereToThereMainActivity hub = Zen.open(HereToThereMainActivity.class, "EXTRA_CUSTKEY", customer,
                "EXTRA_MEMBERSHIP_NUMBER", Zen.MEMBER, "EXTRA_CLUB_ID", Zen.CLUB);
        Zen.waitFor(() -> DestinationApiManager.getInstance().getDestinations().size() == 2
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
        Location here = new Location("fused"); // the device's fix, as the location provider hands it on
        here.setLatitude(37.7866);
        here.setLongitude(-122.4700);
        LocationProviderWrapper.getInstance().onLocationReceived(here);
        icons(hub).get(0).getIconImageButton().performClick();
        Intent opened = shadowOf(hub).getNextStartedActivity();
        assertEquals(HereToThereDestinationViewActivity.class.getName(), opened.getComponent().getClassName());

        HereToThereDestinationViewActivity detail =
                Robolectric.buildActivity(HereToThereDestinationViewActivity.class, opened).setup().get();
        TextView header = (TextView) detail.findViewById(R.id.htt_header_text_view);
        Zen.waitFor(() -> header.getText().toString().startsWith("Arrive at "));
        assertTrue(((TextView) detail.findViewById(R.id.htt_view_destination_activity_travel_value_text))
                .getText().length() > 0);
    }

    @Test
    public void removeModeDeletesTheTappedDestination() throws Exception {
        HereToThereMainActivity hub = openHubWithDestinations("cust-remove");
        String first = icons(hub).get(0).getDestinationId();
        hub.findViewById(R.id.hsw_remove_destination_icon).performClick();
        icons(hub).get(0).getIconImageButton().performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Zen.waitFor(() -> icons(hub).size() == 1);
        assertTrue(!first.equals(icons(hub).get(0).getDestinationId()));
        assertEquals(null, DestinationApiManager.getInstance().getDestination(first));
    }
}
