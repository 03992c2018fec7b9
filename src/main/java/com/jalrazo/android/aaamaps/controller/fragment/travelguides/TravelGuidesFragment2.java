/*
 * Shows travel guides as a web page inside a WebView and, when the page reports a tab of places,
 * fetches those places over HTTP and lists them. A two-page pager holds the web view on page 0 and
 * a sticky-header place list on page 1. A button switches between the two pages, and a toolbar
 * button opens a map once places have loaded. The JavaScript bridge drives the flow: page changes
 * update the title and navigation icon, and tab reports start GetMultiPois, which fills the shared
 * marker manager that the list, map, details and save dialog all read by the same key. Saving a
 * place needs a non-empty customer key, and first runs TPT registration when the stored flag is
 * false.
 */
package com.jalrazo.android.aaamaps.controller.fragment.travelguides;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment2;
import com.jalrazo.android.aaamaps.controller.fragment.moreinfo.AAAMoreInfoFragment;
import com.jalrazo.android.aaamaps.controller.fragment.myplaces.Action;
import com.jalrazo.android.aaamaps.controller.fragment.myplaces.MyPlacesSaveUnsaveDialogFragment;
import com.jalrazo.android.aaamaps.controller.fragment.myplaces.MyPlacesSaveUnsaveDialogFragmentListener;
import com.jalrazo.android.aaamaps.controller.fragment.placeslist.POIListAdapter;
import com.jalrazo.android.aaamaps.controller.fragment.reservations.HertzReservationFragment;
import com.jalrazo.android.aaamaps.controller.fragment.reservations.HotelReservationFragment;
import com.jalrazo.android.aaamaps.controller.map.AAAMapsFragment;
import com.jalrazo.android.aaamaps.controller.map.MyPlaceAction;
import com.jalrazo.android.aaamaps.controller.map.MyPlacesChangedBroadcastReceiver;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poipackage.Category;
import com.jalrazo.android.aaamaps.model.poipackage.PoiPackage;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.TravelGuideMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.service.booking.BookingService;
import com.jalrazo.android.aaamaps.service.registration.TPTRegistrationAPI;
import com.jalrazo.android.aaamaps.service.registration.TPTRegistrationServiceCallback;
import com.jalrazo.android.aaamaps.view.builder.ViewOnActionListener;
import com.jalrazo.android.aaamaps.view.builder.event.ViewActionKey;
import com.jalrazo.android.aaamaps.view.control.AAAViewPager;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.model.Club;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.Strings;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Receives list-row actions through ViewOnActionListener and my-places change events through
 * MyPlacesSaveUnsaveDialogFragmentListener; all view fields are assigned in onViewCreated, so
 * callers that touch them must run after it.
 */
public class TravelGuidesFragment2 extends ToolBarDialogFragment2 implements ViewOnActionListener, MyPlacesSaveUnsaveDialogFragmentListener {
	public static final String TRAVEL_GUIDES_FRAGMENT_TAG = "travelguides_frag";
	private ProgressBar loadingSpinner;
	StickyListHeadersListView stickyListHeadersListView;
	POIListAdapter poiListAdapter;
	TextView poiShowListBtn;
	AAAViewPager viewPager;
	boolean isFirstPage = false;
	/**
	 * Holds the last GetMultiPois result; it is reset to null when a new fetch starts, so
	 * processPois only ever sees the newest response.
	 */
	private PoiPackage poiPackage = null;
	/**
	 * Gates the right toolbar button in actionButtonCallback; it becomes true only after a fetch
	 * returns a non-null package, and goes false again on any page change or new fetch.
	 */
	boolean canLaunchMap = false;
	private MyPlacesChangedBroadcastReceiver myPlacesChangedBroadcastReceiver;
	private IntentFilter myPlacesChangedIntentFilter;
	private TravelGuideMapMarkerPoiItemsManager travelGuideMapMarkerPoiItemsManager;
	MaterialDialog loginDialog;
	LinearLayout travelGuidesWebViewContainer;
	private WebView travelGuidesWebView;
	LinearLayout travelGuidesListViewContainer;

	/**
	 * Arguments are read by the base class: the toolbar is always shown, the navigation icon is
	 * hidden at first, and the bottom menu bar follows the caller.
	 */
	public static TravelGuidesFragment2 newInstance(final String fragTag, final boolean showBottomMenuBar) {
		TravelGuidesFragment2 fragment = new TravelGuidesFragment2();
		fragment.setFragTag(fragTag);
		fragment.putArg("show_bottom_menu_bar", Boolean.valueOf(showBottomMenuBar));
		fragment.putArg("show_toolbar", Boolean.TRUE);
		fragment.putArg("show_nav_icon", Boolean.FALSE);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The manager is looked up by its simple class name; the same key is passed to the map,
		// details and save dialog fragments so they all work on the same POI set.
		travelGuideMapMarkerPoiItemsManager = (TravelGuideMapMarkerPoiItemsManager) getAAAaaMapsApplicationContext().getMarkerPoiItemsManager(TravelGuideMapMarkerPoiItemsManager.class.getSimpleName());

		myPlacesChangedBroadcastReceiver = new MyPlacesChangedBroadcastReceiver();
		myPlacesChangedBroadcastReceiver.setMyPlacesSaveUnsaveDialogFragmentListener(this);

		// The receiver gets "MY_PLACES_CHANGED" local broadcasts and calls back into this
		// fragment; it is registered only between onResume and onPause.
		myPlacesChangedIntentFilter = new IntentFilter("MY_PLACES_CHANGED");

		loadingSpinner = (ProgressBar) view.findViewById(R.id.loadingSpinner);

		stickyListHeadersListView = (StickyListHeadersListView) view.findViewById(R.id.listView);

		// The booking flag is read once when the view is created, and the adapter keeps it for the
		// life of this view.
		final boolean isBookingEnabledForClub = BookingService.shouldBook();

		poiListAdapter = new POIListAdapter(getAAAaaMapsApplicationContext(), this, isBookingEnabledForClub);
		stickyListHeadersListView.setAdapter(poiListAdapter);

		poiShowListBtn = (TextView) view.findViewById(R.id.poiShowListBtn);
		// Flips the pager: from the web page (0) it shows the list (1), and from the list it goes
		// back to the web page, relabelling the button each time.
		poiShowListBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewPager.getCurrentItem() == 0) {
					updatePoiShowListBtnText(1);
				} else {
					updatePoiShowListBtnText(0);
				}
			}
		});


		// Must run after poiShowListBtn is found, because it hides that button; it starts the
		// screen with no list button and no map button.
		clearMapListNavigation();
		// setIsFirstPage posts to the main looper, so the close icon is applied after
		// onViewCreated returns.
		setIsFirstPage(true);

		travelGuidesWebViewContainer = (LinearLayout) view.findViewById(R.id.travelGuidesWebViewContainer);
		travelGuidesListViewContainer = (LinearLayout) view.findViewById(R.id.travelGuidesListViewContainer);

		travelGuidesWebView = (WebView) view.findViewById(R.id.travelGuidesWebView);

		viewPager = (AAAViewPager) view.findViewById(R.id.travelGuidesViewPager);
		// Disable swipe
		viewPager.setPagingEnabled(false);
		// Keep both pages loaded
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new TravelGuidesPagerAdapter());
		viewPager.setCurrentItem(0);

		// Runs before loadUrl so the "Android" bridge and the clients are in place before the
		// page's scripts start.
		initWebView();

		// Only the scheme and authority are taken from the system property or its default; any
		// path in it is replaced by the fixed components path, and the club code goes in the
		// query.
		Uri guidesServer = Uri.parse(System.getProperty("stub.server.url", "https://guides.mapsprovider.example"));
		Uri.Builder uriBuilder = new Uri.Builder();
		uriBuilder
				.scheme(guidesServer.getScheme())
				.encodedAuthority(guidesServer.getEncodedAuthority())
				.appendPath("components")
				.appendPath("travelguides_versioned")
				.appendPath("v20161101")
				.appendPath("regions.html")
				.appendQueryParameter("club", Club.getInstance(getContext()).getClubcode())
				.appendQueryParameter("appid", "YOUR_APP_ID");


		travelGuidesWebView.loadUrl(uriBuilder.build().toString());
	}

	@Override
	public void onResume() {

		super.onResume();

		// Paired with the unregister in onPause, so no broadcast reaches this fragment while it is
		// paused.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myPlacesChangedBroadcastReceiver, myPlacesChangedIntentFilter);
	}

	@Override
	public void onPause() {

		super.onPause();

		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myPlacesChangedBroadcastReceiver);
	}

	/**
	 * Sets the page first, then reads back the actual current item, so the label matches where the
	 * pager really is. For example, with the list shown, a click passes 0, the pager moves to page
	 * 0, and the button reads show_list.
	 */
	private void updatePoiShowListBtnText(int pageIndex) {
		viewPager.setCurrentItem(pageIndex);

		if (viewPager.getCurrentItem() == 0) {
			poiShowListBtn.setText(R.string.show_list);
		} else {
			poiShowListBtn.setText(R.string.hide_list);
		}
	}

	@Override
	public void onAction(ViewActionKey actionKey, final Object obj, String poiType, String poiId) {
		switch (actionKey) {
			case MAP_IT: {
				if (obj instanceof MarkerPoiItem) {
					MarkerPoiItem markerPoiItem = (MarkerPoiItem) obj;
					// Records the clicked POI's id and type as pending in the shared repository
					// before the map fragment is added.
					travelGuideMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().setPendingPoiClickIdType(markerPoiItem.getPoi().getId(), markerPoiItem.getPoi().getType());
					final String fragTag = getFragmentTagName(AAAMapsFragment.class);
					final AAAMapsFragment aaaMapsFragment = AAAMapsFragment.newInstance(fragTag, true, R.string.travel_guides2, false, false, true, true, true, false, false,
							TravelGuideMapMarkerPoiItemsManager.class.getSimpleName(), true, null);
					addChildBackFragment(aaaMapsFragment, fragTag);
				}
				break;
			}
			case MORE_INFO: {
				if (obj instanceof MarkerPoiItem) {
					final String title = getResources().getString(R.string.details);
					final String fragTag = getFragmentTagName(AAAMoreInfoFragment.class);
					final AAAMoreInfoFragment moreInfoFragment = AAAMoreInfoFragment.newInstance(fragTag, title, (MarkerPoiItem) obj, true, true, TravelGuideMapMarkerPoiItemsManager.class.getSimpleName(), true);
					addChildBackFragment(moreInfoFragment, fragTag);
				}
				break;
			}
			case SAVE_IT: {
				// If the user is not logged in, launch an alert prompt
				final Activity activity = getActivity();
				if (activity != null && obj instanceof MarkerPoiItem) {
					final User user = User.getInstance(getActivity());
					// A non-empty customer key is the test for a logged-in user; otherwise the
					// login dialog is shown instead.
					if (Strings.notEmpty(user.getCustKey())) {
						final SharedPreferences sharedPreferences = getAAAaaMapsApplicationContext().getSharedPreferences();
						// The registration status is kept in shared preferences; the false default
						// sends first-time users through registration.
						final Boolean registeredToTPT = sharedPreferences.getBoolean("TPT_REGISTRATION_STATUS", false);
						
						if (!registeredToTPT) {
							// Register first, then save once registration succeeds
							final String clubCode = user.getClub().getClubcode();
							// The member flag is "Y" when a member number is present and "N"
							// otherwise.
							final String memberFlag = Strings.notEmpty(user.getMemberNumber()) ? "Y" : "N";

							// The save is deferred into the callback's post-success action, so it
							// runs with the same obj only after registration succeeds.
							final TPTRegistrationServiceCallback tptRegistrationServiceCallback = new TPTRegistrationServiceCallback(sharedPreferences);
							tptRegistrationServiceCallback.setPostSuccessAction(new Action() {
								@Override
								public void execute() {
									launchSavePoiToMyPlaces(obj);
								}
							});

							TPTRegistrationAPI.register(user.getCustKey(), memberFlag, clubCode, tptRegistrationServiceCallback);
						} else {
							// Already registered; invoke the save
							launchSavePoiToMyPlaces(obj);
						}

					} else {
						displayLoginDialog();
					}
				}
				break;
			}
			case BOOK_IT: {
				if (obj instanceof MarkerPoiItem) {
					final MarkerPoiItem markerPoiItem = (MarkerPoiItem) obj;
					final String title = getResources().getString(R.string.reservation);
					// Lodging is checked before the car category, so a POI carrying both opens the
					// hotel reservation; a POI in neither category does nothing.
					if (markerPoiItem.getPoi() != null && markerPoiItem.getPoi().getCategories() != null) {

						if (markerPoiItem.getPoi().getCategories().contains(AAAMapsCategories.LODGGING.code)) {
							final String hotelTitle = markerPoiItem.getPoi().getName();
							final String fragTag = getFragmentTagName(HotelReservationFragment.class);
							final HotelReservationFragment hotelReservationFragment = HotelReservationFragment.newInstance(fragTag, title, hotelTitle, markerPoiItem,
									true, BookingService.getProvider(), BookingService.getMobileSRC(), BookingService.getVendorId(markerPoiItem.getPoi()), BookingService.getDomain());
							addChildBackFragment(hotelReservationFragment, fragTag);
						} else if (markerPoiItem.getPoi().getCategories().contains(AAAMapsCategories.HERTZ_CAR.code)) {
							final String fragTag = getFragmentTagName(HotelReservationFragment.class);
									final String hertzTitle = markerPoiItem.getPoi().getName();
									final HertzReservationFragment hertzReservationFragment = HertzReservationFragment.newInstance(fragTag, markerPoiItem, title, hertzTitle,
											BookingService.getProvider(), BookingService.getMobileSRC(), BookingService.getVendorId(markerPoiItem.getPoi()), BookingService.getDomain(),
											true);
									addChildBackFragment(hertzReservationFragment, fragTag);
						}

					}
				}
				break;
			}
			default: {
				// No action
			}
		}
	}

	/**
	 * This method acts as the final step in the "Save It" logic.  This method will only be called if <pre>obj</pre> is a proper {@link MarkerPoiItem}.
	 *
	 * @param obj POI that is to be saved by {@link MyPlacesSaveUnsaveDialogFragment}
	 */
	private void launchSavePoiToMyPlaces(final Object obj) {
		if (obj instanceof MarkerPoiItem) {
			final MarkerPoiItem markerPoiItem = (MarkerPoiItem) obj;
			final MyPlacesSaveUnsaveDialogFragment saveUnsaveMyPlacesDialogFragment =
					MyPlacesSaveUnsaveDialogFragment.newInstance(markerPoiItem.getPoi().getId(), markerPoiItem.getPoi().getType(), TravelGuideMapMarkerPoiItemsManager.class.getSimpleName());
			// The dialog is shown on the activity's support fragment manager rather than this
			// fragment's child manager.
			saveUnsaveMyPlacesDialogFragment.show(getActivity().getSupportFragmentManager(), "saveUnsave_fragment");
		}
	}

	/**
	 * The dialog is built once and reused; the isShowing check stops a second tap from stacking
	 * copies. Login is started for a result with request code 1.
	 */
	protected void displayLoginDialog() {
		if (loginDialog == null) {
			loginDialog = new MaterialDialog.Builder(getActivity())
					.content(R.string.login_alert_dialog_message, getString(R.string.my_places))
					.cancelable(false)
					.positiveText(R.string.login)
					.negativeText(R.string.cancel)
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
							startActivityForResult(new Intent("android.intent.action.AAA_LOGIN_INTENT_FOR_RESULT"), 1);
						}

					})
					.build();
		}

		if (!loginDialog.isShowing()) {
			loginDialog.show();
		}
	}

	@Override
	public void onMyPlacesChanged(LatLng latLng, String placeId, String placeType, MyPlaceAction myPlaceAction, String fragmentOrigin) {
		// Any single-place change reloads the list from the shared repository; the other two
		// listener callbacks do nothing here.
		loadMarkerPoiItems();
	}

	@Override
	public void onMyPlacesChanged(List<MyPlace> placesPOIs) {

	}

	protected void loadMarkerPoiItems() {
		// new Handler() binds to the calling thread's looper, and the 500 ms delay runs the reload
		// after that delay on that thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				poiListAdapter.setMarkerPoiItems(travelGuideMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getSortedPOIList(getActivity(), false, false, true));
			}
		}, 500);
	}


	@Override
	public void onGeocodedLocationAddedToMyPlaces(LatLng latLng, MyPlace addressPoi) {

	}

	private void initWebView() {
		// Passing false clears only the in-memory cache and leaves disk files.
		travelGuidesWebView.clearCache(false);

		travelGuidesWebView.getSettings().setJavaScriptEnabled(true);
		travelGuidesWebView.getSettings().setBuiltInZoomControls(false);
		travelGuidesWebView.getSettings().setDomStorageEnabled(true);
		travelGuidesWebView.setWebViewClient(new TravelGuidesWebViewClient());
		travelGuidesWebView.setWebChromeClient(new TravelGuideWebChromeClient());
		// The page's JavaScript reaches the inner bridge object as "Android"; only its
		// @JavascriptInterface methods are callable from the page.
		travelGuidesWebView.addJavascriptInterface(new TravelGuideJavascriptInterface(), "Android");
	}

	/**
	 * Fetches full POI data for the ids of one tab: onPreExecute clears state on the UI thread,
	 * doInBackground makes a blocking HTTP call, and onPostExecute stores the result and enables
	 * the list and map.
	 */
	private class GetMultiPois extends AsyncTask<TabInfo, String, PoiPackage> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Cleared before the background work so the map button cannot open stale places while
			// the fetch runs.
			canLaunchMap = false;
			poiPackage = null;
			clearMapListNavigation();
		}

		@Override
		protected PoiPackage doInBackground(TabInfo... params) {
			PoiPackage responsePoiPackage = null;
			if (params != null && params.length > 0) {
				TabInfo tabInfo = params[0];

				if (tabInfo.getPois() != null && tabInfo.getPois().size() > 0) {

					// Builds "type|id," for each POI, leaving a trailing comma. For example, POIs
					// ("A","1") and ("B","2") give "A|1,B|2,".
					String idList = null;

					for (Poi poiInfo : tabInfo.getPois()) {
						if (idList == null) {
							idList = poiInfo.getType() + "|" + poiInfo.getId() + ",";
						} else {
							idList += poiInfo.getType() + "|" + poiInfo.getId() + ",";
						}
					}

					if (idList != null) {
						Uri.Builder pathBuilder = new Uri.Builder();
						// The scheme is always http here; only the authority comes from the
						// property or its default. appendQueryParameter encodes the pipes and
						// commas.
						pathBuilder
								.scheme("http")
								.encodedAuthority(Uri.parse(System.getProperty("stub.server.url", "http://poidata.mapsprovider.example")).getEncodedAuthority())
								.appendPath("tdrl")
								.appendPath("ttp")
								.appendQueryParameter("idlist", idList);

						OkHttpClient client = new OkHttpClient();
						Request request = new Request.Builder().url(pathBuilder.toString()).build();

						try {
							// execute() blocks, which is allowed because doInBackground runs on a
							// worker thread.
							Response response = client.newCall(request).execute();

							if (response != null && response.body() != null && response.body().toString() != null) {
								Gson gson = new Gson();
								// On an IO or JSON parse failure the stack trace is printed and
								// null is returned, which onPostExecute treats as no result.
								responsePoiPackage = gson.fromJson(response.body().string(), PoiPackage.class);
							}
						} catch (IOException e) {
							e.printStackTrace();
						} catch (JsonParseException e) {
							e.printStackTrace();
						}
					}

				}
			}

			return responsePoiPackage;
		}

		@Override
		protected void onPostExecute(PoiPackage poiPackageResponse) {
			super.onPostExecute(poiPackageResponse);

			poiPackage = poiPackageResponse;

			// A null result leaves the list button hidden and the map disabled, as onPreExecute
			// set them.
			if (poiPackage != null) {
				processPois();
				setActionButtonNumberResourceId(ToolBarDialogFragment2.ActionButtonEnum.RightMenuButton1, R.drawable.world_map);
				poiShowListBtn.setVisibility(View.VISIBLE);
				// Returns to the web page and resets the button label, so new places never open
				// straight onto the list.
				updatePoiShowListBtnText(0);
				canLaunchMap = true;
			}
		}
	}

	/**
	 * Flattens every category's POIs into marker items with a null first argument, replaces the
	 * manager's card POIs with them, then feeds the sorted list to the adapter.
	 */
	private void processPois() {
		// Add all the pois from every Category to an array, then
		// passing that array to the marker poi repository to create a map view

		if (poiPackage != null && poiPackage.getCategories() != null && travelGuideMapMarkerPoiItemsManager != null) {
			List<MarkerPoiItem> markerPoiItems = new ArrayList<>();
			for (Category category : poiPackage.getCategories()) {

				// Raw POIs
				for (com.jalrazo.android.aaamaps.model.poi.Poi poi : category.getPois()) {
					// Create Marker Poi item
					MarkerPoiItem markerPoiItem = new MarkerPoiItem(null, poi);
					markerPoiItems.add(markerPoiItem);
				}
			}

			// Cleared before adding so places from an earlier tab do not remain in the map or
			// list.
			travelGuideMapMarkerPoiItemsManager.clearAllCardPois();
			for (MarkerPoiItem markerPoiItem : markerPoiItems) {
				travelGuideMapMarkerPoiItemsManager.addMarkerPoiItem(markerPoiItem, null);
			}

			// Sets Poi List for the adapter
			poiListAdapter.setMarkerPoiItems(travelGuideMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getSortedPOIList(getActivity(), false, false, true));
			poiListAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Opens the map on a POI named by the web page, the same way as the MAP_IT action; it does
	 * nothing until the manager has been looked up in onViewCreated.
	 */
	public void showPOILocal(String type, String id) {
		if (travelGuideMapMarkerPoiItemsManager != null) {
			travelGuideMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().setPendingPoiClickIdType(id, type);
			final String fragTag = getFragmentTagName(AAAMapsFragment.class);
			final AAAMapsFragment aaaMapsFragment = AAAMapsFragment.newInstance(fragTag, true, R.string.travel_guides2, false, false, true, true, true, false, false,
					TravelGuideMapMarkerPoiItemsManager.class.getSimpleName(), true, null);
			addChildBackFragment(aaaMapsFragment, fragTag);
		}
	}

	private class TravelGuideJavascriptInterface {
		@JavascriptInterface
		public void tg_linkClicked(final String type, final String id) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					showPOILocal(type, id);
				}
			});
		}

		@JavascriptInterface
		public void tg_pageChanged(final String value) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					loadingSpinner.setVisibility(View.GONE);
					// Each page change hides the list button and disables the map until the next
					// tab report brings places.
					clearMapListNavigation();
					Gson gson = new Gson();
					PageInfo pageInfo = gson.fromJson(value, PageInfo.class);
					if (pageInfo != null) {
						final String title = pageInfo.getHeader();
						setPageTitle(title);
						if (pageInfo.getBreadcrumbs() != null && pageInfo.getBreadcrumbs().size() > 0) {
							final boolean isFirstPage = "REGIONS".equals(pageInfo.getBreadcrumbs().get(0).getPage());
							setIsFirstPage(isFirstPage);
						}
					}
				}
			});
		}

		@JavascriptInterface
		public void tg_tabShown(final String value) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					Gson gson = new Gson();
					TabInfo tabInfo = gson.fromJson(value, TabInfo.class);
					GetMultiPois getMultiPois = new GetMultiPois();
					getMultiPois.execute(tabInfo);
				}
			});
		}
	}

	private class TravelGuidesWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			loadSameSiteLink(view, url);
			return true;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	private class TravelGuideWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int progress) {
			super.onProgressChanged(view, progress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}
	}

	/**
	 * Both branches blank the right button; only the navigation icon differs, a close icon on the
	 * first page and a back arrow elsewhere.
	 */
	private void setIsFirstPage(final boolean isFirstPage) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				TravelGuidesFragment2.this.isFirstPage = isFirstPage;
				if (isFirstPage) {
					setActionButtonNumberResourceId(ToolBarDialogFragment2.ActionButtonEnum.RightMenuButton1, R.drawable.icon_blank);
					setNavigationIcon(R.drawable.x_icon_white);
				} else {
					setNavigationIcon(R.drawable.left_arrow2);
					setActionButtonNumberResourceId(ToolBarDialogFragment2.ActionButtonEnum.RightMenuButton1, R.drawable.icon_blank);
				}
			}
		});
	}

	/**
	 * Runs directly rather than posted, so callers must be on the main thread; its callers here
	 * are onViewCreated, onPreExecute and a main-looper runnable.
	 */
	private void clearMapListNavigation() {
		poiShowListBtn.setVisibility(View.GONE);
		setActionButtonNumberResourceId(ToolBarDialogFragment2.ActionButtonEnum.RightMenuButton1, R.drawable.icon_blank);
		canLaunchMap = false;
		isFirstPage = false;
	}

	private void setPageTitle(final String title) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				TravelGuidesFragment2.this.setTitle(title);
			}
		});
	}

	// Page 0 is the web view, page 1 the POI list
	private class TravelGuidesPagerAdapter extends PagerAdapter {
		int pages = 2;

		@Override
		public Object instantiateItem(ViewGroup collection, int position) {
			LinearLayout layout;
			switch (position) {
				default:
					layout = travelGuidesWebViewContainer;
					break;
				case 1:
					layout = travelGuidesListViewContainer;
					break;
			}

			return layout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((LinearLayout) object);
		}

		@Override
		public int getCount() {
			return pages;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * Gson targets for the page's JSON: field names must match the JSON keys, since Gson maps them
	 * by name.
	 */
	private class TabInfo {
		private String name;
		private Boolean active;
		private List<Poi> pois = new ArrayList<>();

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Boolean getActive() {
			return active;
		}

		public void setActive(Boolean active) {
			this.active = active;
		}

		public List<Poi> getPois() {
			return pois;
		}

		public void setPois(List<Poi> pois) {
			this.pois = pois;
		}
	}

	/**
	 * This nested Poi holds only type and id; it shadows the model Poi, which processPois names by
	 * its full package.
	 */
	private class Poi {
		private String type;
		private String id;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

	private class PageInfo {
		private String header;
		private List<Breadcrumb> breadcrumbs = new ArrayList<>();

		public String getHeader() {
			return header;
		}

		public void setHeader(String header) {
			this.header = header;
		}

		public List<Breadcrumb> getBreadcrumbs() {
			return breadcrumbs;
		}

		public void setBreadcrumbs(List<Breadcrumb> breadcrumbs) {
			this.breadcrumbs = breadcrumbs;
		}
	}

	private class Breadcrumb {
		private String page;
		private String id;
		private String regionCode;
		private String typeCode;

		public String getPage() {
			return page;
		}

		public void setPage(String page) {
			this.page = page;
		}

		public String getRegionCode() {
			return regionCode;
		}

		public void setRegionCode(String regionCode) {
			this.regionCode = regionCode;
		}

		public String getTypeCode() {
			return typeCode;
		}

		public void setTypeCode(String typeCode) {
			this.typeCode = typeCode;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

	@Override
	protected int getInjectedLayoutResId() {
		// The layout comes from this resource id, while getInjectedLayoutView returns null.
		return R.layout.fragment_travel_guides2;
	}

	@Override
	protected View getInjectedLayoutView(LayoutInflater inflater, View container) {
		return null;
	}

	@Override
	protected void actionButtonCallback(final ToolBarDialogFragment2.ActionButtonEnum actionButtonNumber) {
		// Only the right button acts, and only once places have loaded; before that its blank icon
		// does nothing.
		if (actionButtonNumber == ToolBarDialogFragment2.ActionButtonEnum.RightMenuButton1 && canLaunchMap) {
			final String fragTag = getFragmentTagName(AAAMapsFragment.class);
			final AAAMapsFragment aaaMapsFragment = AAAMapsFragment.newInstance(fragTag, true, R.string.travel_guides2, false, false, true, true, true, false, false,
					TravelGuideMapMarkerPoiItemsManager.class.getSimpleName(), true, null);
			addChildBackFragment(aaaMapsFragment, fragTag);
		}
	}

	@Override
	protected String getConcreteClassName() {
		return TravelGuidesFragment2.class.getSimpleName();
	}

	@Override
	protected int getMenuPosition() {
		return 6;
	}

	/**
	 * Navigation inside the guide runs first; the base class handles back only when neither the
	 * list nor the web history used it.
	 */
	@Override
	public boolean onBackAction() {
		boolean handledEvent = handleBackNavigation();

		if (!handledEvent) {
			handledEvent = super.onBackAction();
		}

		return handledEvent;
	}

	@Override
	protected boolean actionNavigationCallback() {
		// The toolbar navigation icon uses the same handling as the back key.
		return handleBackNavigation();
	}

	/**
	 * Order matters: an open list closes first, then the web history steps back, and only at the
	 * top page is the event left unhandled. For example, on the list page with web history, one
	 * back press returns to the web page without leaving the current guide page.
	 */
	private boolean handleBackNavigation() {
		boolean handledEvent = true;

		if (viewPager.getCurrentItem() == 1) {
			updatePoiShowListBtnText(0);
		} else if (travelGuidesWebView.canGoBack()) {
			travelGuidesWebView.goBack();
		} else {
			handledEvent = false;
		}

		return handledEvent;
	}
}
