/*
 * Feeds a sticky-header list of saved places, grouped into ten fixed category sections, through
 * the SectioningAdapter contract. setMyPlaces rebuilds the sections and places each item in the
 * section whose code matches its MyPlace active category; items with no match go to the last
 * section. ItemViewHolder binds one item to a two-page ViewPager row and wires each click to log
 * an event through TTPTagHelperV2 and then hand off to MyPlacesMyTripsFragmentCallbackV2. Saved
 * state is kept as string markers in each item's tag2, and a pending removal in tag3. Removals and
 * empty-list reports are posted after 500 ms delays, and the callback must be set before
 * setMyPlaces or any binding, since most paths call it without a null check.
 */
package com.jalrazo.android.aaamapsv2.adaptersv2;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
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
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2.MyPlacesMyTripsFragmentCallbackV2;
import com.jalrazo.android.aaamapsv2.taggingv2.TTPTagHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.ViewUtilsV2;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stickyheadersv2.SectioningAdapter;

/**
 * Section indexes and item indexes used here always refer to positions inside the sections list,
 * which setUpSections orders and setMyPlaces fills.
 */
public class MyPlacesAdapterV2 extends SectioningAdapter {
    /**
     * Used for string resources, typefaces, ripple styling and tagging calls, including from every
     * holder.
     */
    Context context;
    /**
     * Receives the save, remove, map, directions and more-info actions, and supplies distance
     * units and the current location. Most call sites don't null-check it.
     */
    MyPlacesMyTripsFragmentCallbackV2 myPlacesMyTripsFragmentCallback;
    /**
     * Keeps the last list given to setMyPlaces. The rows are drawn from the copies placed into
     * sections, not from this list.
     */
    List<MarkerPoiItem> myPlaces;
    /**
     * Written by each row's page listener with the row's current poiId as key. The key can be
     * null, which HashMap accepts.
     */
    Map<String, SwipedState> poiSwipeState = new HashMap<String, SwipedState>();
    /**
     * Markers stored in an item's tag2. IS_LOCAL_MY_PLACE shows the saved icon and
     * NOT_LOCAL_MY_PLACE shows the unsaved icon in bindData.
     */
    String IS_LOCAL_MY_PLACE = "IS_LOCAL_MY_PLACE";
    String NOT_LOCAL_MY_PLACE = "NOT_LOCAL_MY_PLACE";
    /**
     * Marker stored in tag3 when a saved item's removal waits for launchRemove to finish. The next
     * bind of that item triggers the actual list removal.
     */
    String REMOVE_AFTER_UNSAVE = "REMOVE_AFTER_UNSAVE";
    /**
     * Captured once at construction, so capitalize keeps using that locale even if the device
     * locale changes later.
     */
    Locale locale = Locale.getDefault();
    /**
     * Empty until the first setMyPlaces call, so the list shows no sections before that.
     */
    ArrayList<Section> sections = new ArrayList<Section>();

    /**
     * Only stores the context. No sections exist until setMyPlaces runs.
     */
    public MyPlacesAdapterV2(Context context) {
        this.context = context;
    }

    /**
     * Must be called before setMyPlaces and before rows are bound, because those paths call the
     * callback directly.
     */
    public void setMyPlacesMyTripsFragmentCallback(MyPlacesMyTripsFragmentCallbackV2 myPlacesMyTripsFragmentCallback) {
        this.myPlacesMyTripsFragmentCallback = myPlacesMyTripsFragmentCallback;
    }

    /**
     * Removes the item from whichever section holds it, but only after 500 ms. The handler is
     * created on the calling thread's Looper, so this must be called from a thread that has one,
     * such as the UI thread. If no section contains the item, nothing is removed or notified.
     */
    private void removeMarkerPoiItem(final MarkerPoiItem markerPoiItem) {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int sectionIndex = 0;
                for (Section section : sections) {
                    // indexOf and remove(Object) both match with equals, so the index reported to
                    // notifySectionItemRemoved is the position of the entry actually removed.
                    int inx = section.myPlaces.indexOf(markerPoiItem);
                    if (inx < 0) {
                        sectionIndex += 1;
                        continue;
                    }
                    section.myPlaces.remove(markerPoiItem);
                    // Reports a single removal so the row animates out, instead of rebinding the
                    // whole list.
                    notifySectionItemRemoved(sectionIndex, inx);
                    // When the last item of a section goes, the whole section is refreshed so its
                    // header rebinds and collapses. The empty check then runs for the entire list.
                    if (section.myPlaces.isEmpty()) {
                        notifySectionDataSetChanged(sectionIndex);
                        showEmptyLabelIfNeeded();
                    }
                    break;
                }
            }
        };
        // The delay lets a swipe or click finish before the row disappears.
        handler.postDelayed(runnable, 500);
    }

    /**
     * Reports whether every section is now empty, after a further 500 ms. Following a removal, the
     * callback therefore fires about one second after the click.
     */
    private void showEmptyLabelIfNeeded() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                boolean isEmpty = true;
                for (Section section : sections) {
                    if (section != null && !section.myPlaces.isEmpty()) {
                        isEmpty = false;
                        break;
                    }
                }
                // Passes true only when no section holds any item. For example, one item left in
                // the fuel section gives false.
                myPlacesMyTripsFragmentCallback.onMyPlacesEmpty(isEmpty);
            }
        };
        handler.postDelayed(runnable, 500);
    }

    /**
     * Rebuilds the ten sections from scratch, which drops every previously placed item. The order
     * fixes both the display order and the indexes: hotels is 0 and addresses is 9. setMyPlaces
     * relies on index 9 directly, so adding or reordering sections must keep the addresses section
     * at the index used there.
     */
    private void setUpSections() {
        sections.clear();

        Section section1 = new Section();
        section1.backgroundResId = R.color.transparent;
        section1.imageResId = R.drawable.poi_list_hotel_inactive_icon;
        section1.categoryCode = AAAMapsCategories.LODGGING.code;
        section1.categoryName = context.getString(R.string.menu_hotels);
        sections.add(section1);

        Section section2 = new Section();
        section2.backgroundResId = R.color.transparent;
        section2.categoryCode = AAAMapsCategories.DINNING.code;
        section2.imageResId = R.drawable.poi_list_restaurant_inactive_icon;
        section2.categoryCode = AAAMapsCategories.DINNING.code;
        section2.categoryName = context.getString(R.string.menu_restaurants);
        sections.add(section2);

        Section section3 = new Section();
        section3.backgroundResId = R.color.transparent;
        section3.imageResId = R.drawable.poi_list_attraction_inactive_icon;
        section3.categoryCode = AAAMapsCategories.ATTRACTIONS.code;
        section3.categoryName = context.getString(R.string.menu_attractions);
        sections.add(section3);

        Section section4 = new Section();
        section4.backgroundResId = R.color.transparent;
        section4.imageResId = R.drawable.poi_list_fuel_inactive_icon;
        section4.categoryCode = AAAMapsCategories.FUEL.code;
        section4.categoryName = context.getString(R.string.menu_fuel);
        sections.add(section4);

        Section section5 = new Section();
        section5.backgroundResId = R.color.transparent;
        section5.imageResId = R.drawable.poi_list_events_inactive_icon;
        section5.categoryCode = AAAMapsCategories.EVENTS.code;
        section5.categoryName = context.getString(R.string.menu_events);
        sections.add(section5);

        Section section6 = new Section();
        section6.backgroundResId = R.color.transparent;
        section6.imageResId = R.drawable.poi_list_camping_inactive_icon;
        section6.categoryCode = AAAMapsCategories.CAMPGROUNDS.code;
        section6.categoryName = context.getString(R.string.menu_camping);
        sections.add(section6);

        Section section7 = new Section();
        section7.backgroundResId = R.color.transparent;
        section7.imageResId = R.drawable.poi_list_savings_inactive_icon;
        section7.categoryCode = AAAMapsCategories.AAA_SAVINGS.code;
        section7.categoryName = context.getString(R.string.menu_savings);
        sections.add(section7);

        Section section8 = new Section();
        section8.backgroundResId = R.color.transparent;
        section8.imageResId = R.drawable.poi_list_auto_repair_inactive_icon;
        section8.categoryCode = AAAMapsCategories.AAR.code;
        section8.categoryName = context.getString(R.string.menu_auto_repair);
        sections.add(section8);

        Section section9 = new Section();
        section9.backgroundResId = R.color.transparent;
        section9.imageResId = R.drawable.poi_list_car_rental_icon_2;
        section9.categoryCode = AAAMapsCategories.HERTZ_CAR.code;
        section9.categoryName = context.getString(R.string.menu_rental_car);
        sections.add(section9);
        
        // Tenth entry (index 9). It collects every item that matched no other category code.
        Section section10 = new Section();
    	section10.backgroundResId = R.color.transparent;
    	section10.imageResId = R.drawable.generic_off_cat;
    	section10.categoryCode = AAAMapsCategories.ADDRESS.code;
    	section10.categoryName = context.getString(R.string.addresses);
    	sections.add(section10);
    }

    /**
     * Finds the row whose POI id equals poiId, updates its saved marker and asks for that row to
     * rebind. ADDED marks it saved, DELETED marks it unsaved, and any other action leaves tag2
     * alone but still rebinds. If the id is null or absent, nothing happens.
     */
    public void updateMyPlaceState(LatLng latlng, String poiId, MyPlaceAction myPlaceAction) {
        Point myPlaceItemPosition = getMyPlaceItemPosition(poiId);
        if (myPlaceItemPosition != null) {
            MarkerPoiItem myPlace = getMyPlace(myPlaceItemPosition);
            if (myPlaceAction.equals(MyPlaceAction.ADDED)) {
                myPlace.setTag2(IS_LOCAL_MY_PLACE);
            } else if (myPlaceAction.equals(MyPlaceAction.DELETED)) {
                myPlace.setTag2(NOT_LOCAL_MY_PLACE);
            }
            // Rebinding is what updates the save icon. It also runs the pending-removal check in
            // bindData when tag3 holds REMOVE_AFTER_UNSAVE.
            notifySectionItemChanged(myPlaceItemPosition.x, myPlaceItemPosition.y);
        }
    }

    /**
     * Searches sections in order and items in order, and returns the first match as Point(x =
     * section index, y = item index). For example, the second item of the restaurants section
     * gives (1, 1). Each item must have a non-null POI because getId is called on it.
     */
    private Point getMyPlaceItemPosition(String poiId) {
        if (poiId != null) {
            int sectionPosition = 0;
            for (Section section : sections) {
                int itemPosition = 0;
                for (MarkerPoiItem currentMyPlace : section.myPlaces) {
                    if (poiId.equals(currentMyPlace.getPoi().getId())) {
                        return new Point(sectionPosition, itemPosition);
                    }
                    itemPosition++;
                }
                sectionPosition++;
            }
        }
        return null;
    }

    /**
     * Reads back the item at a Point from getMyPlaceItemPosition. The indexes must still be valid,
     * so call it before the sections change.
     */
    private MarkerPoiItem getMyPlace(@NonNull Point itemPosition) {
        MarkerPoiItem myPlace = sections.get(itemPosition.x).myPlaces.get(itemPosition.y);
        return myPlace;
    }

    /**
     * Replaces all sections' contents with the given list and refreshes the whole list. Every
     * placed item is marked IS_LOCAL_MY_PLACE.
     */
    public void setMyPlaces(List<MarkerPoiItem> myPlaces) {
        boolean dataAdded = false;
        // Runs before the null check, so even a null list clears the old rows.
        setUpSections();
        this.myPlaces = myPlaces;
        // A null list reports empty at once, without the delay used for an empty list.
        if (this.myPlaces == null) {
            notifyAllSectionsDataSetChanged();
            myPlacesMyTripsFragmentCallback.onMyPlacesEmpty(true);
        } else {
            List<MarkerPoiItem> myPlacesPlaced = new LinkedList<MarkerPoiItem>();
            for (MarkerPoiItem markerPoiItem : this.myPlaces) {
                // Only MyPlace POIs are matched by active category. Other items are left for the
                // second pass.
                if (markerPoiItem.getPoi() instanceof MyPlace) {
                    MyPlace myPlace = (MyPlace) markerPoiItem.getPoi();
                    for (Section section : sections) {
                        // categoryCode is the receiver, so a null active category simply matches
                        // no section. The break puts each item in at most one section.
                        if (section.categoryCode.equals(myPlace.getActiveCat())) {
                            markerPoiItem.setTag2(IS_LOCAL_MY_PLACE);
                            section.myPlaces.add(markerPoiItem);
                            myPlacesPlaced.add(markerPoiItem);
                            dataAdded = true;
                            break;
                        }
                    }
                }
            }
            // Anything not matched to a category goes into the addresses section
            for (MarkerPoiItem markerPoiItem : this.myPlaces) {
                // Because every unmatched item lands here, dataAdded ends true for any non-empty
                // list. It stays false only when the list is empty. Example: a MyPlace with the
                // fuel code goes to index 3, while a MyPlace with an unknown code and a
                // non-MyPlace item both go to index 9. contains on the LinkedList is a linear
                // scan.
                if (!myPlacesPlaced.contains(markerPoiItem)) {
                    markerPoiItem.setTag2(IS_LOCAL_MY_PLACE);
                    // Index 9 is the addresses section built last in setUpSections.
                    sections.get(9).myPlaces.add(markerPoiItem);
                    myPlacesPlaced.add(markerPoiItem);
                    dataAdded = true;
                }
            }
            // For an empty list the empty report is posted to the main Looper after 500 ms. It is
            // guarded against a missing callback, and any exception the callback throws is caught.
            if (!dataAdded) {
                Handler handler = new Handler(Looper.getMainLooper());
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (myPlacesMyTripsFragmentCallback != null) {
                            try {
                                myPlacesMyTripsFragmentCallback.onMyPlacesEmpty(true);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                };
                handler.postDelayed(runnable, 500);
            }
            // Full refresh, needed because every section was rebuilt.
            notifyAllSectionsDataSetChanged();
        }
    }

    /**
     * Returns 0 before the first setMyPlaces and 10 after it.
     */
    @Override
    public int getNumberOfSections() {
        return sections != null ? sections.size() : 0;
    }

    /**
     * Counts the items placed in that section, which can be zero.
     */
    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        return sections.get(sectionIndex).myPlaces.size();
    }

    /**
     * Every section gets a header, even an empty one. onBindHeaderViewHolder collapses the empty
     * ones.
     */
    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        return true;
    }

    /**
     * No section has a footer.
     */
    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    /**
     * Each item row comes from saved_places_item_v2, which must contain the views looked up in
     * ItemViewHolder.
     */
    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.saved_places_item_v2, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * Header rows come from saved_places_item_header_v2, which must contain categoryParent and
     * categoryName.
     */
    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.saved_places_item_header_v2, parent, false);
        return new HeaderViewHolder(v);
    }

    /**
     * The cast holds because onCreateItemViewHolder only ever returns this class's ItemViewHolder.
     */
    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
        Section section = sections.get(sectionIndex);
        MyPlacesAdapterV2.ItemViewHolder itemViewHolder = (MyPlacesAdapterV2.ItemViewHolder) viewHolder;
        MarkerPoiItem markerPoiItem = section.myPlaces.get(itemIndex);
        itemViewHolder.bindData(markerPoiItem, section);
    }

    /**
     * Shows the category name. It sizes the header to wrap its content when the section has items,
     * and to zero when it has none.
     */
    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
        Section section = sections.get(sectionIndex);
        MyPlacesAdapterV2.HeaderViewHolder headerViewHolder = (MyPlacesAdapterV2.HeaderViewHolder) viewHolder;
        headerViewHolder.categoryName.setText(section.categoryName);
        // A section with at least one item gets a visible header.
        boolean show = section.myPlaces.size() > 0 ? true : false;
        // The cast only works when categoryParent's layout params are RecyclerView.LayoutParams,
        // which holds when it is the view the RecyclerView lays out.
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) headerViewHolder.categoryParent.getLayoutParams();
        // Sizes are restored on every bind, because a recycled holder may still carry the zero
        // size from an empty section.
        if (show) {
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            headerViewHolder.categoryParent.setVisibility(View.VISIBLE);
        } else {
            // Collapse headers of empty sections
            headerViewHolder.categoryParent.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        // Reapplies the changed params so the new size takes effect.
        headerViewHolder.categoryParent.setLayoutParams(param);
    }

    /**
     * Holds the header's container and name label, and sets the label's typeface once per holder.
     */
    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        LinearLayout categoryParent;
        TextView categoryName;
        /**
         * Loaded per holder instance from the outer adapter's context.
         */
        Typeface latoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(context);

        public HeaderViewHolder(View itemView) {
            super(itemView);
            categoryParent = (LinearLayout) itemView.findViewById(R.id.categoryParent);
            categoryName = (TextView) itemView.findViewById(R.id.categoryName);
            categoryName.setTypeface(latoRegular);
        }

    }

    /**
     * One saved-place row. It holds a two-page ViewPager, the primary info views and the action
     * buttons. bindData rewires everything each time the holder is reused.
     */
    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {
        Button btnRemove;
        Button btnMapIt;
        Button btnDirections;
        Button btnMoreInfo;
        RelativeLayout btnMoreInfoParent;
        ViewPager viewPager;
        ViewPagerAdapter viewPagerAdapter;
        RelativeLayout savedPlaceRow;
        LinearLayout rightParent;
        ImageView leftIcon;
        TextView poiName;
        ImageView imgDiamondRating;
        /**
         * Id of the POI last bound to this holder. The page listener reads it, so swipe events
         * refer to the current item, not the one bound when the listener was attached.
         */
        String poiId;
        TextView txtDistance;
        ImageView savePlaceIcon;

        Typeface latoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(context);

        /**
         * Looks up the views, attaches the pager and its listener once, and styles each button
         * with a ripple colour and typeface.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.viewPager);
            // Each row has its own pager adapter, so bindData can set the address flag per row.
            viewPagerAdapter = new ViewPagerAdapter();
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Every page change first records the primary state. Moving to page 1 then logs a
                // swipe event with the item id, when there is one, and records the secondary state
                // instead.
                @Override
                public void onPageSelected(int position) {
                    poiSwipeState.put(poiId, SwipedState.SHOWING_PRIMARY_CONTENT);
                    if (position == 1) {
                    Map<String,String> extras=new HashMap<String,String>();
                    
                            if(poiId!=null) {
							  extras.put("itemId",poiId);
							} 
                        TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(
								context,
								"logTTPSavedPlacesPageView", "TTPPOIListingSwipe",extras);
                            poiSwipeState.put(poiId, SwipedState.SHOWING_SECONDARY_CONTENT);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


            // Also the first pager page, which ViewPagerAdapter looks up by this id.
            savedPlaceRow = (RelativeLayout) itemView.findViewById(R.id.rowPrimary);

            poiName = (TextView) itemView.findViewById(R.id.txtTitle);
            poiName.setTypeface(latoRegular);

            leftIcon = (ImageView) itemView.findViewById(R.id.leftIcon);

            imgDiamondRating = (ImageView) itemView.findViewById(R.id.imgDiamondRating);

            txtDistance = (TextView) itemView.findViewById(R.id.txtDistance);

            savePlaceIcon = (ImageView) itemView.findViewById(R.id.savePlaceIcon);

            rightParent = (LinearLayout) itemView.findViewById(R.id.rightParent);

            btnMoreInfoParent = (RelativeLayout) itemView.findViewById(R.id.btnMoreInfoParent);

            btnMoreInfo = (Button) itemView.findViewById(R.id.btnMoreInfo);
            ViewUtilsV2.setRippleButton(context, btnMoreInfo, R.color.more_info_row_btn);
            btnMoreInfo.setTypeface(latoRegular);

            btnMapIt = (Button) itemView.findViewById(R.id.btnMapIt);
            ViewUtilsV2.setRippleButton(context, btnMapIt, R.color.map_row_btn);
            btnMapIt.setTypeface(latoRegular);

            btnDirections = (Button) itemView.findViewById(R.id.btnDirections);
            ViewUtilsV2.setRippleButton(context, btnDirections, R.color.directions_row_btn);
            btnDirections.setTypeface(latoRegular);

            btnRemove = (Button) itemView.findViewById(R.id.btnRemove);
            ViewUtilsV2.setRippleButton(context, btnRemove, R.color.save_unsave_row_btn);
            btnRemove.setTypeface(latoRegular);
        }

        /**
         * Fills the row from one item and resets every listener and tag, because holders are
         * reused for other items. Listeners read the item from the view's tag, which is set here
         * to the current item on each bind.
         */
        public void bindData(MarkerPoiItem markerPoiItem, Section section) {
            Poi poi = markerPoiItem.getPoi();
            boolean isAddress = false;
            // A POI whose type is exactly ADDRESS changes the pager width, the save flow and which
            // buttons show.
            if (poi != null && "ADDRESS".equals(poi.getType())) {
                isAddress = true;
            }
            // Notifying the pager makes it re-query getPageWidth with the new flag.
            viewPagerAdapter.setIsAddress(isAddress);
            viewPagerAdapter.notifyDataSetChanged();

            poiName.setText(capitalize(poi.getName()));
            poiId = poi.getId();

            // The section icon is set first on every bind, so a reused holder never keeps an
            // earlier EVCS icon.
            leftIcon.setImageResource(section.imageResId);
            // A POI in the fuel category with type EVCS gets its own icon instead of the section
            // icon.
            if(poi.getCategories() != null && poi.getCategories().contains(AAAMapsCategories.FUEL.code)) {
            	if (poi.getType()!=null){
		            String fuelType = poi.getType();
		            if("EVCS".equals(fuelType)){
		            	leftIcon.setImageResource(R.drawable.poi_list_ecvs_icon);
		            }
            	}
            }
            leftIcon.setBackgroundResource(section.backgroundResId);

            // The save toggle. Address rows are passed to the callback differently from other
            // rows.
            rightParent.setTag(markerPoiItem);
            rightParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (v.getTag() instanceof MarkerPoiItem) {
                        if (v.getTag() instanceof MarkerPoiItem) {
                            final MarkerPoiItem poiItem = (MarkerPoiItem) v.getTag();
                            // Saved addresses are passed as the item itself, with an unsave event.
                            // Unsaved addresses are rebuilt as a GeocodedLocation from the POI
                            // name, latitude and longitude as strings, with a save event.
                            if(poiItem.getPoi()!=null && "ADDRESS".equals(poiItem.getPoi().getType())) {
	                            if (IS_LOCAL_MY_PLACE.equals(poiItem.getTag2())) {
	    							Poi poi = poiItem.getPoi();
	    				    		HashMap<String, String> extraData = TTPTagHelperV2.getPoiExtras(poi);
	    				    		TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(context,
	    					                "logTTPSavedPlacesPageView",
	    					         "TTPUnsavePOI",extraData);
	                                myPlacesMyTripsFragmentCallback.launchSaveUnSave(poiItem);
	                            } else {

	                            	Poi poi = poiItem.getPoi();
									HashMap<String, String> extraData = TTPTagHelperV2.getPoiExtras(poi);
									TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(context,
											"logTTPSavedPlacesPageView",
											"TTPSavePOI", extraData);
	                                GeocodedLocation geocodedLocation = new GeocodedLocation();
	                                geocodedLocation.setSingleLineAddress(poi.getName());
	                                geocodedLocation.setLat(String.valueOf(poi.getLat()));
	                                geocodedLocation.setLng(String.valueOf(poi.getLong()));
	                                myPlacesMyTripsFragmentCallback.launchSaveUnSave(geocodedLocation);
	                            }
                            } else {
                            	// Other POIs log unsave when the tapped item is marked saved, and
                            	// log save when the bound item's tag2 is NOT_LOCAL_MY_PLACE.
                            	// Either way the item goes to launchSaveUnSave.
                            	if (IS_LOCAL_MY_PLACE.equals(poiItem.getTag2())) {
	    							Poi poi = poiItem.getPoi();
	    				    		HashMap<String, String> extraData = TTPTagHelperV2.getPoiExtras(poi);
	    				    		TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(context,
	    					                "logTTPSavedPlacesPageView",
	    					                "TTPUnsavePOI",extraData);
	                                
	                            } else if(NOT_LOCAL_MY_PLACE.equals(markerPoiItem.getTag2())) {
	                            	Poi poi = poiItem.getPoi();
	    				    		HashMap<String, String> extraData = TTPTagHelperV2.getPoiExtras(poi);
	    				    		TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(context,
	    					                 "logTTPSavedPlacesPageView",
	    					                "TTPSavePOI",extraData);
	                            }
                            	myPlacesMyTripsFragmentCallback.launchSaveUnSave(poiItem);
                            }
                        }
                    }
                }
            });

            // The icon follows tag2. If tag2 holds neither marker, the icon keeps whatever image
            // it last had.
            if (IS_LOCAL_MY_PLACE.equals(markerPoiItem.getTag2())) {
                savePlaceIcon.setImageResource(R.drawable.saved_places_on_icon);
            } else if (NOT_LOCAL_MY_PLACE.equals(markerPoiItem.getTag2())) {
                savePlaceIcon.setImageResource(R.drawable.saved_places_off_icon);
            }

            // Tapping the row opens more info only for non-address POIs. Address rows ignore the
            // tap.
            savedPlaceRow.setTag(markerPoiItem);
            savedPlaceRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (v.getTag() instanceof MarkerPoiItem) {
                        MarkerPoiItem tag = (MarkerPoiItem) v.getTag();
                        if (tag.getPoi() != null && !"ADDRESS".equals(tag.getPoi().getType())) {
                        	Poi poi = tag.getPoi();
    			    		HashMap<String, String> extraData = TTPTagHelperV2.getPoiExtras(poi);
    			    		TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(context,
    				                "logTTPSavedPlacesPageView",
    				                "TTPPOICard",extraData);
                            myPlacesMyTripsFragmentCallback.launchMoreInfo((MarkerPoiItem) v.getTag());
                        }
                    }
                }
            });

            // The distance is measured from the callback's current location in its chosen units.
            String formattedDistance = null;
            DistanceUnits distanceUnits = myPlacesMyTripsFragmentCallback.getDistanceUnits();
            LatLng currentLocation = myPlacesMyTripsFragmentCallback.getCurrentLocation();
            // With %4.1f the number is one decimal and at least four characters wide. For example,
            // 2.345 gives " 2.3 Mi" and 12.34 gives "12.3 Mi".
            if(DistanceUnits.MILES.equals(distanceUnits)) {
                formattedDistance = String.format("%4.1f Mi", markerPoiItem.getPOIDistanceFromLocation(currentLocation, DistanceUnits.MILES));
            } else if (DistanceUnits.KILOMETERS.equals(distanceUnits)) {
                formattedDistance = String.format("%4.1f Km", markerPoiItem.getPOIDistanceFromLocation(currentLocation, DistanceUnits.KILOMETERS));
            }
            // A distance of -1.0 means it could not be computed
            if (distanceUnits == null || formattedDistance == null || formattedDistance.trim().startsWith(String.format("%.1f", -1.0))) {
                // The -1 check uses the same default-locale formatting as the distance, so it
                // matches whichever decimal separator is in use. Units that are null, or neither
                // miles nor kilometers, also leave the text empty.
                txtDistance.setText(null);
            } else {
                txtDistance.setText(formattedDistance);
            }

            // The rating image is hidden for every saved place.
            imgDiamondRating.setVisibility(View.GONE);

            btnMoreInfo.setTag(markerPoiItem);
            // More Info is shown and wired only for non-address POIs.
            if (!isAddress) {
                btnMoreInfoParent.setVisibility(View.VISIBLE);
                btnMoreInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (v.getTag() instanceof MarkerPoiItem) {
                            MarkerPoiItem poiItem = (MarkerPoiItem) v.getTag();
                            if(poiItem != null && poiItem.getPoi() != null){
                            	Poi poi = poiItem.getPoi();
        			    		HashMap<String, String> extraData = TTPTagHelperV2.getPoiExtras(poi);
        			    		TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(context,
        				                "logTTPSavedPlacesPageView",
        				                "TTPPOIDetails",extraData);
                            }
                            myPlacesMyTripsFragmentCallback.launchMoreInfo((MarkerPoiItem) v.getTag());
                        }
                    }
                });
            } else {
                // Address rows hide the whole More Info container.
                btnMoreInfoParent.setVisibility(View.GONE);
            }

            // Logs a map event and passes the item to launchMapIt, only when the item has a POI.
            btnMapIt.setTag(markerPoiItem);
            btnMapIt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (v.getTag() instanceof MarkerPoiItem) {
                        MarkerPoiItem poiItem = (MarkerPoiItem) v.getTag();
                        if(poiItem.getPoi() != null){
                        	Poi poi = poiItem.getPoi();
    			    		HashMap<String, String> extraData = TTPTagHelperV2.getPoiExtras(poi);
    			    		TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(context,
    				                "logTTPSavedPlacesPageView",
    				                "TTPMap",extraData);
                             myPlacesMyTripsFragmentCallback.launchMapIt((MarkerPoiItem) v.getTag());
                        }
                    }
                }
            });

            // Logs a directions event and passes the item to launchDirections, only when the item
            // has a POI.
            btnDirections.setTag(markerPoiItem);
            btnDirections.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (v.getTag() instanceof MarkerPoiItem) {
                        MarkerPoiItem poiItem = (MarkerPoiItem) v.getTag();
                        if(poiItem.getPoi() != null){
                        	Poi poi = poiItem.getPoi();
    			    		HashMap<String, String> extraData = TTPTagHelperV2.getPoiExtras(poi);
    			    		TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(context,
    				                "logTTPSavedPlacesPageView",
    				               "TTPDirections",extraData);
                             myPlacesMyTripsFragmentCallback.launchDirections((MarkerPoiItem) v.getTag());
                        }
                    }
                }
            });

            // The tag lookup is checked before anything runs, but the removal itself does not
            // depend on the POI being present.
            btnRemove.setTag(markerPoiItem);
            btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (v.getTag() instanceof MarkerPoiItem) {
                        MarkerPoiItem poiItem = (MarkerPoiItem) v.getTag();
                        if(poiItem.getPoi() != null){
                        	Poi poi = poiItem.getPoi();
    			    		HashMap<String, String> extraData = TTPTagHelperV2.getPoiExtras(poi);
    			    		TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(context,
    				                "logTTPSavedPlacesPageView",
    				                "TTPRemove",extraData);
                        }
                        // Bound items already marked unsaved are dropped from the list straight
                        // away, using the delayed removal.
                        if (NOT_LOCAL_MY_PLACE.equals(markerPoiItem.getTag2())) {
                            removeMarkerPoiItem(poiItem);
                        } else {
                            // Remove from the list once the unsave has completed
                            poiItem.setTag3(REMOVE_AFTER_UNSAVE);
                            // Saved items are first unsaved through the callback. Once the item is
                            // rebound, for example after updateMyPlaceState with DELETED, the tag3
                            // check at the end of bindData removes it.
                            myPlacesMyTripsFragmentCallback.launchRemove(poiItem);
                        }
                    }
                }
            });

            // A pending removal runs on the first bind after launchRemove.
            if (REMOVE_AFTER_UNSAVE.equals(markerPoiItem.getTag3())) {
                // Clearing tag3 before scheduling means a second bind within the 500 ms delay
                // won't schedule the same removal again.
                markerPoiItem.setTag3(null);
                removeMarkerPoiItem(markerPoiItem);
            }
        }
    }

    /**
     * Pages the two rows already inflated inside each item layout, rather than creating views.
     * Page 0 is rowPrimary and page 1 is rowSecondary.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        private boolean isAddress = false;

        public void setIsAddress(boolean isAddress) {
            this.isAddress = isAddress;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // Looks up an existing child of the pager instead of inflating. The returned view is
            // also the page key compared in isViewFromObject.
            int resId = 0;
            switch (position) {
                case 0:
                    resId = R.id.rowPrimary;
                    break;
                case 1:
                    resId = R.id.rowSecondary;
                    break;
                default: {
                    break;
                }
            }
            // Works only because both rows are children of the ViewPager in the item layout.
            return collection.findViewById(resId);
        }

        /**
         * Page 0 always takes the full pager width. Page 1 takes 0.7 of it for ordinary POIs and
         * 0.53 for addresses, so swiping reveals only part of the second row.
         */
        @Override
        public float getPageWidth(int position) {
            float pageWidth = 1.0f;
            // bindData sets isAddress and notifies before the pager lays out the row.
            if (!isAddress) {
                switch (position) {
                    case 1:
                        pageWidth = 0.7f;
                        break;
                    default:
                        break;
                }
            } else {
                switch (position) {
                    case 1:
                        pageWidth = 0.53f;
                        break;
                    default:
                        break;
                }
            }
            return pageWidth;
        }

        /**
         * Fixed at two pages, matching the two positions handled in instantiateItem.
         */
        @Override
        public int getCount() {
            return 2;
        }

        /**
         * Identity comparison is enough because instantiateItem returns the page view itself.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Which pager page a row last settled on. Values are stored in poiSwipeState by the page
     * listener.
     */
    private enum SwipedState {
        SHOWING_PRIMARY_CONTENT, SHOWING_SECONDARY_CONTENT
    }

    /**
     * One category group. It holds its display name, icon, icon background, the category code used
     * for matching, and its own list of placed items.
     */
    private class Section {
        int backgroundResId;
        int imageResId;
        /**
         * Filled by setMyPlaces and shrunk by removeMarkerPoiItem. Its size is the section's item
         * count and decides whether the header shows.
         */
        ArrayList<MarkerPoiItem> myPlaces = new ArrayList<MarkerPoiItem>();
        String categoryName;
        String categoryCode;
    }

    /**
     * Upper-cases only the first character, using the locale captured at construction, and leaves
     * the rest as it is. For example, "paris" gives "Paris". A null or empty string gives "".
     */
    private String capitalize(String str) {
        return str == null || str.length() <= 0 ? "" : str.substring(0, 1).toUpperCase(locale) + str.substring(1);
    }

    /**
     * Returns a string of length spaces. For example, 3 gives "   ", and zero or a negative length
     * gives an empty string.
     */
    private String pad(int length) {
        StringBuilder builder = new StringBuilder();
        for (int inx = 0; inx < length; inx++) {
            builder.append(' ');
        }
        return builder.toString();
    }

}
