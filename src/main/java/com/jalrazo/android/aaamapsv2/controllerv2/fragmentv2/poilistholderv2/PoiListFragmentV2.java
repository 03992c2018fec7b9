/*
 * Shows the POI items of a BusinessCard as a scrolling list inside a bottom sheet, grouped into
 * ten fixed category sections and preceded by one header row. onCreateView must run first: it
 * builds the sections, the RecyclerView and its adapter, and reads the reference location and
 * distance units that every bound row uses. setBusinessCard then puts each item into the first
 * section whose category code its POI lists, flattens the sections in order and hands that list to
 * the adapter. The adapter maps row positions to list indices, draws name, address, category icon,
 * distance and rating, and reports row taps to the registered ViewOnActionListener as MAP_IT
 * actions.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.poilistholderv2;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.AAAMapsApplication;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.sortsettingsstate.SortSettingsStateRepo;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.view.builder.ViewOnActionListener;
import com.jalrazo.android.aaamaps.view.builder.event.ViewActionKey;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.repositoryv2.LastMapStateRepoV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.jalrazo.android.common.util.Strings;
import com.google.android.gms.maps.model.LatLng;
import com.wdullaer.materialdatetimepicker.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.grantland.widgetv2.AutofitTextView;

public class PoiListFragmentV2 extends Fragment {

    /**
     * Created in onCreateView; setBusinessCard and onHiddenChanged use it and bottomSheetBehavior,
     * so they need the view to exist first.
     */
    private PoiListAdapterV2 poiListAdapterV2;
    private DistanceUnits distanceUnits;
    private RecyclerView poiList;
    private BottomSheetBehavior bottomSheetBehavior;
    private BusinessCard businessCard;
    /**
     * Point that row distances are measured from; it stays null when the sort setting names
     * neither current nor searched location.
     */
    private LatLng locationLatLng = null;

    /**
     * Ten category buckets in a fixed order; indices 0 to 9 are relied on by setBusinessCard and
     * getCategoryBackgroundImageResId.
     */
    ArrayList<Section> sections = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poi_list_fragment_v2, container, false);

        // Sections are built before the adapter so that setBusinessCard can fill them once the
        // view exists.
        setUpSections();

        poiList = (RecyclerView) view.findViewById(R.id.poiList);
        poiList.setLayoutManager(new LinearLayoutManager(getContext()));
        poiListAdapterV2 = new PoiListAdapterV2();
        poiList.setAdapter(poiListAdapterV2);

        // BottomSheetBehavior.from throws IllegalArgumentException unless the list is a direct
        // CoordinatorLayout child with a BottomSheetBehavior set in the layout.
        bottomSheetBehavior = BottomSheetBehavior.from(poiList);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // The collapsed sheet shows a 150dp strip of the list.
        int smallerHeight = Utils.dpToPx(150, getResources());
        bottomSheetBehavior.setPeekHeight(smallerHeight);

        // The reference location and units are read once per view creation, so later setting
        // changes show only after the view is rebuilt.
        SortSettingsStateRepo.DistanceMeasuredFrom distanceMeasuredFrom = getAAAaaMapsApplicationContext().getSortSettingsStateRepo().getDistanceMeasuredFrom();
        if (distanceMeasuredFrom.equals(SortSettingsStateRepo.DistanceMeasuredFrom.CURRENT_LOCATION)) {
            LastMapStateRepoV2 lastMapStateRepoV2 = (LastMapStateRepoV2) getAAAaaMapsApplicationContext().getLastMapStateRepoV2();
            locationLatLng = lastMapStateRepoV2.getLastLocationLatLng();
        }
        else if (distanceMeasuredFrom.equals(SortSettingsStateRepo.DistanceMeasuredFrom.SEARCHED_LOCATION)) {
            GeocodedLocation geocodedLocation = getAAAaaMapsApplicationContext().getDroppedPinRepo().loadLastDroppedPin();
            if (geocodedLocation != null) {
                // The dropped pin keeps its coordinates as strings; a value that does not parse
                // throws NumberFormatException here.
                locationLatLng = new LatLng(Double.parseDouble(geocodedLocation.getLat()), Double.parseDouble(geocodedLocation.getLng()));
            }
            else {
                // With no saved pin, the searched-location setting falls back to the last known
                // map location.
                LastMapStateRepoV2 lastMapStateRepoV2 = (LastMapStateRepoV2) getAAAaaMapsApplicationContext().getLastMapStateRepoV2();
                locationLatLng = lastMapStateRepoV2.getLastLocationLatLng();
            }
        }

        distanceUnits = getAAAaaMapsApplicationContext().getSortSettingsStateRepo().getDistanceUnits();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Collapsing on hide makes the sheet reopen at its peek height next time the fragment is
        // shown.
        if (hidden) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    private ViewOnActionListener viewOnActionListener;

    /**
     * The listener must be set before any row is tapped, because the click handler calls it
     * without a null check.
     */
    public void setOnActionCallback(ViewOnActionListener listener) {
        viewOnActionListener = listener;
    }

    /**
     * Must be called after onCreateView, since it fills sections built there and updates the
     * adapter. When the card or its item list is null, the sections are emptied but the adapter
     * keeps showing its previous list.
     */
    public void setBusinessCard(BusinessCard businessCard) {
        clearSections();
        this.businessCard = businessCard;
        if (this.businessCard != null && this.businessCard.getMarkerPoiItems() != null) {
            for (MarkerPoiItem markerPoiItem : this.businessCard.getMarkerPoiItems()) {

                // Sections are checked in list order and the loop breaks at the first match, so a
                // POI in both lodging and dining goes only under lodging.
                if (markerPoiItem.getPoi() != null) {
                    for (Section section : sections) {
                        if (markerPoiItem.getPoi().getCategories().contains(section.categoryCode)) {
                            section.pois.add(markerPoiItem);
                            break;
                        }
                    }
                }
            }

            int count = 0;
            // Flattening section by section makes the list grouped by category, in the order the
            // sections were added.
            List<MarkerPoiItem> markerPoiItems = new ArrayList<>();
            for (Section section : sections) {
                for (MarkerPoiItem markerPoiItem : section.pois) {
                    markerPoiItems.add(markerPoiItem);
                    count++;
                }
            }

            //items without a matching section go to the last (address) section
            if (businessCard != null && businessCard.getMarkerPoiItems()!=null) {
                for (MarkerPoiItem markerPoiItem : businessCard.getMarkerPoiItems()) {
                    // This check uses equals, so anything already placed, including items sharing
                    // a section code, is skipped; items with a null POI always land here and end
                    // up at the end of the list.
                    if (!markerPoiItems.contains(markerPoiItem)) {
                        sections.get(9).pois.add(markerPoiItem);
                        markerPoiItems.add(markerPoiItem);
                    }
                }
            }


            // The adapter keeps this list object itself and adds one header row ahead of it.
            poiListAdapterV2.setMarkerPoiItems(markerPoiItems);
            poiListAdapterV2.notifyDataSetChanged();
        }
    }

    /**
     * Only the contents are emptied; the ten sections and their order stay, so the fixed indices
     * remain valid.
     */
    private void clearSections() {
        for (Section section : sections) {
            section.pois.clear();
        }
    }

    private void setUpSections() {
        // Clearing first keeps the count at exactly ten when the view is recreated, which the
        // fixed indices below depend on.
        sections.clear();

        Section hotelSection = new Section(R.color.white, R.drawable.poi_list_hotel_inactive_icon, AAAMapsCategories.LODGGING.code);
        sections.add(hotelSection);

        Section restaurantsSection = new Section(R.color.white, R.drawable.poi_list_restaurant_inactive_icon, AAAMapsCategories.DINNING.code);
        sections.add(restaurantsSection);

        Section attractionsSection = new Section(R.color.white, R.drawable.poi_list_attraction_inactive_icon, AAAMapsCategories.ATTRACTIONS.code);
        sections.add(attractionsSection);

        Section fuelSection = new Section(R.color.white, R.drawable.poi_list_fuel_inactive_icon, AAAMapsCategories.FUEL.code);
        sections.add(fuelSection);

        Section eventsSection = new Section(R.color.white, R.drawable.poi_list_events_inactive_icon, AAAMapsCategories.EVENTS.code);
        sections.add(eventsSection);

        Section campingSection = new Section(R.color.white, R.drawable.poi_list_camping_inactive_icon, AAAMapsCategories.CAMPGROUNDS.code);
        sections.add(campingSection);

        Section savingsSection = new Section(R.color.white, R.drawable.poi_list_savings_inactive_icon, AAAMapsCategories.AAA_SAVINGS.code);
        sections.add(savingsSection);

        Section autoRepairSection = new Section(R.color.white, R.drawable.poi_list_auto_repair_inactive_icon, AAAMapsCategories.AAR.code);
        sections.add(autoRepairSection);

        Section hertzSection = new Section(R.color.white, R.drawable.poi_list_car_rental_icon_2, AAAMapsCategories.HERTZ_CAR.code );
        sections.add(hertzSection);

        // Last section at index 9 also takes every item that matched no other category.
        Section addressSection = new Section(R.color.white, R.drawable.generic_off_cat, AAAMapsCategories.ADDRESS.code );
        sections.add(addressSection);
    }

    /**
     * Row holder for one POI; the typeface is looked up through the fragment context each time a
     * holder is created.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        Typeface latoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());
        RelativeLayout mapItemRow;
        AutofitTextView poiName;
        AutofitTextView poiSingleLineAddress;
        ImageView leftIcon;
        ImageView imgDiamondRating;
        ImageView imgGem;
        TextView distance;
        LinearLayout rightParent;

        public ItemViewHolder(View itemView) {
            super(itemView);

            mapItemRow = (RelativeLayout) itemView.findViewById(R.id.mapItemRow);
            poiName = (AutofitTextView) itemView.findViewById(R.id.txtTitle);
            poiName.setTypeface(latoRegular);
            poiSingleLineAddress = (AutofitTextView) itemView.findViewById(R.id.poiSingleLineAddress);
            poiSingleLineAddress.setTypeface(latoRegular);
            leftIcon = (ImageView) itemView.findViewById(R.id.leftIcon);
            imgDiamondRating = (ImageView) itemView.findViewById(R.id.imgDiamondRating);
            imgGem = (ImageView) itemView.findViewById(R.id.imgGem);
            distance = (TextView) itemView.findViewById(R.id.txtDistance);
            rightParent = (LinearLayout) itemView.findViewById(R.id.rightParent);
        }
    }

    /**
     * Holder for the single header row at adapter position 0.
     */
    class Header extends RecyclerView.ViewHolder {

        LinearLayout headerParent;

        public Header(View itemView) {
            super(itemView);
            headerParent = (LinearLayout) itemView.findViewById(R.id.headerParent);

        }
    }


    /**
     * One category bucket: the POIs placed in it plus the background colour and icon drawn on
     * their rows.
     */
    private class Section {
        ArrayList<MarkerPoiItem> pois = new ArrayList<>();
        int backgroundResId;
        int imageResId;
        String categoryCode;

        public Section(int backgroundResId, int imageResId, String categoryCode) {
            this.backgroundResId = backgroundResId;
            this.imageResId = imageResId;
            this.categoryCode = categoryCode;
        }
    }

    /**
     * Row 0 is a header and rows 1..n show markerPoiItems[0..n-1], so every position is shifted by
     * one between the two.
     */
    private class PoiListAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // The first row is a header, all following rows are items
        private static final int TYPE_HEADER = 0, TYPE_ITEM = 1;

        private List<MarkerPoiItem> markerPoiItems;

        /**
         * Captured once at construction; capitalize uses it, so a locale change shows only in a
         * new adapter.
         */
        Locale locale;

        public PoiListAdapterV2() {
            super();
            locale = Locale.getDefault();
        }

        public void setMarkerPoiItems(List<MarkerPoiItem> markerPoiItems) {
            this.markerPoiItems = markerPoiItems;
        }

        /**
         * Upper-cases only the first character and leaves the rest as given, e.g. "main st"
         * becomes "Main st"; null or empty gives "".
         */
        private String capitalize(String str) {
            String retVal = "";
            if (str != null && str.length() > 0) {
                retVal = str.substring(0, 1).toUpperCase(locale) + str.substring(1);
            }
            return retVal;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            View v;
            switch (viewType) {

                case TYPE_ITEM: {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    v = inflater.inflate(R.layout.map_poi_list_item_v2, parent, false);
                    holder = new ItemViewHolder(v);
                    break;
                }
                case TYPE_HEADER: {
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.map_poi_list_header_v2, parent, false);
                    holder = new Header(v);
                    break;
                }
                default:
                    // Reached only if getItemViewType returns a type other than the two constants.
                    throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
            }
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : TYPE_ITEM;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof ItemViewHolder) {
                // Undoes the header offset, e.g. adapter position 3 binds markerPoiItems index 2;
                // header holders skip this block.
                position = position - 1;
                ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;
                if (markerPoiItems != null && markerPoiItems.get(position) != null && markerPoiItems.get(position).getPoi() != null) {
                    MarkerPoiItem markerPoiItem = markerPoiItems.get(position);
                    Poi poi = markerPoiItem.getPoi();

                    // The item goes in the tag so the click handler reads whatever item the
                    // recycled row shows at tap time, not the one bound first.
                    itemHolder.mapItemRow.setTag(markerPoiItem);
                    itemHolder.mapItemRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getTag() instanceof MarkerPoiItem) {
                                MarkerPoiItem clickedItem = (MarkerPoiItem) view.getTag();
                                viewOnActionListener.onAction( ViewActionKey.MAP_IT, clickedItem, PoiListFragmentV2.class.getSimpleName(), null);
                            }
                        }
                    });

                    itemHolder.poiName.setText(capitalize(poi.getName()));
                    itemHolder.poiSingleLineAddress.setText(capitalize(poi.getSingleLineAddress()));
                    // The section is chosen with the same category priority as setBusinessCard, so
                    // a row's icon matches the group it sits in.
                    Section section = getCategoryBackgroundImageResId(markerPoiItem);
                    itemHolder.leftIcon.setImageResource(section.imageResId);

                    if (poi!=null && poi.getCategories()!=null && poi.getCategories().contains(AAAMapsCategories.FUEL.code)) {
                        if (poi.getType()!=null) {
                            String fuelType = poi.getType();
                            // Fuel POIs whose type is exactly "EVCS" get their own icon in place
                            // of the fuel-section one.
                            if ("EVCS".equals(fuelType)) {
                                itemHolder.leftIcon.setImageResource(R.drawable.poi_list_ecvs_icon);
                            }
                        }
                    }

                    itemHolder.leftIcon.setBackgroundResource(section.backgroundResId);

                    String distance = null;
                    if (DistanceUnits.MILES.equals(distanceUnits)) {
                        float distFloat = markerPoiItem.getPOIDistanceFromLocation(locationLatLng, DistanceUnits.MILES);
                        // Width 4 with one decimal, so 2.345 miles shows as " 2.3 Mi";
                        // String.format uses the default locale, so the decimal mark can be a
                        // comma.
                        distance = String.format("%4.1f Mi", distFloat);
                    } else if (DistanceUnits.KILOMETERS.equals(distanceUnits)) {
                        float distFloat = markerPoiItem.getPOIDistanceFromLocation(locationLatLng, DistanceUnits.KILOMETERS);
                        distance = String.format("%4.1f Km", distFloat);
                    }

                    // A distance that formats as -1.0 is blanked; the reference is formatted with
                    // the same locale so the comparison matches. Null units or units other than
                    // miles and kilometres also give an empty text.
                    if (distanceUnits!=null && distance!=null && !distance.trim().startsWith(String.format("%.1f", -1f))) {
                        itemHolder.distance.setText(distance);
                    }
                    else {
                        itemHolder.distance.setText(null);
                    }

                    String ratingStr = poi.getRating();
                    String oaInd = poi.getOaInd();
                    String isGem = poi.getGemInd();

                    // Both badges are hidden and the diamond bitmap cleared first because holders
                    // are reused and may still show the previous POI's badge.
                    itemHolder.imgGem.setVisibility(View.GONE);
                    itemHolder.imgDiamondRating.setVisibility(View.GONE);
                    itemHolder.imgDiamondRating.setImageBitmap(null);

                    // A missing or non-integer rating shows the gem badge only when the gem flag
                    // is "Y"; otherwise neither badge shows.
                    if (!Strings.notEmpty(ratingStr) || !GlobalUtilities.isStringInteger(ratingStr)) {
                        if (Strings.notEmpty(isGem)) {
                            if ("Y".equals(isGem)) {
                                itemHolder.imgGem.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    else {
                        // The diamond view is made visible for any integer, but only 1 to 5 set an
                        // image, so a value such as 0 or 6 leaves it visible with the bitmap
                        // cleared above.
                        itemHolder.imgDiamondRating.setVisibility(View.VISIBLE);
                        int rating = Integer.parseInt(ratingStr);
                        boolean isRed = "Y".equals(oaInd);
                        if (rating == 5) {
                            if (isRed) {
                                itemHolder.imgDiamondRating.setImageResource(R.drawable.diamonds_5_v2);
                            } else {
                                itemHolder.imgDiamondRating.setImageResource(R.drawable.diamonds_5_v2);
                            }
                        } else if (rating == 4) {
                            if (isRed) {
                                itemHolder.imgDiamondRating.setImageResource(R.drawable.diamonds_4_v2);
                            } else {
                                itemHolder.imgDiamondRating.setImageResource(R.drawable.diamonds_4_v2);
                            }
                        } else if (rating == 3) {
                            if (isRed) {
                                itemHolder.imgDiamondRating.setImageResource(R.drawable.diamonds_3_v2);
                            } else {
                                itemHolder.imgDiamondRating.setImageResource(R.drawable.diamonds_3_v2);
                            }
                        } else if (rating == 2) {
                            if (isRed) {
                                itemHolder.imgDiamondRating.setImageResource(R.drawable.diamonds_2_v2);
                            } else {
                                itemHolder.imgDiamondRating.setImageResource(R.drawable.diamonds_2_v2);
                            }
                        } else if (rating == 1) {
                            if (isRed) {
                                itemHolder.imgDiamondRating.setImageResource(R.drawable.diamond_1_v2);
                            } else {
                                itemHolder.imgDiamondRating.setImageResource(R.drawable.diamond_1_v2);
                            }
                        }
                    }

                } else {
                    // A null item or POI at this index resets every field so no stale data from a
                    // reused holder stays on screen.
                    itemHolder.mapItemRow.setTag(null);
                    itemHolder.poiName.setText(null);
                    itemHolder.poiSingleLineAddress.setText(null);
                    itemHolder.leftIcon.setImageDrawable(null);
                    itemHolder.distance.setText(null);
                    itemHolder.imgGem.setVisibility(View.GONE);
                    itemHolder.imgDiamondRating.setVisibility(View.GONE);
                }

            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the header whenever a list is set; with no list there are no rows,
            // not even the header.
            return markerPoiItems != null ? markerPoiItems.size() + 1 : 0;
        }

        /**
         * Tests categories in the same fixed order as the sections list and returns the matching
         * section by index, falling back to index 9. Returns null for a null item or POI, which
         * onBindViewHolder filters out before calling.
         */
        private Section getCategoryBackgroundImageResId(MarkerPoiItem markerPoiItem) {
                Section retVal = null;

                if (markerPoiItem!=null && markerPoiItem.getPoi()!=null) {
                    Poi poi = markerPoiItem.getPoi();
                    if (poi.getCategories().contains(AAAMapsCategories.LODGGING.code)) {
                        retVal = sections.get(0);
                    }
                    else if (poi.getCategories().contains(AAAMapsCategories.DINNING.code)) {
                        retVal = sections.get(1);
                    } else if (poi.getCategories().contains(AAAMapsCategories.ATTRACTIONS.code)) {
                        retVal = sections.get(2);
                    } else if (poi.getCategories().contains(AAAMapsCategories.FUEL.code)) {
                        retVal = sections.get(3);
                    } else if (poi.getCategories().contains(AAAMapsCategories.EVENTS.code)) {
                        retVal = sections.get(4);
                    } else if (poi.getCategories().contains(AAAMapsCategories.CAMPGROUNDS.code)) {
                        retVal = sections.get(5);
                    } else if (poi.getCategories().contains(AAAMapsCategories.AAA_SAVINGS.code)) {
                        retVal = sections.get(6);
                    } else if (poi.getCategories().contains(AAAMapsCategories.AAR.code)) {
                        retVal = sections.get(7);
                    } else if (poi.getCategories().contains(AAAMapsCategories.HERTZ_CAR.code)) {
                        retVal = sections.get(8);
                    } else {
                        retVal = sections.get(9);
                    }
                }

            return retVal;
        }
    }

    /**
     * Throws IllegalStateException when the fragment is detached, since getActivity then returns
     * null and fails the instanceof check, or when the host activity does not implement
     * AAAMapsApplication.
     */
    private AAAMapsApplicationContext getAAAaaMapsApplicationContext() throws IllegalStateException {
        AAAMapsApplicationContext context = null;

        Activity hostingActivity = this.getActivity();

        if (hostingActivity instanceof AAAMapsApplication) {
            context = ((AAAMapsApplication)hostingActivity).getAAAMapsApplicationContext();
        } else {
            throw new IllegalStateException("Hosting activity needs to implement AAAMapsApplication interface or activity is null");
        }

        return context;
    }

}
