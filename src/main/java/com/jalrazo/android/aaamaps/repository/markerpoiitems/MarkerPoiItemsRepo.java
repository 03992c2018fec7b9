/*
 * Keeps the map's POI markers in one concurrent map whose key is a Poi's id and type joined by
 * "_", and builds lists and tap bubbles from it. Callers add items with addMarkerPoiItem, which
 * flags each as on or off screen against the viewport. Later, cleanStalePois drops non-MyPlace
 * items missing from a fresh result and refreshes those flags. The listing methods filter the
 * map's values and then run several Collections.sort passes in a row. Because that sort is stable,
 * each later pass keeps the earlier order among ties, so the order of the passes decides the final
 * ranking. Tap handling finds markers within a radius and returns a card builder for one POI or a
 * list builder for several, with icons, sorting and reference points taken from the repos fetched
 * in the constructor.
 */
package com.jalrazo.android.aaamaps.repository.markerpoiitems;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.FuelStationType;
import com.jalrazo.android.aaamaps.model.PreferredGasGrade;
import com.jalrazo.android.aaamaps.model.category.CategoryIcon;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.model.map.ItemDistance;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.GasPrice;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.model.poi.PoiClusterPoint;
import com.jalrazo.android.aaamaps.repository.droppedpin.DroppedPinRepo;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.mapcategories.IMapCategoriesRepo;
import com.jalrazo.android.aaamaps.repository.mapstate.LastMapStateRepo;
import com.jalrazo.android.aaamaps.repository.sortsettingsstate.SortSettingsStateRepo;
import com.jalrazo.android.aaamaps.service.booking.BookingService;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.view.builder.PoiCardViewBuilder;
import com.jalrazo.android.aaamaps.view.builder.PoiMapCardViewBuilder;
import com.jalrazo.android.aaamaps.view.builder.PoiMapItemListViewBuilder;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;
import com.jalrazo.android.aaamapsv2.R;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handles all MarkerPOIItems for map.
 * 
 */
public class MarkerPoiItemsRepo {

	/**
	 * The tag comes from MarkerPoiItem, not from this class, so log lines from here appear under
	 * that class's name.
	 */
	private static String TAG = MarkerPoiItem.class.getSimpleName();
	/**
	 * Stays null until setHostClass is called, and only getHostClassSimpleName reads it.
	 */
	private Class hostClass;
	/**
	 * The pending click id, type, position and category filter are only stored and returned by
	 * their accessors; nothing else in this class reads them.
	 */
	private String pendingPoiClickId;
	private String pendingPoiClickType;
	private LatLng pendingLatLngClick;
	private String[] pendingCategoriesOnlyOn;
	/**
	 * Most lookups, additions and removals build the key as id + "_" + type. A null id or type
	 * therefore becomes the text "null" inside the key. getMarkerPoiItem(Marker) instead uses the
	 * marker's snippet as the key. Several loops below call getPoi() on values without a null
	 * check, so entries are expected to hold a Poi.
	 */
	private ConcurrentHashMap<String, MarkerPoiItem> concurrentHashMapMarkerPoiItems = new ConcurrentHashMap<String, MarkerPoiItem>();
	private IMapCategoriesRepo mapCategoriesRepo;
	private LastMapStateRepo lastMapStateRepo;
	private SortSettingsStateRepo sortSettingsStateRepo;
	private DroppedPinRepo droppedPinRepo;
		

	/**
	 * Fetches the four repos from the application context once. They supply category icons, sort
	 * settings, the last known location and the last dropped pin to the methods below.
	 */
	public MarkerPoiItemsRepo(AAAMapsApplicationContext aaaMapsApplicationContext) {
				
		mapCategoriesRepo = aaaMapsApplicationContext.getIMapCategoriesRepo();
		lastMapStateRepo = aaaMapsApplicationContext.getLastMapStateRepo();
		sortSettingsStateRepo = aaaMapsApplicationContext.getSortSettingsStateRepo();
		droppedPinRepo = aaaMapsApplicationContext.getDroppedPinRepo();
		
	}
	
	/**
	 * Returns null until setHostClass has been given a non-null class.
	 */
	public String getHostClassSimpleName() {
		
		String hostClassSimpleName = null;
		if (hostClass != null) {
			hostClassSimpleName = hostClass.getSimpleName();
		}
		return hostClassSimpleName;
		
	}
	
	/**
	 * The key is built the same way as in addMarkerPoiItem. For example, id "123" with type "GAS"
	 * is looked up as "123_GAS", and a missing entry returns null.
	 */
	public synchronized MarkerPoiItem getMarkerPoiItem(String poiId, String poiType) {
		
		String id = poiId + "_" + poiType;
		return concurrentHashMapMarkerPoiItems.get(id);
		
	}
	
	public synchronized Poi getPoi(String poiId, String poiType) {
		
		Poi poi;
		
		try {
			String id = poiId + "_" + poiType;
			// The map is read twice, once to test for null and once to take the Poi. Any
			// exception, including from getPoi, is printed and turned into a null result.
			poi = concurrentHashMapMarkerPoiItems.get(id) != null ? concurrentHashMapMarkerPoiItems.get(id).getPoi() : null;
		} catch (Exception ex) {
			ex.printStackTrace();
			poi = null;
		}
		
		return poi;
		
	}
	
	/**
	 * Removes the entry and also takes its marker off the map, so no marker remains without an
	 * entry behind it. Returns null when no entry has that key.
	 */
	public synchronized MarkerPoiItem removeMarkerPoiItem(String poiId, String poiType) {
		
		String id = poiId + "_" + poiType;
		MarkerPoiItem removedItem = concurrentHashMapMarkerPoiItems.remove(id);
		if (removedItem != null && removedItem.getMarker() != null) {
			removedItem.getMarker().remove();
		}
		return removedItem;
		
	}
	
	/**
	 * Hides the item by giving it the blank icon instead of removing it. The entry stays in the
	 * map, so counts, lists and radius lookups still see it.
	 */
	public synchronized MarkerPoiItem hideMarkerPoiItem(String poiId, String poiType) {
		
		String id = poiId + "_" + poiType;
		MarkerPoiItem markerPoiItem = concurrentHashMapMarkerPoiItems.get(id);
		if (markerPoiItem != null && markerPoiItem.getMarker() != null) {
	    	markerPoiItem.getMarker().setIcon(mapCategoriesRepo.getMapBlankBitmapDescriptor());
		}
		return markerPoiItem;
		
	}

	/**
	 * Undoes MyPlace wrapping for each MyPlace entry. If the MyPlace wraps a regular Poi, the
	 * entry is kept but switched back to that Poi and its marker is removed. If it wraps nothing,
	 * the whole entry and its marker are removed. The nested removeMarkerPoiItem call takes the
	 * same monitor again, which Java allows for the same thread. A ConcurrentHashMap iterator does
	 * not fail when entries are removed during the loop.
	 */
	public synchronized void clearMyPlacesMarkerPoiItems() {
		
		for (Map.Entry<String, MarkerPoiItem> stringMarkerPoiItemEntry : concurrentHashMapMarkerPoiItems.entrySet()) {
			@SuppressWarnings("rawtypes")
			Map.Entry pairs = stringMarkerPoiItemEntry;
			MarkerPoiItem markerPoiItem = (MarkerPoiItem)pairs.getValue();
			if (markerPoiItem.getPoi() instanceof MyPlace) {
				MyPlace myPlace = (MyPlace)markerPoiItem.getPoi();
				Poi delegate = myPlace.getPoi();
				if (delegate != null) {
					
					// Change the Poi from MyPlace Pin to just a regular Poi
					markerPoiItem.setPoi(delegate);
					
					// The item keeps its reference to this marker after it is removed from the map
					// view. No new marker is created here.
					Marker marker = markerPoiItem.getMarker();
					if (marker != null) {
						marker.remove();
					}
				} else {
					// The key is built from the MyPlace's own id and type. This only removes the
					// entry if those match the key it was stored under.
					removeMarkerPoiItem(myPlace.getId(), myPlace.getType());
				}
			}
			
		}
		
	}
	
	/**
	 * A null or empty list changes nothing, so every marker keeps its current visibility. Only
	 * MyPlace entries are touched. A MyPlace marker stays visible if any one of its categories is
	 * in onCategories, and is hidden otherwise.
	 */
	public synchronized void showOnlyMyPlacesInCategories(List<String> onCategories) {
		
		if (onCategories != null && onCategories.size() > 0) {
						  
			for (Map.Entry<String, MarkerPoiItem> stringMarkerPoiItemEntry : concurrentHashMapMarkerPoiItems.entrySet()) {
				@SuppressWarnings("rawtypes")
				Map.Entry pairs = stringMarkerPoiItemEntry;
				MarkerPoiItem markerPoiItem = (MarkerPoiItem)pairs.getValue();
				if (markerPoiItem.getPoi() instanceof MyPlace) {
					Poi poi = markerPoiItem.getPoi();
					if (poi != null) {
						Marker marker = markerPoiItem.getMarker();
						if (marker != null) {
							// The marker is hidden first and then set again to the computed
							// result, so it always ends in the state given by shouldShow.
							marker.setVisible(false);
							boolean shouldShow = false;
							for (String category : onCategories) {
								if (poi.getCategories().contains(category)) {
									shouldShow = true;
									break;
								}
							}
							marker.setVisible(shouldShow);
						}
					}
				}
			}
						
		}
		
	}
	
	/**
	 * With includeMyPlaces the result is the map size. Otherwise only non-MyPlace entries are
	 * counted. For example, 5 entries of which 2 are MyPlaces give 5 or 3.
	 */
	public synchronized int getPoiCount(boolean includeMyPlaces) {
				
		int count;
		if (includeMyPlaces) {
			count = concurrentHashMapMarkerPoiItems.size();
		} else {
			count = 0;
			for (String id : concurrentHashMapMarkerPoiItems.keySet()) {
				if (!(concurrentHashMapMarkerPoiItems.get(id).getPoi() instanceof MyPlace)) {
					count++;
				}
			}
		}
		return count;
		
	}
	
	/**
	 * Chooses what clearCardPois removes: ALL removes every entry, and NON_MYPLACES keeps the
	 * MyPlace entries.
	 */
	public static enum ClearCardsCommand {
		
		ALL,
		NON_MYPLACES,
		
	}
	
	/**
	 * Removes entries through the key-set iterator, which on a ConcurrentHashMap removes them from
	 * the map itself. Each removed entry's marker is taken off the map first. With NON_MYPLACES,
	 * MyPlace entries and their markers are left untouched.
	 */
	public synchronized void clearCardPois(ClearCardsCommand clearCardsCommand) {
				
		// Creating an iterator 
        Iterator<String> iterator = concurrentHashMapMarkerPoiItems.keySet().iterator();
 
        while(iterator.hasNext())
        {
            String id = iterator.next();
			if (clearCardsCommand.equals(ClearCardsCommand.NON_MYPLACES)) {
				if (!(concurrentHashMapMarkerPoiItems.get(id).getPoi() instanceof MyPlace)) {
					Marker marker = concurrentHashMapMarkerPoiItems.get(id).getMarker();
					if (marker != null) {
						marker.remove();
					}
					iterator.remove();
				}
			} else if (clearCardsCommand.equals(ClearCardsCommand.ALL)) {
				Marker marker = concurrentHashMapMarkerPoiItems.get(id).getMarker();
				if (marker != null) {
					marker.remove();
				}
				iterator.remove();
			}
        }  
		
	}
	
	/**
	 * @param isOnScreenOnly set to true when you want POIs that are visible on screen only
	 */
	public ArrayList<MarkerPoiItem> getPOIListByCategory(String catCode, boolean isOnScreenOnly) {

        // Collects the items for one category. A MyPlace matches on its active category, and
        // isOnScreenOnly applies only to MyPlaces. Any other Poi matches when its category list
        // contains catCode, whether on screen or not. The list is then sorted and, for fuel,
        // filtered as described below.
        ArrayList<MarkerPoiItem> markerPoiItems = new ArrayList<MarkerPoiItem>();       

		for (Map.Entry<String, MarkerPoiItem> stringMarkerPoiItemEntry : concurrentHashMapMarkerPoiItems.entrySet()) {
			@SuppressWarnings("rawtypes")
			Map.Entry pairs = stringMarkerPoiItemEntry;
			MarkerPoiItem value = (MarkerPoiItem)pairs.getValue();
			
			if (value != null && value.getPoi() != null) {
				
				if (value.getPoi() instanceof MyPlace) {
					if (isOnScreenOnly) {
						if (value.isOnScreen() && catCode.equals(((MyPlace)value.getPoi()).getActiveCat())) {
							markerPoiItems.add(value);
						}
					} else {
						if (catCode.equals(((MyPlace)value.getPoi()).getActiveCat())) {
							markerPoiItems.add(value);
						}
					}
				} else {
					if (value.getPoi().getCategories().contains(catCode)) {
						markerPoiItems.add(value);
					}
				}
				
			}
		}

		// Fuel with price sorting orders stations by the price of the preferred grade, lowest
		// first. A station with no price for that grade counts as Double.MAX_VALUE, so it goes
		// after every priced one. For example, 3.10 and 2.95 sort as 2.95 then 3.10, and an
		// unpriced station follows both.
		if (AAAMapsCategories.FUEL.code.equals(catCode) && sortSettingsStateRepo.getSortGasStations().equals(SortSettingsStateRepo.SortGasStations.PRICE)) {
			Collections.sort(
				markerPoiItems,
				new Comparator<MarkerPoiItem>() {
					
					public int compare(MarkerPoiItem lhs, MarkerPoiItem rhs) {
						
						PreferredGasGrade preferredGasGrade = sortSettingsStateRepo.getPreferredGasGrade();
						String preferredGasGradeCode = sortSettingsStateRepo.getPreferredGasGradeCode(preferredGasGrade);

						double lhsPreferredPrice = Double.MAX_VALUE;
						for (GasPrice gasPrince : lhs.getPoi().getPrices()) {
							if (gasPrince.getGrade().equals(preferredGasGradeCode)) {
								// Prices are held as strings and parsed on each comparison. A
								// value Double.valueOf cannot parse throws NumberFormatException
								// out of the sort.
								lhsPreferredPrice = Double.valueOf(gasPrince.getPrice());
								break;
							}
						}
						
						double rhsPreferredPrice = Double.MAX_VALUE;
						for (GasPrice gasPrince : rhs.getPoi().getPrices()) {
							if (gasPrince.getGrade().equals(preferredGasGradeCode)) {
								rhsPreferredPrice = Double.valueOf(gasPrince.getPrice());
								break;
							}
						}
						
						return lhsPreferredPrice < rhsPreferredPrice ? -1 : (lhsPreferredPrice > rhsPreferredPrice ? 1 : 0);
					}

				}
			);
		} else {
			// For every other case, the list is sorted by name or by distance. Any other setting
			// leaves it in the map's iteration order.
			SortSettingsStateRepo.SortListBy sortListBy = sortSettingsStateRepo.getSortListBy();
			if (sortListBy == SortSettingsStateRepo.SortListBy.NAME) {
				Collections.sort(
						markerPoiItems,
						 new Comparator<MarkerPoiItem>() {
							public int compare(MarkerPoiItem lhs, MarkerPoiItem rhs) {
								return lhs.getPoi().getName().compareTo(rhs.getPoi().getName());
							}
						}
				);
			} else if (sortListBy == SortSettingsStateRepo.SortListBy.DISTANCE) {
	
				// The distance reference is the last known location or the last dropped pin,
				// falling back to the last location when no pin is saved. Any other setting leaves
				// it null, and that null is passed on to getPOIDistanceFromLocation.
				SortSettingsStateRepo.DistanceMeasuredFrom distanceMeasuredFrom = sortSettingsStateRepo.getDistanceMeasuredFrom();
				LatLng locatonLatLng = null;
				if (distanceMeasuredFrom.equals(SortSettingsStateRepo.DistanceMeasuredFrom.CURRENT_LOCATION)) {
					locatonLatLng = lastMapStateRepo.getLastLocationLatLng();
				} else if (distanceMeasuredFrom.equals(SortSettingsStateRepo.DistanceMeasuredFrom.SEARCHED_LOCATION)) {
					
					GeocodedLocation geocodedLocation = droppedPinRepo.loadLastDroppedPin();
					if (geocodedLocation != null) {
						locatonLatLng = new LatLng(Double.parseDouble(geocodedLocation.getLat()), Double.parseDouble(geocodedLocation.getLng()));
					} else {
						locatonLatLng = lastMapStateRepo.getLastLocationLatLng();
					}
				} 
				final LatLng currentLocation = locatonLatLng;
				
				// Managers distances
				Collections.sort(
						markerPoiItems,
						 new Comparator<MarkerPoiItem>() {
							public int compare(MarkerPoiItem lhs, MarkerPoiItem rhs) {
								// Each distance in miles is multiplied by 1000 and truncated to an
								// int, so differences under a thousandth of a mile compare as
								// equal. For example, 1.2345 and 1.2349 miles both become 1234 and
								// keep their earlier order.
								return (int)(lhs.getPOIDistanceFromLocation(currentLocation, DistanceUnits.MILES) * 1000) - (int)(rhs.getPOIDistanceFromLocation(currentLocation, DistanceUnits.MILES) * 1000);
							}
						}
		            );
			} 
			
		}
		
		// For fuel, the GAS setting keeps every type except "EVCS" and the ELECTRIC setting keeps
		// only "EVCS". Both return at once and skip the sponsored sort below. Any other setting
		// falls through to that sort.
		if (AAAMapsCategories.FUEL.code.equals(catCode)) {

			FuelStationType fuelStationType = sortSettingsStateRepo.getFuelStationType();
			switch (fuelStationType) {
				case GAS: {
					
					ArrayList<MarkerPoiItem> filteredMarkerPoiItems = new ArrayList<MarkerPoiItem>();
					for (MarkerPoiItem markerPoiItem : markerPoiItems) {
						if (markerPoiItem != null && markerPoiItem.getPoi() != null) {
							String fuelType = markerPoiItem.getPoi().getType();
							if (!"EVCS".equals(fuelType)) {
								filteredMarkerPoiItems.add(markerPoiItem);
							}
						}
					}
					return filteredMarkerPoiItems;
					
				}
				case ELECTRIC: {
					
					ArrayList<MarkerPoiItem> filteredMarkerPoiItems = new ArrayList<MarkerPoiItem>();
					for (MarkerPoiItem markerPoiItem : markerPoiItems) {
						if (markerPoiItem != null && markerPoiItem.getPoi() != null) {
							String fuelType = markerPoiItem.getPoi().getType();
							if ("EVCS".equals(fuelType)) {
								filteredMarkerPoiItems.add(markerPoiItem);
							}
						}
					}
					return filteredMarkerPoiItems;
				}
				default: {
					break;
				}
			}
		}
				
		// Managers sponsored listing
		Collections.sort(
				markerPoiItems,
				 new Comparator<MarkerPoiItem>() {
					// Entries whose sponsored listing is "Y" (in any letter case) sort before all
					// others. Because the sort is stable, the order from the earlier passes is
					// kept inside each group. For example, lhs "N" against rhs "Y" gives
					// true.compareTo(false) = 1, so rhs comes first. A null value counts as not
					// sponsored.
					public int compare(MarkerPoiItem lhs, MarkerPoiItem rhs) {
						
						int result = 0;
						
						if (rhs.getPoi().getSponsoredListing() != null && lhs.getPoi().getSponsoredListing() != null) {
							result = Boolean.valueOf("Y".equalsIgnoreCase(rhs.getPoi().getSponsoredListing())).compareTo(Boolean.valueOf("Y".equalsIgnoreCase(lhs.getPoi().getSponsoredListing())));
						} else {
							if (rhs.getPoi().getSponsoredListing() != null && "Y".equalsIgnoreCase(rhs.getPoi().getSponsoredListing())) {
								result = 1;
							} else if (lhs.getPoi().getSponsoredListing() != null && "Y".equalsIgnoreCase(lhs.getPoi().getSponsoredListing())) {
								result = -1;
							}
						}
						
						return result;
						
					}
		        }
        );
		
		// Reached for non-fuel categories and for fuel with a setting other than GAS or ELECTRIC.
		return markerPoiItems;

	}
	
	
	/**
	 * Reads the stored on-screen flags, which addMarkerPoiItem, cleanStalePois and
	 * setAllMarkersOffScreen set. It does not check marker positions.
	 */
	public boolean hasItemsOnScreen() {
		
		boolean hasItemsOnScreen = false;
		
		for (Map.Entry<String, MarkerPoiItem> stringMarkerPoiItemEntry : concurrentHashMapMarkerPoiItems.entrySet()) {
			@SuppressWarnings("rawtypes")
			Map.Entry pairs = stringMarkerPoiItemEntry;
			MarkerPoiItem value = (MarkerPoiItem)pairs.getValue();
			if (value.isOnScreen()) {
				hasItemsOnScreen = true;
				break;
			}
		}
		
		return hasItemsOnScreen;
		
	}
	
	/**
	 * Checks each Poi's position against the given bounds directly and ignores the stored flags.
	 * Items whose Poi has no position are skipped.
	 */
	public boolean hasItemsOnScreen(LatLngBounds latLngBounds) {
		
		boolean hasItemsOnScreen = false;
		
		for (Map.Entry<String, MarkerPoiItem> stringMarkerPoiItemEntry : concurrentHashMapMarkerPoiItems.entrySet()) {
			@SuppressWarnings("rawtypes")
			Map.Entry pairs = stringMarkerPoiItemEntry;
			MarkerPoiItem markerPoiItem = (MarkerPoiItem)pairs.getValue();
			if (markerPoiItem != null && markerPoiItem.getPoi().getLatLng() != null && isOnScreen(latLngBounds, markerPoiItem.getPoi().getLatLng())) {
				hasItemsOnScreen = true;
				break;
			}
		}
		
		return hasItemsOnScreen;
		
	}
	
	/**
	 * 
	 * @param isMyPlaces only include MyPlace items
	 * @param showEmptyCategories will provide "None in this area" for every category that has none
	 * @param isOnScreenOnly this deals with whether you want POIs within current map viewport
	 */
	public List<MarkerPoiItem> getSortedPOIList(Context context, boolean isMyPlaces, boolean showEmptyCategories, boolean isOnScreenOnly) {		

		// The first pass gathers entries: with isMyPlaces only MyPlaces, and with isOnScreenOnly
		// only flagged ones. It also notes whether any entry at all is flagged on screen.
		final List<MarkerPoiItem> markerPoiItems = new ArrayList<MarkerPoiItem>();
		
		// Get lists of POI Cards for all POIs in current map area
		
		boolean hasItemsOnScreen = false;
		for (Map.Entry<String, MarkerPoiItem> stringMarkerPoiItemEntry : concurrentHashMapMarkerPoiItems.entrySet()) {
			@SuppressWarnings("rawtypes")
			Map.Entry pairs = stringMarkerPoiItemEntry;
			MarkerPoiItem value = (MarkerPoiItem)pairs.getValue();
			
			// This flag looks at every entry, including those that isMyPlaces leaves out of the
			// result.
			if (value.isOnScreen()) {
				hasItemsOnScreen = true;
			}
			
			if (isMyPlaces && !(value.getPoi() instanceof MyPlace)) {
				continue;
			} else {
				if (isOnScreenOnly) {
					if (value.isOnScreen()) {
						markerPoiItems.add(value);
					}
				} else {
					markerPoiItems.add(value);
				}
			}
		}
		
		// Placeholders are added only when showEmptyCategories is set and at least one entry is
		// flagged on screen. With nothing on screen, empty categories get no placeholder row.
		if (hasItemsOnScreen && showEmptyCategories) { // Second pass only if there are already POIs in current map region
			
			// Show no POIs in this area or current map region entries in categories that have no POIs so far...merge with subsequent processing
			if (concurrentHashMapMarkerPoiItems.size() > 0) {
				// Now that the POI cards have been gathered, we need to analyze what categories are not in the results and
				// add any missing POI cards as "None in this area"
				List<String> onCategories = mapCategoriesRepo.getOnCategories();
				// For each category that is switched on but found in none of the collected items,
				// one placeholder row is added. It has a new Poi holding only that category and
				// the "none in this area" text as its name.
				for (String cat : onCategories) {
					
					boolean hasCat = false;
					for (MarkerPoiItem markerPoiItem : markerPoiItems) {
						if (markerPoiItem.getPoi().getCategories().contains(cat)) {
							hasCat = true;
							break;
						}
					}
					
					if (!hasCat) {
						Log.d(TAG, "No POIs for cat " + cat);
						Poi poi = new Poi();
						poi.getCategories().add(cat);
						poi.setName(context.getString(com.jalrazo.android.aaamapsv2.R.string.none_in_this_area));
						// Placeholder items have a null marker, so code that reads the marker of a
						// listed item must allow for that. Placeholders go through every sort
						// below like real items.
						MarkerPoiItem markerPoiItem = new MarkerPoiItem(null, poi, context.getString(com.jalrazo.android.aaamapsv2.R.string.none_in_this_area));
						markerPoiItems.add(markerPoiItem);
					}
					
				}
				
			}
		}
		
		// Sort by name or distance
		final SortSettingsStateRepo.SortListBy sortListBy = sortSettingsStateRepo.getSortListBy();
		// The same name or distance ordering as in getPOIListByCategory. Later stable passes keep
		// this order within their ties.
		if (sortListBy == SortSettingsStateRepo.SortListBy.NAME) {
			Collections.sort(
					markerPoiItems,
					 new Comparator<MarkerPoiItem>() {
						public int compare(MarkerPoiItem lhs, MarkerPoiItem rhs) {
							return lhs.getPoi().getName().compareTo(rhs.getPoi().getName());
						}
					}
			);
		} else if (sortListBy == SortSettingsStateRepo.SortListBy.DISTANCE) {
			
			SortSettingsStateRepo.DistanceMeasuredFrom distanceMeasuredFrom = sortSettingsStateRepo.getDistanceMeasuredFrom();
			LatLng locatonLatLng = null;
			if (distanceMeasuredFrom.equals(SortSettingsStateRepo.DistanceMeasuredFrom.CURRENT_LOCATION)) {
				locatonLatLng = lastMapStateRepo.getLastLocationLatLng();
			} else if (distanceMeasuredFrom.equals(SortSettingsStateRepo.DistanceMeasuredFrom.SEARCHED_LOCATION)) {
				
				GeocodedLocation geocodedLocation = droppedPinRepo.loadLastDroppedPin();
				if (geocodedLocation != null) {
					locatonLatLng = new LatLng(Double.parseDouble(geocodedLocation.getLat()), Double.parseDouble(geocodedLocation.getLng()));
				} else {
					locatonLatLng = lastMapStateRepo.getLastLocationLatLng();
				}
			} 
			// Copied into a final local so the anonymous comparator can capture it.
			final LatLng currentLocation = locatonLatLng;

			// Managers distances
			Collections.sort(
					markerPoiItems,
					 new Comparator<MarkerPoiItem>() {
						public int compare(MarkerPoiItem lhs, MarkerPoiItem rhs) {
							return (int)(lhs.getPOIDistanceFromLocation(currentLocation, DistanceUnits.MILES) * 1000) - (int)(rhs.getPOIDistanceFromLocation(currentLocation, DistanceUnits.MILES) * 1000);
						}
					}
	        );
		}
		
		// Managers price
		if (sortSettingsStateRepo.getSortGasStations().equals(SortSettingsStateRepo.SortGasStations.PRICE)) {
			
			// With price sorting, every item in the GAS category is taken out, sorted by
			// preferred-grade price, and appended after all other items. The sponsored and
			// category passes that follow then regroup the whole list.
			ArrayList<MarkerPoiItem> markerPoiItemsTemp = new ArrayList<MarkerPoiItem>();
			for (MarkerPoiItem markerPoiItem : markerPoiItems) {
				if (markerPoiItem.getPoi().getCategories().contains(AAAMapsCategories.GAS.code)) {
					markerPoiItemsTemp.add(markerPoiItem);
				}
			}
			
			for (MarkerPoiItem markerPoiItem : markerPoiItemsTemp) {
				// remove(Object) takes out the first element equal to each gas item, so every one
				// moved to the temporary list leaves the main list once.
				markerPoiItems.remove(markerPoiItem);
			}
			
			Collections.sort(
				markerPoiItemsTemp,
				new Comparator<MarkerPoiItem>() {
					
					public int compare(MarkerPoiItem lhs, MarkerPoiItem rhs) {
						
						PreferredGasGrade preferredGasGrade = sortSettingsStateRepo.getPreferredGasGrade();
						String preferredGasGradeCode = sortSettingsStateRepo.getPreferredGasGradeCode(preferredGasGrade);

						double lhsPreferredPrice = Double.MAX_VALUE;
						for (GasPrice gasPrince : lhs.getPoi().getPrices()) {
							if (gasPrince.getGrade().equals(preferredGasGradeCode)) {
								lhsPreferredPrice = Double.valueOf(gasPrince.getPrice());
								break;
							}
						}
						
						double rhsPreferredPrice = Double.MAX_VALUE;
						for (GasPrice gasPrince : rhs.getPoi().getPrices()) {
							if (gasPrince.getGrade().equals(preferredGasGradeCode)) {
								rhsPreferredPrice = Double.valueOf(gasPrince.getPrice());
								break;
							}
						}
						
						return lhsPreferredPrice < rhsPreferredPrice ? -1 : (lhsPreferredPrice > rhsPreferredPrice ? 1 : 0);
					}

				}
			);
			markerPoiItems.addAll(markerPoiItemsTemp);
		}
		
		// Managers sponsored listing
		Collections.sort(
				markerPoiItems,
				new Comparator<MarkerPoiItem>() {
					// Moves sponsored entries ahead of the others while keeping the name, distance
					// or price order within each group.
					@Override
					public int compare(MarkerPoiItem lhs, MarkerPoiItem rhs) {
						
						int result = 0;
						
						if (rhs.getPoi().getSponsoredListing() != null && lhs.getPoi().getSponsoredListing() != null) {
							result = Boolean.valueOf("Y".equalsIgnoreCase(rhs.getPoi().getSponsoredListing())).compareTo(Boolean.valueOf("Y".equalsIgnoreCase(lhs.getPoi().getSponsoredListing())));
						} else {
							if (rhs.getPoi().getSponsoredListing() != null && "Y".equalsIgnoreCase(rhs.getPoi().getSponsoredListing())) {
								result = 1;
							} else if (lhs.getPoi().getSponsoredListing() != null && "Y".equalsIgnoreCase(lhs.getPoi().getSponsoredListing())) {
								result = -1;
							}
						}
						
						return result;
						
					}
				}
        );
			
		// Sort by filtered category icon order
		Collections.sort(
				markerPoiItems,
				new Comparator<MarkerPoiItem>() {
					// This last pass decides the final order: by category icon order first, then
					// sponsored ahead of unsponsored, then the earlier name, distance or price
					// order. That layering holds only because each Collections.sort is stable and
					// this pass runs last.
					@Override
					public int compare(MarkerPoiItem lhs, MarkerPoiItem rhs) {
												
						// The repo reduces each Poi's category list, plus whether it is a MyPlace,
						// to one name whose icon order is the sort key.
						String catLeftFiltered = mapCategoriesRepo.getFilteredCatName(lhs.getPoi().getCategories(), lhs.getPoi() instanceof MyPlace);  
						String catRightFiltered = mapCategoriesRepo.getFilteredCatName(rhs.getPoi().getCategories(), rhs.getPoi() instanceof MyPlace);  
						
						int catLeftOrder = mapCategoriesRepo.getCatIconOrder(catLeftFiltered);
						int catRightOrder = mapCategoriesRepo.getCatIconOrder(catRightFiltered);
						return catLeftOrder - catRightOrder;
						
					}
				}
        );
		
		return markerPoiItems;
		
	}
	
	/**
	 * Only non-MyPlace entries are touched. Those in the given category are removed along with
	 * their markers. For every other entry, the icon is recomputed, since the available categories
	 * may have changed. The loop removes from the map while walking its key set, which a
	 * ConcurrentHashMap allows. Unlike most methods here, this one is not synchronized.
	 */
	public void removePOIsWithCardsInRegionByCategory(AAAMapsApplicationContext aaaMapsApplicationContext, final String category) {
		
		for (String id : concurrentHashMapMarkerPoiItems.keySet()) {
			if (!(concurrentHashMapMarkerPoiItems.get(id).getPoi() instanceof MyPlace)) {
				
				MarkerPoiItem markerPoiItem = concurrentHashMapMarkerPoiItems.get(id);
				Poi poi = markerPoiItem.getPoi();
				if (poi.getCategories().size() > 0 && concurrentHashMapMarkerPoiItems.get(id).getPoi().getCategories().contains(category)) {
					Marker marker = concurrentHashMapMarkerPoiItems.get(id).getMarker();
					if (marker != null) {
						marker.remove();
					}
					concurrentHashMapMarkerPoiItems.remove(id);
					
				} else {
					boolean dontShowMyPlaceBadge = aaaMapsApplicationContext.dontShowMyPlaceBadge();
					// The icon depends on the categories, feature type, whether discounts exist,
					// the MyPlace badge setting and the Canada flag.
					BitmapDescriptor icon = mapCategoriesRepo.getMapIcon(poi.getCategories(), poi.getFeatureType(), poi.getDiscounts().size() > 0, poi instanceof MyPlace, dontShowMyPlaceBadge, poi.isCANADAPoi());
					Marker marker = concurrentHashMapMarkerPoiItems.get(id).getMarker();
					// If the repo still has one of the Poi's categories, a visible marker gets the
					// new icon, or is removed when no icon comes back. Otherwise its marker is
					// removed. In both removal cases the entry itself stays in the map.
					if (mapCategoriesRepo.doesHaveThisCategory(poi.getCategories())) {
						if (marker != null && marker.isVisible()) {
							if (icon != null) {
								try {
									marker.setIcon(icon);
								} catch (NullPointerException | IllegalStateException e) {
									e.printStackTrace();
								}
							} else {
								marker.remove();
							}
						}
					} else {
						if (marker != null) {
							try {
								marker.remove();
							} catch (NullPointerException ex) {
								ex.printStackTrace();
							}
						}
					}
				}
			}
		}

	}
	
	/**
	 * Syncs the map with a fresh result list, matched on the same id_type key. A non-MyPlace entry
	 * missing from the list is removed along with its marker. A MyPlace stays even when missing,
	 * and every kept entry has its on-screen flag recomputed against the bounds. Each entry scans
	 * the whole list, so the cost grows with both sizes.
	 */
	public synchronized void cleanStalePois(List<Poi> pois, LatLngBounds latLngBounds) {
								
		// Creating an iterator 
        Iterator<String> iterator = concurrentHashMapMarkerPoiItems.keySet().iterator();
 
        // Cycle through map keys
        while(iterator.hasNext())
        {
            String id = iterator.next();
        	MarkerPoiItem markerPoiItem = concurrentHashMapMarkerPoiItems.get(id);
        			    
        	if (markerPoiItem != null && markerPoiItem.getPoi() != null && !containsPoiId(pois, id)) {
        		boolean isMyPlace = markerPoiItem.getPoi() instanceof MyPlace;
        		if (!isMyPlace) {
	        		Marker marker = markerPoiItem.getMarker();
	        		if (marker != null) {
	        			marker.remove();
	        		}
	        		iterator.remove();
        		} else {
        			markerPoiItem.setIsOnScreen(isOnScreen(latLngBounds, markerPoiItem.getPoi().getLatLng()));
        		}
        	} else {
        		markerPoiItem.setIsOnScreen(isOnScreen(latLngBounds, markerPoiItem.getPoi().getLatLng()));
        	}
        }
		
	}
	

	/**
	 * Clears every on-screen flag, so hasItemsOnScreen() returns false until flags are set again.
	 */
	public void setAllMarkersOffScreen() {
		
		for (String id : concurrentHashMapMarkerPoiItems.keySet()) {
			concurrentHashMapMarkerPoiItems.get(id).setIsOnScreen(false);
		}

	}
	
	/**
	 * Uses the Maps SDK's LatLngBounds.contains test on the given point.
	 */
	private boolean isOnScreen(LatLngBounds latLngBounds, LatLng latLng) {
		
		return latLngBounds.contains(latLng);
		
	}
	
	/**
	 * Builds each Poi's key in the same id_type form as the map keys, so the comparison matches
	 * entries added by addMarkerPoiItem.
	 */
	private synchronized boolean containsPoiId(List<Poi> pois, String id) {
		
		boolean found = false;
		for (Poi poi : pois) {
			String poiKey = poi.getId() + "_" + poi.getType();
			if (poiKey.equals(id)) {
				found = true;
				break;
			}
		}
		return found;
		
	}
	
	private synchronized boolean containsLatLngId(List<PoiClusterPoint> poiClusterPoints, String latlng) {
		
		boolean found = false;
		for (PoiClusterPoint poiClusterPoint : poiClusterPoints) {
			if (poiClusterPoint.getLatlngStr().equals(latlng)) {
				found = true;
				break;
			}
		}
		return found;
		
	}
	
	/**
	 * With null bounds the item counts as on screen. The key comes from the Poi's id and type, and
	 * put replaces any entry already under that key. This method leaves the replaced item's marker
	 * where it is.
	 */
	public synchronized void addMarkerPoiItem(MarkerPoiItem markerPoiItem, LatLngBounds latLngBounds) {
				
		if (latLngBounds != null) {
			markerPoiItem.setIsOnScreen(isOnScreen(latLngBounds, markerPoiItem.getPoi().getLatLng()));
		} else {
			markerPoiItem.setIsOnScreen(true);
		}
			
		String id = markerPoiItem.getPoi().getId() + "_" + markerPoiItem.getPoi().getType();
		concurrentHashMapMarkerPoiItems.put(id, markerPoiItem);
				
	}
	
	/**
	 * Reports presence only by the id_type key, so a different Poi object with the same id and
	 * type counts as present.
	 */
	public synchronized boolean hasPoi(Poi poi) {
		
		String id = poi.getId() + "_" + poi.getType();
		return concurrentHashMapMarkerPoiItems.containsKey(id);
		
	}
	
	/**
	 * Finds the entry only when the marker's snippet holds the id_type key. Otherwise it returns
	 * null.
	 */
	public synchronized MarkerPoiItem getMarkerPoiItem(Marker marker) {
		
		return concurrentHashMapMarkerPoiItems.get(marker.getSnippet());
		
	}
	
	/**
	 * Returns the smallest distance in meters from any marker strictly inside queryRadius of the
	 * center, or a null distance when none qualifies. myPlaceOnly skips non-MyPlaces, and
	 * excludeHiddenMarkers skips markers with alpha 0, such as those from hideMarkerPoiItems. For
	 * example, radius 50 with markers at 30, 45 and 60 gives 30.
	 */
	public synchronized ItemDistance getClosestDistanceToLatLng(LatLng centerLatLng, Float queryRadius, boolean myPlaceOnly, boolean excludeHiddenMarkers) {
		
		Float lastClosestDistance = null;
				
		if (getPoiCount(true) > 0) {
			for (String id : concurrentHashMapMarkerPoiItems.keySet()) {
				MarkerPoiItem markerPoiItem = concurrentHashMapMarkerPoiItems.get(id);
				if (markerPoiItem != null && markerPoiItem.getPoi() != null && myPlaceOnly && !(markerPoiItem.getPoi() instanceof MyPlace)) {
					markerPoiItem = null; // Will skip over non-myPlaces
				}
				// String.valueOf(0.0f) is "0.0", so this matches exactly a zero alpha. This check
				// ignores setVisible.
				if (excludeHiddenMarkers && markerPoiItem != null && markerPoiItem.getMarker() != null && "0.0".equals(String.valueOf(markerPoiItem.getMarker().getAlpha()))) {
					markerPoiItem = null;
				}
				if (markerPoiItem != null && markerPoiItem.getMarker() != null) {			

					Float closestDistance = GlobalUtilities.getDistanceBetweenPoint(markerPoiItem.getMarker().getPosition(), centerLatLng, DistanceUnits.METERS);
				
					if (closestDistance < queryRadius) {
						if (lastClosestDistance == null) {
							lastClosestDistance = closestDistance;
						} else {
							if (closestDistance < lastClosestDistance) {
								lastClosestDistance = closestDistance;
							}
						}
					}
				}
			}
		}
		
		// The result is tagged with this class's simple name along with the distance, or with null
		// when no marker is in range.
		return new ItemDistance(lastClosestDistance, MarkerPoiItemsRepo.class.getSimpleName());
				
	}
	
	/**
	 * Fills a card builder with the distance reference point, units, preferred gas grade, the
	 * selected-state icon bitmap and an optional booking button label, all taken from the shared
	 * repos.
	 */
	private void setPoiCardViewBuilderParameters(AAAMapsApplicationContext aaaMapsApplicationContext, PoiMapCardViewBuilder poiCardViewBuilder, final MarkerPoiItem markerPoiItem) {
		
		SortSettingsStateRepo.DistanceMeasuredFrom distanceMeasuredFrom = sortSettingsStateRepo.getDistanceMeasuredFrom();
		LatLng locatonLatLng = null;
		if (distanceMeasuredFrom.equals(SortSettingsStateRepo.DistanceMeasuredFrom.CURRENT_LOCATION)) {
			locatonLatLng = lastMapStateRepo.getLastLocationLatLng();
		} else if (distanceMeasuredFrom.equals(SortSettingsStateRepo.DistanceMeasuredFrom.SEARCHED_LOCATION)) {
			
			GeocodedLocation geocodedLocation = droppedPinRepo.loadLastDroppedPin();
			if (geocodedLocation != null) {
				locatonLatLng = new LatLng(Double.parseDouble(geocodedLocation.getLat()), Double.parseDouble(geocodedLocation.getLng()));
			} else {
				locatonLatLng = lastMapStateRepo.getLastLocationLatLng();
			}
		} 

		DistanceUnits distanceUnits = sortSettingsStateRepo.getDistanceUnits();
		PreferredGasGrade preferredGasGrade = sortSettingsStateRepo.getPreferredGasGrade();
		String preferredGasGradeCode = sortSettingsStateRepo.getPreferredGasGradeCode(preferredGasGrade);
		String preferredGasGradeDescription = sortSettingsStateRepo.getPreferredGasGradeCodeString(preferredGasGrade);
		final Poi poi = markerPoiItem.getPoi();
		boolean dontShowMyPlaceBadge = aaaMapsApplicationContext.dontShowMyPlaceBadge();
		
		// Next, get the markers icon bitmap
		CategoryIcon categoryIcon;
		Bitmap bitmap = null;
		
		// A MyPlace with an active category gets that category's icon. Otherwise it falls back to
		// its full category list.
		if (poi instanceof MyPlace) {
			
			String activeCategory = ((MyPlace)poi).getActiveCat();
			if (activeCategory != null) {
				List<String> categories = new ArrayList<String>();
				categories.add(activeCategory);
				categoryIcon = mapCategoriesRepo.getCategoryIcon(categories, poi.getFeatureType(), poi.getDiscounts().size() > 0, true, dontShowMyPlaceBadge, poi.isCANADAPoi(), true);
			} else {
				categoryIcon = mapCategoriesRepo.getCategoryIcon(poi.getCategories(), poi.getFeatureType(), poi.getDiscounts().size() > 0, true, dontShowMyPlaceBadge, poi.isCANADAPoi(), true);
			}
		} else {
			
			// Electric charging stations use the charging station icon
			String fuelType = poi.getType();
			// A fuel station of type "EVCS" shows the charging station icon instead of the fuel
			// icon.
			if (fuelType != null && poi.getCategories().contains(AAAMapsCategories.FUEL.code) && "EVCS".equals(fuelType)) {
				List<String> catNamesEVCS = new LinkedList<>();
				catNamesEVCS.add(AAAMapsCategories.CHARGING_STATION.code);
				categoryIcon = mapCategoriesRepo.getCategoryIcon(catNamesEVCS, poi.getFeatureType(), poi.getDiscounts().size() > 0, false, dontShowMyPlaceBadge, poi.isCANADAPoi(), true);
			} else {
				categoryIcon = mapCategoriesRepo.getCategoryIcon(poi.getCategories(), poi.getFeatureType(), poi.getDiscounts().size() > 0, false, dontShowMyPlaceBadge, poi.isCANADAPoi(), true);
			}
		}

		// When no icon is found, the bitmap stays null and is passed to the builder as null.
		if (categoryIcon != null) {
			bitmap = mapCategoriesRepo.getBitmapResource(categoryIcon.getIconResSelected());
		}
		
		// The booking label is set only for lodging or car rental entries, and only when
		// BookingService.shouldBook() is true. Otherwise it stays 0, the same value given to the
		// first bottom-left button.
		int bookButtonLabelId = 0;
		if (markerPoiItem.getPoi().getCategories().contains(AAAMapsCategories.LODGGING.code) || markerPoiItem.getPoi().getCategories().contains(AAAMapsCategories.HERTZ_CAR.code)) {
			if (BookingService.shouldBook()) {
				bookButtonLabelId = R.string.book;
			} else {
				bookButtonLabelId = 0;
			}
		}

		// setViewParent and setConvertView are passed null, and the item itself is stored as the
		// tag.
		poiCardViewBuilder
			.setViewParent(null)
			.setConvertView(null)
			.setMarkerPoiItem(markerPoiItem)
			.setBtnBottomLeft1TextResId(0)
			.setLocationLatLng(locatonLatLng)
			.setDistanceUnits(distanceUnits)
			.setPreferredGasGradeCode(preferredGasGradeCode)
			.setPreferredGasGradeDescription(preferredGasGradeDescription)
			.setBtnBottomLeft2TextResId(R.string.route)
			.setBtnBottomBookTextResId(bookButtonLabelId)
			.setBackGroundButtonBarColorResId(R.color.aaa_light_gray)
			.setBitmap1(bitmap)
			.setTag1(markerPoiItem)
			;
		
	}
	
	/**
	 * Builds a card for a known item at a chosen display position. It sets the shared card
	 * parameters first and then the single-marker bubble setup, which adds the icon offset, the
	 * bitmap and the marker enlargement animator.
	 */
	public synchronized ViewBuilder getBubbleViewBuilder(AAAMapsApplicationContext aaaMapsApplicationContext, final MarkerPoiItem markerPoiItem, LatLng displayLatLng) {
		
		PoiMapCardViewBuilder poiCardViewBuilder = new PoiMapCardViewBuilder(
				aaaMapsApplicationContext,
				displayLatLng,
				null
		);

		setPoiCardViewBuilderParameters(aaaMapsApplicationContext, poiCardViewBuilder, markerPoiItem);
		
		setUpSingleMarkerPoiBubble(aaaMapsApplicationContext, poiCardViewBuilder, markerPoiItem);
		
		return poiCardViewBuilder;
		
	}
	
	/**
	 * The icon rule here differs from setPoiCardViewBuilderParameters. A MyPlace's active category
	 * is not used, and only EVCS fuel stations swap to the charging station icon. The icon's
	 * offset type tells the bubble where to point.
	 */
	private void setUpSingleMarkerPoiBubble(AAAMapsApplicationContext aaaMapsApplicationContext, PoiCardViewBuilder poiCardViewBuilder, final MarkerPoiItem markerPoiItem) {
		
		final Poi poi = markerPoiItem.getPoi(); 
				
		// First, determine what offset to use (whether we are pointing to a pin at the bottom, or an arrowhead to a center, etc.)
		boolean dontShowMyPlaceBadge = aaaMapsApplicationContext.dontShowMyPlaceBadge();
		CategoryIcon categoryIcon;
		String fuelType = poi.getType();
		if (fuelType != null && poi.getCategories().contains(AAAMapsCategories.FUEL.code) && "EVCS".equals(fuelType)) {
			List<String> catNamesEVCS = new LinkedList<>();
			catNamesEVCS.add(AAAMapsCategories.CHARGING_STATION.code);
			categoryIcon = mapCategoriesRepo.getCategoryIcon(catNamesEVCS, poi.getFeatureType(), poi.getDiscounts().size() > 0, (poi instanceof MyPlace), dontShowMyPlaceBadge, poi.isCANADAPoi(), true);
		} else {
			categoryIcon = mapCategoriesRepo.getCategoryIcon(poi.getCategories(), poi.getFeatureType(), poi.getDiscounts().size() > 0, (poi instanceof MyPlace), dontShowMyPlaceBadge, poi.isCANADAPoi(), true);
		}
		
		if (categoryIcon != null) {
			poiCardViewBuilder.setOffsetType(categoryIcon.getOffsetType());
			
			// Next, get the markers icon bitmap
			final Bitmap bitmap = mapCategoriesRepo.getBitmapResource(categoryIcon.getIconResSelected());
			poiCardViewBuilder.setBitmap(bitmap);
			
			// The enlarged icon is 1.56 times the selected icon, truncated to whole pixels. For
			// example, 40x40 becomes 62x62, since 40 x 1.56 = 62.4.
			final Bitmap target = Bitmap.createBitmap((int)(bitmap.getWidth() * 1.56f), (int)(bitmap.getHeight() * 1.56f), Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(target);
			// The animator is not started here; it is handed to the builder. The update listener
			// ignores the animated fraction and draws the same scaled bitmap on each frame.
			final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
			final Rect originalRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			final RectF scaledRect = new RectF();
	    	// The listener calls setIcon on this marker, so the item must have a marker by the
	    	// time the animator runs.
	    	final Marker selectedPOIMarker = markerPoiItem.getMarker();
			
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			    @Override
			    public void onAnimationUpdate(ValueAnimator animation) {
					scaledRect.set(0, 0, originalRect.right * 1.56f, originalRect.bottom * 1.56f);
			        canvas.drawBitmap(bitmap, originalRect, scaledRect, null);
			        selectedPOIMarker.setIcon(BitmapDescriptorFactory.fromBitmap(target));
			    }
			});
			
			poiCardViewBuilder.add(animator);
		} else {
			// With no icon, the bubble uses the PIN offset and gets no bitmap and no animator.
			BusinessCard.OFFSET_TYPE offsetType = BusinessCard.OFFSET_TYPE.PIN;
			poiCardViewBuilder.setOffsetType(offsetType);
		}
		
	}
	
	/**
	 * Resolves a map tap. Every marker strictly within queryRadius meters of the tap is collected,
	 * and the nearest one is tracked. One hit gives a card for that POI; several give a list
	 * centered on their average position. Returns null when nothing is in range or clickLatLng is
	 * null.
	 */
	public synchronized ViewBuilder getBubbleViewBuilder(AAAMapsApplicationContext aaaMapsApplicationContext, LatLng clickLatLng, Float queryRadius, boolean excludeHiddenMarkers) {
		
		ViewBuilder builder = null;
		
		// First, determine if we are within the query radius of at least one POI
		
		Float lastClosestDistance = null;
		
		MarkerPoiItem lastClosestMarkerPoiItem = null;
		
		List<MarkerPoiItem> closestMarkerPoiItems = new LinkedList<MarkerPoiItem>();

		if (getPoiCount(true) > 0) {
		
			for (String id : concurrentHashMapMarkerPoiItems.keySet()) {
				MarkerPoiItem markerPoiItem = concurrentHashMapMarkerPoiItems.get(id);
				// Here excludeHiddenMarkers skips markers that are either not visible or have
				// alpha 0. That is wider than the alpha-only test in getClosestDistanceToLatLng.
				if (excludeHiddenMarkers && markerPoiItem != null && markerPoiItem.getMarker() != null && (!markerPoiItem.getMarker().isVisible() || "0.0".equals(String.valueOf(markerPoiItem.getMarker().getAlpha())))) {
					markerPoiItem = null;
				}
				if (clickLatLng != null && markerPoiItem != null && markerPoiItem.getMarker() != null && markerPoiItem.getMarker().getPosition() != null) {				
					
					Float closestDistance = GlobalUtilities.getDistanceBetweenPoint(markerPoiItem.getMarker().getPosition(), clickLatLng, DistanceUnits.METERS);
					
					if (closestDistance < queryRadius) {
						if (lastClosestDistance == null) {
							lastClosestDistance = closestDistance;
							lastClosestMarkerPoiItem = markerPoiItem;
						} else {
							if (closestDistance < lastClosestDistance) {
								lastClosestDistance = closestDistance;
								lastClosestMarkerPoiItem = markerPoiItem;
							}
						}
						
						// Every marker in range is added, not only the nearest, so the list size
						// decides between the single and the multiple branch.
						closestMarkerPoiItems.add(markerPoiItem);
					}
				}
			}
			
		}
		
		if (lastClosestDistance != null) {
		
			// With exactly one hit, the card is anchored at the Poi's own position rather than at
			// the tap position.
			if (closestMarkerPoiItems.size() == 1) { // Handle single POI
				final LatLng latLng = lastClosestMarkerPoiItem.getPoi().getLatLng();
				PoiMapCardViewBuilder poiBuilder = new PoiMapCardViewBuilder(
						aaaMapsApplicationContext,
						latLng,
						null
				);
				builder = poiBuilder;
				setPoiCardViewBuilderParameters(aaaMapsApplicationContext, poiBuilder, lastClosestMarkerPoiItem);
				setUpSingleMarkerPoiBubble(aaaMapsApplicationContext, poiBuilder, lastClosestMarkerPoiItem);
				
			} else { // Handle multiple POIs
				
				// Display at the average location of all POIs within the clicked radius
				List<LatLng> latLngs = new LinkedList<LatLng>();
				for (MarkerPoiItem markerPoiItem : closestMarkerPoiItems) {
					latLngs.add(markerPoiItem.getPoi().getLatLng());
				}
				
				// The list bubble is shown at the average of the hit positions. The tap position
				// is passed separately to the list builder.
				final LatLng displayLatLng = GlobalUtilities.getAverageLatLng(latLngs);
				Collections.sort(
						closestMarkerPoiItems,
						 new Comparator<MarkerPoiItem>() {
							// Orders the list by category icon order, matching the final pass in
							// getSortedPOIList.
							public int compare(MarkerPoiItem lhs, MarkerPoiItem rhs) {
								
								String catLeftFiltered = mapCategoriesRepo.getFilteredCatName(lhs.getPoi().getCategories(), lhs.getPoi() instanceof MyPlace);  
								String catRightFiltered = mapCategoriesRepo.getFilteredCatName(rhs.getPoi().getCategories(), rhs.getPoi() instanceof MyPlace);  
								
								int catLeftOrder = mapCategoriesRepo.getCatIconOrder(catLeftFiltered);
								int catRightOrder = mapCategoriesRepo.getCatIconOrder(catRightFiltered);
								return catLeftOrder - catRightOrder;

							}
						}
	            );
				
				PoiMapItemListViewBuilder poiCardListViewBuilder = new PoiMapItemListViewBuilder(
					aaaMapsApplicationContext,
					clickLatLng,
					displayLatLng,
					null
				)
				.setViewParent(null)
				.setMarkerPoiItems(closestMarkerPoiItems)
				;
				// The offset is set to CLUSTERED because a list has no single icon to point at.
				poiCardListViewBuilder.setOffsetType(BusinessCard.OFFSET_TYPE.CLUSTERED);	// Force the correct offset
				builder = poiCardListViewBuilder;
				
			}
		}
		
		return builder;
		
	}
	
	public void setHostClass(Class hostClass) {
		
		this.hostClass = hostClass;
		
	}
	
	public String getPendingPoiClickId() {
		
		return pendingPoiClickId;
		
	}
	
	public String getPendingPoiClickType() {
		
		return pendingPoiClickType;
		
	}
	
	/**
	 * The id and type are set together so that they always describe the same POI.
	 */
	public void setPendingPoiClickIdType(String pendingPoiClickId, String pendingPoiClickType) {
		
		this.pendingPoiClickId = pendingPoiClickId;
		this.pendingPoiClickType = pendingPoiClickType;
		
	}
		
	public LatLng getPendingLatLngClick() {
		
		return pendingLatLngClick;
		
	}
	
	public void setPendingLatLngClick(LatLng pendingLatLngClick) {
		
		this.pendingLatLngClick = pendingLatLngClick;
		
	}

	public String[] getPendingCategoriesOnlyOn() {
		
		return pendingCategoriesOnlyOn;
		
	}
	
	public void setPendingCategoriesOnlyOn(String[] pendingCategoriesOnlyOn) {
		
		this.pendingCategoriesOnlyOn = pendingCategoriesOnlyOn;
		
	}

	/**
	 * Hides every marker by setting alpha to 0 while keeping both the entries and setVisible
	 * unchanged. Tap and distance lookups with excludeHiddenMarkers then skip them. The instanceof
	 * test also rules out null values.
	 */
	public void hideMarkerPoiItems() {
		
	    Iterator<Map.Entry<String, MarkerPoiItem>> it = concurrentHashMapMarkerPoiItems.entrySet().iterator();
	    while (it.hasNext()) {
	        Map.Entry<String, MarkerPoiItem> pair = it.next();
	        if (pair.getValue() instanceof MarkerPoiItem && pair.getValue().getMarker() != null) {
		        MarkerPoiItem markerPoiItem = pair.getValue();
	        	markerPoiItem.getMarker().setAlpha(0.0f);
	        }
	    }
		
	}

}
