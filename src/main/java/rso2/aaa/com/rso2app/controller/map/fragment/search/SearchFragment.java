/*
 * Provides a place search screen: typed text is sent to the Google Places autocomplete service,
 * the answers are shown as a list, and a picked row is resolved to a full place that is handed
 * back to whoever opened the screen. Text changes of three or more characters run the adapter's
 * filter, whose worker thread blocks on the autocomplete call and then posts a new prediction list
 * to the main thread. Only predictions whose full text contains one of the listed country suffixes
 * are kept, and the same suffixes are stripped from each row before display. A pick, by tap or by
 * the keyboard's Done key, fetches the place by id and sends it either to the registered
 * SearchCallbacks or to the parent container. The GoogleApiClient is built in onCreateView and
 * connected between onStart and onStop, so lookups rely on that window.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrazo.android.common.util.Strings;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.controller.map.Interfaces.DialogFragmentListener;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedFragment;
import rso2.aaa.com.rso2app.models.search.Prediction;
import rso2.aaa.com.rso2app.models.search.Predictions;
import rso2.aaa.com.rso2app.models.search.SearchedPlace;
import rso2.aaa.com.rso2app.utils.GlobalUtilities;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;
import rso2.aaa.com.rso2app.utils.ViewUtilsRSO2;
import rso2.aaa.com.rso2app.view.control.EditTextBackEvent;
import rso2.aaa.com.rso2app.view.control.EditTextImeBackListener;

public class SearchFragment extends ContainedFragment implements DialogFragmentListener, GoogleApiClient.OnConnectionFailedListener
{
	/**
	 * Argument keys written by newInstance; all but the address are read in onCreate, while the
	 * address is read in onActivityCreated.
	 */
	public static final String ARG_LAUNCHED_FROM_MAP = "launchedFromMap";
	public static final String ARG_CURRENT_ADDRESS = "currentAddress";
	public static final String ARG_CURRENT_LAT_LNG = "currentLatLng";
	public static final String ARG_LAUNCH_TAG = "launchTag";
	public static final String ARG_TOP_OFFSET = "topOffset";
	
	/**
	 * When set, the picked place goes to this callback and the fragment stays on the back stack;
	 * when null, mapSuggestion messages the parent container and pops the fragment.
	 */
	public interface SearchCallbacks
	{
		public void sendAddressLocationBundle(Bundle bundle);
	}

	/**
	 * Static, so one value is shared by every instance; only performFiltering writes it, on the
	 * filter's worker thread.
	 */
	private static String searchString = null;
	/**
	 * Suffixes serve two purposes: isValidPrediction keeps a prediction only if its full text
	 * contains one of them, and createViewFromResource removes the first match of each from the
	 * displayed row.
	 */
	private String[] AAA_MAPS_AUTOCOMPLETE_VALID_COUNTRIES = {", \u00c9tats-Unis", ", United States", ", USA", ", Canada", ", Porto Rico", ", Puerto Rico", ", Bahamas", ", The Bahamas", ", \u00celes Vierges des \u00c9tats-Unis", ", U.S. Virgin Islands", ", USVI"};

	private PlacesAutoCompleteAdapter placesAutoCompleteAdapter;
	private EditTextBackEvent locationSearchBox;
	private GoogleApiClient googleApiClient;
	private ImageView clearSearch;
	private ListView searchSuggestionsLocations;
	private LinearLayout searchParent;

	private SearchCallbacks searchCallbacks;

	private boolean isLaunchedFromMap;
	private LatLng currentLatLng;
	private String currentAddress;
	/**
	 * Guards onActivityCreated so the starting address is written into the box only once per
	 * instance.
	 */
	private boolean firstLoadFlag = false; //Not been loaded yet
	private int topOffset;
	/**
	 * Set in onActivityCreated; the meters string is parsed back to a float when building the
	 * search bounds around currentLatLng.
	 */
	private int searchRadiusMiles;
	private String searchRadiusMetersString;
	private String launchTag;

	/**
	 * Keys of the result bundle built by mapSuggestion.
	 */
	public final static String HAS_SEARCH_SUGGESTION = "HAS_SEARCH_SUGGESTION";
	public final static String HAS_LAUNCH_TAG = "HAS_LAUNCH_TAG";
	public final static String SEARCH_SUGGESTION = "SEARCH_SUGGESTION";

	public SearchFragment()
	{
		super();
	}

	public void setSearchCallbacks(SearchCallbacks searchCallbacks)
	{
		this.searchCallbacks = searchCallbacks;
	}

	/**
	 * The address is stored as an argument but only read in onActivityCreated, and only when no
	 * SearchCallbacks is set by then.
	 */
	public static SearchFragment newInstance(String tag, String currentAddress, LatLng currentLatLng, boolean launchFromMap, String launchTag, int topOffset)
	{
		SearchFragment search = new SearchFragment();
		search.setFragTag(tag);
		search.putArg(ARG_CURRENT_ADDRESS, currentAddress);
		search.putArg(ARG_LAUNCHED_FROM_MAP, launchFromMap);
		search.putArg(ARG_CURRENT_LAT_LNG, currentLatLng);
		search.putArg(ARG_LAUNCH_TAG, launchTag);
		search.putArg(ARG_TOP_OFFSET, topOffset);

		return search;
	}

	@Override
	public boolean useParentContainerDefaultAnimation()
	{
		return false;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// May be null, in which case the filter searches a fixed box instead of a radius around
		// this point.
		this.currentLatLng = getArguments().getParcelable(ARG_CURRENT_LAT_LNG);

		launchTag = getArguments().getString(ARG_LAUNCH_TAG);
		isLaunchedFromMap = getArguments().getBoolean(ARG_LAUNCHED_FROM_MAP);
		topOffset = getArguments().getInt(ARG_TOP_OFFSET);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_rso_search, container, false);
		searchParent = (LinearLayout)view.findViewById(R.id.searchParentRSO2);

		//Apply top padding if in search in map window
		if(topOffset > 0)
		{
			searchParent.setPadding(0, topOffset, 0, 0);
		}

		if(isLaunchedFromMap)
		{
			// A clickable parent consumes taps on its empty area rather than passing them on;
			// otherwise the layout gets a solid background instead.
			searchParent.setClickable(true);
		}
		else
		{
			//Set search background
			searchParent.setBackgroundResource(R.color.fm_background);
		}

		// Built here but not connected; onStart, which runs after view creation, calls connect().
		googleApiClient = new GoogleApiClient.Builder(getActivity())
			.addApi(Places.GEO_DATA_API)
			.build();

		placesAutoCompleteAdapter = new PlacesAutoCompleteAdapter(getActivity(), R.layout.row_rso_search_list_item);

		clearSearch = (ImageView)view.findViewById(R.id.clearSearchRSO2);
		clearSearch.setVisibility(View.INVISIBLE);
		clearSearch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The empty text is below the three-character threshold, so no search runs;
				// clearPredictions then empties the shown list.
				locationSearchBox.setText("");
				placesAutoCompleteAdapter.clearPredictions();
			}
		});

		locationSearchBox = (EditTextBackEvent)view.findViewById(R.id.locationSearchBoxRSO2);
		locationSearchBox.setTypeface(TypeFaceHelper.getTypeFaceLatoRegular(getContext()));
		locationSearchBox.requestFocus();
		locationSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
			{
				// Done picks the first suggestion when the list has rows; returning false keeps
				// the default editor action handling.
				if(actionId == EditorInfo.IME_ACTION_DONE)
				{
					if(searchSuggestionsLocations != null && searchSuggestionsLocations.getCount() > 0)
					{
						selectedItemAction(0);
					}
				}
				return false;
			}
		});

		locationSearchBox.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
			@Override
			public void onTextChanged(final CharSequence s, int start, int before, int count)
			{
				// Searches start at three characters: "ab" does nothing, "abc" runs the filter.
				// Shorter text leaves the current list and clear button as they are.
				if(Strings.notEmpty(s) && s.length() > 2)
				{
					// Posting defers the filter call and the clear-button update until after the
					// text change has been handled.
					Handler handler = new Handler(Looper.getMainLooper());
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								//This will be null-checked before being set, so it will never be null here
								final String filter = s.toString();
								// getFilter builds a new Filter each time, and filter() runs
								// performFiltering off the main thread, which is why it may block
								// on the network.
								placesAutoCompleteAdapter.getFilter().filter(filter);

								if(getActivity() != null && Strings.isEmpty(filter) == false)
								{
									clearSearch.setVisibility(View.VISIBLE);
								}
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					});
				}
			}

			@Override
			public void afterTextChanged(Editable editable){}

		});

		locationSearchBox.setOnEditTextImeBackListener(new EditTextImeBackListener()
		{
			@Override
			public void onImeBack(EditTextBackEvent ctrl, String text)
			{
				// The back key while the keyboard is open closes the whole search screen, not just
				// the keyboard.
				popMeOffBackStack();
			}
		});

		searchSuggestionsLocations = (ListView)view.findViewById(R.id.searchSuggestionsLocationsRSO2);
		searchSuggestionsLocations.setAdapter(placesAutoCompleteAdapter);
		searchSuggestionsLocations.setTextFilterEnabled(true);
		searchSuggestionsLocations.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
			{
				selectedItemAction(position);
		 	}
		});


		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Runs 200 ms after the view exists, by which time onActivityCreated has already put any
		// starting address into the box.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				//Simulate a tap on the search box
				locationSearchBox.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
				locationSearchBox.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));

				//Put cursor at the end of the text
				locationSearchBox.setSelection(locationSearchBox.getText().length());
			}
		}, 200);
	}

	/**
	 * Resolves the prediction at the given row into a full place. Positions past the end give a
	 * null prediction and nothing happens.
	 */
	private void selectedItemAction(int position)
	{
		final Prediction prediction = placesAutoCompleteAdapter.getSuggestion(position);
		if(prediction != null)
		{
			// Disabled so a second pick cannot start while the place lookup is pending. It is
			// re-enabled if the lookup fails or finds nothing, or if building the result throws.
			locationSearchBox.setEnabled(false);
			// Asynchronous lookup by place id; the callback below delivers the outcome.
			PendingResult<PlaceBuffer> result = Places.GeoDataApi.getPlaceById(googleApiClient, prediction.getPlace_id());
			result.setResultCallback(new ResultCallback<PlaceBuffer>()
			{
				@Override
				public void onResult(PlaceBuffer places)
				{
					if(places.getStatus().isSuccess())
					{
						if(places.getCount() > 0)
						{
							// Only the first place in the buffer is used.
							final Place thePlace = places.get(0);

							if(getActivity() != null)
							{
								getActivity().runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										try
										{
											SearchedPlace searchedPlace = new SearchedPlace(thePlace);
											// Clearing to empty text runs no new search, as it is
											// under three characters.
											locationSearchBox.setText(null);

											mapSuggestion(searchedPlace);
										}
										catch(Exception e)
										{
											locationSearchBox.setText(null);
											locationSearchBox.setEnabled(true);
										}
									}
								});
							}
						}
					}
					// Covers every path that does not reach mapSuggestion: a failed status, an
					// empty buffer or a detached fragment.
					if(!places.getStatus().isSuccess() || places.getCount() == 0 || getActivity() == null)
					{
						locationSearchBox.setEnabled(true);
					}

					//Prevents a leak
					places.release();
				}
			});
		}
	}

	/**
	 * Needs an attached activity and view, since both are dereferenced.
	 */
	private void hideKeyboard() {
		InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		googleApiClient.connect();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Disconnecting in onStop pairs with the connect in onStart, so each start/stop cycle
		// reconnects.
		googleApiClient.disconnect();
	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
	{

	}

	/**
	 * Without callbacks the result goes to the parent directly when launched from the map, as a
	 * broadcast otherwise, and the fragment then leaves the back stack. With callbacks the bundle
	 * omits the launch tag and the fragment stays.
	 */
	private void mapSuggestion(SearchedPlace place)
	{
		//Without callbacks, send the result to the parent container
		if(searchCallbacks == null)
		{
			Bundle bundle = new Bundle();
			bundle.putSerializable(SEARCH_SUGGESTION, place);
			bundle.putBoolean(HAS_SEARCH_SUGGESTION, true);
			bundle.putString(HAS_LAUNCH_TAG, launchTag);

			if(isLaunchedFromMap)
			{
				sendMessageBundleToParentContainer(bundle);
			}
			else
			{
				sendMessageBundleBroadcastToParentContainer(SEARCH_SUGGESTION, bundle);
			}

			popMeOffBackStack();
		}
		else
		{
			Bundle bundle = new Bundle();
			bundle.putSerializable(SEARCH_SUGGESTION, place);
			bundle.putBoolean(HAS_SEARCH_SUGGESTION, true);
			searchCallbacks.sendAddressLocationBundle(bundle);
		}
	}

	private LatLng getMapCenterLocation()
	{
		return currentLatLng;
	}

	/**
	 * Fixed at 100 miles.
	 */
	private int getSearchRadiusMiles()
	{
		int searchRadiusMiles = 100;
		return searchRadiusMiles;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		//Set a max radius
		searchRadiusMiles = getSearchRadiusMiles();

		//Calculate the radius in meters
		int searchRadiusMeters = (int)(searchRadiusMiles * 1609.34);
		this.searchRadiusMetersString = String.valueOf(searchRadiusMeters);

		// Without this flag the address would be written again each time onActivityCreated ran for
		// this instance.
		if(firstLoadFlag == false)
		{
			//Without callbacks, read the address from the arguments
			if(this.searchCallbacks == null)
			{
				// With callbacks set, currentAddress is not taken from the arguments, so no
				// address is prefilled from them.
				this.currentAddress = getArguments().getString(ARG_CURRENT_ADDRESS);
			}

			if(currentAddress != null)
			{
				// Strips the platform line separator so a multi-line address fits the single-line
				// box. Setting text of three or more characters here also triggers a search
				// through the text watcher.
				currentAddress = currentAddress.replace(System.getProperty("line.separator"), "");
				setAddress(currentAddress);
			}

			firstLoadFlag = true;
		}
	}

	private void setAddress(String address)
	{
		if(address != null)
		{
			locationSearchBox.setText(address);
			locationSearchBox.setSelection(locationSearchBox.getText().length());
		}
	}

	@Override
	public void onDialogFragmentMessage(Bundle bundle) {   }

	@Override
	public void onDialogFragmentMenuClicked(int id) {   }

	@Override
	public void onDialogFragmentButtonClicked(int id) {   }

	/**
	 * Extends ArrayAdapter but keeps its own Predictions list; getCount, getItem and getView all
	 * read that list, so the superclass storage stays empty.
	 */
	private class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable
	{
		private Predictions predictions = new Predictions();
		Handler handler = new Handler(Looper.getMainLooper());

		private LayoutInflater mInflater;
		private int mResource;

		public PlacesAutoCompleteAdapter(Context context, int resource)
		{
			super(context, resource);

			mInflater = LayoutInflater.from(context);
			mResource = resource;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return createViewFromResource(mInflater, position, convertView, parent, mResource);
		}

		/**
		 * Reuses convertView when the list supplies one and inflates a new row otherwise; the
		 * TextView is looked up on every call.
		 */
		private View createViewFromResource(LayoutInflater inflater, int position, View convertView, ViewGroup parent, int resource)
		{
			View view;
			TextView text;

			if (convertView == null)
			{
				view = inflater.inflate(resource, parent, false);
			}
			else
			{
				view = convertView;
			}

			try
			{
				text = (TextView)view.findViewById(R.id.txtSuggestion);
				text.setTypeface(TypeFaceHelper.getTypeFaceLatoRegular(getContext()));
				text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16); //16sp
			}
			catch (ClassCastException e)
			{
				Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
				throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", e);
			}

			// Null only for positions past the end of the list, in which case the row is hidden.
			String item = getItem(position);

			if(item != null)
			{
				// The current box text is bolded where it appears in the row.
				String stringToBold = locationSearchBox.getText().toString();
				String baseString = item;
				if(Strings.notEmpty(baseString))
				{
					// The first ", " becomes a line break, then country suffixes are removed, so
					// "Main St, Springfield, IL, United States" shows as "Main St" over
					// "Springfield, IL".
					baseString = baseString.replaceFirst(", ", "\n");
					for(int i = 0; i < AAA_MAPS_AUTOCOMPLETE_VALID_COUNTRIES.length; i++)
					{
						baseString = baseString.replaceFirst(AAA_MAPS_AUTOCOMPLETE_VALID_COUNTRIES[i], "");
					}
				}

				SpannableStringBuilder spanBoldText = ViewUtilsRSO2.makeSectionOfTextBold(baseString, stringToBold);

				text.setText(spanBoldText);
				view.setVisibility(View.VISIBLE);
			}
			else
			{
				view.setVisibility(View.GONE);
			}

			return view;
		}

		@Override
		public int getCount()
		{
			// Zero when the list or its holder is null, so a cleared or missing list shows no
			// rows.
			return predictions != null && predictions.getPredictions() != null ? predictions.getPredictions().size() : 0;
		}

		@Override
		public String getItem(int index)
		{
			String desc = null;
			// Indexes at or past the count return null instead of throwing.
			if(getCount() > index)
			{
				try
				{
					desc = predictions.getPredictions().get(index).getDescription();
				}
				catch (IndexOutOfBoundsException e)
				{
					e.printStackTrace();
				}
			}

			return desc;
		}

		/**
		 * Same bounds rule as getItem, but returns the whole prediction so the place id can be
		 * used.
		 */
		public Prediction getSuggestion(int index)
		{
			Prediction pred = null;
			if(getCount() > index)
			{
				try
				{
					pred = predictions.getPredictions().get(index);
				}
				catch (IndexOutOfBoundsException e)
				{
					e.printStackTrace();
				}
			}

			return pred;
		}

		@Override
		public Filter getFilter()
		{
			Filter filter = new Filter()
			{
				@Override
				protected FilterResults performFiltering(CharSequence constraint)
				{
					// Stays null on every path; the list is swapped in by the runnable posted
					// below, not through publishResults.
					FilterResults filterResults = null;
					if(constraint != null)
					{
						//this is not a redundant assignment. we use this variable later.
						searchString = constraint.toString();

						final String TAG = "SearchFragment2";

						LatLngBounds startBounds;
						if(currentLatLng != null)
						{
							// Bounds are derived from currentLatLng and the 100-mile radius in
							// meters; without a point the fixed box below is used.
							startBounds = GlobalUtilities.getLatLngBounds(currentLatLng,  Float.valueOf(searchRadiusMetersString));
						}
						else
						{
							//Boundaries for US search
							final LatLng southwest = new LatLng(20.8867244720459, -130.8486785888672);
							final LatLng northeast = new LatLng(48.63813018798828, -57.89946365356445); //Atlantic Canada

							startBounds = LatLngBounds.builder()
									.include(southwest)
									.include(northeast)
									.build();
						}

						AutocompleteFilter.Builder filterBuilder = new AutocompleteFilter.Builder();
						filterBuilder.setTypeFilter(AutocompleteFilter.TYPE_FILTER_ESTABLISHMENT);

						PendingResult<AutocompletePredictionBuffer> results =
								Places.GeoDataApi
										.getAutocompletePredictions(googleApiClient, searchString,
												startBounds, null);

						// Blocks this worker thread for up to 60 seconds waiting for the service.
						AutocompletePredictionBuffer autocompletePredictions = results
								.await(60, TimeUnit.SECONDS);

						final Status status = autocompletePredictions.getStatus();
						if(!status.isSuccess()) {
							Log.e(TAG, "Error getting autocomplete prediction API call: " + status.toString());
							// On failure the buffer is released and the current list is left
							// unchanged.
							autocompletePredictions.release();
							return null;
						}

						// Copies the predictions into a plain list and closes the buffer, so no
						// release is needed after this point.
						ArrayList<AutocompletePrediction> autocompletePredictionsSave = DataBufferUtils.freezeAndClose(autocompletePredictions);
						final Predictions predictions = new Predictions();

						for(AutocompletePrediction p : autocompletePredictionsSave)
						{
							Prediction prediction = new Prediction();
							CharSequence fullText = p.getFullText(null);
							String placeIdString = p.getPlaceId();

							// Drops predictions outside the listed countries or lacking text or a
							// place id.
							if(isValidPrediction(p) && fullText != null && placeIdString != null)
							{
								prediction.setDescription(fullText.toString());
								prediction.setPlace_id(placeIdString);
								predictions.getPredictions().add(prediction);
							}
						}

						// An empty result posts nothing, so the previous suggestions stay on
						// screen.
						if(predictions.getPredictions().size() > 0)
						{
							//We check here if the activity is still valid because autocomplete does some things after the activity is gone/detached
							if(getActivity() != null)
							{
								final String query = constraint.toString();
								// Predictions are replaced and the list refreshed on the main
								// thread, where the adapter is read.
								handler.post(new Runnable()
								{
									@Override
									public void run()
									{
										// Drops results for text that is no longer in the box.
										if(query.equals(locationSearchBox.getText().toString()))
										{
											setPredictions(predictions);
											notifyDataSetChanged();
										}
									}
								});
							}
						}
					}
					return filterResults;
				}

				@Override
				protected void publishResults(CharSequence constraint, FilterResults results)
				{

				}
			};

			return filter;
		}

		public void setPredictions(Predictions predictions)
		{
			this.predictions = predictions;
		}

		/**
		 * Empties the list held by the adapter in place and refreshes only when it had rows.
		 */
		public void clearPredictions()
		{
			if(predictions != null && predictions.getPredictions() != null && predictions.getPredictions().size() > 0)
			{
				predictions.getPredictions().clear();
				this.notifyDataSetChanged();
			}
		}
	}

	/**
	 * True when the full text contains any listed suffix anywhere, so ", Canada" matches both
	 * "Toronto, ON, Canada" and text with that substring in the middle.
	 */
	private boolean isValidPrediction(@NonNull AutocompletePrediction prediction)
	{
		boolean valid = false;
		CharSequence fullText = prediction.getFullText(null);
		if(fullText != null)
		{
			for(int i = 0; i < AAA_MAPS_AUTOCOMPLETE_VALID_COUNTRIES.length; i++)
			{
				String country = AAA_MAPS_AUTOCOMPLETE_VALID_COUNTRIES[i];
				if(fullText.toString().contains(country))
				{
					valid = true;
					break;
				}
			}
		}

		return valid;
	}
}
