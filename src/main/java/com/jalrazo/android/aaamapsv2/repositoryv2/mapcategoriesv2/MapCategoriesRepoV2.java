/*
 * Resolves category icons for map markers, list rows and the category bar, and keeps the on/off
 * state of map categories. The constructor sizes two LRU icon caches, reads each category's flag
 * from SharedPreferences into a concurrent map, and builds an ordering with on categories ahead of
 * off ones. An icon lookup picks one code from a POI's codes through that ordering, adjusts the
 * code for rest-area feature types and Canadian POIs, chooses an icon type from the badge flags,
 * and then searches the registered CategoryIcon list. Resources are turned into bitmaps through
 * the caches, with a dropped-pin fallback. Toggling a category moves it to the front of the
 * ordering and, when persistence is enabled, writes it back to preferences.
 */
package com.jalrazo.android.aaamapsv2.repositoryv2.mapcategoriesv2;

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
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.mapcategories.IMapCategoriesRepo;
import com.jalrazo.android.aaamaps.util.UIUtils;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.util.Strings;
import com.google.android.gms.maps.model.BitmapDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class MapCategoriesRepoV2 implements IMapCategoriesRepo {

    /**
     * SharedPreferences key for the last selected category; the per-category flags use the
     * category codes themselves as keys.
     */
    private static String LAST_SELECTED_CATEGORY = "lastSelectedCategory";
    private static final int BLANK_MAP_MARKER_ICON_RESOURCE = R.drawable.pin_blank;
    private int unknownMapMarkerIcon = R.drawable.dropped_pin_v2;
    private int unknownPoiListIcon = R.drawable.dropped_pin_v2;

    private Resources resources;
    private Context applicationContext;
    private SharedPreferences sharedPreferences;
    /**
     * Keys are exactly the categories put in loadCategories; toggle and state calls treat any
     * other code as absent.
     */
    protected ConcurrentHashMap<String, Boolean> toggleCategories;
    /**
     * The first matching entry in this order decides which category icon a POI with several codes
     * gets.
     */
    private ToggleCategoriesOrder toggleCategoriesOrder;
    /**
     * When false, toggles change only the in-memory map and preferences keep their old values.
     */
    private boolean persistCategoryToggleState = true;

    private LruCache<String, Bitmap> bitmapIcons;
    private LruCache<String, BitmapDescriptor> bitmapDescriptorIcons;
    /**
     * Filled only through addCategoryIcon; searched in insertion order.
     */
    private List<CategoryIcon> categoryIcons;

    public MapCategoriesRepoV2(AAAMapsApplicationContext applicationContext) {
        this.sharedPreferences = applicationContext.getSharedPreferences();
        this.resources = applicationContext.getResources();
        this.applicationContext = applicationContext.getApplicationContext();

        // Get max available VM memory, exceeding this amount will throw an
        // OutOfMemory exception. Stored in kilobytes.
        final long maxMemory = Runtime.getRuntime().maxMemory() / 1024;

        // Use 1/8th of the available memory for bitmapIcons cache.
        final int cacheSize = (int) (maxMemory / 8);

        // With no sizeOf override, Android's LruCache counts each entry as 1, so this is a maximum
        // icon count: a 256 MB heap gives 262144 KB / 8 = 32768 entries.
        bitmapIcons = new LruCache<>(cacheSize);
        bitmapDescriptorIcons = new LruCache<>(cacheSize);

        categoryIcons = new ArrayList<>();
        toggleCategories = new ConcurrentHashMap<>();
        toggleCategoriesOrder = new ToggleCategoriesOrder();
        loadCategories();
    }

    @Override
    public void setPersistCategoryToggleState(boolean persistCategoryToggleState) {
        this.persistCategoryToggleState = persistCategoryToggleState;
    }

    @Override
    public void addCategoryIcon(CategoryIcon categoryIcon) {
        if (categoryIcon == null) {
            // Rejecting null here keeps the loops over categoryIcons free of null checks.
            throw new IllegalArgumentException("categoryIcon must no be null");
        }
        // Duplicates are allowed; lookups return the earliest added match.
        categoryIcons.add(categoryIcon);
    }

    @Override
    public String getLastSelectedCategory() {
        // Null when no category has been saved yet.
        return sharedPreferences.getString(LAST_SELECTED_CATEGORY, null);
    }

    @Override
    public void setLastSelectedCategory(String lastSelectedCategory) {
        sharedPreferences.edit().putString(LAST_SELECTED_CATEGORY, lastSelectedCategory).apply();
    }

    @Override
    public BitmapDescriptor getMapIcon(List<String> catNames, String featureType, boolean hasSavingsBadge, boolean isMyPlace, boolean dontShowMyPlaceBadge, boolean isCanadianPoi) {
        BitmapDescriptor bitmapDescriptor;
        // The feature type only affects rest-area codes.
        CategoryIcon categoryIcon = getCategoryIcon(catNames, featureType, hasSavingsBadge, isMyPlace, dontShowMyPlaceBadge, isCanadianPoi, true);

        if (categoryIcon != null) {

            bitmapDescriptor = getBitmapDescriptorResource(categoryIcon.getIconRes());
        } else {
            bitmapDescriptor = getUnknownMapPoiIconBitmapDescriptor();
        }
        return bitmapDescriptor;
    }

    @Override
    public BitmapDescriptor getMapIcon(CategoryIcon categoryIcon) {
        BitmapDescriptor bitmapDescriptor;
        if (categoryIcon != null) {
            bitmapDescriptor = getBitmapDescriptorResource(categoryIcon.getIconRes());
        } else {
            bitmapDescriptor = getUnknownMapPoiIconBitmapDescriptor();
        }
        return bitmapDescriptor;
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

    @Override
    public Bitmap getListPoiIcon(List<String> catNames, boolean hasSavingsBadge, boolean isMyPlace, boolean dontShowMyPlaceBadge,boolean isCanadianPoi) {

        Bitmap bitmap;
        // With no feature type, rest-area codes keep their plain form here.
        CategoryIcon categoryIcon = getCategoryIcon(catNames, null, hasSavingsBadge, isMyPlace, dontShowMyPlaceBadge, isCanadianPoi, false);
        if (categoryIcon != null) {
            bitmap = getBitmapResource(categoryIcon.getIconRes());
        } else {
            bitmap = getUnknownPoiListIconBitmap();
        }

        return bitmap;
    }

    @Override
    public Bitmap getBitmapResource(int resId) {

        Bitmap bitmap;

        // Both caches are keyed by the decimal string of the resource id.
        String resIdStr = String.valueOf(resId);
        bitmap = bitmapIcons.get(resIdStr);

        if (bitmap == null) {
            bitmap = UIUtils.drawableToBitmap(applicationContext, resId);
            // A failed conversion is not cached, so it is tried again on the next call.
            if (bitmap != null) {
                bitmapIcons.put(resIdStr, bitmap);
            }
        }

        return bitmap;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptorResource(int resId) {
        BitmapDescriptor bitmapDescriptor;

        String resIdStr = String.valueOf(resId);
        bitmapDescriptor = bitmapDescriptorIcons.get(resIdStr);

        if (bitmapDescriptor == null) {
            // Cached separately from bitmapIcons, so the same resource can be held in both forms.
            bitmapDescriptor = UIUtils.drawableToBitmapDescriptor(applicationContext, resId);
            if (bitmapDescriptor != null) {
                bitmapDescriptorIcons.put(resIdStr, bitmapDescriptor);
            }
        }

        return bitmapDescriptor;
    }

    @Override
    public CategoryIcon getCategoryIcon(String categoryCode, String iconType) {

        if (Strings.isEmpty(categoryCode)) {
            throw new IllegalArgumentException("categoryCode must not be null");
        }
        if (Strings.isEmpty(iconType)) {
            throw new IllegalArgumentException("Icon type must no be null");
        }

        CategoryIcon categoryIcon = null;

        // Linear search with a case-sensitive type match, unlike the case-insensitive match in
        // getBarCategoryIcons.
        for (CategoryIcon catIcon : categoryIcons) {
            if (categoryCode.equals(catIcon.getCategory().code) && iconType.equals(catIcon.getType())) {
                categoryIcon = catIcon;
                break;
            }
        }

        return categoryIcon;
    }




    @Override
    public CategoryIcon getCategoryIcon(List<String> catNames, String featureType, boolean hasSavingsBadge, boolean isMyPlace, boolean dontShowMyPlaceBadge, boolean isCanadianPoi, boolean mapView) {
        CategoryIcon categoryIcon = null;
        String catName;


        // The code is chosen by the toggle ordering, not by the order of catNames.
        catName = getFilteredCatName(catNames, isMyPlace);

        if(catName != null) {

            // A rest area with feature type X looks up the code REST_AREA_code + "_X", so each
            // feature type needs its own registered icon.
            if (Strings.notEmpty(featureType) && AAAMapsCategories.REST_AREA.code.equals(catName)) {
                if(Strings.notEmpty(featureType)) {
                    catName = catName + "_" + featureType;
                }
            }


            if(isCanadianPoi){
                // For a Canadian POI, CAT011 becomes CAT011_CAA, which selects a separately
                // registered icon.
                if("CAT011".equals(catName)){
                    catName = catName+"_"+"CAA";
                }

            }
            // Icon type choice: my place with its badge shown gives MY_PLACE whatever the savings
            // flag is; in every other case savings gives SAVING and no savings gives the plain map
            // icon.
            if(isMyPlace){
                if(dontShowMyPlaceBadge){

                    if(hasSavingsBadge){
                        categoryIcon = getCategoryIcon(catName, IconType.MAP_POI_ICON_SAVING.name());
                    }else{
                        categoryIcon = getCategoryIcon(catName, IconType.MAP_POI_ICON.name());
                    }
                }else{
                    categoryIcon = getCategoryIcon(catName, IconType.MAP_POI_ICON_MY_PLACE.name());
                }
            }else{
                if (hasSavingsBadge) {
                    categoryIcon = getCategoryIcon(catName, IconType.MAP_POI_ICON_SAVING.name());
                } else {
                    categoryIcon = getCategoryIcon(catName, IconType.MAP_POI_ICON.name());
                }
            }
        }
        return categoryIcon;
    }

    @Override
    public int getCatIconResId(String categoryCode) {
        int resource;
        // Uses the list icon type and falls back to the dropped pin when no icon is registered.
        CategoryIcon categoryIcon = getCategoryIcon(categoryCode, IconType.LIST_POI_ICON.name());
        if (categoryIcon != null) {
            resource = categoryIcon.getIconRes();
        } else {
            resource = R.drawable.dropped_pin_v2;
        }

        return resource;
    }

    @Override
    public int getCatIconOrder(String catId) {
        // catId must not be null because equals is called on it; listed codes get 1 to 17, and any
        // other code gets 100.
        int catIconOrder = 100;
        if (catId.equals(AAAMapsCategories.AUTOMOTIVE.code)) {
            catIconOrder = 10;
        } else if (catId.equals(AAAMapsCategories.DINNING.code)) {
            catIconOrder = 3;
        } else if (catId.equals(AAAMapsCategories.ENTERTAIMENT.code)) {
            catIconOrder = 2;
        } else if (catId.equals(AAAMapsCategories.LODGGING.code)) {
            catIconOrder = 1;
        } else if (catId.equals(AAAMapsCategories.SERVICE.code)) {
            catIconOrder = 12;
        } else if (catId.equals(AAAMapsCategories.HEALTH.code)) {
            catIconOrder = 14;
        } else if (catId.equals(AAAMapsCategories.SHOPPING.code)) {
            catIconOrder = 13;
        } else if (catId.equals(AAAMapsCategories.TRAVEL.code)) {
            catIconOrder = 11;
        } else if (catId.equals(AAAMapsCategories.GAS.code)) {
            catIconOrder = 6;
        } else if (catId.equals(AAAMapsCategories.CHARGING_STATION.code)) {
            catIconOrder = 7;
        } else if (catId.equals(AAAMapsCategories.AAA_OFFICES.code)) {
            catIconOrder = 5;
        } else if (catId.equals(AAAMapsCategories.CAMPGROUNDS.code)) {
            catIconOrder = 4;
        } else if (catId.equals(AAAMapsCategories.HERTZ_CAR.code)) {
            catIconOrder = 8;
        } else if (catId.equals(AAAMapsCategories.REST_AREA.code)) {
            catIconOrder = 15;
        } else if (catId.equals(AAAMapsCategories.ADDRESS.code)) {
            catIconOrder = 16;
        }else if (catId.equals(AAAMapsCategories.MY_PLACE.code)) {
            catIconOrder = 17;
        } else if (catId.equals(AAAMapsCategories.AAR.code)) {
            catIconOrder = 9;
        }

        return catIconOrder;
    }


    private ConcurrentHashMap<String, Boolean> getToggleCategories() {
        return toggleCategories;
    }


    @Override
    public String getFilteredCatName(List<String> catCodes, boolean isMyPlaces) {


        // Returns the address code for a null or empty list, so the fallback below reads
        // catCodes.get(0) only when that call returns null.
        String catName = toggleCategoriesOrder.getFilteredCatCodes(catCodes, isMyPlaces);

        if (catName == null) {
            catName = catCodes.get(0);
        }

        return catName;
    }


    /**
     * Unlike getFilteredCatName, this follows the caller's list order and returns null when no
     * code is a known toggle key.
     */
    private String getCategoryCatName(List<String> catCodes) {
        String catName = null;


        for(String catCode : catCodes) {
            if (getToggleCategories().containsKey(catCode)) {
                catName = catCode;
                break;
            }
        }

        return catName;

    }

    @Override
    public boolean getCategoryState(String categoryCode) {

        if (categoryCode != null) {
            try {
                Boolean catState = getToggleCategories().get(categoryCode);
                // A code that was never loaded reads as off.
                return catState != null ? catState : false;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    private void loadCategories() {

        // Each flag defaults to off when nothing is stored; categories outside this list, such as
        // address or my place, can never be toggled.
        getToggleCategories().put(AAAMapsCategories.AAA_SAVINGS.code, sharedPreferences.getBoolean(AAAMapsCategories.AAA_SAVINGS.code, false));


        getToggleCategories().put(AAAMapsCategories.DINNING.code, sharedPreferences.getBoolean(AAAMapsCategories.DINNING.code, false));

        getToggleCategories().put(AAAMapsCategories.ATTRACTIONS.code, sharedPreferences.getBoolean(AAAMapsCategories.ATTRACTIONS.code, false));
        getToggleCategories().put(AAAMapsCategories.EVENTS.code, sharedPreferences.getBoolean(AAAMapsCategories.EVENTS.code, false));
        getToggleCategories().put(AAAMapsCategories.CHARGING_STATION.code, sharedPreferences.getBoolean(AAAMapsCategories.CHARGING_STATION.code, false));
        getToggleCategories().put(AAAMapsCategories.LODGGING.code, sharedPreferences.getBoolean(AAAMapsCategories.LODGGING.code, false));
        getToggleCategories().put(AAAMapsCategories.FUEL.code, sharedPreferences.getBoolean(AAAMapsCategories.FUEL.code, false));
        getToggleCategories().put(AAAMapsCategories.AAA_OFFICES.code, sharedPreferences.getBoolean(AAAMapsCategories.AAA_OFFICES.code, false));
        getToggleCategories().put(AAAMapsCategories.CAMPGROUNDS.code, sharedPreferences.getBoolean(AAAMapsCategories.CAMPGROUNDS.code, false));
        getToggleCategories().put(AAAMapsCategories.HERTZ_CAR.code, sharedPreferences.getBoolean(AAAMapsCategories.HERTZ_CAR.code, false));
        getToggleCategories().put(AAAMapsCategories.REST_AREA.code, sharedPreferences.getBoolean(AAAMapsCategories.REST_AREA.code, false));
        getToggleCategories().put(AAAMapsCategories.AAR.code, sharedPreferences.getBoolean(AAAMapsCategories.AAR.code, false));

        // A fresh order makes the sync below list the on categories first and the off ones after,
        // each group in the map's iteration order.
        toggleCategoriesOrder = new ToggleCategoriesOrder();
        toggleCategoriesOrder.syncCategories(getOffCategories(), getOnCategories());
    }

    @Override
    public void toggleAllCategoriesOff() {

        // All flags are written through one editor and applied once.
        if (persistCategoryToggleState) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // ConcurrentHashMap lets values change during key iteration; only values are replaced,
            // so the ordering stays the same.
            for (String category : getToggleCategories().keySet()) {
                getToggleCategories().put(category, false);
                editor.putBoolean(category, false);
            }
            editor.apply();
        } else {
            for (String category : getToggleCategories().keySet()) {
                getToggleCategories().put(category, false);
            }
        }
    }

    @Override
    public boolean toggleCategory(String category) {
        boolean toggled = false;
        if (category != null) {
            try {
                Boolean on = getToggleCategories().get(category);
                // Unknown codes are not added to the map and report false.
                if (on != null) {
                    on = !on;
                    getToggleCategories().put(category, on);
                    // A newly on category goes to the front: with order [A, B, C], turning C on
                    // gives [C, A, B]; turning one off leaves its position.
                    if (on) {
                        toggleCategoriesOrder.getOrderedCategories().remove(category);
                        toggleCategoriesOrder.getOrderedCategories().add(0, category);
                    }
                    if (persistCategoryToggleState) {
                        sharedPreferences.edit().putBoolean(category, on).apply();
                    }
                } else {
                    on = false;
                }
                // Returns the new state, so true means the category is now on.
                toggled = on;
            } catch (Exception ignored) {
            }
        }
        return toggled;
    }


    @Override
    public boolean areAllCategoriesOff() {
        List<String> onCategories = getOnCategories();
        // True when every loaded flag is false, or when no flags are loaded.
        return onCategories.size() == 0;
    }

    @Override
    public List<String> getOnCategories() {
        List<String> categories = new LinkedList<>();
        for (String key : getToggleCategories().keySet()) {
            Boolean on = getToggleCategories().get(key);
            // Values are always non-null booleans, since every put stores a primitive.
            if (on) {
                categories.add(key);
            }
        }

        return categories;
    }

    @Override
    public List<String> getOffCategories() {
        List<String> categories = new LinkedList<>();
        for (String key : getToggleCategories().keySet()) {
            Boolean on = getToggleCategories().get(key);
            if (!on) {
                categories.add(key);
            }
        }

        return categories;
    }

    @Override
    public String getCategoryName(String catId) {
        // Any code not matched below, including my place, gets the generic addresses label; catId
        // must not be null.
        String catName = applicationContext.getString(R.string.addresses);
        if (catId.equals(AAAMapsCategories.DINNING.code)) {
            catName = resources.getString(AAAMapsCategories.DINNING.description);
        } else if (catId.equals(AAAMapsCategories.ATTRACTIONS.code)) {
            catName = resources.getString(AAAMapsCategories.ATTRACTIONS.description);
        } else if (catId.equals(AAAMapsCategories.EVENTS.code)) {
            catName = resources.getString(AAAMapsCategories.EVENTS.description);
        } else if (catId.equals(AAAMapsCategories.FUEL.code)) {
            catName = resources.getString(AAAMapsCategories.FUEL.description);
        } else if (catId.equals(AAAMapsCategories.CHARGING_STATION.code)) {
            catName = resources.getString(AAAMapsCategories.CHARGING_STATION.description);
        } else if (catId.equals(AAAMapsCategories.LODGGING.code)) {
            catName = resources.getString(AAAMapsCategories.LODGGING.description);
        } else if (catId.equals(AAAMapsCategories.AAA_OFFICES.code)) {
            catName = resources.getString(AAAMapsCategories.AAA_OFFICES.description);
        } else if (catId.equals(AAAMapsCategories.CAMPGROUNDS.code)) {
            catName = resources.getString(AAAMapsCategories.CAMPGROUNDS.description);
        } else if (catId.equals(AAAMapsCategories.HERTZ_CAR.code)) {
            catName = resources.getString(AAAMapsCategories.HERTZ_CAR.description);
        } else if (catId.equals(AAAMapsCategories.REST_AREA.code)) {
            catName = resources.getString(AAAMapsCategories.REST_AREA.description);
        } else if (catId.equals(AAAMapsCategories.ADDRESS.code)) {
            catName = resources.getString(AAAMapsCategories.ADDRESS.description);

        } else if (catId.equals(AAAMapsCategories.AAR.code)) {
            catName = resources.getString(AAAMapsCategories.AAR.description);
        } else if (catId.equals(AAAMapsCategories.AAA_SAVINGS.code)) {
            catName = resources.getString(AAAMapsCategories.AAA_SAVINGS.description);
        }

        return catName;
    }

    @Override
    public boolean doesHaveThisCategory(List<String> catNames) {
        // False only when the address code was a fallback, from a null or empty list or from no
        // match in the ordering; true when another code matched or the list itself contains
        // address.
        String catCode = toggleCategoriesOrder.getFilteredCatCodes(catNames, false);
        return !AAAMapsCategories.ADDRESS.code.equals(catCode) || (catNames != null && catNames.contains(AAAMapsCategories.ADDRESS.code));
    }

    @Override
    public boolean isThisCategoryOn(String catNames) {

        // The code must be a loaded category key; for any other code, get returns null and
        // unboxing it throws NullPointerException.
        return toggleCategories.get(catNames);
    }

    @Override
    public Map<String, Drawable> getBarCategoryIcons() {

        // TreeMap sorts the bar icons by category code; a later icon for the same code replaces an
        // earlier one.
        Map<String, Drawable> categoryBarIcons = new TreeMap<>();

        Resources.Theme theme = applicationContext.getTheme();
        Drawable drawable;
        for (CategoryIcon categoryIcon : categoryIcons) {
            // Case-insensitive type match, unlike the exact match used by getCategoryIcon.
            if (IconType.BAR_CATEGORY_ICON.name().equalsIgnoreCase(categoryIcon.getType())) {
                drawable = ResourcesCompat.getDrawable(resources, categoryIcon.getIconRes(), theme);
                categoryBarIcons.put(categoryIcon.getCategory().code, drawable);
            }
        }

        return categoryBarIcons;
    }

    @Override
    public List<String> getOrderedCategoryList() {
        // Returns the live Vector, so changes made by the caller change the ordering used for icon
        // selection.
        return toggleCategoriesOrder.getOrderedCategories();
    }

    /**
     * Holds the priority order of category codes that decides which code represents a POI with
     * several categories.
     */
    private class ToggleCategoriesOrder {
        private Vector<String> orderedCategories;

        public ToggleCategoriesOrder() {
            orderedCategories = new Vector<>();
        }

        public Vector<String> getOrderedCategories() {
            return orderedCategories;
        }

        public void setOrderedCategories(Vector<String> orderedCategories) {
            this.orderedCategories = orderedCategories;
        }


        /**
         * On categories keep their current relative order ahead and off categories are moved to
         * the end: with [B, A], off [B] and on [A, C], the result is [A, C, B].
         */
        public void syncCategories(List<String> offCats, List<String> onCats) {
            orderedCategories.removeAll(offCats);
            for (String onCat : onCats) {
                if (!orderedCategories.contains(onCat)) {
                    orderedCategories.add(onCat);
                }
            }
            orderedCategories.addAll(offCats);
        }

        public String getFilteredCatCodes(List<String> catCodes, boolean hasMyPlaceBadge) {

            // Address is the result for a null or empty list and when nothing in the ordering
            // matches.
            String catName = AAAMapsCategories.ADDRESS.code;

            if (catCodes != null) {

                if (catCodes.size() > 0) {
                    // If the first code is the address category, Address is returned. Otherwise the
                    // highest-ordered category contained in the passed list is used, or Address if none matches.
                    if(!AAAMapsCategories.ADDRESS.code.equals(catCodes.get(0))) {
                        // With a my place badge or a discounts code, the discounts category is skipped.
                        if (hasMyPlaceBadge || catCodes.contains(AAAMapsCategories.DISCOUNTS.code)) {
                            String cat;
                            // Walks the priority order rather than the caller's list: with order
                            // [LODGING, DINING] and codes [DINING, LODGING], the result is
                            // LODGING.
                            for (Iterator<String> it = orderedCategories.iterator(); it.hasNext(); ) {
                                cat = it.next();
                                // The discounts check ignores case, while contains matches
                                // case-sensitively.
                                if (!cat.equalsIgnoreCase(AAAMapsCategories.DISCOUNTS.code) && catCodes.contains(cat)) {
                                    catName = cat;
                                    break;
                                }
                            }

                        } else {
                            String cat;
                            for (Iterator<String> it = orderedCategories.iterator(); it.hasNext(); ) {
                                cat = it.next();
                                if (catCodes.contains(cat)) {
                                    catName = cat;
                                    break;
                                }
                            }
                        }
                    } else {

                        catName = AAAMapsCategories.ADDRESS.code;
                    }
                }
            }
            return catName;
        }
    }
}
