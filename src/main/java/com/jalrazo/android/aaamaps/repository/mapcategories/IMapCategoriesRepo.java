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

/** The categories shown on the map: which are on, their names and icons. */
public interface IMapCategoriesRepo {
    void setPersistCategoryToggleState(boolean persistCategoryToggleState);

    void addCategoryIcon(CategoryIcon categoryIcon);

    String getLastSelectedCategory();

    void setLastSelectedCategory(String lastSelectedCategory);

    BitmapDescriptor getMapIcon(List<String> catNames, String featureType, boolean isSavingsIconNeeded, boolean isMyPlace, boolean dontShowMyPlaceIcon, boolean isCanadianPlace);

    BitmapDescriptor getMapIcon(CategoryIcon categoryIcon);

    BitmapDescriptor getMapBlankBitmapDescriptor();

    Bitmap getUnknownPoiListIconBitmap();

    BitmapDescriptor getUnknownMapPoiIconBitmapDescriptor();

    Bitmap getListPoiIcon(List<String> catNames, boolean isSavingsIconNeeded, boolean isMyPlace, boolean dontShowMyPlaceIcon, boolean isCanadianPlace);

    Bitmap getBitmapResource(int bitmapResourceID);

    BitmapDescriptor getBitmapDescriptorResource(int bitmapResourceID);

    CategoryIcon getCategoryIcon(List<String> catNames, String featureType, boolean isSavingsIconNeeded, boolean isMyPlace, boolean dontShowMyPlaceIcon, boolean isCanadianPlace, boolean isMapView);

    CategoryIcon getCategoryIcon(String categoryCode, String type);

    int getCatIconResId(String categoryCode);

    int getCatIconOrder(String catId);

    String getFilteredCatName(List<String> catCodes, boolean hasMyPlaceBadge);

    boolean getCategoryState(String categoryCode);

    void toggleAllCategoriesOff();

    boolean toggleCategory(String category);

    boolean areAllCategoriesOff();

    List<String> getOnCategories();

    List<String> getOffCategories();

    String getCategoryName(String catId);

    boolean doesHaveThisCategory(List<String> catNames);

    boolean isThisCategoryOn(String catNames);

    Map<String, Drawable> getBarCategoryIcons();

    List<String> getOrderedCategoryList();
}
