package com.jalrazo.android.aaamaps;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.controller.activity.AAAMapsActivity;
import com.jalrazo.android.aaamaps.controller.fragment.moreinfo.AAAMoreInfoFragment;
import com.jalrazo.android.aaamaps.controller.fragment.moreinfo.MoreInfoFragment;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsRepo;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.view.builder.event.ViewActionKey;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.travelguidesv2.TravelGuidesFragmentV2;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.searchv2.SearchFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2.AAAMapsActivityV2;
import com.jalrazo.android.common.model.Club;

import app.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The V1 entry by its implicit action, and search through the places service to a spot on the map. */
@RunWith(RobolectricTestRunner.class)
public class MapsEntryTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        Club club = Club.getInstance(app);
        club.setClubcode("212");
        club.setPostalCode("62701");
        club.setAssociation("AAA");
        for (Class<?> type : new Class<?>[]{AAAMaps.class, AAAMapsV1.class}) {
            for (String singleton : new String[]{"AAA_MAPS_SINGLETON", "AAA_MAPS_MANAGER_SINGLETON"}) {
                Field field = type.getDeclaredField(singleton);
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        AAAMapsV1.initialize(app, club);
        AAAMaps.manager().resetValues();
    }

    /** The legacy manager's implicit action resolves, through the manifest, to the V1 map screen: its map under a one-line toolbar. */
    @Test
    public void implicitActionOpensV1Map() {
        AAAMapsV1.manager().openAAAMaps(null);
        Intent started = shadowOf(app).getNextStartedActivity();
        ResolveInfo target = app.getPackageManager().resolveActivity(started, 0);
        assertNotNull("nothing answers " + started.getAction(), target);
        assertEquals(AAAMapsActivity.class.getName(), target.activityInfo.name);

        AAAMapsActivity activity = Robolectric.buildActivity(AAAMapsActivity.class,
                started.setClassName(app, target.activityInfo.name)).setup().get();
        assertNotNull(activity.getAaaMapsFragment());
        ShadowLooper.idleMainLooper();
        View toolbar = activity.findViewById(R.id.mapActionBarToolbar);
        assertTrue(toolbar.getHeight() > 0 && activity.findViewById(R.id.mapFragmentContainer).getHeight() > 2 * toolbar.getHeight());
    }

    /** Typed text is completed by the places service; the picked place is looked up, kept as recent, handed to the map. */
    @Test
    public void searchLooksUpThePickedPlace() throws Exception {
        AAAMaps.manager().open();
        AAAMapsActivityV2 activity = Robolectric.buildActivity(AAAMapsActivityV2.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.searchIcon2).performClick();
        ShadowLooper.idleMainLooper();
        SearchFragmentV2 search = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            search = fragment instanceof SearchFragmentV2 ? (SearchFragmentV2) fragment : search;
        }
        assertNotNull("search is not shown", search);

        ((EditText) search.getView().findViewById(R.id.locationSearchBox)).setText("Harbor");
        ListView suggestions = (ListView) search.getView().findViewById(R.id.searchSuggestionsLocations);
        waitFor(() -> suggestions.getAdapter().getCount() > 0);
        assertTrue(String.valueOf(suggestions.getAdapter().getItem(0)).contains("Harbor Grill"));

        shadowOf(suggestions).performItemClick(0);
        final SearchFragmentV2 shown = search;
        waitFor(() -> !activity.getSupportFragmentManager().getFragments().contains(shown));
        List<GeocodedLocation> recent = activity.getAAAMapsApplicationContext().getRecentAddressesRepo()
                .getRecentSelectedAddresses().getGeocodedLocations();
        assertEquals("the place's details give its spot", 39.799, Double.parseDouble(recent.get(0).getLat()), 1e-6);
    }

    /** From the travel-guide list, "more info" finds the guide's POI under the V1 list name. */
    @Test
    public void guideListMoreInfoFindsThePoi() throws Exception {
        AAAMaps.manager().travelGuides();
        AAAMapsActivityV2 activity = Robolectric.buildActivity(AAAMapsActivityV2.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TravelGuidesFragmentV2 guides = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            guides = fragment instanceof TravelGuidesFragmentV2 ? (TravelGuidesFragmentV2) fragment : guides;
        }
        Poi poi = new Poi();
        poi.setId("1002");
        poi.setType("CAT004");
        poi.setName("Lakeside Inn");
        poi.setLat(39.7817);
        poi.setLong(-89.6501);
        poi.setLatLng();
        MarkerPoiItem item = new MarkerPoiItem(null, poi);
        guides.getAAAaaMapsApplicationContext().getMarkerPoiItemsManager("TravelGuideMapMarkerPoiItemsManager")
                .getMarkerPoiItemsRepo().addMarkerPoiItem(item, null);

        guides.onAction(ViewActionKey.MORE_INFO, item, "CAT004", "1002");
        ShadowLooper.idleMainLooper();
        Fragment moreInfo = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AAAMoreInfoFragment).findFirst().get();
        Field repo = MoreInfoFragment.class.getDeclaredField("markerPoiItemsRepo");
        repo.setAccessible(true);
        assertEquals(item, ((MarkerPoiItemsRepo) repo.get(moreInfo)).getMarkerPoiItem("1002", "CAT004"));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
