/*
 * Abstract base activity that hosts an embedded map fragment and routes messages, notifications
 * and menu choices from child fragments to it. onCreate sets up the image loader and the
 * subclass's application context, which supplies the categories repository and shared preferences,
 * before calling the parent. onPostCreate then reuses or creates the tagged map fragment and
 * attaches it, while the map controller arrives later through the ready callback. Club data is
 * checked to set the authentication status, and a login activity is started when no club code is
 * stored.
 */
package com.jalrazo.android.aaamaps.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.AAAMapsApplication;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.fragment.DialogFragmentListener;
import com.jalrazo.android.aaamaps.controller.fragment.POIListDialogFragment;
import com.jalrazo.android.aaamaps.controller.fragment.POIListDialogFragmentFactory;
import com.jalrazo.android.aaamaps.controller.fragment.directionsitinerary.DirectionsItineraryFragment;
import com.jalrazo.android.aaamaps.controller.fragment.drivetrips.DriveTripsFragment2;
import com.jalrazo.android.aaamaps.controller.fragment.mytrips.MyTripsFragment;
import com.jalrazo.android.aaamaps.controller.fragment.routing.RoutingFragment;
import com.jalrazo.android.aaamaps.controller.fragment.travelguides.TravelGuidesFragment2;
import com.jalrazo.android.aaamaps.controller.map.AAAMapsController;
import com.jalrazo.android.aaamaps.controller.map.AAAMapsFragment;
import com.jalrazo.android.aaamaps.hostcontainer.activity.BaseParentContainerActivity;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.repository.mapcategories.IMapCategoriesRepo;
import com.jalrazo.android.aaamaps.service.booking.BookingService;
import com.jalrazo.android.aaamaps.universalimageloader.core.ImageLoader;
import com.jalrazo.android.aaamaps.universalimageloader.core.ImageLoaderConfiguration;
import com.jalrazo.android.aaamaps.universalimageloader.core.assist.QueueProcessingType;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.model.Club;
import com.jalrazo.android.common.util.Strings;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;

/**
 * Subclasses supply the map fragment, the application context, the container view id and the reset
 * of the map load error state; the rest of the lifecycle and message routing is handled here.
 */
public abstract class AAAMapsBaseActivity extends BaseParentContainerActivity
	implements DialogFragmentListener, MapInitErrorListener
			, AAAMapsFragment.OnAAAMapsFragmentControllerReadyCallback
			, AAAMapsApplication, AAAMapsController.LoadingIndicatorView {
	/* possible states of the activity's authentication */
	enum AuthenticationFlags {
		/**
		 * Set when the login intent is started; AUTHENTICATED is set once a club code is found,
		 * and NON_AUTHENTICATED is only the initial value.
		 */
		AUTHENTICATING,
		AUTHENTICATED,
		NON_AUTHENTICATED
	}

	protected static final String LOG_TAG = AAAMapsBaseActivity.class.getSimpleName();

	/* embedded map "fragment" */
	private AAAMapsFragment aaaMapsFragment;
	/**
	 * Null until the embedded fragment calls onAAAMapsFragmentControllerReady, so
	 * getAaaMapsController callers must allow for null.
	 */
	private AAAMapsController aaaMapsController;
	/**
	 * Assigned in onCreate from the application context; null before that.
	 */
	private IMapCategoriesRepo mapCategoriesRepo;
    private AAAMapsApplicationContext aaaMapsApplicationContext;

    public IMapCategoriesRepo getMapCategoriesRepo() {
		return mapCategoriesRepo;
	}

	/**
	 * Reloaded from Club.getInstance on every checkClubDataAvailable call.
	 */
	protected Club club;

	protected AuthenticationFlags authenticationStatus = AuthenticationFlags.NON_AUTHENTICATED;
	/**
	 * Non-null only after menu position 7 was launched with isInitialLoad true;
	 * onFirstSavedPlacesLoaded dismisses it and opens the saved places list.
	 */
	MaterialDialog savedPlacesInitialLaunchProgress = null;

	/**
	 * Called only when onPostCreate finds no fragment already registered under the embedded map
	 * tag.
	 */
	protected abstract AAAMapsFragment initAaaMapsFragmentInstance();

	protected abstract AAAMapsApplicationContext initAAAMapsApplicationContext();

    /*
		   Child classes return resource of layout to use
		   for container to work with base ui
		*/
	protected abstract int getAAAMapsContainerResId();

	/**
	 * Called whenever checkClubDataAvailable finds a club code.
	 */
	protected abstract void resetMapLoadError();

    public AAAMapsController getAaaMapsController() {
        return aaaMapsController;
    }

    public AAAMapsFragment getAaaMapsFragment(){
        return aaaMapsFragment;
    }

	@Override
	public AAAMapsApplicationContext getAAAMapsApplicationContext(){
	    return aaaMapsApplicationContext;
    }
	/**
	 * onCreate, sets up the image loader and the maps application context before calling super
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {

		// init universal image loader
		final ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
		// Thread.NORM_PRIORITY is 5, so image loading threads run at priority 3, below normal UI
		// work; LIFO on the next line makes the most recently queued image requests load first.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.tasksProcessingOrder(QueueProcessingType.LIFO);

		// The ImageLoader singleton is initialised again on every onCreate of this activity.
		ImageLoader.getInstance().init(config.build());

		// Must run before the next two steps, which read the repository and preferences from this
		// context, and before super.onCreate, so both exist when the parent's creation code runs.
		aaaMapsApplicationContext = initAAAMapsApplicationContext();

		// set reference to map categories repository
		mapCategoriesRepo = aaaMapsApplicationContext.getIMapCategoriesRepo();

		// Reset TPT registration status
		final SharedPreferences sharedPreferences = aaaMapsApplicationContext.getSharedPreferences();
		// The registration flag is forced to false on every creation; apply() writes it
		// asynchronously.
		sharedPreferences.edit().putBoolean("TPT_REGISTRATION_STATUS", false).apply();

		super.onCreate(savedInstanceState);
	}

	/**
	 * onPostCreate
	 *
	 * @param savedInstanceState
	 */
	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		/* reuse the embedded map fragment if already present */
		aaaMapsFragment = (AAAMapsFragment) getSupportFragmentManager().findFragmentByTag("aaa_map_embedded_frag");

		// A fragment restored by the fragment manager after recreation is found by tag and reused
		// instead of adding a second map.
		if (aaaMapsFragment == null) {
			aaaMapsFragment = initAaaMapsFragmentInstance();
		}
		// Set on every pass, including a reused fragment, so the controller is delivered to this
		// activity instance.
		aaaMapsFragment.setOnAAAMapsFragmentControllerReadyCallback(this);

		// The add uses the same tag as the lookup above; changing only one of them would break
		// reuse and stack duplicate maps.
		if (!aaaMapsFragment.isAdded()) {
			getSupportFragmentManager().beginTransaction()
					.add(getAAAMapsContainerResId(), aaaMapsFragment, "aaa_map_embedded_frag")
					.commit();
		}

		/*
		   refresh booking provider only if club data is already available,
		   otherwise login is requested
		 */
		if (checkClubDataAvailable(this)) {
			// checkClubDataAvailable may start the login activity as a side effect; the booking
			// provider refresh is skipped until club data exists.
			BookingService.refreshBookingProvider(this.getApplicationContext());
		}
	}

	/**
	 * message service, will broadcast from here
	 *
	 * @param receiverToastParentActivity
	 * @param bundle
	 */
	@Override
	public void sendMessageBundleBroadcast(
			@NonNull String receiverToastParentActivity, @NonNull Bundle bundle) {
		sendMessageBundleBroadcastBase(receiverToastParentActivity, bundle);
	}

	/**
	 * this can be overridden to handle base cases in another fashion
	 * @param bundle
	 */
	protected void onDataBundleMessageConcreteClass(Bundle bundle){

	}

	/**
	 * generic data bundle message handler, messages from embedded map fragment and children
	 *
	 * @param bundle
	 */
	@Override
	public void onDataBundleMessage(Bundle bundle) {
		// A null bundle is ignored completely, including the concrete-class hook.
		if (bundle != null) {

			final AAAMapsFragment aaaMapsFragment = getAaaMapsFragment();

			// Without a map fragment all map actions are skipped, but
			// onDataBundleMessageConcreteClass still runs.
			if (aaaMapsFragment != null) {
				// Each key is tested independently, so one bundle can trigger several of these
				// actions in the order written here.
				if (bundle.getBoolean("REFRESH_MAP_LAYERS")) {
					aaaMapsFragment.refreshLayers();
				}

				/* search location support to embedded map fragment */
				if (bundle.getBoolean("HAS_SEARCH_SUGGESTION")) {
					final GeocodedLocation geocodedLocation = bundle.getParcelable("SEARCH_SUGGESTION");
					if (geocodedLocation != null) {
						aaaMapsFragment.showGeocodedLocation(geocodedLocation);
					}
				}

				/* to the map POIs MAP/GO action */
				if (bundle.getBoolean("MAP_POI_ACTION")) {
					final String poiItemId = bundle.getString("PoiItemId");
					final String poiItemType = bundle.getString("PoiItemType");

					// Only the item id is required; the type may be null and is passed through as
					// is.
					if (poiItemId != null) {
						aaaMapsFragment.mapPoi(poiItemId, poiItemType);
					}
				}

				/* to the map POIs DIRECTIONS/GO action */
				if (bundle.getBoolean("HAS_ROUTE_TO_POIITEMID")) {
					final String poiItemId = bundle.getString("ROUTE_TO_POIITEMID");
					final String poiItemType = bundle.getString("ROUTE_TO_POITYPE");

					if (poiItemId != null) {
						// Open child fragments are cleared before directions are requested on the
						// map.
						clearAllChildFragments();
						aaaMapsFragment.directionsPoi(poiItemId, poiItemType);
					}
				}

				/* recalculate route */
				if (bundle.getBoolean("UpdateRoute")) {
					clearAllChildFragments();
					aaaMapsFragment.updateRoutePager();
				}

				/* move map to maneuver index */
				final int maneuverIndex = bundle.getInt("maneuverIndex", -1);
				if (maneuverIndex != -1) {
					aaaMapsFragment.moveToManeuverIndex(maneuverIndex);
				}

				/* clear route on map */
				if (bundle.getBoolean(RoutingFragment.KeyClearRoute)) {
					aaaMapsFragment.clearRouteOnMap();
				}

				/* close AAA maps activity from message */
				final boolean closeHostActivity = bundle.getBoolean("KeyCloseAAAMapActivity");

				if (closeHostActivity) {
					// finish() runs after the other map actions in the same bundle, and the
					// concrete hook below is still called.
					finish();
				}
			}

			/*
			   if the concrete class has something to process,
			   it can do so here
			 */
			onDataBundleMessageConcreteClass(bundle);
		}
	}

	/**
	 * notify, parent containers can perform actions, as apposed to
	 * broadcast/receive when that's a bit too heavy handed at times
	 *
	 * @param notification
	 */
	@Override
	public void onNotify(String notification) {
		final AAAMapsFragment aaaMapsFragment = getAaaMapsFragment();
		// notification must not be null, because a switch on a null String throws
		// NullPointerException; unmatched strings do nothing.
		switch (notification) {
			case "NO_CHILD_FRAGMENTS_SHOWN":
				if (aaaMapsFragment != null) {
					// Resume and pause both run after 500 ms on the current thread's looper, using
					// the fragment reference captured when the notification arrived.
					final Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							aaaMapsFragment.resumeMap();
						}
					}, 500);
				}
				break;
			case "CHILD_FRAGMENTS_SHOWN":
				if (aaaMapsFragment != null) {
					final Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							aaaMapsFragment.pauseMap();
						}
					}, 500);
				}
				break;
		}
	}

	@Override
	public void onMenuClicked(int menuItemPosition) {
		// Children are cleared first, and isInitialLoad is false, so position 7 opens the saved
		// places list immediately without the progress dialog.
		clearAllChildFragments();
		launchFragmentAction(menuItemPosition, false, false);
	}

	@Override
	public void onButtonClicked(int buttonId) {
	}

	/*
	   Embedded Frag interface
	 */

	/**
	 * keep a reference to the embedded AAA maps controller
	 *
	 * @param aaaMapsController
	 */
	@Override
	public void onAAAMapsFragmentControllerReady(AAAMapsController aaaMapsController) {
		this.aaaMapsController = aaaMapsController;
	}

	/**
	 * check club data, set authentication status
	 * <p/>
	 * if data is not available, launch an intent for login
	 */
	protected boolean checkClubDataAvailable(final Context context) {
		boolean available = false;

		/* club credential data */
		club = Club.getInstance(context);

		/* data not available please authenticate */
		if (Strings.isEmpty(club.getClubcode())) {
			Log.d(LOG_TAG, "Club data not available, please login");

			// Started with request code 1; the status becomes AUTHENTICATING only if some activity
			// handles the action.
			final Intent loginIntent = new Intent("android.intent.action.AAA_LOGIN_INTENT_FOR_RESULT");
			if (loginIntent.resolveActivity(getPackageManager()) != null) {
				startActivityForResult(loginIntent, 1);
				authenticationStatus = AuthenticationFlags.AUTHENTICATING;
			} else {
				// No login activity found: the map load error is raised and authenticationStatus
				// is left unchanged.
				onMapLoadError();
				Log.d(LOG_TAG, "No login providers found");
				Toast.makeText(this, "No login providers found", Toast.LENGTH_SHORT).show();
			}
		}
		/* authenticated */
		else {
			available = true;
			authenticationStatus = AuthenticationFlags.AUTHENTICATED;
			resetMapLoadError();
		}

		return available;
	}

	protected void launchFragmentAction(int menuItemPosition, boolean closeHostActivity, boolean isInitialLoad) {
		// Position 1 leaves for the home screen, 2 does nothing, 3 to 8 open child fragments, and
		// any other value is ignored; each child is skipped while a fragment with its checked tag
		// is present.
		if (menuItemPosition == 2) {
			// do nothing already on the map!

		} else if (menuItemPosition == 1) {
			navigateToMainApp();

		} else if (menuItemPosition == 3) {

			if (!isFragmentShowing("placeslist_frag")) {
				final String title = getResources().getString(R.string.pois);
				final String leftButtonActionTxt = getResources().getString(R.string.map);
				final String childTag = getFragmentTagName(POIListDialogFragment.class);

				final POIListDialogFragment placesListFragment = POIListDialogFragmentFactory
						.newInstance(childTag, "placeslist_frag", leftButtonActionTxt, title, true);
				addChildBackFragment(placesListFragment, childTag);
			}

		} else if (menuItemPosition == 4) {

			if (!isFragmentShowing("directions_itinerary_frag")) {
				final String childTag = getFragmentTagName(POIListDialogFragment.class);
				final String finnishedTitle = getResources().getString(R.string.action_edit);

				final DirectionsItineraryFragment directionsItineraryFragment = DirectionsItineraryFragment
						.newInstance(childTag, finnishedTitle, false, getCurrentLocation(), closeHostActivity, true);
				addChildBackFragment(directionsItineraryFragment, childTag);
			}

		} else if (menuItemPosition == 5) {

			if (!isFragmentShowing("drivetrips_frag")) {
				final String title = getResources().getString(R.string.drive_trips2);
				final String childTag = getFragmentTagName(DriveTripsFragment2.class);

				final DriveTripsFragment2 driveTripsFragment = DriveTripsFragment2.newInstance(childTag, title, true);
				addChildBackFragment(driveTripsFragment, childTag);
			}

		} else if (menuItemPosition == 6) {

			if (!isFragmentShowing("travelguides_frag")) {
				final String title = getResources().getString(R.string.travel_guides);
				final String childTag = getFragmentTagName(TravelGuidesFragment2.class);

				final TravelGuidesFragment2 travelGuidesFragment = TravelGuidesFragment2.newInstance(childTag, true);
				addChildBackFragment(travelGuidesFragment, childTag);
			}

		} else if (menuItemPosition == 7) {
			// perform initial discovery here and show our progress indicator
			// once we're signalled that discovery is complete we can launch the saved places list

			if (isInitialLoad) {
				// Indeterminate progress is shown and no list is added yet;
				// onFirstSavedPlacesLoaded opens it once the first saved places load.
				savedPlacesInitialLaunchProgress = new MaterialDialog.Builder(this)
						.title(R.string.loading_saved_places)
						.content(R.string.please_wait)
						.progress(true, 0).show();
			} else {
				launchSavedPlaces();
			}

		} else if (menuItemPosition == 8) {
			if (!isFragmentShowing("mtrips_frag")) {
				final String finnishedTitle = getString(R.string.my_trips);
				final String childTag = getFragmentTagName(MyTripsFragment.class);

				final MyTripsFragment myTripsFragment = MyTripsFragment.newInstance(childTag, false,
						finnishedTitle, true, true);
				addChildBackFragment(myTripsFragment, childTag);
			}

		}
	}

	/**
	 * Opens the same list fragment type as position 3, but with the "myplaces_frag" identifier and
	 * the my places title.
	 */
	private void launchSavedPlaces() {
		final String title = getResources().getString(R.string.my_places);
		final String leftButtonActionTxt = getResources().getString(R.string.map);
		final String childTag = getFragmentTagName(POIListDialogFragment.class);

		final POIListDialogFragment placesListFragment = POIListDialogFragmentFactory
				.newInstance(childTag, "myplaces_frag", leftButtonActionTxt, title, true);
		addChildBackFragment(placesListFragment, childTag);
	}

	@Override
	public void onFirstSavedPlacesLoaded() {

		// Acts only when the initial-load dialog exists and was not cancelled, so a cancelled
		// dialog means the list is never opened here.
		if (savedPlacesInitialLaunchProgress != null) {
			if (!savedPlacesInitialLaunchProgress.isCancelled()) {
				savedPlacesInitialLaunchProgress.dismiss();
				launchSavedPlaces();
			}
		}
	}

	/**
	 * navigate to main app
	 */
	private void navigateToMainApp() {
		// The activity is closed even when no activity handles the home action.
		final Intent hostapp = new Intent("android.intent.action.AAA_HOME");
		if (hostapp.resolveActivity(getPackageManager()) != null) {
			startActivity(hostapp);
		}

		closeActivity();
	}

	@Override
	public void onDialogFragmentMessage(Bundle bundle) {
		if (bundle != null) {
			// A close request takes precedence; otherwise the bundle goes to the map fragment,
			// which must be attached by then.
			boolean finish = bundle.getBoolean("KeyCloseAAAMapActivity");

			if (finish) {
				finish();
			} else {
				aaaMapsFragment.onDialogFragmentMessage(bundle);
			}
		}
	}

	@Override
	public void closeActivity() {
		// The fragment is closed first, and finish() follows 500 ms later on this thread's looper.
		aaaMapsFragment.close(true);
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 500);
	}

	/**
	 * True whenever the fragment manager holds a fragment with this tag, whether or not it is
	 * visible.
	 */
	protected boolean isFragmentShowing(String tag) {
		boolean returnVal = false;

		final Fragment fragment = getSupportFragmentManager()
				.findFragmentByTag(tag);
		if (fragment != null) {
			returnVal = true;
		}
		return returnVal;
	}

	/**
	 * get a pass through to the private aaaMapsFragment current location
	 * @return
	 */
	protected LatLng getCurrentLocation(){
		// Requires the map fragment to be set, which first happens in onPostCreate.
		return aaaMapsFragment.getCurrentLocation();
	}
}
