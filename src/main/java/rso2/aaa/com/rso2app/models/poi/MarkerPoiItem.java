/*
 * Pairs a Google Maps marker with the point of interest it shows, plus up to three free-form tag
 * strings and an on-screen flag. The constructors set the marker, the POI and zero, one or two
 * tags; tag3 is set only through its setter. getPOIDistanceFromLocation measures from a user
 * location to the POI through GlobalUtilities and returns -1 whenever it cannot.
 */
package rso2.aaa.com.rso2app.models.poi;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.io.Serializable;

import rso2.aaa.com.rso2app.utils.DistanceUnits;
import rso2.aaa.com.rso2app.utils.GlobalUtilities;

public class MarkerPoiItem implements Serializable {

    /**
     * Transient, so Java serialization skips the marker; a deserialized item has a null marker and
     * needs a new one set.
     */
    private transient Marker marker;
    private Poi poi;
    private String tag;
    private String tag2;
    private String tag3;
    
    
    /**
     * Defaults to false until setIsOnScreen is called.
     */
    private boolean isOnScreen;
    
    public MarkerPoiItem(Marker marker, Poi poi){
        setMarker(marker);
        setPoi(poi);
        
    }
    
    public MarkerPoiItem(Marker marker, Poi poi, String tag){
    	setMarker(marker);
    	setPoi(poi);
    	setTag(tag);
    	
    }
    
    public MarkerPoiItem(Marker marker, Poi poi, String tag, String tag2){
    	setMarker(marker);
    	setPoi(poi);
    	setTag(tag);
    	setTag2(tag2);
    	
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public Poi getPoi() {
        return poi;
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
    }

    public float getPOIDistanceFromLocation(LatLng currentUserLocation, DistanceUnits distanceUnitsType){
        // A latitude or longitude of exactly 0 is treated as unset, so such a location also gives
        // -1, as do a null location, null units or a POI without a LatLng.
        if (currentUserLocation != null && distanceUnitsType != null && currentUserLocation.latitude != 0 && currentUserLocation.longitude != 0 && getPoi().getLatLng() != null) {
        	return GlobalUtilities.getDistanceBetweenPoint(getPoi().getLatLng(), currentUserLocation, distanceUnitsType);
        }
        // -1 means no distance, so callers must check for a negative value before showing or
        // comparing it.
        return -1;
    }

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public boolean isOnScreen() {
		return isOnScreen;
	}

	public void setIsOnScreen(boolean isOnScreen) {
		this.isOnScreen = isOnScreen;
	}

	public String getTag2() {
		return tag2;
	}

	public void setTag2(String tag2) {
		this.tag2 = tag2;
	}

	public String getTag3() {
		return tag3;
	}

	public void setTag3(String tag3) {
		this.tag3 = tag3;
	}
}
