/*
 * Holds a POI cluster reply, made of status and count strings, a list of cluster points and a
 * blank-POI flag, and can flatten the points into LatLngs.
 */
package com.jalrazo.android.aaamaps.model.poi;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PoiClusterResponse {
	private String status;
	private String count;
	/**
	 * Starts as an empty list, so getCollectionLatLng returns an empty list when no points were
	 * ever set.
	 */
	private List<PoiClusterPoint> pois = new ArrayList<PoiClusterPoint>();
	private boolean loadBlankPois;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<PoiClusterPoint> getPois() {
		return pois;
	}

	public void setPois(List<PoiClusterPoint> pois) {
		this.pois = pois;
	}

	public List<LatLng> getCollectionLatLng() {
		List<LatLng> latlngs = new LinkedList<LatLng>();
		for (PoiClusterPoint poiClusterPoint : pois) {
			// setLatLng must run before getLatLng, so each point refreshes its own LatLng in
			// place. The result is a new list in the same order as pois.
			poiClusterPoint.setLatLng();
			latlngs.add(poiClusterPoint.getLatLng());
		}
		return latlngs;
	}

	public boolean isLoadBlankPois() {
		return loadBlankPois;
	}

	public void setLoadBlankPois(boolean loadBlankPois) {
		this.loadBlankPois = loadBlankPois;
	}

}
