/*
 * Gives an app one shared entry point to a maps feature. initialize checks for an Application
 * context and complete club data, persists the club, and creates a single AAAMapsManager;
 * manager() returns it and throws until initialize has succeeded. Callers set options through
 * chained setters that store values in the manager's fields, then call a launcher such as open,
 * spot, directions or route. Each launcher builds an Intent from the stored options, may add a
 * MAPPING_ACTION extra, and starts the chosen activity in a new task. Because one manager is
 * shared, options carry over from launch to launch until resetValues clears them.
 */
package com.jalrazo.android.aaamaps;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.jalrazo.android.aaamaps.controller.activity.AAAMapsBaseActivity;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2.AAAMapsActivityV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2.AAAMapsBaseActivityV2;
import com.jalrazo.android.common.model.Club;
import com.jalrazo.android.common.util.Strings;
import com.google.android.gms.maps.model.LatLng;

public final class AAAMaps {

	/**
	 * Intent building falls back to LANGUAGE_EN when no language is set, and the V2 intent falls
	 * back to LIST_SORT_DISTANCE when no sort is set.
	 */
	public static String LIST_SORT_NAME = "name";
	public static String LIST_SORT_DISTANCE = "distance";
	public static String LANGUAGE_EN = "en";
	public static String LANGUAGE_FR = "fr";
	
	/**
	 * Declared volatile so the unlocked null test in initialize sees a fully built instance;
	 * inside the lock it is assigned after the manager, so a non-null value means the manager was
	 * already set.
	 */
	private static volatile AAAMaps AAA_MAPS_SINGLETON;
	private static AAAMapsManager AAA_MAPS_MANAGER_SINGLETON;
	
	private AAAMaps(){
	}
	
	/**
	 * Validation and club.persist run on every call, but only the first successful call stores its
	 * context and club; later calls leave the existing manager untouched.
	 */
	public static void initialize(Context context, Club club) throws Exception {
		validateContextClubDataAvailable(context, club);
		if (AAAMaps.AAA_MAPS_SINGLETON == null) {
			// The second null test inside the lock keeps two threads that both passed the first
			// test from creating two managers.
			synchronized (AAAMapsManager.class) {
				if (AAAMaps.AAA_MAPS_SINGLETON == null) {
					AAAMaps.AAA_MAPS_MANAGER_SINGLETON = new AAAMapsManager(context, club);
					AAAMaps.AAA_MAPS_SINGLETON = new AAAMaps();
				}
			}
		}
	}
	
	private static void validateContextClubDataAvailable(Context context, Club club) throws Exception {
		// Only an Application instance passes; an Activity context throws here, and a null club
		// would throw at the club check below.
		if (!(context instanceof Application)) {
			throw new Exception("Could not initialize AAA Maps, An Application context is required");
		}
		// All three club values must pass Strings.notEmpty; the message that follows echoes each
		// one, so a missing postal code shows up as "Postal Code: (null)" or "Postal Code: ()".
		boolean clubDataAvailable = Strings.notEmpty(club.getClubcode()) && Strings.notEmpty(club.getPostalCode()) && Strings.notEmpty(club.getAssociation());
		if (!clubDataAvailable) {
			String clubCodeMsg = " Club Code: ("+ club.getClubcode() + ")";
			String postalCodeMsg = " Postal Code: ("+ club.getPostalCode() + ")";
			String associationMsg = " Association: ("+ club.getAssociation() + ")";
			throw new Exception("Could not initialize AAA Maps, Club data is not available"+ clubCodeMsg + postalCodeMsg + associationMsg);
		}
		// The club is persisted only after both checks pass, so a failed initialize stores
		// nothing.
		club.persist(context);
	}
	
	public static AAAMapsManager manager() {
		if (AAAMaps.AAA_MAPS_MANAGER_SINGLETON == null) {
			throw new RuntimeException("AAAMaps has not being initialized, call AAAMaps.initialize(context) before accessing this manager");
		}
		return AAAMaps.AAA_MAPS_MANAGER_SINGLETON;
	}
	
	/**
	 * Holds the shared launch options and the Application context used to start activities; its
	 * private constructor means instances come only from initialize.
	 */
	public static class AAAMapsManager {
		
		private Context context;
		private Club club;
		private int [] mapPadding;
		private String preferredGasGrade;
		private String distanceUnits;
		private boolean alwaysHideMainMenu;
		private boolean memberFeaturesOn = true;
		private boolean avoidHighways;
		private boolean avoidTolls;
		private boolean avoidFerries;
		private boolean showTraffic;
		private boolean showConstructions;
		private boolean showSatellite;
		private boolean showScenicByways;		


		private String language;
		private String listSort;
		
		private LatLng targetLocation;
		private String selectedCategory;
		private String[] selectedCategories;
		/**
		 * Starts false at construction but resetValues sets it to true, so its value before the
		 * first reset differs from its value after it.
		 */
		private boolean persistSelectedCategoryToggleState;
		
		private AAAMapsManager(Context context, Club club) {
			this.context = context;
			this.club = club;
		}
		
		/**
		 * Returns every option to its default while keeping the context and club, so the next
		 * launch does not inherit earlier settings.
		 */
		public void resetValues() {
			this.mapPadding = null;
			this.preferredGasGrade = null;
			this.distanceUnits = null;
			this.alwaysHideMainMenu = false;
			this.avoidHighways = false;
			this.avoidTolls = false;
			this.avoidFerries = false;
			this.showTraffic = false;
			this.showConstructions = false;
			this.showSatellite = false;
			this.showScenicByways = false;
			this.memberFeaturesOn = true;
			this.language = null;
			this.listSort = null;
			this.targetLocation = null;
			this.selectedCategory = null;
			this.selectedCategories = null;
			this.persistSelectedCategoryToggleState = true;
		}
		
		public void open(Class<? extends AAAMapsBaseActivity> aaaMapsActivity) {
			Intent activityIntent = this.prepareIntentV1(aaaMapsActivity);
			this.context.startActivity(activityIntent);
		}
		
		/**
		 * Unlike the V2 intent, this one carries no main-menu, list-sort or member-features
		 * extras.
		 */
		private Intent prepareIntentV1(Class<? extends AAAMapsBaseActivity> aaaMapsActivity) {
			Intent intent = new Intent(this.context, aaaMapsActivity);
			// NEW_TASK is required because the stored context is an Application rather than an
			// Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("MAP_PADDING", this.mapPadding);
			// A null or empty language falls back to "en"; "fr" is passed through unchanged.
			intent.putExtra("LANGUAGE_CODE", (Strings.notEmpty(language) ? language : LANGUAGE_EN) );
			intent.putExtra("DISTANCE_UNITS", this.distanceUnits);
			intent.putExtra("PREFERRED_GAS_GRADE", this.preferredGasGrade);
			
			intent.putExtra("AVOID_HIGHWAYS", this.avoidHighways);
			intent.putExtra("AVOID_TOLLS", this.avoidTolls);		
			intent.putExtra("PARAMETER_AVOID_FERRIES", this.avoidFerries);
			intent.putExtra("SHOW_CONSTRUCTIONS", this.showConstructions);
			intent.putExtra("SHOW_SCENIC_BYWAYS", this.showScenicByways);
			intent.putExtra("SHOW_TRAFFIC", this.showTraffic);
			intent.putExtra("SHOW_SATELLITE", this.showSatellite);
			
			// Unset options are still written as null extras, so the receiving activity has to
			// treat a missing value and a null value the same way.
			intent.putExtra("LATLNG", this.targetLocation);
			intent.putExtra("CATEGORY", this.selectedCategory);
			intent.putExtra("CATEGORIES", this.selectedCategories);
			intent.putExtra("PERSIST_CATEGORIES", this.persistSelectedCategoryToggleState);
			
			return intent;
		}
		
		/**
		 * Each setter only stores its value and returns this for chaining; nothing is checked
		 * until a launcher builds the intent.
		 */
		public AAAMapsManager mapPadding(int [] mapPaddingInPixels) {
			this.mapPadding = mapPaddingInPixels;
			return this;
		}
		
		public AAAMapsManager preferredGasGrade(String gasGrade){
			this.preferredGasGrade = gasGrade;
			return this;
		}
		
		public AAAMapsManager distanceUnits(String distanceUnits) {
			this.distanceUnits = distanceUnits;
			return this;
		}
		
		public AAAMapsManager memberFeaturesOn(boolean memberFeaturesOn) {
			this.memberFeaturesOn = memberFeaturesOn;
			return this;
		}
		
		public AAAMapsManager avoidHighways(boolean avoidHighways) {
			this.avoidHighways = avoidHighways;
			return this;
		}
		
		public AAAMapsManager avoidTolls(boolean avoidTolls) {
			this.avoidTolls = avoidTolls;
			return this;
		}
		
		public AAAMapsManager avoidFerries(boolean avoidFerries) {
			this.avoidFerries = avoidFerries;
			return this;
		}
		
		public AAAMapsManager showTraffic(boolean showTraffic) {
			this.showTraffic = showTraffic;
			return this;
		}
		
		public AAAMapsManager showSatellite(boolean showSatellite) {
			this.showSatellite = showSatellite;
			return this;
		}
		
		public AAAMapsManager showConstructions(boolean showConstructions) {
			this.showConstructions = showConstructions;
			return this;
		}
		
		public AAAMapsManager showScenicByways(boolean showScenicByways) {
			this.showScenicByways = showScenicByways;
			return this;
		}
		
		public AAAMapsManager targetLocation(LatLng targetLocation) {
			this.targetLocation = targetLocation;
			return this;
		}
		
		/**
		 * Still sent as the CATEGORY extra next to CATEGORIES; spot accepts either one as proof
		 * that a category was chosen.
		 */
		@Deprecated
		public AAAMapsManager selectedCategory(String selectedCategory) {
			this.selectedCategory = selectedCategory;
			return this;
		}

		public AAAMapsManager selectedCategories(String[] categories) {
			this.selectedCategories = categories;
			return this;
		}
		
		public AAAMapsManager persistSelectedCategoryToggleState(boolean persistSelectedCategoryToggleState) {
			this.persistSelectedCategoryToggleState = persistSelectedCategoryToggleState;
			return this;
		}

		public AAAMapsManager language(String languageCode){
			this.language = languageCode;
			return this;
		}
		
		public AAAMapsManager listSort(String listSort){
			this.listSort = listSort;
			return this;
		}
		
		public void openV2(Class<? extends AAAMapsBaseActivityV2> aaaMapsActivityV2) {
			// The hide-menu flag is cleared here because the action launchers below set it to true
			// on the shared manager and it stays set.
			this.alwaysHideMainMenu = false;
			Intent activityIntent = this.prepareIntentV2(aaaMapsActivityV2);
			this.context.startActivity(activityIntent);
		}
		
		private Intent prepareIntentV2(Class<? extends AAAMapsBaseActivityV2> aaaMapsActivity) {
			Intent intent = new Intent(this.context, aaaMapsActivity);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("PARAMETER_ALWAYS_HIDE_MAIN_MENU", this.alwaysHideMainMenu);
			
			intent.putExtra("MAP_PADDING", this.mapPadding);
			intent.putExtra("LANGUAGE_CODE", (Strings.notEmpty(this.language) ? this.language : LANGUAGE_EN) );
			// A null or empty sort falls back to "distance".
			intent.putExtra("PARAMETER_LIST_SORT", (Strings.notEmpty(this.listSort) ? this.listSort : LIST_SORT_DISTANCE) );
			intent.putExtra("DISTANCE_UNITS", this.distanceUnits);
			intent.putExtra("PARAMETER_MEMBER_FEATURES", this.memberFeaturesOn);
			
			intent.putExtra("PREFERRED_GAS_GRADE", this.preferredGasGrade);			
			intent.putExtra("AVOID_HIGHWAYS", this.avoidHighways);
			intent.putExtra("AVOID_TOLLS", this.avoidTolls);		
			intent.putExtra("PARAMETER_AVOID_FERRIES", this.avoidFerries);
			intent.putExtra("SHOW_CONSTRUCTIONS", this.showConstructions);
			intent.putExtra("SHOW_SCENIC_BYWAYS", this.showScenicByways);
			intent.putExtra("SHOW_TRAFFIC", this.showTraffic);
			intent.putExtra("SHOW_SATELLITE", this.showSatellite);
			
			intent.putExtra("LATLNG", this.targetLocation);
			intent.putExtra("CATEGORY", this.selectedCategory);
			intent.putExtra("CATEGORIES", this.selectedCategories);
			intent.putExtra("PERSIST_CATEGORIES", this.persistSelectedCategoryToggleState);
			
			return intent;
		}
		
		/**
		 * Opens the default V2 activity with the main menu shown.
		 */
		public void open() {
			this.openV2(AAAMapsActivityV2.class);
		}
		
		/**
		 * Checks the built intent rather than the fields, so it tests exactly what the activity
		 * will receive. Example: a location with CATEGORIES set to an empty array and no CATEGORY
		 * throws; a location with a non-empty CATEGORY string passes.
		 */
		public void spot(Class<? extends AAAMapsBaseActivityV2> aaaMapsActivity) throws IllegalArgumentException {
			this.alwaysHideMainMenu = true;
			Intent intent = this.prepareIntentV2(aaaMapsActivity);
			boolean inParameterLatLng = (intent.getParcelableExtra("LATLNG") != null);
			boolean inParameterSelectedCategory = !Strings.isEmpty(intent.getStringExtra("CATEGORY"));
			String[] categories = intent.getStringArrayExtra("CATEGORIES");
			inParameterSelectedCategory = inParameterSelectedCategory || (categories != null && (categories.length > 0));
			
			if(!inParameterLatLng || !inParameterSelectedCategory) {
				throw new IllegalArgumentException("POI Category and spot location are needed for this operation");
			}
			// MAPPING_ACTION is added only after validation passes, and it is the only extra that
			// differs between the action launchers.
			intent.putExtra("MAPPING_ACTION", "MAP_IT");
			this.context.startActivity(intent);
		}
		
		public void spot() throws IllegalArgumentException {
			this.spot(AAAMapsActivityV2.class);
		}
		
		/**
		 * Unlike spot and route, this launcher requires no location or category before starting.
		 */
		public void directions(Class<? extends AAAMapsBaseActivityV2> aaaMapsActivity){
			this.alwaysHideMainMenu = true;
			Intent intent = this.prepareIntentV2(aaaMapsActivity);
			intent.putExtra("MAPPING_ACTION", "DIRECTIONS");
			this.context.startActivity(intent);
		}
		
		public void directions() {
			this.directions(AAAMapsActivityV2.class);
		}
		
		public void travelGuides(Class<? extends AAAMapsBaseActivityV2> aaaMapsActivity){
			this.alwaysHideMainMenu = true;
			Intent intent = this.prepareIntentV2(aaaMapsActivity);
			intent.putExtra("MAPPING_ACTION", "TRAVEL_GUIDES");
			this.context.startActivity(intent);
		}
		
		public void travelGuides() {
			this.travelGuides(AAAMapsActivityV2.class);
		}
		
		public void savedPlaces(Class<? extends AAAMapsBaseActivityV2> aaaMapsActivity){
			this.alwaysHideMainMenu = true;
			Intent intent = this.prepareIntentV2(aaaMapsActivity);
			intent.putExtra("MAPPING_ACTION", "SAVED_PLACES");
			this.context.startActivity(intent);
		}
		
		public void savedPlaces() {
			this.savedPlaces(AAAMapsActivityV2.class);
		}
		
		public void savedTrips(Class<? extends AAAMapsBaseActivityV2> aaaMapsActivity){
			this.alwaysHideMainMenu = true;
			Intent intent = this.prepareIntentV2(aaaMapsActivity);
			intent.putExtra("MAPPING_ACTION", "SAVED_TRIPS");
			this.context.startActivity(intent);
		}
		
		public void savedTrips() {
			this.savedTrips(AAAMapsActivityV2.class);
		}
		
		public void driveTrips(Class<? extends AAAMapsBaseActivityV2> aaaMapsActivity){
			this.alwaysHideMainMenu = true;
			Intent intent = this.prepareIntentV2(aaaMapsActivity);
			intent.putExtra("MAPPING_ACTION", "DRIVE_TRIPS");
			this.context.startActivity(intent);
		}
		
		public void driveTrips() {
			this.driveTrips(AAAMapsActivityV2.class);
		}
		
		/**
		 * Needs only a location; the categories are not checked here, unlike spot.
		 */
		public void route(Class<? extends AAAMapsBaseActivityV2> aaaMapsActivity){
			this.alwaysHideMainMenu = true;
			Intent intent = this.prepareIntentV2(aaaMapsActivity);
			boolean inParameterLatLng = (intent.getParcelableExtra("LATLNG") != null);
			if(!inParameterLatLng) {
				throw new IllegalArgumentException("spot location is needed for this operation");
			}
			intent.putExtra("MAPPING_ACTION", "ROUTE");
			this.context.startActivity(intent);
		}
		
		public void route() {
			this.route(AAAMapsActivityV2.class);
		}
	}
}
