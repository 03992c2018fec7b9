package com.jalrazo.android.aaamaps;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalrazo.android.aaamaps.controller.activity.AAAMapsBaseActivity;
import com.jalrazo.android.common.model.Club;
import com.jalrazo.android.common.util.Strings;
import com.google.android.gms.maps.model.LatLng;

/**
 * NOTE THIS CLASS IS FOR BACKWARDS COMPATIBILITY ONLY
 *
 * Before using any of the SDK features the "initialize" static method needs to be called a bring up the AAA Maps SDK.
 *
 */
@Deprecated
public final class AAAMapsV1 {

	private AAAMapsV1() {}

	private static volatile AAAMapsV1 AAA_MAPS_SINGLETON;

	private static AAAMapsManager AAA_MAPS_MANAGER_SINGLETON;

	/**
	 * Sets up the legacy entry point and also initializes AAAMaps. Both steps run on every call,
	 * but the manager is built only once.
	 */
	public static void initialize(Context context, Club club) throws Exception {
	    // Validation runs before the singleton check, so every call needs valid data. Each
	    // successful call also persists the club again, even when the manager already exists.
	    validateContextClubDataAvailable(context, club);
		if (AAA_MAPS_SINGLETON == null) {
			// The null check is repeated inside the lock so two concurrent first calls still build
			// only one manager.
			synchronized (AAAMapsManager.class) {
				if (AAA_MAPS_SINGLETON == null) {
					// The manager keeps the context and club from the first successful call. Later
					// calls with another club do not replace them.
					AAA_MAPS_MANAGER_SINGLETON = new AAAMapsManager(context,club);
					AAA_MAPS_SINGLETON = new AAAMapsV1();
				}
			}
		}
		// This runs on every call, including repeats, and only after validation has passed.
		AAAMaps.initialize(context,club);
	}

	/**
	 * Throws a RuntimeException unless the context is an Application and the club has a code,
	 * postal code and association. Persists the club only when every check passes.
	 */
	private static void validateContextClubDataAvailable(Context context, Club club) {
		// The manager is held in a static field and keeps this context for later startActivity
		// calls. An Activity context is rejected here.
		if (!(context instanceof Application)){
			throw new RuntimeException("Could not initialize AAA Maps, An Application context is required");
		}

		final boolean clubDataAvailable;
		// A null club fails here with a NullPointerException rather than the message below.
		if (Strings.notEmpty(club.getClubcode()) &&
				Strings.notEmpty(club.getPostalCode()) &&
				Strings.notEmpty(club.getAssociation())){
			clubDataAvailable = true;
		} else{
			clubDataAvailable = false;
		}
		if (!clubDataAvailable){
			throw new RuntimeException("Could not initialize AAA Maps, Club data is not available");
		}
		// Runs only after all checks pass, so an incomplete club is never persisted.
		club.persist(context);
	}

	/**
	 * Get the current instance of the AAA Maps Manager (created on the AAAMapsV1.initialize method).
	 *
	 * @return current instance of the manager to open and configure AAA Maps
	 */
	public static AAAMapsManager manager() {
		// This stays null until initialize has completed once, so any earlier call throws.
		if (AAA_MAPS_MANAGER_SINGLETON == null) {
			throw new RuntimeException("AAAMaps has not being initialized, call " +
					"AAAMaps.initialize(context) before accessing this manager");
		}
		return AAA_MAPS_MANAGER_SINGLETON;
	}


	/**
	 * Instance that abstract the operations of the AAA Maps SDK.
	 */
	public static class AAAMapsManager {

		private boolean persistSelectedCategoryToggleState;

		/**
		 * Restores the defaults. After this the persist flag is true, whereas a newly built
		 * manager starts with false until this method is called.
		 */
		public void resetValues(){
			mapPadding = null;
			preferredGasGrade = null;
			distanceUnits = null;
			avoidHighways = false;
			avoidTolls = false;
			avoidFerries = false;
			showTraffic = false;
			showConstructions = false;
			showSatellite = false;
			showScenicByways = false;
			language = null;
			targetLocation = null;
			selectedCategory = null;
            selectedCategories = null;
            persistSelectedCategoryToggleState = true;
		}


		/**
		 * Stored by reference. Changes the caller makes to the array before open are sent with the
		 * intent.
		 */
		private int[] mapPadding;
		/**
		 * Sets a new padding to configure how map content is placed on the screen by the AAAMaps.
		 *
		 * @param mapPadding the new padding to configure the content placing of the map by AAAMaps
		 */
		public AAAMapsManager mapPadding(int[] mapPadding) {
			this.mapPadding = mapPadding;
			return this;
		}


		private String preferredGasGrade;
		/**
		 * Sets a new value of preferred gas grade for this instance of AAAMaps
		 *
		 * @param preferredGasGrade the preferred gas grade to be set in the configuration of this instance of AAAMaps
		 */
		public AAAMapsManager preferredGasGrade(String preferredGasGrade) {
			this.preferredGasGrade = preferredGasGrade;
			return this;
		}


		private String distanceUnits;
		/**
		 * Sets a new value of distance units for this instance of AAAMaps
		 *
		 * @param distanceUnits the distance units to be set on the configuration of this instance of AAAMaps.
		 */
		public AAAMapsManager distanceUnits(String distanceUnits) {
			this.distanceUnits = distanceUnits;
			return this;
		}


		private boolean avoidHighways;
		/**
		 * Sets to avoid or not to avoid highways in the configuration for this instance of AAAMaps
		 *
		 * @param avoidHighways flag to determine avoid highways in AAAMaps navigations
		 */
		public AAAMapsManager avoidHighways(boolean avoidHighways) {
			this.avoidHighways = avoidHighways;
			return this;
		}


		private boolean avoidTolls;
		/**
		 * Sets to avoid or not to avoid tolls in the configuration for this instance of AAAMaps
		 *
		 * @param avoidTolls flag to determine avoid tolls in AAAMaps navigations
		 */
		public AAAMapsManager avoidTolls(boolean avoidTolls) {
			this.avoidTolls = avoidTolls;
			return this;
		}


		private boolean avoidFerries;
		/**
		 * Sets to avoid or not to avoid ferries in the configuration for this instance of AAAMaps
		 *
		 * @param avoidFerries flag to determine avoid ferries in AAAMaps navigations
		 */
		public AAAMapsManager avoidFerries(boolean avoidFerries) {
			this.avoidFerries = avoidFerries;
			return this;
		}


		private boolean showTraffic;
		/**
		 * Sets to show or not to show traffic by default in this instance of AAAMaps
		 *
		 * @param showTraffic flag to determine if show or not to show traffic by default when this
		 *                    instance of AAAMaps is loaded
		 */
		public AAAMapsManager showTraffic(boolean showTraffic) {
			this.showTraffic = showTraffic;
			return this;
		}


		private boolean showSatellite;
		/**
		 * Sets to show or not to show satellite map by default in this instance of AAAMaps
		 *
		 * @param showSatellite flag to determine if show or not to show satellite map by default
		 * 						when this instance of AAAMaps is loaded
		 */
		public AAAMapsManager showSatellite(boolean showSatellite) {
			this.showSatellite = showSatellite;
			return this;
		}


		private boolean showConstructions;
		/**
		 * Sets to show or not to show constructions in the configuration for this instance of AAAMaps
		 *
		 * @param showConstructions flag to determine show constructions in AAAMaps
		 */
		public AAAMapsManager showConstructions(boolean showConstructions) {
			this.showConstructions = showConstructions;
			return this;
		}


		private boolean showScenicByways;
		/**
		 * Sets to show or not to show scenic ways in the configuration for this instance of AAAMaps
		 *
		 * @param showScenicByways flag to determine show scenic byways in AAAMaps
		 */
		public AAAMapsManager showScenicByways(boolean showScenicByways) {
			this.showScenicByways = showScenicByways;
			return this;
		}


		private LatLng targetLocation;
		/**
		 * Sets a new location to display for this instance of AAAMaps
		 *
		 * @param targetLocation the new target location to display for this instance of AAAMaps
		 */
		public AAAMapsManager targetLocation(LatLng targetLocation) {
			this.targetLocation = targetLocation;
			return this;
		}


		/**
		 * Still sent as CATEGORY alongside CATEGORIES. The spot methods accept either one.
		 */
		private String selectedCategory;
		/**
		 * Sets the new category to highlight for this instance of AAAMaps
		 *
		 * @param selectedCategory the category to highlight for this instance of AAAMaps
		 */
		@Deprecated
		public AAAMapsManager selectedCategory(String selectedCategory) {
			this.selectedCategory = selectedCategory;
			return this;
		}


        /**
         * Stored by reference, as with mapPadding.
         */
        private String[] selectedCategories;
        /**
         * Sets the new categories to highlight for this instance of AAAMaps
         *
         * @param selectedCategories the categories to highlight for this instance of AAAMaps
         */
        public AAAMapsManager selectedCategories(String[] selectedCategories) {
            this.selectedCategories = selectedCategories;
            return this;
        }


		/**
		 * Set up a flag to define if the category toggles states needs to be saved or not on AAA Maps
		 *
		 * @param persistSelectedCategoryToggleState a flag that indicates if we need to perserve the states of the toggles selected
		 *        by the user
		 */
		public AAAMapsManager persistSelectedCategoryToggleState(boolean persistSelectedCategoryToggleState) {
			this.persistSelectedCategoryToggleState = persistSelectedCategoryToggleState;
			return this;
		}


		/**
		 * A null or empty value falls back to AAAMaps.LANGUAGE_EN when the intent is built.
		 */
		private String language;
		/**
		 * Sets the language to load for this instance of AAAMaps
		 *
		 * @param language the language code to load for this instance of AAAMaps; English is used when empty
		 */
		public AAAMapsManager language(String language) {
			this.language = language;
			return this;
		}


		private Context context;
		private Club club;

		/**
		 * Only initialize creates an instance, so manager() always returns the one built from the
		 * first valid club.
		 */
		private AAAMapsManager(Context context, Club club) {
			this.context = context;
			this.club = club;
		}


		/**
		 * Opens a new AAAMaps activity showing a location and highlighting a category.
		 *
		 * @param poiCategory Used to highlight a category on AAAMaps
		 * @param targetLatLng Indicates the location to highlight on the map
		 * @param languageCode optional parameter, indicates which language to load on AAAMaps.
		 *                     en, fr, en-US, etc...
		 */
		@Deprecated
	    public void openMapOnLocation(@NonNull LatLng targetLatLng, @NonNull String poiCategory, @Nullable String languageCode) {
	        // Uses the implicit action and only the arguments given. Values configured on the
	        // manager are not sent.
	        final Intent intent = new Intent("android.intent.action.GO_AAA_MAP");
	        // A null or empty code becomes AAAMaps.LANGUAGE_EN.
	        intent.putExtra("LANGUAGE_CODE", !Strings.notEmpty(languageCode) ? AAAMaps.LANGUAGE_EN : languageCode);
	        intent.putExtra("MAPPING_ACTION", "MAP_IT");
	        intent.putExtra("LATLNG", targetLatLng);
	        intent.putExtra("CATEGORY", poiCategory);
	        // The stored context is an Application, and starting an activity from a non-Activity
	        // context requires FLAG_ACTIVITY_NEW_TASK.
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
	    }

		/**
		 * Opens a new AAAMaps activity routing to a location.
		 *
		 * @param targetLatLng Indicates the location to route to on the map
		 * @param languageCode optional parameter, indicates which language to load on AAAMaps.
		 *                     en, fr, en-US, etc...
		 */
		@Deprecated
	    public void routeToLocationOnMap(@NonNull LatLng targetLatLng, @Nullable String languageCode) {
	        final Intent intent = new Intent("android.intent.action.GO_AAA_MAP");
	        intent.putExtra("LANGUAGE_CODE", !Strings.notEmpty(languageCode) ? AAAMaps.LANGUAGE_EN : languageCode);
	        intent.putExtra("MAPPING_ACTION", "ROUTE");
	        intent.putExtra("LATLNG", targetLatLng);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
	    }

		/**
		 * Opens a new AAAMaps activity.
		 *
		 * @param languageCode optional parameter, indicates which language to load on AAAMaps.
		 *                     en, fr, en-US, etc...
		 */
		@Deprecated
	    public void openAAAMaps(@Nullable String languageCode) {
	        final Intent intent = new Intent("android.intent.action.GO_AAA_MAP");
	        intent.putExtra("LANGUAGE_CODE", !Strings.notEmpty(languageCode) ? AAAMaps.LANGUAGE_EN : languageCode);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
	    }

		/**
		 * Opens a new AAAMaps activity using the values configured on the manager.
		 */
		public void open(Class<? extends AAAMapsBaseActivity> clazz){
			Intent intent = prepareIntent(clazz);

			context.startActivity(intent);
		}

		/**
		 * Builds an explicit intent for the given activity class. The extra keys must stay
		 * identical to those in prepareIntent() and to what the receiving activity reads.
		 */
		private Intent prepareIntent(Class<? extends AAAMapsBaseActivity> clazz){
			Intent intent = new Intent(context, clazz);
			// Required because the stored context is an Application, not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// Null fields are still put as extras, so the receiver sees a key with a null value.
			intent.putExtra("MAP_PADDING", mapPadding);

			intent.putExtra("LANGUAGE_CODE",Strings.notEmpty(language) ? language : AAAMaps.LANGUAGE_EN);
			intent.putExtra("DISTANCE_UNITS", distanceUnits);

			intent.putExtra("PREFERRED_GAS_GRADE", preferredGasGrade);

			intent.putExtra("AVOID_HIGHWAYS", avoidHighways);
			intent.putExtra("AVOID_TOLLS", avoidTolls);
			// This key does not follow the pattern of its neighbours. The receiver reads this
			// exact string.
			intent.putExtra("PARAMETER_AVOID_FERRIES", avoidFerries);
			intent.putExtra("SHOW_CONSTRUCTIONS", showConstructions);
			intent.putExtra("SHOW_SCENIC_BYWAYS", showScenicByways);

			intent.putExtra("SHOW_TRAFFIC", showTraffic);
			intent.putExtra("SHOW_SATELLITE", showSatellite);

			intent.putExtra("LATLNG", targetLocation);
			intent.putExtra("CATEGORY", selectedCategory);
			intent.putExtra("CATEGORIES", selectedCategories);
			intent.putExtra("PERSIST_CATEGORIES", persistSelectedCategoryToggleState);

			return intent;
		}


		/**
		 * Opens a new AAAMaps activity using the values configured on the manager.
		 */
		public void open(){
			Intent intent = prepareIntent();

			context.startActivity(intent);
		}

		/**
		 * Same extras as the explicit variant, but resolved through the implicit action. Any
		 * change to one should be mirrored in the other.
		 */
		private Intent prepareIntent(){
			Intent intent = new Intent("android.intent.action.GO_AAA_MAP");
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.putExtra("MAP_PADDING", mapPadding);

	        intent.putExtra("LANGUAGE_CODE",Strings.notEmpty(language) ? language : AAAMaps.LANGUAGE_EN);
			intent.putExtra("DISTANCE_UNITS", distanceUnits);

			intent.putExtra("PREFERRED_GAS_GRADE", preferredGasGrade);

			intent.putExtra("AVOID_HIGHWAYS", avoidHighways);
			intent.putExtra("AVOID_TOLLS", avoidTolls);
			intent.putExtra("PARAMETER_AVOID_FERRIES", avoidFerries);
			intent.putExtra("SHOW_CONSTRUCTIONS", showConstructions);
			intent.putExtra("SHOW_SCENIC_BYWAYS", showScenicByways);

			intent.putExtra("SHOW_TRAFFIC", showTraffic);
			intent.putExtra("SHOW_SATELLITE", showSatellite);

			intent.putExtra("LATLNG", targetLocation);
			intent.putExtra("CATEGORY", selectedCategory);
			intent.putExtra("CATEGORIES", selectedCategories);
			intent.putExtra("PERSIST_CATEGORIES", persistSelectedCategoryToggleState);
			return intent;
		}

		/**
		 * Opens a new spot activity using the values configured on the manager.
		 * A target location and at least one category are required.
		 */
		public void spot(Class<? extends AAAMapsBaseActivity> clazz) throws IllegalArgumentException{
			Intent intent = prepareIntent(clazz);

			// Checks the values as written into the intent, which are the same as the manager's
			// current fields.
			boolean isTargetLocationOk = (intent.getParcelableExtra("LATLNG") != null);
			boolean isParameterSelectedCategoryOk = !Strings.isEmpty(intent.getStringExtra("CATEGORY"));
			String[] categoryArray = intent.getStringArrayExtra("CATEGORIES");
			// Any non-empty array passes, even one whose entries are null or empty.
			boolean isParameterSelectedCategoriesOk = categoryArray != null && categoryArray.length > 0;

			// The location is mandatory, and either the single category or the array is enough.
			// The exception is thrown before any activity is started.
			if (!isTargetLocationOk || (!isParameterSelectedCategoryOk && !isParameterSelectedCategoriesOk)){
				throw new IllegalArgumentException("POI Category and spot location are needed for this operation");
			}
			// The action is added only after validation, so a rejected call leaves nothing
			// started.
			intent.putExtra("MAPPING_ACTION", "MAP_IT");
			context.startActivity(intent);
		}

		/**
		 * Opens a new spot activity using the values configured on the manager.
		 * A target location and at least one category are required.
		 */
		public void spot() throws IllegalArgumentException{
			Intent intent = prepareIntent();

			// Same checks as the explicit spot(clazz) variant.
			boolean isTargetLocationOk = (intent.getParcelableExtra("LATLNG") != null);
			boolean isParameterSelectedCategoryOk = !Strings.isEmpty(intent.getStringExtra("CATEGORY"));
			String[] categoryArray = intent.getStringArrayExtra("CATEGORIES");
			boolean isParameterSelectedCategoriesOk = categoryArray != null && categoryArray.length > 0;

			if (!isTargetLocationOk || (!isParameterSelectedCategoryOk && !isParameterSelectedCategoriesOk)){
				throw new IllegalArgumentException("POI Category and spot location are needed for this operation");
			}
			intent.putExtra("MAPPING_ACTION", "MAP_IT");
			context.startActivity(intent);
		}

		/**
		 * Opens a new directions activity using the values configured on the manager.
		 */
		public void directions(Class<? extends AAAMapsBaseActivity> clazz){
			Intent intent = prepareIntent(clazz);

			intent.putExtra("MAPPING_ACTION", "DIRECTIONS");
			context.startActivity(intent);
		}

		/**
		 * Opens a new directions activity using the values configured on the manager.
		 */
		public void directions(){
			Intent intent = prepareIntent();

			intent.putExtra("MAPPING_ACTION", "DIRECTIONS");
			context.startActivity(intent);
		}

		/**
		 * Opens a new travel guides activity using the values configured on the manager.
		 */
		public void travelGuides(Class<? extends AAAMapsBaseActivity> clazz){
			Intent intent = prepareIntent(clazz);

			intent.putExtra("MAPPING_ACTION", "TRAVEL_GUIDES");
			context.startActivity(intent);
		}

		/**
		 * Opens a new travel guides activity using the values configured on the manager.
		 */
		public void travelGuides(){
			Intent intent = prepareIntent();

			intent.putExtra("MAPPING_ACTION", "TRAVEL_GUIDES");
			context.startActivity(intent);
		}

		/**
		 * Opens a new saved places activity using the values configured on the manager.
		 */
		public void savedPlaces(Class<? extends AAAMapsBaseActivity> activityClazz){
			Intent intent = prepareIntent(activityClazz);

			intent.putExtra("MAPPING_ACTION", "SAVED_PLACES");
			context.startActivity(intent);
		}

		/**
		 * Opens a new saved places activity using the values configured on the manager.
		 */
		public void savedPlaces(){
			Intent intent = prepareIntent();

			intent.putExtra("MAPPING_ACTION", "SAVED_PLACES");
			context.startActivity(intent);
		}

		/**
		 * Opens a new saved trips activity using the values configured on the manager.
		 */
		public void savedTrips(Class<? extends AAAMapsBaseActivity> activityClazz){
			Intent intent = prepareIntent(activityClazz);

			intent.putExtra("MAPPING_ACTION", "SAVED_TRIPS");
			context.startActivity(intent);
		}

		/**
		 * Opens a new saved trips activity using the values configured on the manager.
		 */
		public void savedTrips(){
			Intent intent = prepareIntent();

			intent.putExtra("MAPPING_ACTION", "SAVED_TRIPS");
			context.startActivity(intent);
		}

		/**
		 * Opens a new drive trips activity using the values configured on the manager.
		 */
		public void driveTrips(Class<? extends AAAMapsBaseActivity> activityClazz){
			Intent intent = prepareIntent(activityClazz);

			intent.putExtra("MAPPING_ACTION", "DRIVE_TRIPS");
			context.startActivity(intent);
		}

		/**
		 * Opens a new drive trips activity using the values configured on the manager.
		 */
		public void driveTrips(){
			Intent intent = prepareIntent();

			intent.putExtra("MAPPING_ACTION", "DRIVE_TRIPS");
			context.startActivity(intent);
		}

		/**
		 * Opens a new route activity using the values configured on the manager.
		 * A target location is required.
		 */
		public void route(Class<? extends AAAMapsBaseActivity> activityClazz){
			Intent intent = prepareIntent(activityClazz);

			// Route needs only the location. Categories are not checked.
			if (intent.getParcelableExtra("LATLNG") == null){
				throw new IllegalArgumentException("spot location is needed for this operation");
			}
			intent.putExtra("MAPPING_ACTION", "ROUTE");
			context.startActivity(intent);
		}

		/**
		 * Opens a new route activity using the values configured on the manager.
		 * A target location is required.
		 */
		public void route(){
			Intent intent = prepareIntent();

			// Same location check as route(clazz). The exception is thrown before startActivity.
			if (intent.getParcelableExtra("LATLNG") == null){
				throw new IllegalArgumentException("spot location is needed for this operation");
			}
			intent.putExtra("MAPPING_ACTION", "ROUTE");
			context.startActivity(intent);
		}

	}
}
