/*
 * Computes driving routes by running the Google Maps directions page inside a hidden WebView and
 * passing results back through a JavaScript bridge. The constructor loads the page for the default
 * locale's language. getRouteForItinerary then stores an itinerary and index and posts
 * routeRunnable, which retries every second until the page has finished loading. routeForItinerary
 * turns the itinerary and the avoid and unit options into a JavaScript object literal and calls
 * the page's doRoute with it. The page answers through sendResult, which builds a RouteV2 from the
 * JSON and hands it, with the request's index, to the listener; destroy cancels pending work and
 * destroys the WebView.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.routingv2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.util.Globals;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.AddressLocationV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.ItineraryV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.RouteBuilderV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.RouteV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.routeoptionsv2.RouteOptionsRepoV2;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;

public class RoutingEngineV2 {

	private Context context;
	private WebView googleRouterHiddenWebView;
	private RouteOptionsRepoV2 routeOptionsRepo;
	private String TAG = RoutingEngineV2.class.getSimpleName();
	private boolean whichWayRequest;
	private boolean newRouteNeeded;
	private boolean initialLocsUpdated;
	private String languageUsed;
	private String htmlDataEnglish;
	private String htmlDataFrench;
	private String htmlDataSpanish;
	private String unitsUsed;
	private RoutingEngineListenerV2 routingEngineListener;
	/**
	 * Set once the page finishes loading; routeRunnable will not call doRoute before then.
	 */
	private boolean isPageReady = false;
	/**
	 * Created on the constructing thread, so routeRunnable runs on that thread's looper.
	 */
	private Handler handler = new Handler();

	private Runnable routeRunnable = new Runnable() {
		@Override
		public void run() {
			if(isPageReady) {
				// Routes with the units chosen in getRouteForItinerary, the current default locale
				// and the copilot flag off.
				routeForItinerary(unitsUsed, Locale.getDefault().toString(), false);
			} else {
				// Polls once a second, and only the removeCallbacks calls in getRouteForItinerary
				// and destroy stop it.
				handler.postDelayed(this, 1000);
			}
		}
	};

	private int index;
	private ItineraryV2 itinerary;
	private boolean copilotGenerated;
	/**
	 * volatile because sendResult reads these on the WebView's JavaScript bridge thread while
	 * routeForItinerary writes them on the handler's thread.
	 */
	private volatile ItineraryV2 routedItinerary;
	private volatile int routedIndex;

	public RoutingEngineV2(AAAMapsApplicationContext appContext, RoutingEngineListenerV2 listener){
		// Keeps the application context, used for the WebView and for reading the page assets.
		this.context = appContext.getApplicationContext();
		this.routeOptionsRepo = (RouteOptionsRepoV2) appContext.getRouteOptionsRepoV2();
		this.routingEngineListener = listener;
		createWebView();
	}

	public void destroy(){
		// Removes the pending route runnable first, so it cannot call into the destroyed WebView.
		handler.removeCallbacks(routeRunnable);
		if(googleRouterHiddenWebView != null) {
			googleRouterHiddenWebView.destroy();
		}
	}

	private void createWebView(){
		try {
			if(googleRouterHiddenWebView!=null){
				googleRouterHiddenWebView.destroy();
			}
			googleRouterHiddenWebView = new WebView(context);
			initWebView();
		}catch(IOException ex){
			ex.printStackTrace();
		}
	}

	private void initWebView() throws IOException {
		if(googleRouterHiddenWebView!=null){
			googleRouterHiddenWebView.getSettings().setJavaScriptEnabled(true);
			JavaScriptInterface javascriptInterface = new JavaScriptInterface();
			// Registers the bridge under androidRouteListener, the object name the page's script
			// uses to reach sendResult.
			googleRouterHiddenWebView.addJavascriptInterface(javascriptInterface, "androidRouteListener");

			String htmlDataEng = GlobalUtilities.assetNameToString(context, "googleRouter.html");
			String htmlDataFr = GlobalUtilities.assetNameToString(context, "googleRouterFrench.html");
			String htmlDataSp = GlobalUtilities.assetNameToString(context, "googleRouterSpanish.html");

			// All three pages are read and processed up front, so loadRoutePageData only picks
			// among cached strings.
			htmlDataEnglish = Globals.replaceClubCode(context, htmlDataEng);
			htmlDataFrench = Globals.replaceClubCode(context, htmlDataFr);
			htmlDataSpanish = Globals.replaceClubCode(context, htmlDataSp);
			languageUsed = Locale.getDefault().toString();

			googleRouterHiddenWebView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Never reset in this class, so after the first load routes are sent without
					// waiting.
					isPageReady = true;
				}
			});
			loadRoutePageData(languageUsed);
		}
	}

	/**
	 * A later call overwrites itinerary and index and cancels any run still pending. A null
	 * itinerary is stored, but nothing is posted.
	 */
	public void getRouteForItinerary(ItineraryV2 itinerary, int index) {
		this.index = index;
		this.itinerary = itinerary;
		handler.removeCallbacks(routeRunnable);
		if(itinerary != null) {
			copilotGenerated = false;

			// Records Mi or Km now; routeForItinerary later reads the same value back to choose
			// imperial or metric units.
			if(routeOptionsRepo.isMiles()){
				unitsUsed = "Mi";
			}else{
				unitsUsed = "Km";
			}
			// delayed so the route page has time to finish loading
			handler.postDelayed(routeRunnable, 1000);
		}
	}

	private String getLocParams(AddressLocationV2 loc, String title, boolean stopover){
		String params;
		String stopoverText;
		// A true stopover adds nothing and leaves the page's default; false appends
		// stopover:false, which routeForItinerary requests for via points.
		if(stopover){
			stopoverText = "";
		}else{
			stopoverText = ", stopover:false";
		}
		if(loc.hasLatLongCoordinates()){
			// Example: a point at 40.5, -74.25 titled location with stopover false gives
			// location:{ lat:40.5, lng:-74.25}, stopover:false.
			params = title + ":{ lat:" + loc.getLatitude() + ", lng:" + loc.getLongitude() + "}" + stopoverText;
		}else {
			// escape the address so it stays inside the JavaScript string literal
			String address = loc.getAddress();
			if (address != null) {
				address = address.replace("\\", "\\\\").replace("\"", "\\\"");
			}
			params = title + ":{ address:\"" + address + "\"}" + stopoverText;
		}
		return params;
	}

	private void routeForItinerary(String unitsIn, String languageIn, boolean copilotFlag) {
		this.whichWayRequest = copilotFlag;
		this.newRouteNeeded = false;
		this.initialLocsUpdated = true;
		this.languageUsed = languageIn;

		StringBuilder params = new StringBuilder();

		String origin = null, destination = null;
		StringBuilder wayPoints = new StringBuilder();
		// Position decides the role: the first entry is the origin, the last is the destination
		// and every entry between becomes a waypoint.
		int locCount = itinerary.size();

		for (int i = 0; i < locCount; i++) {
			AddressLocationV2 loc = itinerary.get(i);

			if (i == 0) {
				origin = getLocParams(loc, "origin", true);
			} else if (i == locCount - 1) {
				destination = getLocParams(loc, "destination", true);
			} else {
				String wayPoint = getLocParams(loc, "location", !loc.isVia());
				// Comma-separates waypoint objects, so two middle entries give {location:...},
				// {location:...} inside the waypoints array.
				if (wayPoints.length() > 0) {
					wayPoints.append(", {").append(wayPoint).append("}");
				} else {
					wayPoints.append("{").append(wayPoint).append("}");
				}
			}
		}
		// Origin and destination are bare properties of the request object while each waypoint
		// sits in its own braces, so three entries give { origin:{...}, destination:{...},
		// travelMode:..., waypoints:[{location:{...}}], ... }.
		params.append("{ ").append(origin).append(", ").append(destination)
				.append(", travelMode:google.maps.DirectionsTravelMode.DRIVING, provideRouteAlternatives:true");

		params.append(", waypoints:[").append(wayPoints).append("]");

		// Each avoid flag is written explicitly as true or false, so the request always carries
		// all three.
		if (routeOptionsRepo.isAvoidHighways()) {
			params.append(", avoidHighways:true");
		} else {
			params.append(", avoidHighways:false");
		}

		if (routeOptionsRepo.isAvoidTolls()) {
			params.append(", avoidTolls:true");
		} else {
			params.append(", avoidTolls:false");
		}

		if (routeOptionsRepo.isAvoidFerries()) {
			params.append(", avoidFerries:true");
		} else {
			params.append(", avoidFerries:false");
		}

		// Departure time is now, in epoch milliseconds, rebuilt as a JavaScript Date on the page.
		String nowDateLong = String.valueOf(new Date().getTime());
		params.append(", drivingOptions:{departureTime:new Date(" + nowDateLong + ")}");

		// Compared case-insensitively against the Mi stored by getRouteForItinerary; anything
		// else, Km included, selects metric.
		if (unitsIn.equalsIgnoreCase("Mi")) {
			params.append(", unitSystem:google.maps.UnitSystem.IMPERIAL");
		} else {
			params.append(", unitSystem:google.maps.UnitSystem.METRIC");
		}

		params.append(" }");

		String mainParams = params.toString();
		// Snapshot taken just before the call, so sendResult pairs the returned JSON with this
		// itinerary and index even if getRouteForItinerary stores newer ones meanwhile.
		routedItinerary = itinerary;
		routedIndex = index;
		// Runs doRoute in the page; its answer comes back later through the bridge, not from this
		// call.
		googleRouterHiddenWebView.loadUrl("javascript:doRoute(" + mainParams + ")");
		Log.d(TAG, "javascript:doRoute(" + mainParams+")");
	}

	private void loadRoutePageData(String languageUsed) throws IOException {
		// Compares only the language part of the locale string, so a default such as "fr_CA"
		// loads the French page.
		String language = languageUsed.split("_")[0];
		// Locale.FRENCH.getLanguage() is "fr" and "es" selects Spanish; any other language, an
		// empty one included, gets English, and all three load with the same base URL.
		if (language.equalsIgnoreCase(Locale.FRENCH.getLanguage())) {
		    googleRouterHiddenWebView.loadDataWithBaseURL("http://www.maps.example", htmlDataFrench, "text/html", "UTF-8", null);
		} else if (language.equalsIgnoreCase("es")) {
			googleRouterHiddenWebView.loadDataWithBaseURL("http://www.maps.example", htmlDataSpanish, "text/html", "UTF-8", null);
		} else {
			googleRouterHiddenWebView.loadDataWithBaseURL("http://www.maps.example", htmlDataEnglish, "text/html", "UTF-8", null);
		}
	}

	public interface RoutingEngineListenerV2{
		/**
		 * Receives each built route with the index passed to getRouteForItinerary for that
		 * request.
		 */
		public void onRouteComplete(RouteV2 route, int id);
	}

	private class JavaScriptInterface{

		@JavascriptInterface
		public void sendResult(String jsonResult) {
			RouteBuilderV2 rb = new RouteBuilderV2();
			// Uses the itinerary and index sent with the most recent doRoute call.
			RouteV2 route = rb.buildWithJson(routedItinerary, jsonResult);
			if(routingEngineListener!=null) {
				routingEngineListener.onRouteComplete(route, routedIndex);
			}
		}
	}
}
