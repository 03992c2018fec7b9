/*
 * Holds one parsed routing response: string fields for status, extents, distance and time, nested
 * lists for segments, narrative, maneuvers and points, and an Itinerary used to turn segment
 * location indexes into display text. Points are stored with element 0 as longitude and element 1
 * as latitude. getRoutePoints flattens them into LatLngs, and getRouteBounds scans those for the
 * south-west and north-east corners. Segment getters read fixed positions in each segment list: 0
 * and 1 for start and end location indexes, 2 for maneuvers, 3 for distance and 4 for time. Text
 * lookups prefer a location's non-empty name over its address.
 */
package com.jalrazo.android.aaamaps.model.routing;

import com.jalrazo.android.aaamaps.model.geo.AddressLocation;
import com.jalrazo.android.aaamaps.model.itinerary.Itinerary;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Route {
	
	private static final String TAG = Route.class.getSimpleName(); 
	
	private String status;
	private String responseType;
	private String mexmin;
	private String meymin;
	private String mexmax;
	private String meymax;
	private String centerX;
	private String centerY;
	private String distance;
	private String time;
	private String startNarrative;
	private List<List<String>> segments = new ArrayList<List<String>>();
	private List<LocObj> locObjs = new ArrayList<LocObj>();
	private List<String> narrative = new ArrayList<String>();
	private List<String> maneuvers = new ArrayList<String>();
	private List<List<Float>> maneuverPts = new ArrayList<List<Float>>();
	/**
	 * Nested three levels deep: one list per segment, holding a list of points, each point a list
	 * of floats read as longitude then latitude.
	 */
	private List<List<List<Float>>> routePts  = new ArrayList<List<List<Float>>>();
	private List<String> warnings = new ArrayList<String>();
	private String summary;
	private String hasFerries;
	private String hasTolls;
    private String copyrights;
	
	/**
	 * Public and possibly null. The segment text lookups check it and return null when it is
	 * missing.
	 */
	public Itinerary itinerary;
	
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getResponseType() {
		return responseType;
	}
	public void setResponseType(String responseType) {
		this.responseType = responseType;
	}
	public String getMexmin() {
		return mexmin;
	}
	public void setMexmin(String mexmin) {
		this.mexmin = mexmin;
	}
	public String getMeymin() {
		return meymin;
	}
	public void setMeymin(String meymin) {
		this.meymin = meymin;
	}
	public String getMexmax() {
		return mexmax;
	}
	public void setMexmax(String mexmax) {
		this.mexmax = mexmax;
	}
	public String getMeymax() {
		return meymax;
	}
	public void setMeymax(String meymax) {
		this.meymax = meymax;
	}
	public String getCenterX() {
		return centerX;
	}
	public void setCenterX(String centerX) {
		this.centerX = centerX;
	}
	public String getCenterY() {
		return centerY;
	}
	public void setCenterY(String centerY) {
		this.centerY = centerY;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getStartNarrative() {
		return startNarrative;
	}
	public void setStartNarrative(String startNarrative) {
		this.startNarrative = startNarrative;
	}
	public List<List<String>> getSegments() {
		return segments;
	}
	public void setSegments(ArrayList<List<String>> arrayList) {
		this.segments = arrayList;
	}
	public List<LocObj> getLocObjs() {
		return locObjs;
	}
	public void setLocObjs(ArrayList<LocObj> locObjs) {
		this.locObjs = locObjs;
	}
	public List<String> getNarrative() {
		return narrative;
	}
	public void setNarrative(ArrayList<String> narrative) {
		this.narrative = narrative;
	}
	public List<String> getManeuvers() {
		return maneuvers;
	}
	public void setManeuvers(ArrayList<String> maneuvers) {
		this.maneuvers = maneuvers;
	}
	public List<List<Float>> getManeuverPts() {
		return maneuverPts;
	}
	public void setManeuverPts(ArrayList<List<Float>> maneuverPts) {
		this.maneuverPts = maneuverPts;
	}

	/**
	 * Convenience method that returns a simple list of LatLng objects
	 * for each maneuver point
	 */
	public List<LatLng> getManeuverLatLngPts() {
		// Builds one LatLng per maneuver point with element 1 as latitude and element 0 as
		// longitude, so the pair [-122.4, 37.8] becomes LatLng(37.8, -122.4).
		List<LatLng> maneuverLatLngPts = new LinkedList<LatLng>();

		for(List<Float> manPts : maneuverPts) {
			maneuverLatLngPts.add(new LatLng(manPts.get(1),manPts.get(0)));
		}
		return maneuverLatLngPts;
	}

	public List<List<List<Float>>> getRoutePts() {
		return routePts;
	}
	public void setRoutePts(ArrayList<List<List<Float>>> routePts) {
		this.routePts = routePts;
	}
	public List<String> getWarnings() {
		return warnings;
	}
	public void setWarnings(ArrayList<String> warnings) {
		this.warnings = warnings;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getHasFerries() {
		return hasFerries;
	}
	public void setHasFerries(String hasFerries) {
		this.hasFerries = hasFerries;
	}
	public String getHasTolls() {
		return hasTolls;
	}
	public void setHasTolls(String hasTolls) {
		this.hasTolls = hasTolls;
	}
    public String getCopyrights() { return copyrights; }
    public void setCopyrights(String copyrights) { this.copyrights = copyrights; }

    public String getManeuversForSegment(int index) {
		String maneuvers =  null;
		
		// Yields element 2 of the chosen segment, or null when the index is at or past the segment
		// count.
		if(index < segments.size()){
			maneuvers = segments.get(index).get(2);
		}
		
		return maneuvers;
	}
	
	public String getOriginTextForSegment(int segment){
		String originAddress = null;
		int index;
	
		// Segment 0 takes location 0 without reading the segment. Any other segment parses its
		// element 0, so a segment ["2","3",...] looks up itinerary location 2.
		if (segment == 0){
			index = 0; // first loc is the origin
		} else {
			index = Integer.valueOf(getSegments().get(segment).get(0));
		}
		
		// Returns null when there is no itinerary or no location at that index. Otherwise it
		// returns the name if non-empty, else the address.
		if(itinerary != null){
			AddressLocation origin = itinerary.getLocAtIndex(index);
			if(origin !=null){
				if (origin.getName()!=null && !origin.getName().isEmpty()){
					originAddress = origin.getName(); 
				} else {	
					originAddress = origin.getAddress();
				}
			}
		}
			
		return originAddress;
	}
	
	public String getOriginTextForRoute(){	
		// Uses the origin's name unless it is null or empty, in which case the origin's address is
		// returned, so the itinerary must be set before calling.
		return itinerary.getOrigin().getName()!=null && !itinerary.getOrigin().getName().isEmpty()?itinerary.getOrigin().getName(): itinerary.getOrigin().getAddress(); 
	}
	
	public String getDestinationTextForRoute(){	
		return itinerary.getDestination().getName()!=null && !itinerary.getDestination().getName().isEmpty()?itinerary.getDestination().getName(): itinerary.getDestination().getAddress(); 
	}
	
	public String getDestinationTextForSegment(int segment){
		String destinationAddress = null;
		int index;
		
		// Every segment, including segment 0, parses element 1 for its end location.
		index = Integer.valueOf(getSegments().get(segment).get(1));
		
		// Applies the same name-over-address choice as the origin lookup, and returns null when
		// the itinerary or that location is missing.
		if(itinerary != null){
			AddressLocation destination = itinerary.getLocAtIndex(index);
			if(destination != null){
				if (destination.getName()!=null && !destination.getName().isEmpty()){
					destinationAddress = destination.getName();
				} else {
					destinationAddress = destination.getAddress();
				}
			}
		}
			
		return destinationAddress;		
	}
	
	public String getDistanceForSegment(int segment){
		String distance = null;
		
		// Element 3 of the segment holds its distance string; the result is null past the last
		// segment.
		if(segment < segments.size()){
			distance = segments.get(segment).get(3);
		}
		
		return distance;
	}
	
	public String getTimeForSegment(int segment){
		String time = null;
		
		// Element 4 of the segment holds its time string; the result is null past the last
		// segment.
		if(segment < segments.size()){
			time  = segments.get(segment).get(4);
		}
		
		return time;
	}
	
	public boolean hasTolls(){
		// The match ignores case, so "TRUE" and "true" both give true and any other text gives
		// false. hasTolls must already hold a string.
		return hasTolls.equalsIgnoreCase("true");
	}
	
	public boolean hasFerries(){
		return hasFerries.equalsIgnoreCase("true");
	}

	public Itinerary getItinerary() {
		return itinerary;
	}
	public void setItinerary(Itinerary itineraryIn) {
		itinerary = itineraryIn;
	}
	
	/*
	 * Determine the lat lng for the southwest most route point
	 * and the lat lng for the northeast most route point
	 */
	public LatLngBounds getRouteBounds() {
		// Stays null when no usable route point exists, so callers must handle a null result.
		LatLngBounds latLngBounds = null;

		Double latSouth   = null;
		Double latNorth   = null;
		Double lngWest    = null;
		Double lngEast    = null;
		List<LatLng> routePts = getRoutePoints();

		// Each bound takes the first point's value and then widens. For example, points (10,-5),
		// (12,-7) and (8,-6) give south 8, north 12, west -7 and east -5.
		for (LatLng latLng : routePts) {
			if( latSouth == null) {
				latSouth = latLng.latitude;
			}
			else if (latLng.latitude < latSouth) {
				latSouth = latLng.latitude;
			}

			if( lngWest == null) {
				lngWest = latLng.longitude;
			}
			else if (latLng.longitude < lngWest) {
				lngWest = latLng.longitude;
			}

			if( latNorth == null) {
				latNorth = latLng.latitude;
			}
			else if (latLng.latitude > latNorth) {
				latNorth = latLng.latitude;
			}

			if( lngEast == null) {
				lngEast = latLng.longitude;
			}
			else if (latLng.longitude > lngEast) {
				lngEast = latLng.longitude;
			}
		}

		if ( (latSouth!=null) && (lngWest!=null) &&
		     (latNorth!=null) && (lngEast!=null) )
		{
			LatLng latLngSW = new LatLng(latSouth, lngWest);
			LatLng latLngNE = new LatLng(latNorth, lngEast);
			// Including just the two corners gives bounds spanning from (latSouth, lngWest) to
			// (latNorth, lngEast).
			latLngBounds = LatLngBounds.builder().include(latLngSW).include(latLngNE).build();
		}
        return latLngBounds;
    }

	/**
	 * Convenience method that returns a simple list of LatLng objects
	 * for each route point
	 */
	public List<LatLng> getRoutePoints() {
		List<LatLng> latLngPoints = new LinkedList<LatLng>();

		for ( List<List<Float>> segments : routePts) {
			for ( List<Float> point : segments) {

				// Skips points with fewer than two entries or a null in either of the first two,
				// and keeps segment order and point order in the flat list.
				if (point.size()>1) {

					if ( (point.get(0)!=null) && (point.get(1)!=null)) {

						double lat = point.get(1);
						double lng = point.get(0);
						latLngPoints.add( new LatLng(lat,lng) );
					}
				}
			}
		}
		return latLngPoints;
	}
}
