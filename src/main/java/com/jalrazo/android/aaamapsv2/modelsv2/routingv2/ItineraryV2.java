package com.jalrazo.android.aaamapsv2.modelsv2.routingv2;

import android.util.Log;


import com.jalrazo.android.aaamapsv2.utilsv2.JsonUtilsV2;

import com.jalrazo.android.aaamaps.model.mytrips.RouteItem;
import com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2.RouteOptionsV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItineraryV2 {
    private ArrayList<AddressLocationV2> addressLocations;
    public static final String ADDRESS_LOCATIONS_KEY = "addressLocations";
    public static final String TITLE_KEY = "title";
    private String title;
    private static final String TAG = ItineraryV2.class.getSimpleName();

    /**
     * Status codes and pin types are separate sets, and their numeric values overlap.
     */
    public static final int ITIN_MISSING_ORIGIN = 0;
    public static final int ITIN_MISSING_DESTINATION = 1;
    public static final int ITIN_LOCS_EQUAL = 2;
    public static final String EMPTY = "Empty";
    public static final int ORIGIN = 0;
    public static final int VIA = 1;
    public static final int STOPOVER = 2;
    public static final int DESTINATION = 3;
    public static final int GOOD_ITINERARY = -1;

    public ItineraryV2() {
        this.title = "Default Title";
        this.addressLocations = new ArrayList<>();
    }

    public ItineraryV2(String name) {
        this.title = name;
        this.addressLocations = new ArrayList<>();
    }

    public static String getCharForNumber(int i) {
        // Maps 0 to "A" through 25 to "Z"; any other value gives null.
        return i >= 0 && i < 26 ? String.valueOf((char) (i + 65)) : null;
    }

    /**
     * If parsing fails, the error is only logged. Locations added before the failure stay, and
     * title is left null.
     */
    public ItineraryV2(JSONObject jsonObject) {

        this.addressLocations = new ArrayList<>();
        try {
            // two key/vals: "addressLocations" and "title"
            ArrayList<AddressLocationV2> addresses = jsonArrayToArrayAddressLocation(jsonObject.getJSONArray(ADDRESS_LOCATIONS_KEY));
            addressLocations.addAll(addresses);
            this.title = jsonObject.getString(TITLE_KEY);
        } catch (Exception e) {
            Log.e(TAG, "exception: " + e.toString());
        }
    }

    public int getStopoverCount() {
        // Subtracts the origin and the destination. The result is clamped at zero because lists
        // shorter than two would otherwise go negative.
        int stopcount = addressLocations.size() - getViaCount() - 2;
        if (stopcount < 0) {
            stopcount = 0;
        }
        return stopcount;
    }

    public int getViaCount() {
        int vias = 0;
        for (AddressLocationV2 addressLocation : addressLocations) {
            if (addressLocation.isVia()) {
                vias++;
            }
        }
        return vias;
    }

    /**
     * Letters count only non-via locations, and a via gets null. Example: [origin, via, stop,
     * destination] gives A, null, B, C.
     */
    public String getCharForItineraryPosition(int i){
        String result = null;
        int nonViaIndex = 0;
        int index = 0;
        for (AddressLocationV2 location: addressLocations) {
            if (index == i) {
                if (!location.isVia()) {
                    result = getCharForNumber(nonViaIndex);
                }
                break;
            } else if (!location.isVia()) {
                nonViaIndex++;
            }
            index++;
        }
        return result;
    }

    public AddressLocationV2 getOrigin() {
        if (this.addressLocations.size()>0) {
            return addressLocations.get(0);
        }
        else{
            return null;
        }

        }

    public void reverseAddressLocations() {
        Collections.reverse(this.addressLocations);
    }


    /**
     * Precondition: the list is not empty. Otherwise get() throws rather than returning null.
     */
    public AddressLocationV2 getDestination() {
            return addressLocations.get(this.addressLocations.size() - 1);
        }


    public int size() {
        return this.addressLocations.size();
        }

    /**
     * Returns the live list, so changes made by callers alter this itinerary.
     */
    public ArrayList<AddressLocationV2> getAll() {
        return this.addressLocations;
        }


    public AddressLocationV2 get(int index){
        return this.addressLocations.get(index);
        }


    public void clear(){
        this.addressLocations.clear();
        }


    public void remove(int index) {
        // An index past the end is ignored.
        if (index<this.addressLocations.size()) {
            this.addressLocations.remove(index);
            }
        }


    public void add(int index, AddressLocationV2 value) {
        // An index at or past the end appends instead of throwing.
        if (index<this.addressLocations.size()) {
            this.addressLocations.add(index, value);
            } else {
            this.addressLocations.add(value);
            }
        }


    public void add(AddressLocationV2 addressLocation) {
        this.addressLocations.add(addressLocation);

        }


    /**
     * Keeps only the last copy of each address; earlier copies are dropped. Example: [A, B, A]
     * becomes [B, A]. The inner loop finishes before iterator.remove(), so the outer iterator
     * stays valid. A location with a null address throws inside the try and is kept.
     */
    public void removeDuplicates() {

            Iterator<AddressLocationV2> interator = this.addressLocations.iterator();

            int count;
            String address1;
            String address2;
            while (interator.hasNext()) {
                count = 0;
                try {
                    address1 = interator.next().getAddress();
                    for ( AddressLocationV2 location: this.addressLocations) {
                        address2 = location.getAddress();
                        if (address1.equals(address2)) {
                            count++;
                            }
                        }
                    if (count > 1) {
                        interator.remove();
                        }
                    }
                catch (NullPointerException ex){
                    ex.printStackTrace();
                    }
                }

        }


    /**
     * Working back from the end, removes consecutive locations that are isSameAs the later one,
     * keeping the later. Example: [A, B, B, C] becomes [A, B, C]. Removal stops once two locations
     * remain, and the list is then padded back to two, so it never ends with fewer than two.
     */
    public boolean collapseItinerary() {
        boolean didRemove = false;
        int next;
        int n = this.addressLocations.size() - 1;

        while (n>0 && this.addressLocations.size() >2) { // starting from the end, point at the last node
            AddressLocationV2 lastLoc = this.addressLocations.get(n);  // get last node
            next = n - 1;
            while (next > -1 && this.addressLocations.size() >2){// now start going backwards from the one before the last node
                AddressLocationV2 nextLoc = this.addressLocations.get(next);
                if (lastLoc.isSameAs(nextLoc)) {
                    this.addressLocations.remove(next);
                    didRemove = true;
                    next--;
                }else{
                    break;  // if this location isn't the same as the last try next the node from the end
                }
            }
            // After a removal, next already points at the node just before the kept one, so
            // scanning resumes from there.
            n=next;
        }
       // pad back up to at least an origin and a destination
        if (this.addressLocations.size() == 0) {
            this.addressLocations.add(new AddressLocationV2(false));
        }
        if (this.addressLocations.size() == 1) {
            this.addressLocations.add(new AddressLocationV2(false));
        }
        return didRemove;
    }


    public void removeEmptyLocations() {

        /*
        loop through the locations checking each address and remove
        the null, blank or "Empty" ones
         */
        Iterator<AddressLocationV2> iter = this.addressLocations.iterator();
        AddressLocationV2 thisLocation;
        while (iter.hasNext()) {
            Boolean badLocation = false;
            thisLocation = iter.next();
            if (thisLocation == null) {
                badLocation = true;
                }
            else if (thisLocation.getAddress() == null) {
                badLocation = true;
                }
            else if (thisLocation.getAddress().length() == 0) {
                badLocation = true;
                }
            else if (thisLocation.getAddress().contentEquals(EMPTY)) {
                badLocation = true;
                }

            if (badLocation) {
                // Removing through the iterator avoids a ConcurrentModificationException.
                iter.remove();
            }
        }


    }


    public int getStatus() {
        int status;
        Log.v(TAG, "getOrigin() returns "+ this.getOrigin());
        if (this.getOrigin() == null) {
            status = ITIN_MISSING_ORIGIN;

        }
        else if (this.getDestination() == null) {
            status = ITIN_MISSING_DESTINATION;
        }
        else if (this.getOrigin().getAddress().equals(this.getDestination().getAddress()) && this.addressLocations.size() == 2) {
            status = ITIN_LOCS_EQUAL;
        }
        else {
            status = GOOD_ITINERARY;
        }
        return status;
    }

    public AddressLocationV2 getLocAtIndex(int index) {
        int size = addressLocations.size();

        if  (index < 0 || index >= size || size < 1) { return null; }
        else { return addressLocations.get(index); }

    }

    // Replaces the location at the position with the given one

    public void setAddressLocation(int i, AddressLocationV2 addressLocation) {
        addressLocations.set(i, addressLocation);

    }


    /**
     * The first and last positions are ORIGIN and DESTINATION whatever their via flag. A single
     * location is ORIGIN. Out-of-range positions give null.
     */
    public Integer getPinType(int i) {
        Integer pinType;
        if ( i >= addressLocations.size() || i <0) {
            pinType = null;
        }
        else if (i == 0) {
            pinType = ORIGIN;
        }
        else if (i == addressLocations.size() - 1) {
            pinType = DESTINATION;
        }
        else {
            AddressLocationV2 loc =getLocAtIndex(i);

            if (loc.isVia()) {
                pinType = VIA;
            }
            else {
                pinType = STOPOVER;
            }
        }
        return pinType;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray ja = JsonUtilsV2.arrayAddressLocationToJson(addressLocations);
            jsonObject.put(ADDRESS_LOCATIONS_KEY, ja);
            jsonObject.put(TITLE_KEY, title);
        } catch (Exception e) {
            Log.e(TAG, "exception: " + e.toString());
        }
        Log.e(TAG, "toJson() returns " + jsonObject );
        return jsonObject;
    }


    // V2: the saved trip this itinerary came from, and its route options
    private RouteItem routeItem;
    private RouteOptionsV2 routeOptions;

    public RouteItem getRouteItem() { return routeItem; }
    public void setRouteItem(RouteItem routeItem) { this.routeItem = routeItem; }
    public RouteOptionsV2 getRouteOptions() { return routeOptions; }
    public void setRouteOptions(RouteOptionsV2 routeOptions) { this.routeOptions = routeOptions; }

    /** Takes the route options saved with a trip. */
    public void setRouteOptionsJson(RouteOptionsV2 routeOptions) { this.routeOptions = routeOptions; }

    public AddressLocationV2 get(Integer index) { return get(index.intValue()); }
    public AddressLocationV2 getLocAtIndex(Integer index) { return getLocAtIndex(index.intValue()); }

    private static ArrayList<AddressLocationV2> jsonArrayToArrayAddressLocation(JSONArray ja) throws org.json.JSONException {
        ArrayList<AddressLocationV2> list = new ArrayList<>();
        for (int i = 0; i < ja.length(); i++) {
            list.add(new AddressLocationV2(ja.getJSONObject(i)));
        }
        return list;
    }
}
