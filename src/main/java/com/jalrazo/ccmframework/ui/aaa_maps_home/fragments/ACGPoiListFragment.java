/*
 * Shows a scrolling list of map points passed in as a serialized MarkerPoiItem array. onCreateView
 * copies the array into a list and prepares the RecyclerView and empty-state text.
 * onActivityCreated then loads the fonts and attaches the adapter, which builds each row from the
 * item plus data taken from the host's AAAMapsApplicationContext: category icon, last known
 * location, and distance units. Tapping a row sends a local broadcast carrying that row's item.
 * The host activity must implement AAAMapsApplication, or binding a row throws.
 */
package com.jalrazo.ccmframework.ui.aaa_maps_home.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.AAAMapsApplication;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.repository.mapcategories.MapCategoriesRepo;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.ccmframework.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ACGPoiListFragment extends Fragment {

    public static String ARG_MARKER_POI_ITEMS = "markerPoiItems";
    public static String ARG_SELECTED_CATEGORIES = "selectedCategories";
    List<MarkerPoiItem> markerPoiItems;
    RecyclerView.LayoutManager layoutManager;
    Typeface fontNormal;
    Typeface fontBold;
    RecyclerView poiListItems;
    TextView emptyView;

    /**
     * Wraps the array in the arguments bundle that onCreateView reads back under
     * ARG_MARKER_POI_ITEMS.
     */
    public static ACGPoiListFragment newInstance(MarkerPoiItem[] markerPoiItems) {
        ACGPoiListFragment fragment = new ACGPoiListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MARKER_POI_ITEMS, markerPoiItems);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.poi_list_fragment, container, false);

        if (getArguments() != null) {

            markerPoiItems = new LinkedList<>();
            // The array must be present in the arguments; Collections.addAll cannot copy from a
            // null array.
            MarkerPoiItem[] markerPoiItems1 = (MarkerPoiItem[]) getArguments().getSerializable(ARG_MARKER_POI_ITEMS);
            Collections.addAll(markerPoiItems, markerPoiItems1);

        }

        poiListItems = (RecyclerView) view.findViewById(R.id.poiListItems);
        // Tells RecyclerView that its own size does not change with the adapter contents, so item
        // changes need not trigger a new layout of the list view itself.
        poiListItems.setHasFixedSize(true);

        emptyView = (TextView) view.findViewById(R.id.emptyView);
        Typeface fontBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/mission_gothic_bold.otf");
        emptyView.setTypeface(fontBold);

        layoutManager = new LinearLayoutManager(getActivity());
        poiListItems.setLayoutManager(layoutManager);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        fontNormal = Typeface.createFromAsset(getActivity().getAssets(), "fonts/mission_gothic_regular.otf");
        fontBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/mission_gothic_bold.otf");

        // The adapter is created here and not in onCreateView because onCreateViewHolder needs
        // both font fields, which are only set on the two lines above. Its constructor also uses
        // emptyView and poiListItems, which onCreateView has already assigned.
        PoiAdapter adapter = new PoiAdapter(markerPoiItems);
        poiListItems.setAdapter(adapter);
    }

    /**
     * Looked up again on every call, so every row bind depends on the hosting activity
     * implementing AAAMapsApplication.
     */
    public AAAMapsApplicationContext getMapsApplicationContext(){
        Activity activity = getActivity();
        if (activity instanceof AAAMapsApplication) {
            return ((AAAMapsApplication)activity).getAAAMapsApplicationContext();
        }
        throw new RuntimeException("Hosting activity needs to implement AAAMapsApplication interface");
    }

    public class PoiAdapter extends RecyclerView.Adapter<ViewHolder> {

        private List<MarkerPoiItem> markerPoiItems;

        public PoiAdapter(List<MarkerPoiItem> markerPoiItems) {

            this.markerPoiItems = markerPoiItems;

            // A null or empty list shows only the empty-state text; otherwise only the list is
            // shown. The choice is made once, when the adapter is built.
            if (markerPoiItems == null || markerPoiItems.size() == 0) {

                emptyView.setVisibility(View.VISIBLE);
                poiListItems.setVisibility(View.GONE);

            } else {

                emptyView.setVisibility(View.GONE);
                poiListItems.setVisibility(View.VISIBLE);

            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.poi_list_item, parent, false);

            ViewHolder vh = new ViewHolder(v);
            vh.setDefaultFont(fontNormal);
            // Bold is applied after setDefaultFont, which would otherwise leave the name in the
            // regular font.
            vh.poiName.setTypeface(fontBold);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            MarkerPoiItem markerPoiItem = markerPoiItems.get(position);
            List<String> catNames = markerPoiItem.getPoi().getCategories();
            MapCategoriesRepo mapCategoriesRepo = getMapsApplicationContext().getMapCategoriesRepo();

            boolean dontShowMyPlaceBadge = getMapsApplicationContext().getShowsMyPlacesAlways();

            // The icon depends on the categories, whether the place has any discount, whether it
            // is a MyPlace, the show-always setting and the Canada flag.
            Bitmap bitmap = mapCategoriesRepo.getListPoiIcon(catNames, (markerPoiItem.getPoi().getDiscounts().size() > 0), markerPoiItem.getPoi() instanceof MyPlace, dontShowMyPlaceBadge, markerPoiItem.getPoi().isCANADAPoi());
            holder.poiIcon.setImageBitmap(bitmap);

            holder.poiName.setText(markerPoiItem.getPoi().getName());

            holder.poiCityState.setText(markerPoiItem.getPoi().getCityStateZip());

            LatLng locationLatLng = getMapsApplicationContext().getLastMapStateRepo().getLastLocationLatLng();

            DistanceUnits distanceUnits = getMapsApplicationContext().getSortSettingsStateRepo().getDistanceUnits();

            // Stays null when the units are neither miles nor kilometres, which leaves the
            // distance blank.
            String distance = null;
            if (DistanceUnits.MILES.equals(distanceUnits)) {

                // "%4.1f" pads to four characters, so 3.456 becomes " 3.5 Mi". Locale.US keeps the
                // decimal point a period, which the -1.0 check below relies on.
                distance = String.format(Locale.US, "%4.1f Mi", markerPoiItem.getPOIDistanceFromLocation(locationLatLng, DistanceUnits.MILES));

            } else if (DistanceUnits.KILOMETERS.equals(distanceUnits)) {

                distance = String.format(Locale.US, "%4.1f Km", markerPoiItem.getPOIDistanceFromLocation(locationLatLng, DistanceUnits.KILOMETERS));
            }

            // A distance of -1.0 means it could not be computed
            if (distance == null || distance.trim().startsWith("-1.0")) {
                holder.poiDistance.setText(null);
            } else {
                holder.poiDistance.setText(distance);
            }

            // The badge shows for "Y" or "y" and is hidden for anything else, including null or
            // empty.
            if (TextUtils.isEmpty(markerPoiItem.getPoi().getTopTierInd()) == false &&
                    markerPoiItem.getPoi().getTopTierInd().toUpperCase().equals("Y")){

                holder.poiSpecialIcon.setVisibility(View.VISIBLE);
                holder.poiSpecialIcon.setImageResource(R.drawable.poi_top_tier_logo);

            } else {

                holder.poiSpecialIcon.setVisibility(View.GONE);
            }

            // Stored so that the holder's click listener sends whichever item is bound to the row
            // at the moment of the tap.
            holder.markerPoiItem = markerPoiItem;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return markerPoiItems == null ? 0 : markerPoiItems.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public MarkerPoiItem markerPoiItem;

        public RelativeLayout poiListItemParent;
        public TextView poiDistance;
        public ImageView poiIcon;
        public ImageView poiSpecialIcon;
        public TextView poiName;
        public TextView poiCityState;

        public ViewHolder(View v) {
            super(v);

            poiListItemParent = (RelativeLayout) v.findViewById(R.id.poiListItemParent);
            poiDistance = (TextView) v.findViewById(R.id.poiDistance);
            poiIcon = (ImageView) v.findViewById(R.id.poiIcon);
            poiSpecialIcon = (ImageView) v.findViewById(R.id.poiSpecialIcon);
            poiName = (TextView) v.findViewById(R.id.poiName);
            poiCityState = (TextView) v.findViewById(R.id.poiCityState);

            // The listener is created once per holder but reads markerPoiItem at click time, so it
            // follows each rebinding.
            poiListItemParent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Still null if the row is tapped before its first bind; then nothing is sent.
                    if (markerPoiItem != null) {
                        // Local receivers registered for "ACG_MORE_INFO_EVENT" find the item under
                        // the extra key "markerPoiItem".
                        Intent ACGMoreInfo = new Intent("ACG_MORE_INFO_EVENT");
                        Bundle extras = new Bundle();
                        extras.putSerializable("markerPoiItem", markerPoiItem);
                        ACGMoreInfo.putExtras(extras);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(ACGMoreInfo);
                    }
                }
            });
        }

        /**
         * Each view is null-checked so that a layout without one of them still gets fonts on the
         * views it does have.
         */
        public void setDefaultFont(Typeface font) {

            if (poiName != null) {
                poiName.setTypeface(font);
            }

            if (poiDistance != null) {
                poiDistance.setTypeface(font);
            }

            if (poiCityState != null) {
                poiCityState.setTypeface(font);
            }
        }
    }
}
