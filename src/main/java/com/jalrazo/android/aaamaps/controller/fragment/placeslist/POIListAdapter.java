/*
 * Turns a list of MarkerPoiItem into card rows grouped under sticky category headers, with each
 * row and header produced by a builder class. getView reads the distance origin, distance units
 * and preferred gas grade from SortSettingsStateRepo on every call, so a change to those settings
 * appears on the next rebind. setMarkerPoiItems replaces the data and triggers a refresh. Header
 * ids come from the categories repo's icon order for each item's filtered category, so consecutive
 * items mapped to the same category share one header.
 */
package com.jalrazo.android.aaamaps.controller.fragment.placeslist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.PreferredGasGrade;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.repository.droppedpin.DroppedPinRepo;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.mapcategories.IMapCategoriesRepo;
import com.jalrazo.android.aaamaps.repository.mapstate.LastMapStateRepo;
import com.jalrazo.android.aaamaps.repository.sortsettingsstate.SortSettingsStateRepo;
import com.jalrazo.android.aaamaps.service.booking.BookingService;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.view.builder.PoiListCardViewBuilder;
import com.jalrazo.android.aaamaps.view.builder.PoiListCardViewHeaderBuilder;
import com.jalrazo.android.aaamaps.view.builder.ViewOnActionListener;
import com.jalrazo.android.aaamapsv2.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * This adapter displays the poiItems and
 * sections of poiItems grouped by category
 */
public class POIListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private AAAMapsApplicationContext aaaMapsApplicationContext;
	private Context context;
	private ViewOnActionListener viewOnActionListener;
	private IMapCategoriesRepo mapCategoriesRepo;
	private LastMapStateRepo lastMapStateRepo;
	private DroppedPinRepo droppedPinRepo;
	private SortSettingsStateRepo sortSettingsStateRepo;
	private List<MarkerPoiItem> markerPoiItems;
	private boolean bookingEnabled;

	/**
	 * Rejects a null context or listener with IllegalArgumentException. All repos are fetched once
	 * here, and the item list starts empty, so getCount is 0 until setMarkerPoiItems is called.
	 */
	public POIListAdapter(AAAMapsApplicationContext aaaMapsApplicationContext,
			ViewOnActionListener viewOnActionListener, boolean bookingEnabled) {

		if (aaaMapsApplicationContext == null) {
			throw new IllegalArgumentException("Cannot pass in a null AAAMapsApplicationContext argument");
		}

		if (viewOnActionListener == null) {
			throw new IllegalArgumentException("Cannot pass in a null ViewOnActionListener argument");
		}

		this.aaaMapsApplicationContext = aaaMapsApplicationContext;
		this.context = aaaMapsApplicationContext.getApplicationContext();
		this.viewOnActionListener = viewOnActionListener;
		this.mapCategoriesRepo =  aaaMapsApplicationContext.getIMapCategoriesRepo();
		this.lastMapStateRepo = aaaMapsApplicationContext.getLastMapStateRepo();
		this.droppedPinRepo = aaaMapsApplicationContext.getDroppedPinRepo();
		this.sortSettingsStateRepo = aaaMapsApplicationContext.getSortSettingsStateRepo();
        this.markerPoiItems = new ArrayList<MarkerPoiItem>();
        this.bookingEnabled = bookingEnabled;
	}

    /**
     * Keeps the given list rather than a copy of it; the list must not be null, because getCount
     * calls size on it.
     */
    public void setMarkerPoiItems(List<MarkerPoiItem> markerPoiItems) {
		this.markerPoiItems = markerPoiItems;
        notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return markerPoiItems.size();
	}

	@Override
	public Object getItem(int position) {
		return markerPoiItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Have library build the view
		PoiListCardViewBuilder poiListCardViewBuilder = new PoiListCardViewBuilder(aaaMapsApplicationContext, null, null);

		MarkerPoiItem markerPoiItem = markerPoiItems.get(position);
		// Booking is offered only when bookingEnabled is true and the POI is either in LODGGING or
		// in the other category checked here while BookingService.getProvider() is not "TST". For
		// example, with booking enabled, that second category and provider "TST", canBook is false
		// and the book button gets resource id 0.
		boolean canBook = bookingEnabled && (markerPoiItem.getPoi().getCategories().contains(AAAMapsCategories.LODGGING.code)
                || (markerPoiItem.getPoi().getCategories().contains(AAAMapsCategories.HERTZ_CAR.code) && !"TST".equals(BookingService.getProvider())));

		// The location stays null if the distance origin matches neither of the two branches
		// below.
		LatLng locationLatLng = null;

		SortSettingsStateRepo.DistanceMeasuredFrom distanceMeasuredFrom = sortSettingsStateRepo.getDistanceMeasuredFrom();
		if (distanceMeasuredFrom.equals(SortSettingsStateRepo.DistanceMeasuredFrom.CURRENT_LOCATION)) {
			locationLatLng = lastMapStateRepo.getLastLocationLatLng();
		} else if (distanceMeasuredFrom.equals(SortSettingsStateRepo.DistanceMeasuredFrom.SEARCHED_LOCATION)) {
			// A searched location uses the last dropped pin, parsing its latitude and longitude
			// strings with Double.parseDouble (which throws NumberFormatException on non-numeric
			// text). With no dropped pin, it falls back to the last known location.
			GeocodedLocation geocodedLocation = droppedPinRepo.loadLastDroppedPin();
			if (geocodedLocation != null) {
				locationLatLng = new LatLng(Double.parseDouble(geocodedLocation.getLat()), Double.parseDouble(geocodedLocation.getLng()));
			} else {
				locationLatLng = lastMapStateRepo.getLastLocationLatLng();
			}
		}

		DistanceUnits distanceUnits = sortSettingsStateRepo.getDistanceUnits();
		PreferredGasGrade preferredGasGrade = sortSettingsStateRepo.getPreferredGasGrade();
		// The code and description are both derived from the single preferred grade read just
		// above, so the card always shows one grade consistently.
		String preferredGasGradeCode = sortSettingsStateRepo.getPreferredGasGradeCode(preferredGasGrade);
		String preferredGasGradeDescription = sortSettingsStateRepo.getPreferredGasGradeCodeString(preferredGasGrade);

		return poiListCardViewBuilder
				.setMarkerPoiItem(markerPoiItem)
				.setConvertView(convertView)
                .setViewParent(parent)
				.setBackGroundButtonBarColorResId(R.color.white)
				.setBtnBookListItemTextResId(canBook ? R.string.book : 0)
				.setBtnBottomLeft1TextResId(R.string.map_it)
				.setBtnBottomMiddleTextResId(R.string.more_info)
				.setShowSponsoredListingsFlag(true)
				.setLocationLatLng(locationLatLng)
				.setDistanceUnits(distanceUnits)
				.setPreferredGasGradeCode(preferredGasGradeCode)
				.setPreferredGasGradeDescription(preferredGasGradeDescription)
                .setOpenDetailsOnTap(true)
				.buildView(parent, viewOnActionListener);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {

		// The header text is looked up from the filtered category code before any suffix is added.
		MarkerPoiItem markerPoiItem = markerPoiItems.get(position);
		String catCode = mapCategoriesRepo.getFilteredCatName(markerPoiItem.getPoi().getCategories(), markerPoiItem.getPoi() instanceof MyPlace);
		String categoryDescription = mapCategoriesRepo.getCategoryName(catCode);
		// When the association check is true, the offices category gets the "_CAA" suffix only for
		// the icon lookup below, so the icon changes while the header text stays the same.
		if(GlobalUtilities.isAssociationCAA(this.context) && AAAMapsCategories.AAA_OFFICES.code.equalsIgnoreCase(catCode)){
			catCode = catCode + "_CAA";
		}
		int iconResId = mapCategoriesRepo.getCatIconResId(catCode);

		// Use library to build header view
		PoiListCardViewHeaderBuilder poiCardViewHeaderBuilder =
				new PoiListCardViewHeaderBuilder(context, null, null, categoryDescription, iconResId);
		
		return poiCardViewHeaderBuilder.setConvertView(convertView)
				.setViewParent(parent)
				.setBackGroundColorResId(R.color.white)
				.buildView(parent, viewOnActionListener);
	}

	/**
	 * Items whose filtered category name gives the same icon order share one header, so such items
	 * must be adjacent in the list to appear under one header. The unsuffixed name is used here,
	 * so the icon suffix never affects grouping.
	 */
	@Override
	public long getHeaderId(int position) {

		// the category icon order groups items under the same header
		String catName = mapCategoriesRepo.getFilteredCatName(markerPoiItems.get(position).getPoi().getCategories(),
				markerPoiItems.get(position).getPoi() instanceof MyPlace);
		return mapCategoriesRepo.getCatIconOrder(catName);
	}
}
