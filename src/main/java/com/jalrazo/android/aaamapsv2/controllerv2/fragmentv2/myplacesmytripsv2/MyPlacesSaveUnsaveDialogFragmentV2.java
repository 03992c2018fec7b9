/*
 * Saves a point of interest to the user's My Places, or removes it if it already is one, while the
 * dialog shows a progress label. The request comes from the fragment arguments: either a poi id
 * and type, looked up in the marker repository of the given provider, or a geocoded address turned
 * into a new Poi. MyPlacesAPI reports back through the two callback inner classes. On success they
 * update the shared MarkerPoiItem, broadcast MY_PLACES_CHANGED locally and close the dialog. On
 * failure they swap to an error section whose Retry button reruns the same request. onViewCreated
 * must bind views and create the callbacks before the first request starts.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.controller.map.MyPlaceAction;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsRepo;
import com.jalrazo.android.aaamaps.service.myplaces.MyPlacesAPI;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.FullScreenDialogFragmentV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.jalrazo.android.common.model.User;
import com.google.android.gms.maps.model.LatLng;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A fragment that will add a POI to my places if not already there, or delete
 * else.
 * 
 */
public class MyPlacesSaveUnsaveDialogFragmentV2 extends FullScreenDialogFragmentV2 {
	public static final String FRAGMENT_TAG = "saveUnsave_fragment";
	/**
	 * Argument keys. The id-and-type newInstance fills poiId and poiType, while the
	 * GeocodedLocation newInstance fills ARG_SUGGESTION_ADDRESS instead, and saveDeleteMyPlace
	 * picks its path by which of them are present.
	 */
	private static final String ARG_POI_ID = "poiId";
	private static final String ARG_POI_TYPE = "poiType";
	private static final String ARG_POIPORVIDERNAME = "poiProviderName";
	private static final String ARG_SUGGESTION_ADDRESS = "ARG_SUGGESTION_ADDRESS";	
	private static final String ARG_CALLERTAG = "callerTag";
	
	/**
	 * The poi provider name of the last save/unsave request. It is sent along
	 * with the broadcast of the my places change.
	 */
	private static String lastPoiProviderName;
	
	private static final String LOG_TAG = MyPlacesSaveUnsaveDialogFragmentV2.class.getSimpleName();
	private LinearLayout loadingSectionLayout;
	private LinearLayout errorSectionLayout;
	private TextView buttonLeftCancel;
	private TextView buttonRightRetry;
	private TextView errorMessageTextView;
	private TextView progressIndicator;
	/**
	 * Created once per view in onViewCreated and reused on each retry, so they read poi,
	 * myPlacePoi and markerPoiItem as those fields stand when the response arrives.
	 */
	private AddMyPlaceCallBack addMyPlaceCallBack;
	private DeleteMyPlaceCallBack deleteMyPlaceCallBack;
	private Typeface latoRegular;
	/**
	 * Set only on the unsave path, to the MyPlace being deleted; the delete callback reads its id,
	 * type and wrapped Poi, then may clear it.
	 */
	private MyPlace myPlacePoi;
	private MarkerPoiItem markerPoiItem;
	/**
	 * A non-null poi selects the marker-update branch of the add callback; a null poi with a
	 * geocodedLocation selects the address branch.
	 */
	private Poi poi;
	// Suggesstion adress to be saved
	private GeocodedLocation geocodedLocation;
	private User user;
	private String callerTag;
	/**
	 * An application context, so the callbacks can still broadcast through LocalBroadcastManager
	 * when the fragment no longer has an activity.
	 */
	private Context appContext;
	
	public MyPlacesSaveUnsaveDialogFragmentV2() {
		
	}
	
	/**
	 * Builds the dialog for a marker POI. The data goes in the argument Bundle, which Android
	 * keeps when it re-creates the fragment.
	 */
	public static MyPlacesSaveUnsaveDialogFragmentV2 newInstance(String poiId, String poiType, String poiProviderName, String callerTag) {
		MyPlacesSaveUnsaveDialogFragmentV2 fragment = new MyPlacesSaveUnsaveDialogFragmentV2();
		Bundle args = new Bundle();
		args.putString(ARG_POI_ID, poiId);
		args.putString(ARG_POI_TYPE, poiType);
		args.putString(ARG_POIPORVIDERNAME, poiProviderName);
		args.putString(ARG_CALLERTAG, callerTag);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Builds the dialog for a geocoded address; no poiId or poiType is stored, which routes
	 * saveDeleteMyPlace to its address branch.
	 */
	public static MyPlacesSaveUnsaveDialogFragmentV2 newInstance(GeocodedLocation geocodedLocation, String poiProviderName, String callerTag) {
		MyPlacesSaveUnsaveDialogFragmentV2 fragment = new MyPlacesSaveUnsaveDialogFragmentV2();
		Bundle args = new Bundle();
		args.putParcelable(ARG_SUGGESTION_ADDRESS, geocodedLocation);
		args.putString(ARG_POIPORVIDERNAME, poiProviderName);
		args.putString(ARG_CALLERTAG, callerTag);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	protected int getInjectedLayoutResId() {
		return R.layout.fragment_save_unsave_myplaces_v2;
	}

	@Override
	protected View getInjectedLayoutView(LayoutInflater inflater,
			View container) {
		return null;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		appContext = getActivity().getApplicationContext();
		latoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());
		user = User.getInstance(getActivity());
		// Runs after latoRegular is loaded, because it applies that typeface to each text view it
		// binds.
		bindUIControls();
		addMyPlaceCallBack = new AddMyPlaceCallBack();
		deleteMyPlaceCallBack = new DeleteMyPlaceCallBack();
		// The callbacks must exist before this call, since the request hands them to MyPlacesAPI.
		saveDeleteMyPlace();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Chooses and starts one request from the arguments. Retry calls it again, so it recomputes
	 * everything from the Bundle; with null arguments nothing is sent and the layout stays as
	 * inflated.
	 */
	private void saveDeleteMyPlace() {
		Bundle args = getArguments();
		if (args != null) {
			String poiId = args.getString(ARG_POI_ID);
			String poiType = args.getString(ARG_POI_TYPE);
			String poiProviderName = args.getString(ARG_POIPORVIDERNAME);
			callerTag = args.getString(ARG_CALLERTAG);
			
			// The field is static and shared by every instance, so a broadcast carries the
			// provider of whichever request was started last.
			lastPoiProviderName = poiProviderName;
			if(poiId != null && poiType != null) {
				// A null repository leaves markerPoiItem unchanged, which is null on the first
				// call, so the not-found branch below handles it.
				MarkerPoiItemsRepo markerPoiItemsRepo = getAAAaaMapsApplicationContext().getMarkerPoiItemsRepo(poiProviderName);
				if(markerPoiItemsRepo != null) {
					markerPoiItem = markerPoiItemsRepo.getMarkerPoiItem(poiId, poiType);
				}
				// Get the POI item from persistent storage
				if (markerPoiItem != null) {
					poi = markerPoiItem.getPoi();
					if (poi != null) {
						// A POI that is already a MyPlace is unsaved; any other Poi is saved.
						if (poi instanceof MyPlace) {
							// Show progress indicator.
							showProgressActionDialog(R.string.unsave_poi);
							// Beware that the Poi model can be a MyPlace POI.
							// Type cast is performed safely (from Poi to a
							// narrower type)
							myPlacePoi = (MyPlace) poi;
							MyPlacesAPI.deleteMyPlace(user.getCustKey(),
									myPlacePoi, deleteMyPlaceCallBack);
						} else {
							// Show progress indicator.
							showProgressActionDialog(R.string.save_poi);
							// getFilteredCatName receives false here, since this branch runs only
							// for a non-MyPlace POI.
							String catName = getAAAaaMapsApplicationContext()
									.getIMapCategoriesRepo().getFilteredCatName(
											poi.getCategories(), (poi instanceof MyPlace));
							MyPlacesAPI.addMyPlace(user.getCustKey(), poi,
									catName, addMyPlaceCallBack);
						}
					}
				} else {
					// Without a marker item there is nothing to save or unsave, so the user sees a
					// toast and the dialog closes without sending a request.
					Log.e(LOG_TAG,
							"No marker POI item was found in the persistent storage");
					Toast.makeText(getActivity(),
							R.string.error_saving_unsaving_poi, Toast.LENGTH_SHORT)
							.show();
					// Close the dialog
					onCloseDialog();
				}
			} else {
				geocodedLocation = args.getParcelable(ARG_SUGGESTION_ADDRESS);
				if(geocodedLocation != null) {
					showProgressActionDialog(R.string.save_poi);
					// This local shadows the field, so the field poi is left untouched and, when
					// still null, the add callback takes its address branch.
					Poi poi = new Poi();
					poi.setName(geocodedLocation.getSingleLineAddress());
					// Lat and lng arrive as strings. Double.parseDouble throws
					// NumberFormatException for non-numeric text and NullPointerException for
					// null, and nothing here catches either.
					poi.setLat(Double.parseDouble(geocodedLocation.getLat()));
					poi.setLong(Double.parseDouble(geocodedLocation.getLng()));
					poi.setType(AAAMapsCategories.ADDRESS.code);
					MyPlacesAPI.addMyPlaceGeocoded(user.getCustKey(),
							poi, new AddMyPlaceCallBack());
				} else {
					Log.e(LOG_TAG,
							"No suggested address provided");
					Toast.makeText(getActivity(),
							R.string.error_saving_unsaving_poi, Toast.LENGTH_SHORT)
							.show();
					// Close the dialog
					onCloseDialog();
				}
			}
		}
	}
	
	/**
	 * Shows the loading section and hides the error section, which is how a retry leaves the error
	 * view; it needs bindUIControls to have run.
	 */
	private void showProgressActionDialog(int resourceMessage) {
		progressIndicator.setText(getText(resourceMessage));
		loadingSectionLayout.setVisibility(View.VISIBLE);
		errorSectionLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Views are looked up only when getView is non-null; otherwise every view field stays null.
	 */
	private void bindUIControls() {
		View view = getView();
		if (view != null) {
			loadingSectionLayout = (LinearLayout) view
					.findViewById(R.id.loading_indicator_section_layout);
			errorSectionLayout = (LinearLayout) view
					.findViewById(R.id.error_section_layout);
			buttonLeftCancel = (TextView) view
					.findViewById(R.id.btnBottomLeft);
			buttonLeftCancel.setTypeface(latoRegular);
			buttonRightRetry = (TextView) view
					.findViewById(R.id.btnBottomRight);
			buttonRightRetry.setTypeface(latoRegular);
			errorMessageTextView = (TextView) view
					.findViewById(R.id.errorMessageTextview);
			errorMessageTextView.setTypeface(latoRegular);
			progressIndicator = (TextView) view
					.findViewById(R.id.progressIndicator);
			progressIndicator.setTypeface(latoRegular);

			buttonLeftCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onCloseDialog();
				}
			});
			buttonRightRetry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Retry sends the request again from the arguments rather than replaying the
					// failed response.
					saveDeleteMyPlace();
				}
			});
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private class AddMyPlaceCallBack implements
			MyPlacesAPI.AddMyPlaceServiceCallback {
		public final String LOG_TAG = AddMyPlaceCallBack.class.getSimpleName();

		@Override
		public void success(MyPlace myPlace, Response response) {
			// Return codes 0 and 1 both count as success; any other code, for example 2, is logged
			// and shows the error section.
			if (myPlace.getRetCode() == 0 || myPlace.getRetCode() == 1) {
				if (poi != null) {
					// Save operation successful. Perform an update on the local
					// repository of markers
					myPlace.setPoi(poi);
					// The returned MyPlace wraps the original Poi before it replaces it on the
					// marker item, so a later unsave can restore that Poi through getPoi.
					markerPoiItem.setPoi(myPlace);
					Intent intent = new Intent("MY_PLACES_CHANGED");
					intent.putExtra("POI_LAT_LONG", myPlace.getLatLng());
					intent.putExtra("MY_PLACE_ACTION", MyPlaceAction.ADDED);
					intent.putExtra("MY_PLACE_ID", myPlace.getId());
					intent.putExtra("MY_PLACE_TYPE", myPlace.getType());
					intent.putExtra("MY_POI_PROVIDER_SOURCE", lastPoiProviderName);
					intent.putExtra("CALLER_TAG", callerTag);
					LocalBroadcastManager.getInstance(appContext)
							.sendBroadcast(intent);
					// Close the dialog
					if (!isRemoving() || isDetached() || !isVisible()) {
						// This guard is false only when the fragment is being removed while still
						// attached and visible; in every other state the dialog is closed.
						onCloseDialog();
					}
				} else if (geocodedLocation != null) {
					// The added place is an address; broadcast the result
					Intent intent = new Intent("MY_PLACES_CHANGED");
					// The address branch sends the MyPlace itself as an extra but no action, id or
					// type, so receivers tell the two kinds of message apart by their extras.
					Bundle extras = new Bundle();
					extras.putParcelable("MY_PLACE_ADDRESS", myPlace);
					extras.putParcelable("POI_LAT_LONG", myPlace.getLatLng());
					intent.putExtra("MY_POI_PROVIDER_SOURCE", lastPoiProviderName);
					intent.putExtra("CALLER_TAG", callerTag);
					intent.putExtras(extras);
					LocalBroadcastManager
					.getInstance(appContext)
					.sendBroadcast(intent);					
				}
				// Close the dialog
				if (!isRemoving() || isDetached() || !isVisible()) {
					onCloseDialog();
				}
			} else {
				// Unsuccessful operation
				Log.d(LOG_TAG, "Add MyPlace Error code:" + myPlace.getRetCode()
						+ " Error Description: " + myPlace.getRetDesc());
				// Show error and retry/cancel options
				if (!isRemoving() || isDetached() || !isVisible()) {
					errorSavingPoi();
				}
			}
		}

		@Override
		public void failure(RetrofitError error) {
			// Network and conversion failures reported by Retrofit take the same error path as a
			// bad return code.
			error.printStackTrace();
			// Show error and retry/cancel options
			if (!isRemoving() || isDetached() || !isVisible()) {
				errorSavingPoi();
			}
		}

		private void errorSavingPoi() {
			// getText needs the fragment attached to an activity, so the error view is shown only
			// while getActivity is non-null.
			if (getActivity() != null) {
				errorMessageTextView
						.setText(getText(R.string.error_saving_poi));
				loadingSectionLayout.setVisibility(View.GONE);
				errorSectionLayout.setVisibility(View.VISIBLE);
			}
		}

	}

	private class DeleteMyPlaceCallBack implements
			MyPlacesAPI.DeleteMyPlaceServiceCallback {
		public final String LOG_TAG = DeleteMyPlaceCallBack.class
				.getSimpleName();

		@Override
		public void success(MyPlace myPlace, Response response) {
			// Only 0 counts as success here, unlike the add callback, which also accepts 1.
			if (myPlace.getRetCode() == 0) {
				// Delete operation successful. Perform an update on the local
				// repository of markers
				String poiId = myPlacePoi.getId();
				String poiType = myPlacePoi.getType();
				LatLng latLng = poi.getLatLng();
				Poi myPlacePoiDecorator = myPlacePoi.getPoi();
				// If the MyPlace wraps the plain Poi it came from, that Poi goes back on the
				// marker; otherwise a new Poi is built from the MyPlace itself.
				if (myPlacePoiDecorator != null) {
					markerPoiItem.setPoi(myPlacePoiDecorator);
					myPlacePoi = null;
				} else {
					markerPoiItem.setPoi(new Poi(myPlacePoi));
				}
				// Broadcast the change
				Intent intent = new Intent("MY_PLACES_CHANGED");
				intent.putExtra("MY_PLACE_ACTION", MyPlaceAction.DELETED);
				intent.putExtra("POI_LAT_LONG", latLng);
				intent.putExtra("MY_PLACE_ID", poiId);
				intent.putExtra("MY_PLACE_TYPE", poiType);
				intent.putExtra("MY_POI_PROVIDER_SOURCE", lastPoiProviderName);
				intent.putExtra("CALLER_TAG", callerTag);
				LocalBroadcastManager.getInstance(appContext).sendBroadcast(
						intent);
				// Close the dialog
				if (!isRemoving() || isDetached() || !isVisible()) {
					onCloseDialog();
				}
			} else {
				// Unsuccessful operation
				Log.d(LOG_TAG,
						"Delete MyPlace Error code:" + myPlace.getRetCode()
								+ " Error Description: "
								+ myPlace.getRetDesc());
				// Show error and retry/cancel options
				if (!isRemoving() || isDetached() || !isVisible()) {
					errorUnsavingPoi();
				}
			}
		}

		private void errorUnsavingPoi() {
			// Here the unattached case surfaces as the IllegalStateException that getText throws,
			// and is caught rather than checked beforehand as in the add callback.
			try {
				errorMessageTextView.setText(getText(R.string.error_unsaving_poi));
				loadingSectionLayout.setVisibility(View.GONE);
				errorSectionLayout.setVisibility(View.VISIBLE);
			} catch (IllegalStateException ex) {
				ex.printStackTrace();
			}
		}

		@Override
		public void failure(RetrofitError error) {
			error.printStackTrace();
			// Show error and retry/cancel options
			if (!isRemoving() || isDetached() || !isVisible()) {
				errorUnsavingPoi();
			}
		}
	}
}
