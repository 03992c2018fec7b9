/*
 * Lists tow destination shops from a POI response in a RecyclerView, sorted by distance from the
 * breakdown location, with miles shown on each card. When no shops are present, an empty-state
 * panel with a zoom-and-pan hint covers the list. Card taps reach this fragment as
 * OnSelectShopListener calls and are forwarded as bundles to the parent container, with a tagging
 * call on selection. setPoiCardsResponse needs onCreateView to have run, because the adapter and
 * the empty panel are created there.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.map;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.controller.map.Interfaces.OnSelectShopListener;
import rso2.aaa.com.rso2app.controller.map.viewholders.AARCardHolder;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedFragment;
import rso2.aaa.com.rso2app.models.geo.GeocodedLocation;
import rso2.aaa.com.rso2app.models.poi.Poi;
import rso2.aaa.com.rso2app.models.poi.PoiCardsResponse;
import rso2.aaa.com.rso2app.tagging.RSO2TagHelper;
import rso2.aaa.com.rso2app.utils.DistanceUnits;
import rso2.aaa.com.rso2app.utils.GlobalUtilities;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;

public class AAARsoTowLocationListFragment extends ContainedFragment implements OnSelectShopListener {

    RecyclerView aarList;
    AARListAdapter aarListAdapter;
    TextView emptyText;
    Typeface latoHeavy;
    Typeface latoRegular;
    LinearLayout fullScreenEmptyIndicatorParent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.latoRegular = TypeFaceHelper.getTypeFaceLatoRegular(getContext());
        this.latoHeavy = TypeFaceHelper.getTypeFaceLatoHeavy(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The adapter is built here rather than in onCreate, so it is null until the view exists.
        View view = inflater.inflate(R.layout.fragment_rso_tow_location_list, container, false);

        fullScreenEmptyIndicatorParent = (LinearLayout) view.findViewById(R.id.fullScreenEmptyIndicatorParent);

        emptyText = (TextView) view.findViewById(R.id.emptyText);
        emptyText.setTypeface(latoRegular);
        emptyText.setText(R.string.rso2_zoom_pan_aar_list);

        aarList = (RecyclerView) view.findViewById(R.id.aarList);
        aarListAdapter = new AARListAdapter();
        aarList.setLayoutManager(new LinearLayoutManager(getContext()));
        aarList.setAdapter(aarListAdapter);

        return view;
    }

    public void setPoiCardsResponse(PoiCardsResponse poiCardsResponse, GeocodedLocation breakDownLocation) {
        aarListAdapter.setPoiCardsResponse(poiCardsResponse, breakDownLocation);
    }

    @Override
    public void onSelectShop(Bundle bundle) {
        // Only shop selection is tagged; showing a shop forwards its bundle untagged.
        RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOTowDestinationSelected");
        sendMessageBundleToParentContainer(bundle);
    }

    @Override
    public void onShowShop(Bundle bundle) {
        sendMessageBundleToParentContainer(bundle);
    }

    /**
     * Holds the sorted POI list and the breakdown location used to compute each card's distance,
     * and toggles the fragment's empty panel whenever data is replaced.
     */
    class AARListAdapter extends RecyclerView.Adapter<AARCardHolder> {

        private LayoutInflater layoutInflater;
        private List<Poi> pois;
        private GeocodedLocation breakDownLocation;

        public AARListAdapter() {
            this.layoutInflater = LayoutInflater.from(getActivity());
        }

        @Override
        public AARCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View aarCardView = layoutInflater.inflate(R.layout.row_rso_aar_poi_card_item, parent, false);

            AARCardHolder aarCardHolder = new AARCardHolder(aarCardView);
            return aarCardHolder;
        }

        @Override
        public void onBindViewHolder(AARCardHolder aarCardHolder, int position) {
            // The listener is set on every bind because holders are recycled between positions.
            aarCardHolder.setOnSelectShopListener(AAARsoTowLocationListFragment.this);

            if (pois != null) {
                Poi poi = pois.get(position);

                aarCardHolder.poi = poi;
                aarCardHolder.title.setText(poi.getName());
                String address = poi.getStreetAddress() + "\n" + poi.getCityStateZip();
                aarCardHolder.address.setText(address);
                // Distance is in miles and shown with one decimal using the default locale, e.g.
                // 3.456 becomes "3.5", or "3,5" where a comma is the decimal separator;
                // breakDownLocation must be non-null.
                float distance = GlobalUtilities.getDistanceBetweenPoint(poi.getLatLng(), breakDownLocation.getLatLng(), DistanceUnits.MILES);
                String distanceStr = String.format(Locale.getDefault(), "%.1f", distance);
                aarCardHolder.distance.setText(distanceStr);
            }
        }

        @Override
        public int getItemCount() {
            // Reports zero rows until data arrives, so the bind path never runs with a null list.
            return pois != null ? pois.size() : 0;
        }

        public void setPoiCardsResponse(PoiCardsResponse poiCardsResponse, GeocodedLocation breakDownLocation) {
            this.breakDownLocation = breakDownLocation;

            // A missing response, package or POI list at any level yields an empty list, which
            // then shows the empty panel.
            if (poiCardsResponse != null && poiCardsResponse.getPoisPackage() != null
                    && poiCardsResponse.getPoisPackage().getPois() != null) {
                // Sorting uses the breakdown location's LatLng, the same point used for each
                // card's distance.
                this.pois = GlobalUtilities.sortPoiByDistance(breakDownLocation.getLatLng(), poiCardsResponse.getPoisPackage().getPois());
            } else {
                this.pois = new LinkedList<>();
            }

            if (this.pois.isEmpty()) {
                fullScreenEmptyIndicatorParent.setVisibility(View.VISIBLE);
            } else {
                fullScreenEmptyIndicatorParent.setVisibility(View.GONE);
            }

            // The whole list is replaced, so a full refresh is signaled rather than per-item
            // changes.
            notifyDataSetChanged();
        }
    }
}
