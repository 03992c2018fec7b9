/*
 * Pairs a map Marker with the Poi it stands for, along with up to three optional string tags and
 * an on-screen flag. It can also measure the distance from a given point to that Poi. The
 * constructors differ only in how many tags they fill, using the setters, and tag3 can only be set
 * afterwards.
 */
package com.jalrazo.android.aaamaps.model.poi;

import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.io.Serializable;

/**
 * contains a marker object object linked to a Poi
 */
public class MarkerPoiItem implements Serializable  {
	/**
	 * The marker is transient, so Java serialization skips it and a deserialized item has a null
	 * marker until setMarker runs again, while the poi and tags are serialized.
	 */
	private transient Marker marker;// your marker
	private Poi poi;// your object
	private String tag; // optional tag
	private String tag2 = null; 
	private String tag3 = null;  
	/**
	 * Defaults to false until setIsOnScreen is called.
	 */
	private boolean isOnScreen;

	public MarkerPoiItem(Marker marker, Poi poi) {
		this.setMarker(marker);
		this.setPoi(poi);
	}

	public MarkerPoiItem(Marker marker, Poi poi, String tag) {
		this.setMarker(marker);
		this.setPoi(poi);
		this.setTag(tag);
	}
	
	public MarkerPoiItem(Marker marker, Poi poi, String tag, String tag2) {
		this.setMarker(marker);
		this.setPoi(poi);
		this.setTag(tag);
		this.setTag2(tag2);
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

	public float getPOIDistanceFromLocation(LatLng point, DistanceUnits units) {

		// Returns -1 when point or units is null, when either coordinate of point is exactly 0.0
		// (for example latitude 0.0 and longitude 10.0), or when the Poi has no LatLng; otherwise
		// the distance is computed in the given units.
		if ((point != null) && (units != null) && (point.latitude != 0.0 && point.longitude != 0.0) && (this.getPoi().getLatLng() != null))  {
			return GlobalUtilities.getDistanceBetweenPoint(this.getPoi()
					.getLatLng(), point, units);
		} else {
			return -1;
		}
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
