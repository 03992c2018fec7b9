package com.jalrazo.android.aaamapsv2.modelsv2.routingv2;

import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;

public class RouteBuilderV2 {
	
	
	public static final String HAS_TOLLS_KEY          = "hasTolls";
	public static final String HAS_FERRIES_KEY        = "hasFerries"; 

    private static final String ROUTE_URI_KEY = "routeURI";
    private static final String ROUTE_SERVER_KEY = "routeServer";
	
	private static final String MEXMIN_KEY            = "mexmin";
	private static final String MEYMIN_KEY            = "meymin";
	private static final String MEXMAX_KEY            = "mexmax";
	private static final String MEYMAX_KEY            = "meymax";
	public static final String TIME_KEY               = "time";
	public static final String DISTANCE_KEY           = "distance";
	private static final String LOC_LIST_KEY          = "loclist";
	public static final String LOC_OBJS_KEY           = "locObjs";
	public static final String NARRATIVE_KEY          = "narrative";
	public static final String MANEUVERS_KEY          = "maneuvers";
	public static final String MANEUVER_PTS_KEY       = "maneuverPts";
	private static final String ROUTE_PTS_KEY         = "routePts";
	public static final String WARNINGS_KEY           = "warnings";
	public static final String SUMMARY_KEY            = "summary";
	public static final String SEGMENTS_KEY           = "segments";
	
	private static final String TAG = RouteBuilderV2.class.getSimpleName();
	
	protected RouteV2 route;
	
	public RouteBuilderV2(){
		Log.v(TAG, "RouteBuilderV2()  ");
	}
	
	/**
	 * create route from json String
	 * @param itinerary itinerary the route belongs to
	 * @param jsonRouteString route as json
	 * @return the parsed route
	 */
	public RouteV2 buildWithJson(ItineraryV2 itinerary, String jsonRouteString){
		Gson gson = new Gson();
		route = gson.fromJson(jsonRouteString, RouteV2.class);
        route.setItinerary(itinerary);

		if (route==null) {
			Log.e(TAG, "RouteBuilderV2() route is null");
		}

		// Must run only once per route, since each call inserts another summary at index 0.
		addSummarySegment();
		adjustManeuversText();
		adjustNarrativeText();

		return route;
	}

	// In cases where it is a multi-point itinerary, the server returns a series of segments
	// corresponding to all of the points. We need to add an initial segment representing a summary
	// of the directions
	private void addSummarySegment() {
		if (route.getLocObjs()!=null) {
			// always the same number of locations descriptors as the itinerary
			int itinCount = route.getLocObjs().size();

			if (route.getSegments().size() > 1) {
				Log.d(TAG, "MORE THAN ONE SEGMENT.");
				// Start location of the second segment. If it is 0, no summary is added.
				int destinationIndex = Integer.valueOf(route.getSegments().get(1).get(0));

				if (destinationIndex!=0) {
					ArrayList <String> summarySegment = new ArrayList<String>();
					summarySegment.add("0");
					summarySegment.add(Integer.valueOf(itinCount - 1).toString());
					summarySegment.add("0");
					summarySegment.add(route.getDistance());
					summarySegment.add(route.getTime());

					route.getSegments().add(0, summarySegment);
				}
			}
		}
	}

	/*
	 * convert maneuvers string to something that align with assets names
	 * to retrieve maneuver images
	 */
	private void adjustManeuversText(){
		// Every hyphen becomes an underscore, for example "a-b-c" becomes "a_b_c". A null entry
		// throws.
		int count = route.getManeuvers().size();

		for(int i = 0; i < count; i++){

			String newString = route.getManeuvers().get(i).replaceAll("-", "_");
			route.getManeuvers().set(i, newString);

		}
	}
	/*
	 * convert \n to <br> for <br> to line break in text views
	 */
	private void adjustNarrativeText(){
		int count = route.getNarrative().size();

		// Entries containing the destination sentence keep their newlines. Every other "\n"
		// becomes "<br />". A null entry throws.
		for(int i = 0; i < count; i++){
			String narrative = route.getNarrative().get(i);
            // The destination narrative is left unchanged
            if( !narrative.contains("You have reached your destination.")) {
                String newString = narrative.replaceAll("\n", "<br />");
                route.getNarrative().set(i, newString);
            }

		}
	}
}
