/*
 * Stores list sorting, fuel station filtering and distance settings. Each enum is saved under its
 * own preferences key as its constant name and read back with valueOf. Each getter supplies a
 * default constant when its key is absent, so a fresh install reads DISTANCE, ALL, PRICE, REGULAR,
 * CURRENT_LOCATION and MILES. The resources captured at construction are used only to turn a gas
 * grade into a localized label, alongside a separate mapping of grades to numeric code strings.
 */
package com.jalrazo.android.aaamaps.repository.sortsettingsstate;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.FuelStationType;
import com.jalrazo.android.aaamaps.model.PreferredGasGrade;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamapsv2.R;

public class SortSettingsStateRepo {
    public static String Key_Sort_List_By = "SortListBy";
    public static String Key_Preferred_Fuel_Station_Type = "key_Fuel_Station_Type";
    public static String Key_Sort_Gas_Stations = "SortGasStations";
    public static String Key_Preferred_Gas_Grade = "PreferredGasGrade";
    public static String Key_Distance_Measured_From="DistanceMeasuredFrom";
    public static String Key_Distance_Units = "DistanceUnits";
    /**
     * Records whether the current list order came from the user. setSortListBy writes it together
     * with SortListBy, and wasSortSetByUser reads it, defaulting to false.
     */
    public static String Key_Sort_List_Set_By_User = "SortListSetByUser";

    private SharedPreferences sharedPreferences;
    private final Resources resources;

    public enum SortListBy {
        NAME,
        DISTANCE //Default View
    }

    public enum SortGasStations{
        PRICE,
        DEFAULT
    }

    public enum DistanceMeasuredFrom{
        CURRENT_LOCATION,
        SEARCHED_LOCATION
    }

    public SortSettingsStateRepo(AAAMapsApplicationContext appContext) {
        this.sharedPreferences = appContext.getSharedPreferences();
        this.resources = appContext.getResources();
    }

    public boolean wasSortSetByUser(){
        return sharedPreferences.getBoolean(Key_Sort_List_Set_By_User, false);
    }

    public SortListBy getSortListBy(){
        // valueOf needs the stored text to match a constant name exactly. Renaming a constant
        // makes it throw IllegalArgumentException for values saved under the old name, and the
        // same holds for every getter below.
        String sortListBy = sharedPreferences.getString(Key_Sort_List_By, SortListBy.DISTANCE.name());
        return SortListBy.valueOf(sortListBy);
    }

    public void setSortListBy(SortListBy value, boolean setByUser){
        // Passing setByUser false still changes the order but makes wasSortSetByUser report false
        // afterwards.
        this.sharedPreferences.edit().putString(Key_Sort_List_By, value.name()).apply();
        this.sharedPreferences.edit().putBoolean(Key_Sort_List_Set_By_User, setByUser).apply();
    }

    public FuelStationType getFuelStationType(){
        String fuelStationType = sharedPreferences.getString(Key_Preferred_Fuel_Station_Type, FuelStationType.ALL.name());
        return FuelStationType.valueOf(fuelStationType);
    }

    public void setPreferredFuelStationType(FuelStationType value){
        sharedPreferences.edit().putString(Key_Preferred_Fuel_Station_Type, value.name()).apply();
    }

    public SortGasStations getSortGasStations(){
        String sortGasStationsBy = sharedPreferences.getString(Key_Sort_Gas_Stations, SortGasStations.PRICE.name());
        return SortGasStations.valueOf(sortGasStationsBy);
    }

    public void setSortGasStations(SortGasStations value){
        sharedPreferences.edit().putString(Key_Sort_Gas_Stations, value.name()).apply();
    }

    /**
     * Maps a grade to a fixed numeric code string. The listed cases give 0 to 5 in the order they
     * appear, E85 gives 21, and any constant not listed falls to the default 0, the same as NONE.
     * Example: MID_GRADE gives 4.
     */
    public String getPreferredGasGradeCode(PreferredGasGrade preferredGasGrade){
        String gasCode;
        switch (preferredGasGrade){
            case NONE: gasCode = "0";
            break;
            case DIESEL: gasCode = "1";
            break;
            case BIO_DIESEL: gasCode = "2";
            break;
            case REGULAR: gasCode = "3";
            break;
            case MID_GRADE: gasCode = "4";
            break;
            case PREMIUM: gasCode = "5";
            break;
            case E85: gasCode = "21";
            break;
            default: gasCode = "0";
        }

        return gasCode;
    }

    /**
     * Looks up the localized label for a grade in the string resources. Unlisted constants fall
     * back to the none label, matching the code mapping's default of 0.
     */
    public String getPreferredGasGradeCodeString(PreferredGasGrade preferredGasGrade){
        String gasCodeString;
        switch (preferredGasGrade){
            case NONE: gasCodeString = this.resources.getString(R.string.none);
            break;
            case DIESEL: gasCodeString = this.resources.getString(R.string.diesel);
            break;
            case BIO_DIESEL: gasCodeString = this.resources.getString(R.string.bio_diesel);
            break;
            case REGULAR: gasCodeString = this.resources.getString(R.string.regular);
            break;
            case MID_GRADE: gasCodeString = this.resources.getString(R.string.mid_grade);
            break;
            case PREMIUM: gasCodeString = this.resources.getString(R.string.premium);
            break;
            case E85: gasCodeString = this.resources.getString(R.string.e_85);
            break;
            default: gasCodeString = this.resources.getString(R.string.none);
        }
        return gasCodeString;
    }

    public PreferredGasGrade getPreferredGasGrade(){
        // Defaults to REGULAR, whose code from getPreferredGasGradeCode is 3.
        String preferredGasGrade = sharedPreferences.getString(Key_Preferred_Gas_Grade, PreferredGasGrade.REGULAR.name());
        return PreferredGasGrade.valueOf(preferredGasGrade);
    }

    public void setPreferredGasGrade(PreferredGasGrade value){
        sharedPreferences.edit().putString(Key_Preferred_Gas_Grade, value.name()).apply();
    }

    public DistanceMeasuredFrom getDistanceMeasuredFrom(){
        String distanceMeasuredFrom = sharedPreferences.getString(Key_Distance_Measured_From, DistanceMeasuredFrom.CURRENT_LOCATION.name());
        return DistanceMeasuredFrom.valueOf(distanceMeasuredFrom);
    }

    public void setDistanceMeasuredFrom(DistanceMeasuredFrom value){
        sharedPreferences.edit().putString(Key_Distance_Measured_From, value.name()).apply();
    }

    public DistanceUnits getDistanceUnits(){
        // Kept under its own key as an enum name, separate from the boolean Units key that
        // RouteOptionsRepo uses, so the two unit settings are stored independently.
        String distanceUnits = sharedPreferences.getString(Key_Distance_Units, DistanceUnits.MILES.name());
        return DistanceUnits.valueOf(distanceUnits);
    }

    public void setDistanceUnits(DistanceUnits value){
        sharedPreferences.edit().putString(Key_Distance_Units, value.name()).apply();
    }
}
