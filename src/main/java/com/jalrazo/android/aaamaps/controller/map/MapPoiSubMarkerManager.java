/*
 * Requests POI cards for the enabled map categories, either around a given point or for the
 * current camera bounds, through MapPoiApiCalls with this object as the result listener. The
 * success callback moves to the UI thread, turns each returned Poi into a Google Maps marker, and
 * stores the marker/POI pairs in the shared marker repository, where stale entries are pruned
 * against the camera bounds. The MapManager's loading flag is set true before each request. It is
 * set false again when a live activity receives a response or failure, or when the request throws.
 * The class also loads My Places, registering the user first when the stored registration status
 * is false.
 */
package com.jalrazo.android.aaamaps.controller.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.fragment.myplaces.Action;
import com.jalrazo.android.aaamaps.model.category.CategoryIcon;
import com.jalrazo.android.aaamaps.model.geo.MapCameraBounds;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.model.map.ItemDistance;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.model.poi.PoiCardsResponse;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.mapcategories.IMapCategoriesRepo;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.BaseMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsRepo;
import com.jalrazo.android.aaamaps.service.myplaces.MyPlacesAPI;
import com.jalrazo.android.aaamaps.service.poi.MapPoiApiCalls;
import com.jalrazo.android.aaamaps.service.registration.TPTRegistrationAPI;
import com.jalrazo.android.aaamaps.service.registration.TPTRegistrationServiceCallback;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.util.MercatorConverter;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;
import com.jalrazo.android.common.model.Club;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.Strings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Listener for MapPoiApiCalls results; every callback first checks that the host activity is
 * attached and not finishing, and otherwise does nothing.
 */
public class MapPoiSubMarkerManager implements MapPoiApiCalls.MarkerPoiResultListener {
	

	private static final String TAG = MapPoiSubMarkerManager.class.getSimpleName();

	/**
	 * Default cap on POIs per request; area searches replace it with the application context's max
	 * area count.
	 */
	private static int MAX_POI_COUNT = 3500;
	private MapManager mapPoiManager;
	private AAAMapsController aaaMapsController;
	/**
	 * Shared holder of the marker repository, taken from the application context, so other code
	 * that reads it sees the markers added here.
	 */
	private BaseMapMarkerPoiItemsManager markerPoiItems;
	private Context applicationContext;
	private IMapCategoriesRepo mapCategoriesRepo;
	
	/**
	 * Every collaborator is read once from the controller, so the controller, its fragment view
	 * and its application context must already exist, or a NullPointerException is thrown here.
	 */
	public MapPoiSubMarkerManager(MapManager mapPoiManager) {
		
		super();
		this.mapPoiManager = mapPoiManager;
		this.aaaMapsController = mapPoiManager.getAAAMapsController();
		this.markerPoiItems = aaaMapsController.getAaaMapsApplicationContext().getBaseMapMarkerPoiItemsManager();
		this.applicationContext = this.aaaMapsController.getFragmentView().getApplicationContext();
		this.mapCategoriesRepo = aaaMapsController.getAaaMapsApplicationContext().getIMapCategoriesRepo();
		
	}
	
	/**
	 * The loading flag is raised only around the repository call, which runs on the caller's
	 * thread before the flag is lowered.
	 */
	public void removePOIsWithCardsInRegionByCategory(String category) {
		AAAMapsApplicationContext aaaMapsApplicationContext = this.aaaMapsController.getAaaMapsApplicationContext();
		mapPoiManager.setRequestLoadingFlag(true);
		markerPoiItems.getMarkerPoiItemsRepo().removePOIsWithCardsInRegionByCategory(aaaMapsApplicationContext, category);
		mapPoiManager.setRequestLoadingFlag(false);
	}
	
	/**
	 * Builds four camera corners from a square around latLng whose radius comes from the zoom
	 * level. If northeast is (N, E) and southwest is (S, W), far left becomes (N, W) and near
	 * right becomes (S, E). This is never an area search, but it may ask for a bubble once the
	 * result arrives.
	 */
	public void getPOIsWithCardsLatLngRadius(boolean showResultsOnMap, LatLng latLng, float zoomLevel, boolean showBubbleOnResult){

    	MapCameraBounds mapCameraBounds = new MapCameraBounds();
    	LatLngBounds latLngBounds = GlobalUtilities.getLatLngBounds(latLng, GlobalUtilities.getQueryRadius(zoomLevel));
    	mapCameraBounds.setFarRight(latLngBounds.northeast);
    	mapCameraBounds.setNearLeft(latLngBounds.southwest);
    	LatLng latLngFarLeft = new LatLng(latLngBounds.northeast.latitude, latLngBounds.southwest.longitude);
    	mapCameraBounds.setFarLeft(latLngFarLeft);
    	LatLng latLngNearRight = new LatLng(latLngBounds.southwest.latitude, latLngBounds.northeast.longitude);
    	mapCameraBounds.setNearRight(latLngNearRight);
		
		// With no category turned on, no request is sent; the non-MyPlaces card POIs are cleared
		// instead.
		if (mapCategoriesRepo.getOnCategories().size() > 0) {
			try {
				String language = Locale.getDefault().getLanguage();
				mapPoiManager.setRequestLoadingFlag(true);
				// The club code is sent with the request and is read from the Club singleton on
				// every call.
				String club = Club.getInstance(applicationContext).getClubcode();
				
				MapPoiApiCalls.getArrayOfPOIsWithCardsInRegion(this, mapCategoriesRepo.getOnCategories(),
						mapCameraBounds,
						MAX_POI_COUNT, zoomLevel, language, showResultsOnMap, showBubbleOnResult, false, club);
			} catch (Exception e) {
				// An exception means no callback will arrive, so the loading flag is lowered here;
				// otherwise it would stay raised.
				Log.e("MapPoiSubMarkerManager", "There was an exception getPOIsWithCardsLatLngRadius ", e);
				mapPoiManager.setRequestLoadingFlag(false);
			}
		} else {
			clearAllCardPois();
			
		}
    
	}
	
	
	/**
	 * Uses the controller's current camera bounds and zoom level, and never asks for a result
	 * bubble.
	 */
	public void getPOIsWithCardsInRegion(boolean showResultsOnMap, boolean nextSearchShouldBeAreaSearchFlag) {
		// fetch pois by category in current map bounds
		if (mapCategoriesRepo.getOnCategories().size() > 0) {
			try {
				String language = Locale.getDefault().getLanguage();
				mapPoiManager.setRequestLoadingFlag(true);
				
				int maxPoiAreaCount = MAX_POI_COUNT;

				// An area search uses the application context's limit in place of MAX_POI_COUNT;
				// the same flag is passed on and comes back as isAreaSearch on the response.
				if (nextSearchShouldBeAreaSearchFlag) {
					maxPoiAreaCount = this.aaaMapsController.getAaaMapsApplicationContext().getMaxAreaPoiCount();
				}
				
				String club = Club.getInstance(applicationContext).getClubcode();
				
				MapPoiApiCalls.getArrayOfPOIsWithCardsInRegion(this, mapCategoriesRepo.getOnCategories(),
						aaaMapsController.getMapCameraBounds(),
						maxPoiAreaCount, aaaMapsController.getZoomLevel(), language, showResultsOnMap, false, nextSearchShouldBeAreaSearchFlag, club);
			} catch (Exception e) {
				Log.e("MapPoiSubMarkerManager", "getPOIsWithCardsInRegion threw an exception", e);
				mapPoiManager.setRequestLoadingFlag(false);
				e.printStackTrace();
			}
		} else {
			clearAllCardPois();
			
		}
	}	
	/**
	 * Does nothing without a customer key. The registration status is kept in shared preferences
	 * under TPT_REGISTRATION_STATUS and defaults to false.
	 */
	public void loadMyPlacesPOIs(){
		User user = User.getInstance(this.applicationContext);
		String custKey = user.getCustKey();
		if (Strings.notEmpty(custKey)) {
			SharedPreferences sharedPreferences = this.aaaMapsController.getAaaMapsApplicationContext().getSharedPreferences();			
			Boolean registeredToTPT = sharedPreferences.getBoolean("TPT_REGISTRATION_STATUS", false);		
			if(!registeredToTPT){
				String clubCode = user.getClub().getClubcode();
				// Member flag is "Y" when the user has a non-empty member number, otherwise "N".
				String memberFlag = Strings.notEmpty(user.getMemberNumber()) ? "Y" : "N";
				TPTRegistrationServiceCallback registrationServiceCallback = new TPTRegistrationServiceCallback(sharedPreferences);
				// After a successful registration, My Places is loaded through the overload that
				// takes only the context, not the customer key.
				registrationServiceCallback.setPostSuccessAction(new Action() {
					@Override
					public void execute() {
						MyPlacesAPI.loadMyPlacesAPI(MapPoiSubMarkerManager.this.applicationContext);
					}
				});
				TPTRegistrationAPI.register(custKey, memberFlag, clubCode, registrationServiceCallback);	
			}else{
				MyPlacesAPI.loadMyPlacesAPI(this.applicationContext, custKey);
			}			
		}	
	}
	
	public int getPoiCount(boolean includeMyPlaces) {
		return this.markerPoiItems.getMarkerPoiItemsRepo().getPoiCount(includeMyPlaces);
	}
	
	/**
	 * Delegates to the repository; myPlaceOnly and excludeHiddenMarkers narrow which stored items
	 * take part.
	 */
	public ItemDistance getClosestDistanceToLatLng(LatLng centerLatLng,Float queryRadius,boolean myPlaceOnly,boolean excludeHiddenMarkers){
		
		return this.markerPoiItems.getMarkerPoiItemsRepo().getClosestDistanceToLatLng(centerLatLng,queryRadius,myPlaceOnly,excludeHiddenMarkers);
	}
	
	/**
	 * Returns null when the fragment's activity is detached; otherwise the repository builds the
	 * bubble using the manager's hidden-marker setting.
	 */
	public ViewBuilder getBubbleViewBuilder(LatLng centerLatLng,Float queryRadius){
		return (aaaMapsController.getFragmentView().isActivityAttached() ? this.markerPoiItems.getMarkerPoiItemsRepo().getBubbleViewBuilder(aaaMapsController.getAaaMapsApplicationContext(),centerLatLng,queryRadius, mapPoiManager.shouldexcludeHiddenMarkers()) : null);
	}
	
	/**
	 * The response is handled in a Runnable on the UI thread, because Google Maps markers and the
	 * camera must be changed on the main thread.
	 */
	@Override
	public void success(final PoiCardsResponse poiCardsResponse) {
		if( aaaMapsController != null && 
			aaaMapsController.getFragmentView() != null && 
			aaaMapsController.getFragmentView().isActivityAttached() && 
			!aaaMapsController.getFragmentView().getHostActivity().isFinishing() ){						
				
			aaaMapsController.getFragmentView().getHostActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
		
					// POIs are added only when the package status is exactly "SUCCESS"; a null
					// response skips every step but the flag reset and the delayed completion
					// message.
					if (null != poiCardsResponse && null != poiCardsResponse.getPoisPackage() && "SUCCESS".equals(poiCardsResponse.getPoisPackage().getStatus())) {
		
						if(poiCardsResponse.isAreaSearch()) {
							
							Log.d( "POICALLS", "Response Center Lat: " + poiCardsResponse.getCenterLatLng().latitude );
							Log.d( "POICALLS", "Response Center Lon: " + poiCardsResponse.getCenterLatLng().longitude );
							Log.d( "POICALLS", "Response Zoom: " + poiCardsResponse.getZoomLevel() );
							Log.d( "POICALLS", "Response Poi Count: " + poiCardsResponse.getCount() );
							
							// The response corners come in Mercator units: AX/AY give the
							// southwest corner and CX/CY the northeast, each converted to a
							// LatLng.
							LatLng swLatLng = MercatorConverter.merc2LatLng(Double.valueOf(poiCardsResponse.getAX()), Double.valueOf(poiCardsResponse.getAY()));
							LatLng neLatLng = MercatorConverter.merc2LatLng(Double.valueOf(poiCardsResponse.getCX()), Double.valueOf(poiCardsResponse.getCY()));
							
							// The builder takes the extent of both points, so the bounds are
							// correct even if the two corners swap.
							LatLngBounds latLngBounds = LatLngBounds.builder().include(swLatLng).include(neLatLng).build();
							
							// The suppress message goes to the manager before zoomToLatLngBounds
							// moves the camera to the returned area.
							mapPoiManager.onMapSubMarkerManagerMessage("SUPPRESS_NEXT_LOAD");
							
							aaaMapsController.zoomToLatLngBounds(latLngBounds, 0, true);
							
							addMapPois(poiCardsResponse.getPoisPackage().getPois(), poiCardsResponse.isShowResultsOnMap());
							
						}
						else
						{
							
							Log.d( "POICALLS", "Response Center Lat1: " + poiCardsResponse.getCenterLatLng().latitude );
							Log.d( "POICALLS", "Response Center Lon1: " + poiCardsResponse.getCenterLatLng().longitude );
							Log.d( "POICALLS", "Response Zoom: " + poiCardsResponse.getZoomLevel() );
							Log.d( "POICALLS", "Response Poi Count: " + poiCardsResponse.getCount() );
							
							// For a normal search the markers are added first, and only then is
							// the manager told that POIs arrived.
							addMapPois(poiCardsResponse.getPoisPackage().getPois(), poiCardsResponse.isShowResultsOnMap());
							mapPoiManager.onMapSubMarkerManagerMessage("POI");
						}
					} else if (null != poiCardsResponse) {
						
						Log.d( "POICALLS", "Response Center Lat1: " + poiCardsResponse.getCenterLatLng().latitude );
						Log.d( "POICALLS", "Response Center Lon1: " + poiCardsResponse.getCenterLatLng().longitude );
						Log.d( "POICALLS", "Response Zoom: " + poiCardsResponse.getZoomLevel() );
						Log.d( "POICALLS", "Response Poi Count: " + poiCardsResponse.getCount() );
						
					}
					
					// Reached for every response handled on the UI thread, so the request started
					// by either fetch method ends here.
					mapPoiManager.setRequestLoadingFlag(false);
					
					// The Handler is created on the UI thread and so posts to the main looper; the
					// manager gets load-complete about 500 ms later, tagged with this class's
					// simple name.
					Handler handler = new Handler();
			        handler.postDelayed(new Runnable(){
			            public void run(){
			            	mapPoiManager.onMapSubMarkerManagerLoadComplete(MapPoiSubMarkerManager.class.getSimpleName());
			            }
			        }, 500L);
			        
			        // The bubble search radius is three times the query radius of the response's
			        // zoom level, centred on the response's centre.
			        if(null != poiCardsResponse && poiCardsResponse.isShowBubbleOnResult()){
			        	float queryRadius = GlobalUtilities.getQueryRadius(Float.valueOf( poiCardsResponse.getZoomLevel() ));
			        	ViewBuilder viewBuilder = getBubbleViewBuilder(poiCardsResponse.getCenterLatLng(),3*queryRadius);
			        	aaaMapsController.injectViewInMapBubble(viewBuilder);
					}
				}
			});
		}
	}

	/**
	 * Plain-string results are ignored.
	 */
	@Override
	public void success(String result) {
	}

	/**
	 * A network failure only lowers the loading flag, and only while the host activity is alive.
	 */
	@Override
	public void failure(Request request, IOException e) {
		if( this.aaaMapsController != null && 
		    this.aaaMapsController.getFragmentView() != null && 
		    this.aaaMapsController.getFragmentView().isActivityAttached() && 
		    !this.aaaMapsController.getFragmentView().getHostActivity().isFinishing() ){
			aaaMapsController.getFragmentView().getHostActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
		    		mapPoiManager.setRequestLoadingFlag(false);
				}
			});
		}
	   
	}

	@Override
	public void failure(String message) {
		if( this.aaaMapsController != null && 
		    this.aaaMapsController.getFragmentView() != null && 
		    this.aaaMapsController.getFragmentView().isActivityAttached() && 
		    !this.aaaMapsController.getFragmentView().getHostActivity().isFinishing() ){						
			aaaMapsController.getFragmentView().getHostActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
		    		mapPoiManager.setRequestLoadingFlag(false);
					
				}
			});
		}
	}
	
	/**
	 * Clears card POIs other than My Places, then marks every stored marker as off screen.
	 */
	public void clearAllCardPois() {
		this.markerPoiItems.getMarkerPoiItemsRepo().clearCardPois(MarkerPoiItemsRepo.ClearCardsCommand.NON_MYPLACES);
		this.markerPoiItems.getMarkerPoiItemsRepo().setAllMarkersOffScreen();
	}
	
	/**
	 * Each Poi must compute its LatLng before its marker is made, because addPoiMarker skips POIs
	 * whose position is null.
	 */
	public void addMapPois(List<Poi> pois, boolean showResultsOnMap) {
		for (Poi poi : pois) {
			poi.setLatLng();
			addMapMarker(poi, showResultsOnMap);
		}
		
		// Stale items are found against bounds built from the camera's far-left and near-right
		// corners, and the POIs just received are passed in alongside them.
		LatLngBounds latLngBounds = GlobalUtilities.getLatLngBounds(aaaMapsController.getMapCameraBounds().getFarLeft(), aaaMapsController.getMapCameraBounds().getNearRight());
		this.markerPoiItems.getMarkerPoiItemsRepo().cleanStalePois(pois, latLngBounds);
		showOnlyMyPlacesInCategories();
		
	}
	
	public void showOnlyMyPlacesInCategories() {
		// Filtering runs only when the application context does not always show My Places;
		// "ADDRESS" is added to the enabled categories passed to the filter.
		if (!this.aaaMapsController.getAaaMapsApplicationContext().getShowsMyPlacesAlways()) {
			List<String> onCategory = mapCategoriesRepo.getOnCategories();
			onCategory.add("ADDRESS");
			this.markerPoiItems.getMarkerPoiItemsRepo().showOnlyMyPlacesInCategories(onCategory);
		}		
	}
	
	/**
	 * Handles three cases. A POI not yet stored gets a new marker. An incoming MyPlace replaces
	 * the stored item and keeps the stored plain POI inside it. An incoming plain POI updates a
	 * stored MyPlace, or replaces a stored plain POI, and the marker is redrawn from the stored POI.
	 */
	public void addMapMarker(Poi poi, boolean showResultsOnMap) {
		

	    // if this poi does not exist in list then add it
		if (!this.markerPoiItems.getMarkerPoiItemsRepo().hasPoi(poi)) {  
		
			// Null when the POI has no categories, no icon or no position; in that case nothing is
			// stored.
			Marker marker = addPoiMarker(poi, showResultsOnMap);
			
			if ( null != marker ) {
				MarkerPoiItem markerPoiItem = new MarkerPoiItem(marker, poi);
				
				// The repository receives the current camera rectangle along with the new item.
				LatLngBounds latLngBounds = GlobalUtilities.getLatLngBounds(aaaMapsController.getMapCameraBounds().getFarLeft(), aaaMapsController.getMapCameraBounds().getNearRight());
				this.markerPoiItems.getMarkerPoiItemsRepo().addMarkerPoiItem(markerPoiItem, latLngBounds);
			}

		} else {
			
			if ( poi instanceof MyPlace) {
				// The marker title comes from getName, so a MyPlace takes its saved place name
				// before its marker is built.
				poi.setName(((MyPlace)poi).getMyPlaceName());
				
				MarkerPoiItem removedMarkerPoiItem = this.markerPoiItems.getMarkerPoiItemsRepo().removeMarkerPoiItem(poi.getId(), poi.getType());
				Poi decorator = removedMarkerPoiItem.getPoi();
				
				// A stored plain POI is kept inside the incoming MyPlace; a stored MyPlace is
				// dropped and the incoming one is used as it is.
				if ( !(decorator instanceof MyPlace) ) {
					((MyPlace) poi).setPoi(decorator);
				}
				
				// addPoiMarker checks for MyPlace before it looks at showResultsOnMap, so passing
				// true here does not change the icon.
				Marker marker = addPoiMarker(poi, true);
				if ( null != marker ) {
					MarkerPoiItem markerPoiItem = new MarkerPoiItem(marker, poi);
					
					LatLngBounds latLngBounds = GlobalUtilities.getLatLngBounds(aaaMapsController.getMapCameraBounds().getFarLeft(), aaaMapsController.getMapCameraBounds().getNearRight());
					this.markerPoiItems.getMarkerPoiItemsRepo().addMarkerPoiItem(markerPoiItem, latLngBounds);
				}
					
				
			} else {
				
				// A stored MyPlace keeps its place data and only swaps its inner POI; a stored
				// plain POI is replaced outright.
				MarkerPoiItem existingMarkerPoiItem = this.markerPoiItems.getMarkerPoiItemsRepo().getMarkerPoiItem(poi.getId(), poi.getType());
				Poi existingPoi = existingMarkerPoiItem.getPoi();
				
				if ( existingPoi instanceof MyPlace ) {
					MyPlace existingMyPlacePoi = (MyPlace) existingPoi;
					existingMyPlacePoi.setPoi(poi);
				} else {
					existingMarkerPoiItem.setPoi(poi);
					existingPoi = poi;
				}
				
				// The marker is redrawn only if the stored item had one; the old marker is removed
				// first so two do not overlap, and forcing true gives a category icon rather than
				// the blank one.
				Marker marker = existingMarkerPoiItem.getMarker();
				if ( null != marker ) {
					marker.remove();
					
					Marker newMaker = addPoiMarker(existingPoi, true);
					existingMarkerPoiItem.setMarker(newMaker);
				}
			}
		}
	}

	/**
	 * Returns null when the POI has no categories, when no icon is found, or when its LatLng is
	 * null. A MyPlace uses its active category, or all of its categories if none is active. Other
	 * POIs use their categories when showResultsOnMap is true, and otherwise get the blank bitmap.
	 */
	public Marker addPoiMarker(Poi poi, boolean showResultsOnMap) {
		Marker marker = null;
		BitmapDescriptor icon = null;
		
		if (poi.getCategories().size() > 0) {
			
			List<String> catNames = poi.getCategories();
			CategoryIcon categoryIcon = null;
			
			AAAMapsApplicationContext aaaMapsApplicationContext = aaaMapsController.getAaaMapsApplicationContext();
			
			boolean isMyPlace, dontShowMyPlaceBadge;
			dontShowMyPlaceBadge = aaaMapsApplicationContext.dontShowMyPlaceBadge();
			
			if ( poi instanceof MyPlace ) {
				isMyPlace = true;
				
				String activeCategory = null;
				activeCategory = ((MyPlace) poi).getActiveCat();
				if (activeCategory != null) {		
					String fuelType = poi.getType();
					// A POI whose type is "EVCS" and whose categories include the fuel code is
					// drawn with the charging-station icon alone; for example categories [FUEL]
					// with type "EVCS" look up [CHARGING_STATION].
					if ( fuelType != null && poi.getCategories().contains(AAAMapsCategories.FUEL.code) && "EVCS".equals(fuelType) ) {
						// Update the categories so evcs pois and saved pois show the correct icon.
						List<String> catNamesEVCS = new LinkedList<String>();
						catNamesEVCS.add(AAAMapsCategories.CHARGING_STATION.code);

						categoryIcon = mapCategoriesRepo.getCategoryIcon(catNamesEVCS, poi.getFeatureType(), poi.getDiscounts().size() > 0, isMyPlace, dontShowMyPlaceBadge, poi.isCANADAPoi(), true);
						icon = mapCategoriesRepo.getMapIcon(categoryIcon);

					} else {
						List<String> categories = new ArrayList<String>();
						categories.add(activeCategory);
						categoryIcon = mapCategoriesRepo.getCategoryIcon(categories, poi.getFeatureType(), poi.getDiscounts().size() > 0, isMyPlace, dontShowMyPlaceBadge, poi.isCANADAPoi(), true);				
						icon = mapCategoriesRepo.getMapIcon(categoryIcon);
					}
				} else {
					categoryIcon = mapCategoriesRepo.getCategoryIcon(catNames, poi.getFeatureType(), poi.getDiscounts().size() > 0, isMyPlace, dontShowMyPlaceBadge, poi.isCANADAPoi(), true);
					icon = mapCategoriesRepo.getMapIcon(categoryIcon);
				}
			} else if ( showResultsOnMap ) {
				// Always false here, since MyPlace instances take the branch above.
				isMyPlace = poi instanceof MyPlace;
				String fuelType = poi.getType();
				if ( fuelType != null && poi.getCategories().contains(AAAMapsCategories.FUEL.code) && "EVCS".equals(fuelType) ) {
					List<String> catNamesEVCS = new LinkedList<String>();
					catNamesEVCS.add(AAAMapsCategories.CHARGING_STATION.code);

					categoryIcon = mapCategoriesRepo.getCategoryIcon(catNamesEVCS, poi.getFeatureType(), poi.getDiscounts().size() > 0, isMyPlace, dontShowMyPlaceBadge, poi.isCANADAPoi(), true);
					icon = mapCategoriesRepo.getMapIcon(categoryIcon);

				} else {
					categoryIcon = mapCategoriesRepo.getCategoryIcon(catNames, poi.getFeatureType(), poi.getDiscounts().size() > 0, isMyPlace, dontShowMyPlaceBadge, poi.isCANADAPoi(), true);
					icon = mapCategoriesRepo.getMapIcon(categoryIcon);
				}
			} else {
				// The blank icon leaves categoryIcon null, so the marker keeps the default anchor.
				icon = mapCategoriesRepo.getMapBlankBitmapDescriptor();
			}
				
			LatLng latLng = poi.getLatLng();
			if (icon != null && latLng != null) {
				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.title(poi.getName());
				// The snippet carries the POI id, which lets a marker be matched back to its POI.
				markerOptions.snippet(poi.getId());
				markerOptions.icon(icon);
				markerOptions.position(latLng);
				
				if (categoryIcon != null) {
					// Centred icons are anchored at their middle; any other offset type keeps
					// MarkerOptions' default anchor at the bottom centre.
					if (categoryIcon.getOffsetType() == BusinessCard.OFFSET_TYPE.CENTERED) {
						markerOptions.anchor(0.5f, 0.5f);
					}
				}
				 marker = aaaMapsController.addMarker(markerOptions);
			} else {
				Log.e(TAG, "Failed adding a marker on the map with no icon: ["+icon+"] or no lat and long: ["+latLng+"], that belongs to poi with id="+poi.getId());
			}
		}
		
		return marker;
	}

	/**
	 * Hides the stored markers through the repository; the stored items are kept.
	 */
	public void hideAllMarkers() {
		this.markerPoiItems.getMarkerPoiItemsRepo().hideMarkerPoiItems();
		
	}
}
