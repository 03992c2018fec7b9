/*
 * Keeps at most one dropped pin location in the app's shared preferences, stored as a JSON string
 * under a single key. Saving serializes the location with one shared Gson instance and commits it
 * synchronously. Loading parses it back, or returns null when nothing is stored. Removing deletes
 * the key.
 */
package com.jalrazo.android.aaamaps.repository.droppedpin;

import android.content.SharedPreferences;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.common.util.Strings;
import com.google.gson.Gson;

public class DroppedPinRepo {
   private static final String DROPPED_PIN_LOCATION = "DROPPED_PIN_LOCATION"; //$NON-NLS-1$
   private static final Gson gson = new Gson();
   private SharedPreferences sharedPreferences;


   public DroppedPinRepo(AAAMapsApplicationContext aaaMapsApplicationContext) {
      this.sharedPreferences = aaaMapsApplicationContext.getSharedPreferences();
   }

   /**
    * Returns null when no pin has been saved, or after removeLastDroppedPin has run.
    */
   public GeocodedLocation loadLastDroppedPin() {
      GeocodedLocation geocodedLocation = null;
      String geocodedLocationString = sharedPreferences.getString(DROPPED_PIN_LOCATION, null);
      if (geocodedLocationString != null) {
         geocodedLocation = gson.fromJson(geocodedLocationString, GeocodedLocation.class);
      }
      return geocodedLocation;
   }

   public void saveDroppedPin(GeocodedLocation geocodedLocation) {
      String geocodedLocationMarkersJSON = gson.toJson(geocodedLocation);
      if (Strings.notEmpty(geocodedLocationMarkersJSON)) {
         // commit writes synchronously, so the pin is persisted before this method returns.
         sharedPreferences.edit().putString(DROPPED_PIN_LOCATION, geocodedLocationMarkersJSON).commit();
      }
   }

   public void removeLastDroppedPin() {
      sharedPreferences.edit().remove(DROPPED_PIN_LOCATION).commit();
   }

}
