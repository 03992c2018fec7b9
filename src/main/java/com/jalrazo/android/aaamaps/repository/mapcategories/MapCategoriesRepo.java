/*
 * Maps point-of-interest category codes to marker and list icons, and keeps an on/off flag for
 * each category filter, stored in SharedPreferences. The constructor reads each category's saved
 * flag and a JSON-saved order of switched-on categories, then syncs that order with the flags. An
 * icon lookup first picks one code from a poi's codes by walking that order, adjusts it for
 * rest-area feature types and Canadian offices, then scans the registered CategoryIcon entries by
 * code and icon type. Drawable conversions are memoised in two LruCaches keyed by resource id.
 * Icons must be registered through addCategoryIcon before lookups can match; until then map and
 * list lookups fall back to the unknown pin.
 */
package com.jalrazo.android.aaamaps.repository.mapcategories;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.LruCache;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.category.CategoryIcon;
import com.jalrazo.android.aaamaps.model.category.IconType;
import com.jalrazo.android.aaamaps.util.UIUtils;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.util.Strings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class MapCategoriesRepo implements IMapCategoriesRepo {

	/**
	 * Codes that are not among the numbered categories; the list of codes that loadCategories
	 * restores comes from AAAMapsCategories, not from these constants.
	 */
	public static final String CAT_UNKNOWN = "UNKNOWN";
	public static final String CAT_MYPLACE = "MY_PLACE";
	public static final String CAT_ADDRESS = "ADDRESS";

	public static final String CAT_AUTOMOTIVE = "CAT001";
	public static final String CAT_DINNING = "CAT002";
	public static final String CAT_ENTERTAINMENT = "CAT003";
	public static final String CAT_LODGGING = "CAT004";
	public static final String CAT_SERVICE = "CAT005";
	public static final String CAT_HEALTH = "CAT006";
	public static final String CAT_SHOPPING = "CAT007";
	public static final String CAT_TRAVEL = "CAT008";
	public static final String CAT_GAS = "CAT009";
	public static final String CAT_CHARGING_STATION = "CAT010";
	public static final String CAT_AAA_OFFICES = "CAT011";
	/**
	 * Equals CAT_AAA_OFFICES plus CANADA_POI_CATEGORIES_SUFFIX, which is the code getCategoryIcon
	 * builds for a Canadian office poi.
	 */
	public static final String CAT_CAA_OFFICES = "CAT011_CAA";

	public static final String CAT_CAMPGROUNDS = "CAT012";
	public static final String CAT_HERTZ_CAR = "CAT013";
	public static final String CAT_AAR = "CAT017";
	public static final String CAT_DISCOUNTS = "CAT018";
	public static final String CAT_NATIONAL_PARKS = "CAT016";
	public static final String CAT_REST_AREA = "CAT015";
	/**
	 * Each rest-area variant is CAT_REST_AREA plus "_" and a feature type, the same form
	 * getCategoryIcon builds when it is given a featureType for a rest-area poi.
	 */
	public static final String CAT_REST_AREA_FULL = CAT_REST_AREA + "_3325";
	public static final String CAT_REST_AREA_PRIMITIVE_FACILITIES = CAT_REST_AREA + "_3330";
	public static final String CAT_REST_AREA_NO_FACILITIES = CAT_REST_AREA + "_3335";
	public static final String CAT_REST_AREA_SERVICE_PLAZAS = CAT_REST_AREA + "_3338";
	public static final String CAT_REST_AREA_WELCOME_CENTERS = CAT_REST_AREA + "_3415";
	public static final String CANADA_POI_CATEGORIES_SUFFIX = "_CAA";
	/**
	 * SharedPreferences key that holds the Gson JSON of ToggleCategoriesOrder; each category's own
	 * flag is stored under its bare category code.
	 */
	public static final String KEY_TOGGLE_ORDER_V1 = "toggle_order_v1";

	private SharedPreferences sharedPreferences;
	private Resources resources;
	private Context applicationContext;
	/**
	 * Both caches use the default LruCache sizeOf of 1, so the capacity counts entries: with a 256
	 * MB heap, 268435456 / 1024 / 8 gives room for 32768 icons in each cache.
	 */
	private LruCache<String, Bitmap> bitmapIcons;
	private LruCache<String, BitmapDescriptor> bitmapDescriptorIcons;
	/**
	 * Scanned in insertion order by getCategoryIcon and getBarCategoryIcons; it starts empty and
	 * fills only through addCategoryIcon.
	 */
	private List<CategoryIcon> categoryIcons;
	private static final int BLANK_MAP_MARKER_ICON_RESOURCE = R.drawable.pin_blank;
	/**
	 * The map and list fallbacks both point at the same drawable, but each has its own field.
	 */
	private int unknownMapMarkerIcon = R.drawable.pin_loc;
	private int unknownPoiListIcon = R.drawable.pin_loc;

	/**
	 * Category code to on/off flag; the key set is fixed by loadCategories, and the toggle methods
	 * only overwrite values for those keys.
	 */
	protected ConcurrentHashMap<String, Boolean> toggleCategories;
	/**
	 * When false, toggles change only the in-memory state, so the next construction reads back the
	 * older saved flags and order.
	 */
	private boolean persistCategoryToggleState = true;
	private ToggleCategoriesOrder toggleCategoriesOrder;

	public MapCategoriesRepo(AAAMapsApplicationContext aaaMapsApplicationContext) {
		sharedPreferences = aaaMapsApplicationContext.getSharedPreferences();
		resources = aaaMapsApplicationContext.getResources();
		applicationContext = aaaMapsApplicationContext.getApplicationContext();
		bitmapIcons = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
		bitmapDescriptorIcons = new LruCache<String, BitmapDescriptor>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
		categoryIcons = new ArrayList<CategoryIcon>();
		toggleCategories = new ConcurrentHashMap<String, Boolean>();
		// loadCategories replaces this instance whenever a saved order exists, so this one is kept
		// only when nothing is stored.
		toggleCategoriesOrder = new ToggleCategoriesOrder();
		loadCategories();
	}

	@Override
	public void setPersistCategoryToggleState(boolean persistCategoryToggleState) {
		this.persistCategoryToggleState = persistCategoryToggleState;
	}

	/**
	 * Adds the CategoryIcon to the list.
	 * 
	 * @param categoryIcon
	 * @throws IllegalArgumentException if categoryIcon is null.
	 */
	@Override
	public void addCategoryIcon(CategoryIcon categoryIcon) {
		// Null is rejected here, so the later loops can call getCategory() and getType() on each
		// element without a null check.
		if (categoryIcon == null) {
			throw new IllegalArgumentException("categoryIcon must no be null");
		}
		categoryIcons.add(categoryIcon);
	}

	@Override
	public String getLastSelectedCategory() {
		return null;
	}

	@Override
	public void setLastSelectedCategory(String lastSelectedCategory) {

	}

	/*
	 * MAP POI ICONS. Return bitmap descriptors for the specific poi category/feature
	 * type, or the unknown poi icon if none matches.
	 */
	@Override
	public BitmapDescriptor getMapIcon(List<String> catNames, String featureType, boolean isSavingsIconNeeded, boolean isMyPlace, boolean dontShowMyPlaceIcon,
									   boolean isCanadianPlace) {
		// The map path passes the feature type so rest-area subtypes can resolve to their own
		// icon; a null match, or a code with no registered icon, yields the unknown pin.
		CategoryIcon categoryIcon = getCategoryIcon(catNames, featureType, isSavingsIconNeeded, isMyPlace, dontShowMyPlaceIcon, isCanadianPlace, true);
		return categoryIcon != null ? getBitmapDescriptorResource(categoryIcon.getIconRes()) : getUnknownMapPoiIconBitmapDescriptor();
	}

	@Override
	public BitmapDescriptor getMapIcon(CategoryIcon categoryIcon) {
		return categoryIcon != null ? getBitmapDescriptorResource(categoryIcon.getIconRes()) : getUnknownMapPoiIconBitmapDescriptor();
	}


	@Override
	public BitmapDescriptor getMapBlankBitmapDescriptor() {
		return getBitmapDescriptorResource(BLANK_MAP_MARKER_ICON_RESOURCE);
	}

	@Override
	public Bitmap getUnknownPoiListIconBitmap() {
		return getBitmapResource(unknownPoiListIcon);
	}

	@Override
	public BitmapDescriptor getUnknownMapPoiIconBitmapDescriptor() {
		return getBitmapDescriptorResource(unknownMapMarkerIcon);
	}

	/*
	 * LIST POI ICONS. Return bitmaps Icons for the specific poi category/feature
	 * type
	 */
	@Override
	public Bitmap getListPoiIcon(List<String> catNames, boolean isSavingsIconNeeded, boolean isMyPlace, boolean dontShowMyPlaceIcon,
								 boolean isCanadianPlace) {
		// A null featureType means the list path never appends a rest-area subtype, so rest areas
		// share one list icon.
		CategoryIcon categoryIcon = getCategoryIcon(catNames, null, isSavingsIconNeeded, isMyPlace, dontShowMyPlaceIcon, isCanadianPlace, false);
		return categoryIcon != null ? getBitmapResource(categoryIcon.getIconRes()) : getUnknownPoiListIconBitmap();
	}

	@Override
	public Bitmap getBitmapResource(int bitmapResourceID) {
		// The resource id as text is the cache key; a null conversion is not cached, so a failing
		// id is converted again on each call.
		String key = String.valueOf(bitmapResourceID);
		Bitmap tempBitmap = bitmapIcons.get(key);
		if (tempBitmap == null) {
			tempBitmap = UIUtils.drawableToBitmap(applicationContext, bitmapResourceID);
			if (tempBitmap != null) {
				bitmapIcons.put(key, tempBitmap);
			}
		}

		return tempBitmap;
	}

	@Override
	public BitmapDescriptor getBitmapDescriptorResource(int bitmapResourceID) {
		// Kept apart from bitmapIcons because a map BitmapDescriptor and a list Bitmap are
		// different objects made from the same resource id.
		String key = String.valueOf(bitmapResourceID);
		BitmapDescriptor tempBitmapDescriptor = bitmapDescriptorIcons.get(key);
		if (tempBitmapDescriptor == null) {
			tempBitmapDescriptor = UIUtils.drawableToBitmapDescriptor(applicationContext, bitmapResourceID);
			if (tempBitmapDescriptor != null) {
				bitmapDescriptorIcons.put(key, tempBitmapDescriptor);
			}
		}

		return tempBitmapDescriptor;
	}


	/**
	 * Helper to retrieve the right CategoryIcon for a poi.
	 * Returns null if no matching icon is found.
	 *
	 * @param catNames
	 * @param featureType
	 * @param isSavingsIconNeeded
	 * @param isMyPlace
	 * @param dontShowMyPlaceIcon
	 * @param isCanadianPlace
	 * @param isMapView
	 * @return
	 */
	@Override
	public CategoryIcon getCategoryIcon(List<String> catNames, String featureType, boolean isSavingsIconNeeded, boolean isMyPlace, boolean dontShowMyPlaceIcon,
										boolean isCanadianPlace, boolean isMapView) {
		CategoryIcon result = null;
		// Picks the single code to draw from the poi's codes; getFilteredCatName falls back to the
		// first code when no switched-on category matches.
		String catName = getFilteredCatName(catNames, isMyPlace);
		if (catName != null) {
			if (Strings.notEmpty(featureType) && AAAMapsCategories.REST_AREA.code.equals(catName) && Strings.notEmpty(featureType)) {
				catName += ("_" + featureType);
			}

			// Compared with the literal constant, so "CAT011" becomes "CAT011_CAA"
			// (CAT_CAA_OFFICES) and finds the Canadian office icon instead.
			if (isCanadianPlace && CAT_AAA_OFFICES.equals(catName)) {
				catName += CANADA_POI_CATEGORIES_SUFFIX;
			}

			// Icon type choice: a my-place poi gets the my-place icon unless dontShowMyPlaceIcon
			// is set, in which case it, like every other poi, gets the savings icon when
			// isSavingsIconNeeded and the plain map icon otherwise.
			if (isMyPlace) {
				if (dontShowMyPlaceIcon) {
					if (isSavingsIconNeeded) {
						result = getCategoryIcon(catName, IconType.MAP_POI_ICON_SAVING.name());
					} else {
						result = getCategoryIcon(catName, IconType.MAP_POI_ICON.name());
					}
				} else {
					result = getCategoryIcon(catName, IconType.MAP_POI_ICON_MY_PLACE.name());
				}
			} else if (isSavingsIconNeeded) {
				result = getCategoryIcon(catName, IconType.MAP_POI_ICON_SAVING.name());
			} else {
				result = getCategoryIcon(catName, IconType.MAP_POI_ICON.name());
			}
		}

		return result;
	}


	/**
	 *
	 * @param categoryCode
	 * @param type
	 * @return CategoryIcon if found
	 * @throws IllegalArgumentException if categoryCode or type are null or empty.
	 */
	@Override
	public CategoryIcon getCategoryIcon(String categoryCode, String type) {
		if (Strings.isEmpty(categoryCode)) {
			throw new  IllegalArgumentException ("categoryCode must not be null");
		}

		if (Strings.isEmpty(type)) {
			throw new  IllegalArgumentException ("Icon type must no be null");
		}

		// Linear scan, first match wins: if two entries share a code and type, the one added first
		// is returned and later ones are never reached. The type must match exactly, including
		// case.
		CategoryIcon result = null;
		for (CategoryIcon categoryIcon : categoryIcons) {
			if (categoryCode.equals(categoryIcon.getCategory().code)
				&& type.equals(categoryIcon.getType())) {
				result = categoryIcon;
				break;
			}
		}
		return result;
	}


	
	@Override
	public int getCatIconResId(String categoryCode) {		
		// Unlike the map and list icon lookups, this falls back to the my-place list drawable, not
		// the unknown pin.
		CategoryIcon categoryIcon = getCategoryIcon(categoryCode, IconType.LIST_POI_ICON.name());
		
		return categoryIcon != null ? categoryIcon.getIconRes() : R.drawable.my_place_l;
	}	
	
	@Override
	public int getCatIconOrder(String catId) {
		
		// Codes not listed below, such as the discount codes or an unknown code, get 100; for
		// example LODGGING gets 1 and MY_PLACE 17.
		int catIconOrder = 100;

		if (catId.equals(AAAMapsCategories.AUTOMOTIVE.code))
			catIconOrder = 10;
		else if (catId.equals(AAAMapsCategories.DINNING.code))
			catIconOrder = 3;
		else if (catId.equals(AAAMapsCategories.ENTERTAIMENT.code))			
			catIconOrder = 2;
		else if (catId.equals(AAAMapsCategories.LODGGING.code))
			catIconOrder = 1;					
		else if (catId.equals(AAAMapsCategories.SERVICE.code))
			catIconOrder = 12;
		else if (catId.equals(AAAMapsCategories.HEALTH.code))
			catIconOrder = 14;
		else if (catId.equals(AAAMapsCategories.SHOPPING.code))
			catIconOrder = 13;
		else if (catId.equals(AAAMapsCategories.TRAVEL.code))
			catIconOrder = 11;
		else if (catId.equals(AAAMapsCategories.GAS.code))
			catIconOrder = 6;
		else if (catId.equals(AAAMapsCategories.CHARGING_STATION.code))
			catIconOrder = 7;

		else if (catId.equals(AAAMapsCategories.AAA_OFFICES.code))
			catIconOrder = 5;
		else if (catId.equals(AAAMapsCategories.CAMPGROUNDS.code))
			catIconOrder = 4;					
		else if (catId.equals(AAAMapsCategories.HERTZ_CAR.code))
			catIconOrder = 8;
		else if (catId.equals(AAAMapsCategories.REST_AREA.code))
			catIconOrder = 15;				
		else if (catId.equals(AAAMapsCategories.ADDRESS.code))
			catIconOrder = 16;
		
		else if (catId.equals(AAAMapsCategories.MY_PLACE.code))
			catIconOrder = 17;
		else if (catId.equals(AAAMapsCategories.AAR.code))
			catIconOrder = 9;
		
		return catIconOrder;
	}

	private ConcurrentHashMap<String, Boolean> getToggleCategories() {
		return toggleCategories;
	}

	/**
	 * Helper method to choose the category that will be displayed in a POI
	 *
	 * @param catCodes
	 * @param hasMyPlaceBadge
	 * @return
	 */
	@Override
	public String getFilteredCatName(List<String> catCodes, boolean hasMyPlaceBadge) {
		// Walks the switched-on order; for orderedCategories [CAT002, CAT007] and a poi with
		// [CAT007, CAT002] the result is CAT002, the most recently switched on of the two.
		String filteredCatName = toggleCategoriesOrder.getFilteredCatCodes(catCodes, hasMyPlaceBadge);
		if (filteredCatName == null) {
			filteredCatName = catCodes.get(0);
		}
		return filteredCatName;
	}

	@Override
	public boolean getCategoryState(String categoryCode) {
		// Looks up the in-memory flag, not SharedPreferences; a null code reads as off.
		return categoryCode != null ? toggleCategories.get(categoryCode).booleanValue() : false;
	}

	private void loadCategories() {

		// Every listed code starts from its saved flag, defaulting to off when nothing is stored,
		// so a first run has all categories off and an empty order.
		toggleCategories.put(AAAMapsCategories.KALPA_DISCOUNTS.code,
				sharedPreferences.getBoolean(AAAMapsCategories.KALPA_DISCOUNTS.code, false));
		toggleCategories.put(AAAMapsCategories.AUTOMOTIVE.code,
				sharedPreferences.getBoolean(AAAMapsCategories.AUTOMOTIVE.code, false));
		toggleCategories.put(AAAMapsCategories.DINNING.code,
				sharedPreferences.getBoolean(AAAMapsCategories.DINNING.code, false));
		toggleCategories.put(AAAMapsCategories.ENTERTAIMENT.code,
				sharedPreferences.getBoolean(AAAMapsCategories.ENTERTAIMENT.code, false));
		toggleCategories.put(AAAMapsCategories.ATTRACTIONS.code,
				sharedPreferences.getBoolean(AAAMapsCategories.ATTRACTIONS.code, false));
		toggleCategories.put(AAAMapsCategories.EVENTS.code,
				sharedPreferences.getBoolean(AAAMapsCategories.EVENTS.code, false));
		toggleCategories.put(AAAMapsCategories.AAA_SAVINGS.code,
				sharedPreferences.getBoolean(AAAMapsCategories.AAA_SAVINGS.code, false));
		toggleCategories.put(AAAMapsCategories.LODGGING.code,
				sharedPreferences.getBoolean(AAAMapsCategories.LODGGING.code, false));
		toggleCategories.put(AAAMapsCategories.SERVICE.code,
				sharedPreferences.getBoolean(AAAMapsCategories.SERVICE.code, false));
		toggleCategories.put(AAAMapsCategories.HEALTH.code,
				sharedPreferences.getBoolean(AAAMapsCategories.HEALTH.code, false));
		toggleCategories.put(AAAMapsCategories.SHOPPING.code,
				sharedPreferences.getBoolean(AAAMapsCategories.SHOPPING.code, false));
		toggleCategories.put(AAAMapsCategories.TRAVEL.code,
				sharedPreferences.getBoolean(AAAMapsCategories.TRAVEL.code, false));
		toggleCategories.put(AAAMapsCategories.GAS.code,
				sharedPreferences.getBoolean(AAAMapsCategories.GAS.code, false));
		toggleCategories.put(AAAMapsCategories.CHARGING_STATION.code,
				sharedPreferences.getBoolean(AAAMapsCategories.CHARGING_STATION.code, false));
		toggleCategories.put(AAAMapsCategories.FUEL.code,
				sharedPreferences.getBoolean(AAAMapsCategories.FUEL.code, false));
		toggleCategories.put(AAAMapsCategories.AAA_OFFICES.code,
				sharedPreferences.getBoolean(AAAMapsCategories.AAA_OFFICES.code, false));

		toggleCategories.put(AAAMapsCategories.CAMPGROUNDS.code,
				sharedPreferences.getBoolean(AAAMapsCategories.CAMPGROUNDS.code, false));
		toggleCategories.put(AAAMapsCategories.HERTZ_CAR.code,
				sharedPreferences.getBoolean(AAAMapsCategories.HERTZ_CAR.code, false));
		toggleCategories.put(AAAMapsCategories.REST_AREA.code,
				sharedPreferences.getBoolean(AAAMapsCategories.REST_AREA.code, false));
		toggleCategories.put(AAAMapsCategories.AAR.code,
				sharedPreferences.getBoolean(AAAMapsCategories.AAR.code, false));

		toggleCategoriesOrder = new ToggleCategoriesOrder();
		String toggleCategoriesOrderJson = sharedPreferences.getString(KEY_TOGGLE_ORDER_V1, null);
		//restore the saved category order, if there is one
		if (toggleCategoriesOrderJson != null) {
			Gson gson = new Gson();
			// The saved JSON only carries orderedCategories, so it may still list codes whose
			// flags are now off or lack codes now on; syncCategories below repairs both.
			toggleCategoriesOrder = gson.fromJson(toggleCategoriesOrderJson, ToggleCategoriesOrder.class);
		}
		toggleCategoriesOrder.syncCategories(getOffCategories(), getOnCategories());
	}

	@Override
	public void toggleAllCategoriesOff() {

		// The shared Vector is emptied first, so filtering stops matching any poi even when the
		// flags are not persisted.
		toggleCategoriesOrder.getOrderedCategories().clear();
		if (persistCategoryToggleState) {
			SharedPreferences.Editor edit = sharedPreferences.edit();

			// orderedCategories is emptied above; the saved order is not rewritten here, and the
			// next loadCategories drops the off codes through syncCategories.
			for (String category : getToggleCategories().keySet()) {
				// ConcurrentHashMap allows put during keySet iteration, and these puts only
				// overwrite existing keys, so the loop sees every category once.
				getToggleCategories().put(category, false);
				edit.putBoolean(category, false);
			}
			edit.apply();
		}
		else {
			for (String category : getToggleCategories().keySet()) {
				getToggleCategories().put(category, false);
			}
		}
	}

	@Override
	public boolean toggleCategory(String category) {
		boolean on = false;
		if (category != null) {
			// Reads the current flag and stores its inverse; on ends up holding the new state that
			// is returned.
			on = getToggleCategories().get(category);
			getToggleCategories().put(category, !on);

			on = !on;
			if (on) {
				// Putting the newest category at index 0 is what makes getFilteredCatCodes prefer
				// it: with order [CAT003], switching on CAT002 gives [CAT002, CAT003].
				toggleCategoriesOrder.getOrderedCategories().add(0, category); //insert by the top
			}
			else {
				toggleCategoriesOrder.getOrderedCategories().remove(category);
			}

			if (persistCategoryToggleState) {
				//persist both the category order and the category's own on/off state
				Gson gson = new Gson();
				String toggleCategoriesOrderJson = gson.toJson(toggleCategoriesOrder);
				// Two separate editors, each applied asynchronously; the order JSON is written
				// before the category's own flag.
				sharedPreferences.edit().putString(KEY_TOGGLE_ORDER_V1, toggleCategoriesOrderJson).apply();
				sharedPreferences.edit().putBoolean(category, on).apply();
			}
		}

		return on;
	}

	@Override
	public boolean areAllCategoriesOff() {
		// true if no category is on
		return getOnCategories().size() == 0;
	}

	@Override
	public List<String> getOnCategories() {
		List<String> list = new LinkedList<String>();
		// Iteration order of a ConcurrentHashMap is not defined, so neither this list nor
		// getOffCategories has a stable order.
		for (String key : getToggleCategories().keySet()) {
			boolean on = getToggleCategories().get(key);
			if (on)
				list.add(key);
		}
		return list;
	}

	@Override
	public List<String> getOffCategories() {
		List<String> list = new LinkedList<String>();
		for (String category : getToggleCategories().keySet()) {
			boolean on = getToggleCategories().get(category);
			if (!on)
				list.add(category);
		}
		return list;
	}
	
	@Override
	public String getCategoryName(String catId) {
		// Any code not matched below, including a null-free unknown one, gets the addresses string
		// from the application context.
		String catName = applicationContext.getString(R.string.addresses);
		
		if (catId.equals(AAAMapsCategories.AUTOMOTIVE.code))
			catName = resources.getString(AAAMapsCategories.AUTOMOTIVE.description);
		else if (catId.equals(AAAMapsCategories.DINNING.code))
			catName = resources.getString(AAAMapsCategories.DINNING.description);
		else if (catId.equals(AAAMapsCategories.ENTERTAIMENT.code))			
			catName = resources.getString(AAAMapsCategories.ENTERTAIMENT.description);					
		else if (catId.equals(AAAMapsCategories.ATTRACTIONS.code))				
			catName = resources.getString(AAAMapsCategories.ATTRACTIONS.description);
		else if (catId.equals(AAAMapsCategories.EVENTS.code))			
			catName = resources.getString(AAAMapsCategories.EVENTS.description);
		else if (catId.equals(AAAMapsCategories.FUEL.code))			
			catName = resources.getString(AAAMapsCategories.FUEL.description);
		else if (catId.equals(AAAMapsCategories.AAA_SAVINGS.code))			
			catName = resources.getString(AAAMapsCategories.AAA_SAVINGS.description);
		else if (catId.equals(AAAMapsCategories.LODGGING.code))
			catName = resources.getString(AAAMapsCategories.LODGGING.description);					
		else if (catId.equals(AAAMapsCategories.SERVICE.code))
			catName = resources.getString(AAAMapsCategories.SERVICE.description);
		else if (catId.equals(AAAMapsCategories.HEALTH.code))
			catName = resources.getString(AAAMapsCategories.HEALTH.description);
		else if (catId.equals(AAAMapsCategories.SHOPPING.code))
			catName = resources.getString(AAAMapsCategories.SHOPPING.description);
		else if (catId.equals(AAAMapsCategories.TRAVEL.code))
			catName = resources.getString(AAAMapsCategories.TRAVEL.description);
		else if (catId.equals(AAAMapsCategories.GAS.code))
			catName = resources.getString(AAAMapsCategories.GAS.description);
		else if (catId.equals(AAAMapsCategories.CHARGING_STATION.code))
			catName = resources.getString(AAAMapsCategories.CHARGING_STATION.description);
		else if (catId.equals(AAAMapsCategories.AAA_OFFICES.code))
			catName = resources.getString(AAAMapsCategories.AAA_OFFICES.description);					
		else if (catId.equals(AAAMapsCategories.CAMPGROUNDS.code))
			catName = resources.getString(AAAMapsCategories.CAMPGROUNDS.description);					
		else if (catId.equals(AAAMapsCategories.HERTZ_CAR.code))
			catName = resources.getString(AAAMapsCategories.HERTZ_CAR.description);
		else if (catId.equals(AAAMapsCategories.REST_AREA.code))
			catName = resources.getString(AAAMapsCategories.REST_AREA.description);				
		else if (catId.equals(AAAMapsCategories.ADDRESS.code))
			catName = resources.getString(AAAMapsCategories.ADDRESS.description);	
		else if (catId.equals(AAAMapsCategories.AAR.code))
			catName = resources.getString(AAAMapsCategories.AAR.description);
		else if (catId.equals(AAAMapsCategories.KALPA_DISCOUNTS.code))
			catName = resources.getString(AAAMapsCategories.KALPA_DISCOUNTS.description);
		
		return catName;
	}

	@Override
	public boolean doesHaveThisCategory(List<String> catNames) {
		// Passing false for the badge means the discounts code also counts; a poi whose first code
		// is the address code always returns true, because that branch ignores the order.
		return toggleCategoriesOrder.getFilteredCatCodes(catNames, false) != null;
	}

	@Override
	public boolean isThisCategoryOn(String catNames) {
		// Reads the in-memory flag for a single code despite the plural parameter name.
		return toggleCategories.get(catNames);
	}

	@Override
	public Map<String, Drawable> getBarCategoryIcons() {
		// A TreeMap keeps the icons sorted by category code; when two bar icons share a code, the
		// later one overwrites the earlier one, the reverse of getCategoryIcon's first-match rule.
		Map<String, Drawable> categoryBarIcons = new TreeMap<String, Drawable>();
		Resources.Theme theme = applicationContext.getTheme();
		for (CategoryIcon categoryIcon : categoryIcons) {
			// The type is matched ignoring case here, while getCategoryIcon requires an exact
			// match.
			if (IconType.BAR_CATEGORY_ICON.name().equalsIgnoreCase(categoryIcon.getType())) {
				Drawable badgeDrawable = ResourcesCompat.getDrawable(resources, categoryIcon.getIconRes(), theme);
				categoryBarIcons.put(categoryIcon.getCategory().code, badgeDrawable);
			}
		}

		return categoryBarIcons;
	}

	@Override
	public List<String> getOrderedCategoryList() {
		// Returns the live Vector, not a copy, so a caller that changes it changes which code
		// getFilteredCatName picks.
		return toggleCategoriesOrder.getOrderedCategories();
	}


	/**
	 * Holds the switched-on category codes, most recently switched on first; it is also the object
	 * Gson writes under KEY_TOGGLE_ORDER_V1.
	 */
	private class ToggleCategoriesOrder {
		private Vector<String> orderedCategories = new Vector<String>(); //a Vector is used because it is synchronized

		public Vector<String> getOrderedCategories() {
			return orderedCategories;
		}
		public void setOrderedCategories(Vector<String> orderedCategories) {
			this.orderedCategories = orderedCategories;
		}

		/**
		 * Ensures that the 'orderedCategories' vector contains only categories that are ON.
		 * @param offCats
		 * @param onCats
		 */
		public void syncCategories(List<String> offCats, List<String> onCats) {
			// Off codes are removed first; on codes missing from the saved order are then appended
			// at the end, so saved positions win and newly found ones rank last.
			orderedCategories.removeAll(offCats);
			for (String onCat : onCats) {
				if (!orderedCategories.contains(onCat)) {
					orderedCategories.add(onCat);
				}
			}
		}

		/**
		 * Returns the catCode that was selected for the given poi with the given "catCodes". The criteria is to select the "most recently" added cat code
		 * @param catCodes
		 * @param hasMyPlaceBadge
		 */
		public String getFilteredCatCodes(List<String> catCodes, boolean hasMyPlaceBadge) {
			String filteredCatName = null;
			if (catCodes != null && catCodes.size() > 0) {
				// Only the first code is checked here: a poi whose first code is the address code
				// always resolves to it, whatever the order holds.
				if (AAAMapsCategories.ADDRESS.code.equals(catCodes.get(0))) { //special case for address categories
					filteredCatName = AAAMapsCategories.ADDRESS.code;
				} else if (hasMyPlaceBadge || catCodes.contains(AAAMapsCategories.DISCOUNTS.code)) { //the requirement for the my_places/Savings badge
					for (final String catCode : orderedCategories) {
						if (!catCode.equalsIgnoreCase(AAAMapsCategories.DISCOUNTS.code) && catCodes.contains(catCode)) {
							filteredCatName = catCode;
							break;
						}
					}
				} else {
					// Without a badge, the first code in orderedCategories that the poi carries
					// wins, including discounts.
					for (String catCode : orderedCategories) {
						if (catCodes.contains(catCode)) {
							filteredCatName = catCode;
							break;
						}
					}
				}
			}
			return filteredCatName;
		}

	}
}
