/*
 * Shows points of interest in a sticky-header RecyclerView, grouped under ten fixed category
 * headers, where each row is a two-page swipe panel: page 0 holds the POI summary and page 1 holds
 * the action buttons. setMarkerPoiItems rebuilds the sections and places each item in the first
 * category it matches. Items that match no category go to the final address section, and each item
 * gets a saved or not-saved marker in its tag2. Binding fills the row's text, icon, distance and
 * rating, and attaches click handlers that call the ViewOnActionListener and send tagging calls
 * through TTPTagHelperV2 with the panel id and name. An adapter-wide map from POI id to swipe
 * state lets a recycled row come back on the page it was left on, and updateMyPlaceState flips one
 * item's saved marker and rebinds only that row.
 */
package com.jalrazo.android.aaamapsv2.adaptersv2;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.controller.map.MyPlaceAction;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.view.builder.ViewOnActionListener;
import com.jalrazo.android.aaamaps.view.builder.event.ViewActionKey;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.repositoryv2.apppreferencesv2.AppPreferencesV2;
import com.jalrazo.android.aaamapsv2.taggingv2.TTPTagHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.ViewUtilsV2;
import com.jalrazo.android.common.util.Strings;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.grantland.widgetv2.AutofitTextView;

import stickyheadersv2.SectioningAdapter;

/**
 * The adapter owns all list data in sections, so the SectioningAdapter callbacks below only index
 * into that list. The context must be non-null because setUpSections reads category names from it
 * and every view holder loads its typeface from it.
 */
public class TravelGuidesPoiAdapterV2 extends SectioningAdapter {
    /**
     * panelId and panelName are passed unchanged to every tagging call, so setPanelInfo should run
     * before the user can tap or swipe a row.
     */
    String panelId;
    String panelName;
    Context context;
    /**
     * Shared by every ItemViewHolder and keyed by POI id rather than by row position, so the saved
     * page follows the POI through recycling and through a rebuild by setMarkerPoiItems. Entries
     * are never removed here.
     */
    Map<String, SwipedState> poiSwipeState = new HashMap<>();
    /**
     * The click handlers call this listener without checking it, so it must be set before any row
     * can be tapped.
     */
    ViewOnActionListener viewOnActionListener;
    DistanceUnits distanceUnits;
    LatLng locationLatLng;
    /**
     * These two marker values are written into each MarkerPoiItem's tag2. They decide the Save or
     * Unsave label and which save tag a click sends, and they are compared with equals, never by
     * identity.
     */
    String IS_LOCAL_MY_PLACE = "IS_LOCAL_MY_PLACE";
    String NOT_LOCAL_MY_PLACE = "NOT_LOCAL_MY_PLACE";
    /**
     * Captured once at construction and used only by capitalize, so a locale change afterwards
     * does not affect it.
     */
    Locale locale = Locale.getDefault();

    /**
     * Empty until setMarkerPoiItems runs, so the adapter shows nothing before that. After the call
     * it always holds exactly the ten sections built by setUpSections.
     */
    ArrayList<Section> sections = new ArrayList<>();

    /**
     * The distance units and reference location are fixed for the adapter's lifetime. They are
     * passed to setupDistanceFromLocation on every bind.
     */
    public TravelGuidesPoiAdapterV2(Context context, DistanceUnits distanceUnits, LatLng locationLatLng) {
        super();
        this.context = context;
        this.distanceUnits = distanceUnits;
        this.locationLatLng = locationLatLng;
    }

    /**
     * Stores the panel identity that every tagging call below includes. It triggers no refresh.
     */
    public void setPanelInfo(String panelId, String panelName) {
        this.panelId = panelId;
        this.panelName = panelName;
    }

    public void setViewOnActionListener(ViewOnActionListener viewOnActionListener) {
        this.viewOnActionListener = viewOnActionListener;
    }

    /**
     * Rebuilds the ten category sections from scratch, which drops every previously assigned item.
     * The list order matters for two reasons: processMarkerPoiItems gives each item to the first
     * section whose code it carries, and it expects the address section at index 9.
     */
    private void setUpSections() {
        sections.clear();

        // Every section uses a transparent icon background. Only the icon drawable, category code
        // and localized header text differ between sections.
        Section s1 = new Section();
        s1.backgroundResId = R.color.transparent;
        s1.imageResId = R.drawable.poi_list_hotel_inactive_icon;
        s1.categoryCode = AAAMapsCategories.LODGGING.code;
        s1.categoryName = context.getString(R.string.menu_hotels);
        sections.add(s1);

        Section s2 = new Section();
        s2.backgroundResId = R.color.transparent;
        s2.imageResId = R.drawable.poi_list_restaurant_inactive_icon;
        s2.categoryCode = AAAMapsCategories.DINNING.code;
        s2.categoryName = context.getString(R.string.menu_restaurants);
        sections.add(s2);

        Section s3 = new Section();
        s3.backgroundResId = R.color.transparent;
        s3.imageResId = R.drawable.poi_list_attraction_inactive_icon;
        s3.categoryCode = AAAMapsCategories.ATTRACTIONS.code;
        s3.categoryName = context.getString(R.string.menu_attractions);
        sections.add(s3);

        Section s4 = new Section();
        s4.backgroundResId = R.color.transparent;
        s4.imageResId = R.drawable.poi_list_fuel_inactive_icon;
        s4.categoryCode = AAAMapsCategories.FUEL.code;
        s4.categoryName = context.getString(R.string.menu_fuel);
        sections.add(s4);

        Section s5 = new Section();
        s5.backgroundResId = R.color.transparent;
        s5.imageResId = R.drawable.poi_list_events_inactive_icon;
        s5.categoryCode = AAAMapsCategories.EVENTS.code;
        s5.categoryName = context.getString(R.string.menu_events);
        sections.add(s5);

        Section s6 = new Section();
        s6.backgroundResId = R.color.transparent;
        s6.imageResId = R.drawable.poi_list_camping_inactive_icon;
        s6.categoryCode = AAAMapsCategories.CAMPGROUNDS.code;
        s6.categoryName = context.getString(R.string.menu_camping);
        sections.add(s6);

        Section s7 = new Section();
        s7.backgroundResId = R.color.transparent;
        s7.imageResId = R.drawable.poi_list_savings_inactive_icon;
        s7.categoryCode = AAAMapsCategories.AAA_SAVINGS.code;
        s7.categoryName = context.getString(R.string.menu_savings);
        sections.add(s7);

        Section s8 = new Section();
        s8.backgroundResId = R.color.transparent;
        s8.imageResId = R.drawable.poi_list_auto_repair_inactive_icon;
        s8.categoryCode = AAAMapsCategories.AAR.code;
        s8.categoryName = context.getString(R.string.menu_auto_repair);
        sections.add(s8);

        Section s9 = new Section();
        s9.backgroundResId = R.color.transparent;
        s9.imageResId = R.drawable.poi_list_car_rental_icon;
        s9.categoryCode = AAAMapsCategories.HERTZ_CAR.code;
        s9.categoryName = context.getString(R.string.menu_rental_car);
        sections.add(s9);

        // Built last so that it sits at index 9. That is the section processMarkerPoiItems uses
        // for items whose categories match none of the nine sections above.
        Section s10 = new Section();
        s10.backgroundResId = R.color.transparent;
        s10.imageResId = R.drawable.generic_off_cat;
        s10.categoryCode = AAAMapsCategories.ADDRESS.code;
        s10.categoryName = context.getString(R.string.addresses);
        sections.add(s10);

    }

    /**
     * Looks up the first row whose POI id equals poiId and updates its saved marker. If no row
     * matches, nothing changes and nothing is refreshed. The latLng argument is not read.
     */
    public void updateMyPlaceState(LatLng latLng, String poiId, MyPlaceAction myPlaceAction) {
        Point itemPoint = getMyPlaceItemPosition(poiId);

        // getMyPlaceItemPosition returns null when poiId is not in any section, for example when
        // this is called before setMarkerPoiItems.
        if (itemPoint != null) {
            MarkerPoiItem markerPoiItem = getMyPlace(itemPoint);

            // Only ADDED and DELETED change the marker. Any other action leaves tag2 as it was but
            // still rebinds the row.
            if (myPlaceAction.equals(MyPlaceAction.ADDED)) {
                markerPoiItem.setTag2(IS_LOCAL_MY_PLACE);
            } else if (myPlaceAction.equals(MyPlaceAction.DELETED)) {
                markerPoiItem.setTag2(NOT_LOCAL_MY_PLACE);
            }

            // Only the one item is rebound, which is enough for bindData to relabel its Save
            // button from the new tag2 value.
            notifySectionItemChanged(itemPoint.x, itemPoint.y);
        }
    }

    /**
     * Scans the sections in list order and then the items within each one, and returns the first
     * match as a Point. x holds the section index and y the item index, so the third item of the
     * second section gives (1, 2). The method returns null when nothing matches.
     */
    private Point getMyPlaceItemPosition(@NonNull String poiId) {
        int sectionPosition = 0;

        for (Section section : sections) {
            int itemPosition = 0;

            for (MarkerPoiItem markerPoiItem : section.markerPoiItems) {
                if (poiId.equals(markerPoiItem.getPoi().getId())) {
                    // Point is used only as a pair of ints. getMyPlace reads x back as the section
                    // index and y as the item index.
                    Point point = new Point(sectionPosition, itemPosition);

                    return point;
                }
                itemPosition++;
            }

            sectionPosition++;
        }

        return null;
    }

    /**
     * Expects a Point produced by getMyPlaceItemPosition. Any other coordinates can fall outside
     * the section or item lists.
     */
    private MarkerPoiItem getMyPlace(@NonNull Point itemPoint) {
        MarkerPoiItem markerPoiItem = sections.get(itemPoint.x).markerPoiItems.get(itemPoint.y);

        return markerPoiItem;
    }


    /**
     * Each call replaces all rows: the sections are rebuilt empty before the new items are placed.
     * Swipe states in poiSwipeState are kept, so a POI that comes back reopens on its last page.
     */
    public void setMarkerPoiItems(List<MarkerPoiItem> markerPoiItems) {
        setUpSections();

        // With null input, all ten sections stay empty. onBindHeaderViewHolder then collapses
        // every header, so the list looks blank.
        if (markerPoiItems == null) {
            notifyAllSectionsDataSetChanged();
            return;
        }

        processMarkerPoiItems(markerPoiItems);
    }

    /**
     * Assigns each item to exactly one section. The first pass places items by category, and the
     * second pass sends every item the first pass did not place to the address section. The call
     * ends with one full refresh.
     */
    private void processMarkerPoiItems(List<MarkerPoiItem> markerPoiItems) {
        // Records which items the first pass placed, so the second pass can find the rest.
        List<MarkerPoiItem> consumedMarkerPoiItems = new LinkedList<>();

        // tag2 starts as the saved marker only for MyPlace instances. updateMyPlaceState can
        // change it later.
        for (MarkerPoiItem markerPoiItem : markerPoiItems) {
            if (markerPoiItem.getPoi() instanceof MyPlace) {
                markerPoiItem.setTag2(IS_LOCAL_MY_PLACE);
            } else {
                markerPoiItem.setTag2(NOT_LOCAL_MY_PLACE);
            }

            // Stops at the first matching section, so an item carrying both the lodging and dining
            // codes lands only under hotels, at index 0.
            for (Section section : sections) {
                if (markerPoiItem.getPoi().getCategories().contains(section.categoryCode)) {
                    section.markerPoiItems.add(markerPoiItem);
                    consumedMarkerPoiItems.add(markerPoiItem);
                    break;
                }
            }
        }

        // Picks up items whose category list held none of the nine codes above. Membership is
        // checked with contains on the consumed list.
        for (MarkerPoiItem remainingItem : markerPoiItems) {
            if (!consumedMarkerPoiItems.contains(remainingItem)) {

                if (remainingItem.getPoi() instanceof MyPlace) {
                    remainingItem.setTag2(IS_LOCAL_MY_PLACE);
                } else {
                    remainingItem.setTag2(NOT_LOCAL_MY_PLACE);
                }

                // Index 9 is the address section, because setUpSections adds it tenth.
                sections.get(9).markerPoiItems.add(remainingItem);
                consumedMarkerPoiItems.add(remainingItem);
            }
        }
        // One full refresh after both passes, so the RecyclerView never shows a half-distributed
        // list.
        notifyAllSectionsDataSetChanged();
    }

    @Override
    public int getNumberOfSections() {
        return sections.size();
    }

    /**
     * Assumes sectionIndex is within the ten sections. The SectioningAdapter asks only for indices
     * below getNumberOfSections.
     */
    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        return sections.get(sectionIndex).markerPoiItems.size();
    }

    /**
     * Every section reports a header, including empty ones. onBindHeaderViewHolder therefore
     * collapses the headers of empty sections instead of leaving them out.
     */
    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        return true;
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    /**
     * A single row layout serves every section and item type, so itemUserType is ignored. The
     * inflated layout must contain all the view ids that the ItemViewHolder constructor looks up.
     */
    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.slide_poi_item_v2, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * A single header layout is used for every section, and headerUserType is ignored.
     */
    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.saved_places_item_header_v2, parent, false);
        return new HeaderViewHolder(v);
    }

    /**
     * Every row is bound through ItemViewHolder.bindData, which also receives the section so the
     * row can use that section's icon and background.
     */
    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
        final Section section = sections.get(sectionIndex);
        final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        final MarkerPoiItem markerPoiItem = section.markerPoiItems.get(itemIndex);
        itemViewHolder.bindData(markerPoiItem, section);
    }

    /**
     * Headers are recycled between sections, so both the shown and the collapsed state are set
     * fully on each bind rather than only when a header changes.
     */
    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
        Section section = sections.get(sectionIndex);
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
        headerViewHolder.categoryName.setText(section.categoryName);

        boolean isVisible = (section.markerPoiItems.size() > 0);
        // The cast relies on categoryParent being the root of the header layout, because only a
        // direct child of the RecyclerView carries RecyclerView.LayoutParams.
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) headerViewHolder.categoryParent.getLayoutParams();

        if (isVisible) {
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            headerViewHolder.categoryParent.setVisibility(View.VISIBLE);
        } else {
            // GONE alone would keep the recycled holder's slot, so the size is also set to 0 by 0
            // to make an empty category take no space.
            headerViewHolder.categoryParent.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }

        // The edited params are written back so the change in size takes effect.
        headerViewHolder.categoryParent.setLayoutParams(param);

    }

    /**
     * Returns an empty string for null or empty input. Otherwise it upper-cases only the first
     * character, in the captured locale, so "hotels" becomes "Hotels".
     */
    private String capitalize(String s) {
        if (s == null || s.length() <= 0) return "";
        return s.substring(0, 1).toUpperCase(locale) + s.substring(1);
    }

    /**
     * Builds a string of the given number of spaces, so pad(3) gives three spaces. Zero or a
     * negative count gives an empty string.
     */
    private String pad(int spaces) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < spaces; i++) {
            s.append(' ');
        }

        return s.toString();
    }

    /**
     * Records which pager page a POI's row was left on. bindData treats a missing entry the same
     * as primary.
     */
    private enum SwipedState {
        SHOWING_PRIMARY_CONTENT,
        SHOWING_SECONDARY_CONTENT,
    }

    /**
     * Uses the same typeface helper as the item rows, loaded once for each header holder.
     */
    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        Typeface latoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(context);
        LinearLayout categoryParent;
        TextView categoryName;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // categoryParent is the view that onBindHeaderViewHolder hides and resizes, and
            // categoryName receives the section's localized name.
            categoryParent = (LinearLayout) itemView.findViewById(R.id.categoryParent);
            categoryName = (TextView) itemView.findViewById(R.id.categoryName);
            categoryName.setTypeface(latoRegular);
        }
    }

    /**
     * Each row holds a two-page ViewPager. Page 0 is rowPrimary, with the title, address, icon,
     * distance and rating, and page 1 is rowSecondary, with the action buttons.
     */
    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {
        Typeface latoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(context);
        ViewPager viewPager;
        RelativeLayout rowPrimary;
        AutofitTextView txtTitle;
        TextView txtSubTitle;
        ImageView leftIcon;
        /**
         * The id of the POI this holder last bound. The page listener uses it as the key into
         * poiSwipeState and as the itemId extra.
         */
        String poiId;
        /**
         * True only while bindData restores the page, so the page listener can tell a page change
         * made by code from a swipe by the user.
         */
        boolean binding;
        RelativeLayout rightParent;
        Button btnMoreInfo, btnMapIt, btnDirections, btnSaveUnSave;
        TextView txtDistance, txtCuisine;
        ImageView imgDiamondRating;

        /**
         * Looks up every row view once when the holder is created. bindData later only fills in
         * content and replaces click listeners.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.viewPager);
            // Each row gets its own ViewPagerAdapter, which reuses the two page views already in
            // this row's layout instead of creating new ones.
            viewPager.setAdapter(new ViewPagerAdapter());

            // The listener stays attached for the holder's lifetime and always reads the current
            // poiId field, so it follows whichever POI was bound last.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The state is first reset to primary, then overwritten with secondary when
                    // page 1 is reached. Only arriving on page 1 outside bindData sends the swipe tag. A null poiId
                    // is still a valid HashMap key, but it is left out of the extras.
                    poiSwipeState.put(poiId, SwipedState.SHOWING_PRIMARY_CONTENT);

                    if (position == 1) {
                        Map<String, String> extras = new HashMap<>();

                        if (poiId != null) {
                            extras.put("itemId", poiId);
                        }

                        if (!binding) {
                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(context, "logTTPTravelGuidesOverviewListPageView", "TTPPOIListingSwipe", panelId, panelName, extras);
                        }
                        poiSwipeState.put(poiId, SwipedState.SHOWING_SECONDARY_CONTENT);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


            rowPrimary = (RelativeLayout) itemView.findViewById(R.id.rowPrimary);

            // rowPrimary gets a white background with a light gray ripple. The four action buttons
            // each get their own ripple color further down.
            ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.white));
            int rippleColor = ContextCompat.getColor(context, R.color.light_gray);

            ViewUtilsV2.setRippleRelativeLayout(rowPrimary, rippleColor, colorDrawable);

            txtTitle = (AutofitTextView) itemView.findViewById(R.id.txtTitle);
            txtTitle.setTypeface(latoRegular);
            txtSubTitle = (TextView) itemView.findViewById(R.id.txtSubTitle);
            txtSubTitle.setTypeface(latoRegular);
            leftIcon = (ImageView) itemView.findViewById(R.id.leftIcon);
            imgDiamondRating = (ImageView) itemView.findViewById(R.id.imgDiamondRating);

            txtDistance = (TextView) itemView.findViewById(R.id.txtDistance);
            txtDistance.setTypeface(latoRegular);
            txtCuisine = (TextView) itemView.findViewById(R.id.txtCuisine);
            txtCuisine.setTypeface(latoRegular);

            rightParent = (RelativeLayout) itemView.findViewById(R.id.rightParent);

            btnMoreInfo = (Button) itemView.findViewById(R.id.btnMoreInfo);
            ViewUtilsV2.setRippleButton(context, btnMoreInfo, R.color.more_info_row_btn);
            btnMoreInfo.setTypeface(latoRegular);

            btnMapIt = (Button) itemView.findViewById(R.id.btnMapIt);
            ViewUtilsV2.setRippleButton(context, btnMapIt, R.color.map_row_btn);
            btnMapIt.setTypeface(latoRegular);

            btnDirections = (Button) itemView.findViewById(R.id.btnDirections);
            ViewUtilsV2.setRippleButton(context, btnDirections, R.color.directions_row_btn);
            btnDirections.setTypeface(latoRegular);

            btnSaveUnSave = (Button) itemView.findViewById(R.id.btnSaveUnSave);
            ViewUtilsV2.setRippleButton(context, btnSaveUnSave, R.color.save_unsave_row_btn);
            btnSaveUnSave.setTypeface(latoRegular);
        }

        /**
         * Fills the row in a fixed order: restore the swipe page, then the title, address, icon,
         * Save button state, click handlers, cuisine, distance and rating. Every view is set on
         * both the empty and the present branch, so a recycled holder keeps nothing from its
         * previous POI.
         */
        public void bindData(final MarkerPoiItem markerPoiItem, Section section) {
            Poi poi = markerPoiItem.getPoi();
            // poiId is updated before the page is restored, so any page callback fired during the
            // restore uses the new POI's key.
            poiId = poi.getId();

            // setCurrentItem can call onPageSelected immediately. Raising the flag first keeps the
            // restore from counting as a swipe by the user.
            binding = true;
            // A POI with no entry in the map opens on page 0. Only an entry saved by a swipe to
            // page 1 reopens the secondary page.
            if (poiSwipeState.get(poiId) == null || poiSwipeState.get(poiId) == SwipedState.SHOWING_PRIMARY_CONTENT) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(1);
            }
            binding = false;

            // An empty or missing name hides the title completely rather than leaving a blank
            // line.
            if (!Strings.isEmpty(poi.getName())) {
                txtTitle.setText(poi.getName());
                txtTitle.setVisibility(View.VISIBLE);
            } else {
                txtTitle.setText(null);
                txtTitle.setVisibility(View.GONE);
            }

            // Addresses of four characters or fewer are treated as absent and hide the subtitle.
            if (!Strings.isEmpty(poi.getSingleLineAddress()) && poi.getSingleLineAddress().length() > 4) {
                // Only the part before the first comma is shown when a comma is present, so "100
                // Main St, Springfield, IL" displays as "100 Main St". An address without a comma
                // is shown whole.
                String[] addressArray = poi.getSingleLineAddress().split(",");

                if (addressArray.length > 1) {
                    txtSubTitle.setText(addressArray[0]);
                } else {
                    txtSubTitle.setText(poi.getSingleLineAddress());
                }
                txtSubTitle.setVisibility(View.VISIBLE);
            } else {
                txtSubTitle.setText(null);
                txtSubTitle.setVisibility(View.GONE);
            }

            // The section's icon is the default. A fuel POI of type "EVCS" replaces it, whichever
            // section the POI landed in, because the check reads the POI's categories rather than
            // the section.
            leftIcon.setImageResource(section.imageResId);
            if (poi != null && poi.getCategories() != null
                    && poi.getCategories().contains(AAAMapsCategories.FUEL.code)
                    && poi.getType() != null) {

                String fuelType = poi.getType();

                if ("EVCS".equals(fuelType)) {
                    leftIcon.setImageResource(R.drawable.poi_main_menu_ecvs_active_icon);
                }
            }


            leftIcon.setBackgroundResource(section.backgroundResId);

            // The save handler, its listener and its label are set only while the member features
            // flag is on.
            if (AppPreferencesV2.memberFeaturesOn) {
                btnSaveUnSave.setTag(markerPoiItem);
                // Every branch of this handler sends SAVE_IT. Tag2 decides which tag is logged
                // and, for address POIs only, whether the item itself or a new GeocodedLocation is
                // sent.
                btnSaveUnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() instanceof MarkerPoiItem && v.getTag() instanceof MarkerPoiItem) {
                            MarkerPoiItem clickedItem = (MarkerPoiItem) v.getTag();

                            // POIs of type "ADDRESS" are handled separately because an unsaved
                            // address is sent as a GeocodedLocation instead of as the clicked
                            // item.
                            if (clickedItem.getPoi() != null && "ADDRESS".equals(clickedItem.getPoi().getType())) {

                                if (IS_LOCAL_MY_PLACE.equals(clickedItem.getTag2())) { // When UnSave an Address
                                    // An address already marked as saved sends the clicked item
                                    // itself with SAVE_IT, and then logs TTPUnsavePOI.
                                    viewOnActionListener.onAction(ViewActionKey.SAVE_IT, clickedItem, null, null);

                                    Poi clickedPoi = clickedItem.getPoi();
                                    HashMap<String, String> extras = new HashMap<>(3);

                                    if (clickedPoi.getType() != null) {
                                        extras.put("itemType", clickedPoi.getType());
                                    }

                                    if (clickedPoi.getId() != null) {
                                        extras.put("itemId", clickedPoi.getId());
                                    }

                                    if (clickedPoi.getName() != null) {
                                        extras.put("itemName", clickedPoi.getName());
                                    }
                                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(context, "logTTPTravelGuidesOverviewListPageView", "TTPUnsavePOI", panelId, panelName, extras);

                                } else { // When Save an Address
                                    // The tag extras carry only the type, id and name values that
                                    // are non-null.
                                    Poi clickedPoi = clickedItem.getPoi();
                                    HashMap<String, String> extras = new HashMap<>(3);

                                    if (clickedPoi.getType() != null) {
                                        extras.put("itemType", clickedPoi.getType());
                                    }

                                    if (clickedPoi.getId() != null) {
                                        extras.put("itemId", clickedPoi.getId());
                                    }

                                    if (clickedPoi.getName() != null) {
                                        extras.put("itemName", clickedPoi.getName());
                                    }

                                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(context, "logTTPTravelGuidesOverviewListPageView", "TTPSavePOI", panelId, panelName, extras);

                                    // The POI's name becomes the single-line address, and its
                                    // coordinates are turned into strings with String.valueOf
                                    // before they are sent.
                                    GeocodedLocation geocodedLocation = new GeocodedLocation();
                                    geocodedLocation.setSingleLineAddress(clickedPoi.getName());
                                    geocodedLocation.setLat(String.valueOf(clickedPoi.getLat()));
                                    geocodedLocation.setLng(String.valueOf(clickedPoi.getLong()));

                                    viewOnActionListener.onAction(ViewActionKey.SAVE_IT, geocodedLocation, null, null);
                                }


                            } else {

                                // For every type other than an address, the tag logged depends on
                                // tag2. The action call after these branches is the same for both
                                // states.
                                if (IS_LOCAL_MY_PLACE.equals(clickedItem.getTag2())) { // When UnSave

                                    Poi poi = clickedItem.getPoi();
                                    HashMap<String, String> extras = new HashMap<String, String>(3);


                                    if (poi.getType() != null)
                                        extras.put("itemType", poi.getType());
                                    if (poi.getId() != null)
                                        extras.put("itemId", poi.getId());
                                    if (poi.getName() != null)
                                        extras.put("itemName", poi.getName());


                                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(context, "logTTPTravelGuidesOverviewListPageView", "TTPUnsavePOI", panelId, panelName, extras);
                                } else if (NOT_LOCAL_MY_PLACE.equals(clickedItem.getTag2())) { // When Save
                                    Poi poi = clickedItem.getPoi();
                                    HashMap<String, String> extras = new HashMap<String, String>(3);


                                    if (poi.getType() != null)
                                        extras.put("itemType", poi.getType());
                                    if (poi.getId() != null)
                                        extras.put("itemId", poi.getId());
                                    if (poi.getName() != null)
                                        extras.put("itemName", poi.getName());


                                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(context, "logTTPTravelGuidesOverviewListPageView", "TTPSavePOI", panelId, panelName, extras);
                                }
                                // Runs even when tag2 holds neither marker. In that case no tag is
                                // logged but SAVE_IT is still sent.
                                viewOnActionListener.onAction(ViewActionKey.SAVE_IT, clickedItem, null, null);
                            }
                        }
                    }
                });

                // Every item that went through processMarkerPoiItems holds one of the two markers,
                // so one of these labels always applies to those items.
                if (IS_LOCAL_MY_PLACE.equals(markerPoiItem.getTag2())) {
                    btnSaveUnSave.setText(R.string.unsave);
                } else if (NOT_LOCAL_MY_PLACE.equals(markerPoiItem.getTag2())) {
                    btnSaveUnSave.setText(R.string.save);
                }
            } else {
                // INVISIBLE keeps the button's space in the layout, so the other buttons on the
                // secondary page do not move.
                btnSaveUnSave.setVisibility(View.INVISIBLE);
            }

            // For More Info, Map and Directions
            rowPrimary.setTag(markerPoiItem);
            // Each handler reads its item from the view tag set just above rather than from the
            // captured variable. The tag and the listener are both replaced on every bind.
            rowPrimary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof MarkerPoiItem) {
                        MarkerPoiItem clickedItem = (MarkerPoiItem) v.getTag();
                        // Rows of type "ADDRESS" do nothing on these taps. For every other POI,
                        // the listener is called before the tag is logged.
                        if (clickedItem.getPoi() != null && !"ADDRESS".equals(clickedItem.getPoi().getType())) {
                            viewOnActionListener.onAction(ViewActionKey.MORE_INFO, clickedItem, null, null);
                            Poi clickedPoi = clickedItem.getPoi();
                            Map<String, String> extras = new HashMap<>();
                            extras.put("itemId", clickedPoi.getId());
                            extras.put("itemType", clickedPoi.getType());
                            extras.put("itemName", clickedPoi.getName());
                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(context, "logTTPTravelGuidesOverviewListPageView", "TTPPOICard", panelId, panelName, extras);
                        }
                    }
                }
            });

            // Sends the same MORE_INFO action as a tap on the row itself, but logs TTPPOIDetails
            // instead of TTPPOICard.
            btnMoreInfo.setTag(markerPoiItem);
            btnMoreInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof MarkerPoiItem) {
                        MarkerPoiItem clickedItem = (MarkerPoiItem) v.getTag();
                        if (clickedItem.getPoi() != null && !"ADDRESS".equals(clickedItem.getPoi().getType())) {
                            viewOnActionListener.onAction(ViewActionKey.MORE_INFO, clickedItem, null, null);
                            Poi clickedPoi = clickedItem.getPoi();
                            Map<String, String> extras = new HashMap<>();
                            extras.put("itemId", clickedPoi.getId());
                            extras.put("itemType", clickedPoi.getType());
                            extras.put("itemName", clickedPoi.getName());
                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(context, "logTTPTravelGuidesOverviewListPageView", "TTPPOIDetails", panelId, panelName, extras);
                        }
                    }
                }
            });

            // Sends MAP_IT for POIs that are not addresses and logs the map tag with the item's
            // id, type and name.
            btnMapIt.setTag(markerPoiItem);
            btnMapIt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof MarkerPoiItem) {
                        MarkerPoiItem clickedItem = (MarkerPoiItem) v.getTag();
                        if (clickedItem.getPoi() != null && !"ADDRESS".equals(clickedItem.getPoi().getType())) {
                            viewOnActionListener.onAction(ViewActionKey.MAP_IT, clickedItem, null, null);
                            Poi clickedPoi = clickedItem.getPoi();
                            Map<String, String> extras = new HashMap<>();
                            extras.put("itemId", clickedPoi.getId());
                            extras.put("itemType", clickedPoi.getType());
                            extras.put("itemName", clickedPoi.getName());
                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(context, "logTTPTravelGuidesOverviewListPageView", "TTPTravelGuidePOIMap", panelId, panelName, extras);
                        }
                    }
                }
            });

            // Sends ROUTE_IT for POIs that are not addresses and logs TTPDirections.
            btnDirections.setTag(markerPoiItem);
            btnDirections.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof MarkerPoiItem) {
                        MarkerPoiItem clickedItem = (MarkerPoiItem) v.getTag();
                        if (clickedItem.getPoi() != null && !"ADDRESS".equals(clickedItem.getPoi().getType())) {
                            viewOnActionListener.onAction(ViewActionKey.ROUTE_IT, clickedItem, null, null);
                            Poi clickedPoi = clickedItem.getPoi();
                            Map<String, String> extras = new HashMap<>();
                            extras.put("itemId", clickedPoi.getId());
                            extras.put("itemType", clickedPoi.getType());
                            extras.put("itemName", clickedPoi.getName());
                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(context, "logTTPTravelGuidesOverviewListPageView", "TTPDirections", panelId, panelName, extras);
                        }
                    }
                }
            });

            // A null cuisine is passed straight to setText, which shows an empty text.
            txtCuisine.setText(poi.getCuisine());
            // Uses the units and location given to the adapter's constructor, so every row
            // measures from the same point.
            setupDistanceFromLocation(markerPoiItem, distanceUnits, locationLatLng);
            setupDiamondsRatingsView(markerPoiItem);
        }

        /**
         * Formats the distance with width 4 and one decimal, so 12.34 miles becomes "12.3 Mi" and
         * 3.0 becomes " 3.0 Mi". Units other than miles or kilometers, and a null item, leave the
         * distance null and clear the text.
         */
        private void setupDistanceFromLocation(MarkerPoiItem markerPoiItem, DistanceUnits distanceUnits, LatLng locationLatLng) {
            String distance = null;
            if (markerPoiItem != null) {
                if (DistanceUnits.MILES.equals(distanceUnits)) {
                    distance = String.format("%4.1f Mi", markerPoiItem.getPOIDistanceFromLocation(locationLatLng, DistanceUnits.MILES));
                } else if (DistanceUnits.KILOMETERS.equals(distanceUnits)) {
                    distance = String.format("%4.1f Km", markerPoiItem.getPOIDistanceFromLocation(locationLatLng, DistanceUnits.KILOMETERS));
                }
            }

            // A distance starting with -1.0, as formatted in the default locale, means no distance;
            // trim strips the leading pad so the check works on the formatted text.
            if (distance != null && !distance.trim().startsWith(String.format("%.1f", -1.0))) {
                txtDistance.setText(distance);
            } else {
                txtDistance.setText(null);
            }
        }

        /**
         * Shows a diamond-rating image for a POI with an integer rating, and hides it for
         * campgrounds and for POIs without a usable rating.
         */
        private void setupDiamondsRatingsView(MarkerPoiItem markerPoiItem) {
            if (markerPoiItem != null || markerPoiItem.getPoi() != null) {
                Poi poi = markerPoiItem.getPoi();

                // Campgrounds never show diamonds, whatever their rating string holds.
                if (!poi.getCategories().contains(AAAMapsCategories.CAMPGROUNDS.code)) {
                    String ratingStr = poi.getRating();
                    String oaInd = poi.getOaInd();

                    // Only an integer rating string is parsed. A rating of 1 to 5 shows the diamond
                    // image with its own drawable, while any other rating or a missing or
                    // non-integer rating hides and clears it.
                    if (ratingStr != null && ratingStr.length() > 0 && GlobalUtilities.isStringInteger(ratingStr)) {
                        int rating = Integer.parseInt(ratingStr);
                        if (rating > 0) {
                            imgDiamondRating.setVisibility(View.VISIBLE);
                        }

                        // oaInd "Y" is read into isRed, but both branches of each rating case set
                        // the same drawable.
                        boolean isRed = "Y".equals(oaInd);

                        if (rating == 5) {
                            if (isRed) {
                                imgDiamondRating.setImageResource(R.drawable.diamonds_5_v2);
                            } else {
                                imgDiamondRating.setImageResource(R.drawable.diamonds_5_v2);
                            }

                        } else if (rating == 4) {
                            if (isRed) {
                                imgDiamondRating.setImageResource(R.drawable.diamonds_4_v2);
                            } else {
                                imgDiamondRating.setImageResource(R.drawable.diamonds_4_v2);
                            }
                        } else if (rating == 3) {
                            if (isRed) {
                                imgDiamondRating.setImageResource(R.drawable.diamonds_3_v2);
                            } else {
                                imgDiamondRating.setImageResource(R.drawable.diamonds_3_v2);
                            }
                        } else if (rating == 2) {
                            if (isRed) {
                                imgDiamondRating.setImageResource(R.drawable.diamonds_2_v2);
                            } else {
                                imgDiamondRating.setImageResource(R.drawable.diamonds_2_v2);
                            }
                        } else if (rating == 1) {
                            if (isRed) {
                                imgDiamondRating.setImageResource(R.drawable.diamond_1_v2);
                            } else {
                                imgDiamondRating.setImageResource(R.drawable.diamond_1_v2);
                            }
                        } else {
                            imgDiamondRating.setVisibility(View.GONE);
                            imgDiamondRating.setImageBitmap(null);
                        }
                    } else {
                        imgDiamondRating.setVisibility(View.GONE);
                        imgDiamondRating.setImageBitmap(null);
                    }
                } else {
                    imgDiamondRating.setVisibility(View.GONE);
                    imgDiamondRating.setImageBitmap(null);
                }
            }
        }

    }

    /**
     * A section holds its display data and the items processMarkerPoiItems assigns to it. Each
     * setUpSections call creates fresh instances.
     */
    private class Section {
        int backgroundResId;
        int imageResId;
        String categoryCode;
        String categoryName;
        /**
         * Filled only by processMarkerPoiItems. The positions in this list are the item indices
         * used by getMyPlaceItemPosition and by the SectioningAdapter.
         */
        ArrayList<MarkerPoiItem> markerPoiItems = new ArrayList<>();
    }

    /**
     * Pages over the two views that already exist in the row layout. It creates nothing and never
     * detaches those views from the row.
     */
    class ViewPagerAdapter extends PagerAdapter {
        public ViewPagerAdapter() {
            super();
        }

        @Override
        public int getCount() {
            // The row always has exactly two pages, rowPrimary and rowSecondary, so onPageSelected
            // sees only positions 0 and 1.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works here because instantiateItem returns the page view itself as its key.
            return view == object;
        }

        /**
         * Looks up the existing child by id in the pager instead of inflating it, so both
         * rowPrimary and rowSecondary must sit inside the ViewPager in slide_poi_item_v2.
         */
        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            int id = 0;

            switch (position) {
                case 0:
                    id = R.id.rowPrimary;
                    break;
                case 1:
                    id = R.id.rowSecondary;
                    break;
            }

            return collection.findViewById(id);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        /**
         * Page 0 fills the pager, while page 1 reports 0.7 of its width, so the action panel is
         * narrower than the summary page.
         */
        @Override
        public float getPageWidth(int position) {
            float v = 1f;

            switch (position) {
                case 0:
                    v = 1f;
                    break;
                case 1:
                    v = .7f;
                    break;
            }

            return v;
        }
    }

}
