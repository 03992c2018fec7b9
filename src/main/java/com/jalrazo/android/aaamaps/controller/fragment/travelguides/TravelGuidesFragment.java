/*
 * Hosts a travel guide browser in which a WebView shows server-rendered guide pages, and a
 * JavaScript bridge named "Android" lets those pages call back into the fragment to open region
 * lists, guide details and sections, to hand over POI JSON, and to jump to the map. The integer
 * hierarchyLevel records the current depth: 0 guide list, 1 region list, 2 detail page, 3 a detail
 * section, 4 the native POI list page. goBack switches on that depth to reload, step the WebView
 * back, switch pager pages or pop the fragment. POI JSON from the page is parsed into
 * MarkerPoiItems, stored through the shared TravelGuideMapMarkerPoiItemsManager and shown in a
 * sticky-header list on the second pager page, where rows can be saved to My Places, mapped or
 * opened in detail. Bridge callbacks are re-posted to the UI thread before they touch any state.
 */
package com.jalrazo.android.aaamaps.controller.fragment.travelguides;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment;
import com.jalrazo.android.aaamaps.controller.fragment.moreinfo.AAAMoreInfoFragment;
import com.jalrazo.android.aaamaps.controller.fragment.myplaces.Action;
import com.jalrazo.android.aaamaps.controller.fragment.myplaces.MyPlacesSaveUnsaveDialogFragment;
import com.jalrazo.android.aaamaps.controller.fragment.myplaces.MyPlacesSaveUnsaveDialogFragmentListener;
import com.jalrazo.android.aaamaps.controller.fragment.placeslist.POIListAdapter;
import com.jalrazo.android.aaamaps.controller.map.AAAMapsFragment;
import com.jalrazo.android.aaamaps.controller.map.MyPlaceAction;
import com.jalrazo.android.aaamaps.controller.map.MyPlacesChangedBroadcastReceiver;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.model.poi.PoisPackage;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsRepo;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.TravelGuideMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.service.booking.BookingService;
import com.jalrazo.android.aaamaps.service.registration.TPTRegistrationAPI;
import com.jalrazo.android.aaamaps.service.registration.TPTRegistrationServiceCallback;
import com.jalrazo.android.aaamaps.view.builder.ViewOnActionListener;
import com.jalrazo.android.aaamaps.view.builder.event.ViewActionKey;
import com.jalrazo.android.aaamaps.view.control.AAAViewPager;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.Strings;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Serves as the toolbar dialog that hosts the guides, as the listener for POI list row actions
 * (save, map, more info), and as the target of My Places change notifications delivered by
 * MyPlacesChangedBroadcastReceiver.
 */
public class TravelGuidesFragment extends ToolBarDialogFragment implements ViewOnActionListener, MyPlacesSaveUnsaveDialogFragmentListener {

	public static final String TRAVEL_GUIDES_FRAGMENT_TAG = "travelguides_frag";
    /**
     * Optional argument keys read in onCreate; when present they seed locCode and locType, which
     * goBack at level 3 uses to rebuild the detail URL.
     */
    public static final String ARG_LOC_CODE =  "locCode";
    public static final String ARG_LOC_TYPE =  "locType";
	
    private static final String TAG = TravelGuidesFragment.class.getSimpleName();


    /**
     * The hosts are public and mutable, but every URL below is concatenated from them once, when
     * the class initializes, so assigning a host later does not change the derived URLs.
     */
    public static String TDR_HOST = "tdr.guides.example";
    public static String XSL_HOST = "gis.maps.example/mobile/v6/travelguidesiPhone";

    public static String TRAVEL_GUIDE_XSL_URL = "http://" + XSL_HOST + "/travelGuideListMobile.html";
    /**
     * The list and regions URLs pass an XSL-host page URL as the filename parameter of the TDR
     * host's returnfile endpoint; goToRegionList later appends a region parameter to the regions
     * URL.
     */
    public static String TRAVEL_GUIDE_LIST_URL = "http://" + TDR_HOST + "/tdrl/returnfile.jsp?filename=" + TRAVEL_GUIDE_XSL_URL;

    public static String TRAVEL_GUIDE_REGIONS_XSL_URL = "http://" + XSL_HOST + "/travelGuideRegionsMobile.html";
    public static String TRAVEL_GUIDE_REGIONS_URL = "http://" + TDR_HOST + "/tdrl/returnfile.jsp?filename=" + TRAVEL_GUIDE_REGIONS_XSL_URL;

    public static String TRAVEL_GUIDE_DETAIL_XSL_URL = "http://" + XSL_HOST + "/travelGuideDetailsMobile.xsl";
    /**
     * Base of the detail URL, with poijson=Y and the style stylesheet fixed here;
     * goToTravelGuideDetail and goBack append loccode and loctype to it.
     */
    public static String TRAVEL_GUIDE_DETAIL_URL = "http://" + TDR_HOST + "/tdrl/search.jsp?searchtype=N&destination=&sectionname=ALL&derived=false&poijson=Y&style=" + TRAVEL_GUIDE_DETAIL_XSL_URL;

    private WebView webView;

    /**
     * Marker text for error pages: a page title containing it marks the load as failed, and
     * onPageFinished compares lastWebError against it to skip its success path.
     */
    public String errorReport = "Error report";

    /**
     * Parsed POI JSON of the current detail page, keyed by section name; it stays null until the
     * page calls getPOIList, and sectionLoadDataHelper does no list processing while it is null.
     */
    JSONObject poisBySection = null;

    TextView errorMessage;

    TextView progressIndicator;

    /**
     * Sets the tag, title and toolbar flag only; ARG_LOC_CODE and ARG_LOC_TYPE are not set here,
     * so locCode and locType stay null until goToTravelGuideDetail runs unless a caller adds them
     * to the arguments.
     */
    public static TravelGuidesFragment newInstance(String fragTag, String title) {
        TravelGuidesFragment travelGuidesFragment = new TravelGuidesFragment();
        travelGuidesFragment.setFragTag(fragTag);
        travelGuidesFragment.putArg("title", title);
        travelGuidesFragment.putArg("show_toolbar", true);
        return travelGuidesFragment;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Requires an arguments bundle to exist; each of the two location keys is optional.
        if(getArguments().containsKey(ARG_LOC_CODE)) {
            locCode = getArguments().getString(ARG_LOC_CODE);
        }
        if(getArguments().containsKey(ARG_LOC_TYPE)) {
            locType = getArguments().getString(ARG_LOC_TYPE);
        }
        // Both listeners only delegate to goBack, so the toolbar back arrow at the detail and
        // section levels follows the same hierarchyLevel logic as the system back button.
        goToDetailOverview = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        };

        backFromDetails = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        };
    }

    /**
     * Set when a detail page was reached through a region list; goBack at level 2 uses it to
     * restore either the region-list or the guide-list toolbar.
     */
    boolean cameFromRegion = false;

    /**
     * Error text of the page currently loading: onPageStarted resets it, onReceivedError sets it
     * to the WebView's description, and a matching title sets it to errorReport.
     */
    String lastWebError = null;

    /**
     * Moves one step up the hierarchy. Example: from a section at level 3 it reloads the detail
     * URL from locCode and locType and ends at level 2; from level 2 the WebView history goes back
     * one page and the toolbar is rebuilt for the region or guide list; at level 0 the fragment
     * leaves the back stack.
     */
    protected void goBack() {

        // Based on hierarchyLevel, determine where we need to go
        Log.e(TAG, "SHOULD SEE THIS for hierarchyLevel " + hierarchyLevel);
        switch (hierarchyLevel) {

            // Level 4 is the native POI list page; showing the web page again restores the section
            // level without reloading anything.
            case 4:
                viewPager.setCurrentItem(0);
                hierarchyLevel = 3;
                break;
            case 3:   // Case 3 sets up the the details of a point
                // Section views are entered without a native WebView navigation, so the detail
                // page is reloaded from the stored code and type; passing null to
                // detailListSettings keeps the title already in the toolbar.
                detailUrl = TRAVEL_GUIDE_DETAIL_URL + "&loccode=" + locCode + "&loctype=" + locType;
                Log.e(TAG, "1 HELLO, detailUrl = " + detailUrl);
                Log.e(TAG, "1 in goToDetailOverview");
                webView.loadUrl(detailUrl);
                detailListSettings(null);
                break;
            case 2:   // get back to either a regions list or the top-level (travel guide list)
                // WebView history restores the previous list page but not the toolbar, so the
                // matching settings method is called afterwards to reset title, level and
                // navigation listener.
                webView.goBack();
                Log.e(TAG, "goBack case 2");
                if (cameFromRegion) {
                    // if we got here from a regions list, go back to regions list
                    regionListSettings(lastRegionTitle);
                }
                else {
                    // if we got here from travel guides list, go back to it
                    travelGuideListSettings();
                }
                break;
            case 1:
                Log.e(TAG, "goBack case 1");
                webView.goBack();
                travelGuideListSettings();
                break;
            case 0:
                popMeOffBackStack();
                break;
        } 
    }

    /**
     * Current navigation depth from 0 to 4; each settings method, setNavClickListenerForPois,
     * listButtonPressedLocal and the text button overwrite it, and goBack switches on it.
     */
    private int hierarchyLevel = 0;
    private TravelGuideMapMarkerPoiItemsManager travelGuideMapMarkerPoiItemsManager;

    TextView btnReload;
    LinearLayout textButton;
    LinearLayout fullScreenProgressIndicator;
    LinearLayout travelGuidesListViewContainer;
    /**
     * Both containers are created by the inflated layout and handed out as pages by
     * TravelGuidesPagerAdapter: position 0 holds the WebView, position 1 the POI list.
     */
    LinearLayout travelGuidesWebViewContainer;
    View.OnClickListener backFromDetails;
    View.OnClickListener goToDetailOverview;
    String detailUrl;
    private String locCode;
    private String locType;
    AAAViewPager viewPager;
    protected StickyListHeadersListView stickyListHeadersListView;
    /**
     * Receives its items only from processPois, processAllPois and loadMarkerPoiItems, each time
     * as the repository's sorted list.
     */
    protected POIListAdapter poiListAdapter;
    protected MaterialDialog loginDialog;
    protected MaterialDialog.ButtonCallback loginButtonCallback;
    private MyPlacesChangedBroadcastReceiver myPlacesChangedBroadcastReceiver;
    private IntentFilter myPlacesChangedIntentFilter;

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_travel_guides;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View parent) {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looked up by its class simple name; the same name is passed to the map fragment, the
        // more-info fragment and the save dialog, so they all work with this manager's repository.
        travelGuideMapMarkerPoiItemsManager = (TravelGuideMapMarkerPoiItemsManager) getAAAaaMapsApplicationContext().getMarkerPoiItemsManager(TravelGuideMapMarkerPoiItemsManager.class.getSimpleName());

        // Created here but registered only between onResume and onPause; it reports My Places
        // changes back through this fragment's listener methods.
        myPlacesChangedBroadcastReceiver = new MyPlacesChangedBroadcastReceiver();
        myPlacesChangedBroadcastReceiver.setMyPlacesSaveUnsaveDialogFragmentListener(this);
        myPlacesChangedIntentFilter = new IntentFilter("MY_PLACES_CHANGED");

        fullScreenProgressIndicator = (LinearLayout) view.findViewById(R.id.fullScreenProgressIndicator);
        progressIndicator = (TextView) view.findViewById(R.id.progressIndicator);
        viewPager = (AAAViewPager) view.findViewById(R.id.travelGuidesViewPager);
        // With swiping off, pages change only through the text button, listButtonPressedLocal and
        // goBack; an offscreen limit of 2 keeps both pages alive at once.
        viewPager.setPagingEnabled(false);
        viewPager.setOffscreenPageLimit(2);

        travelGuidesWebViewContainer = (LinearLayout)view.findViewById(R.id.travelGuidesWebViewContainer);
        travelGuidesListViewContainer = (LinearLayout)view.findViewById(R.id.travelGuidesListViewContainer);

        textButton = (LinearLayout) view.findViewById(R.id.text_button);
        // set button click listeners

        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Text button clicked!");
                hierarchyLevel = 3;
                viewPager.setCurrentItem(0);
            }
        });


        viewPager.setAdapter(new TravelGuidesPagerAdapter());
        viewPager.setCurrentItem(0);

        stickyListHeadersListView = (StickyListHeadersListView) view.findViewById(R.id.listView);

        // The club's booking setting is read once per view creation and passed to the adapter.
        boolean isBookingEnabledForClub = BookingService.shouldBook();

        poiListAdapter = new POIListAdapter(getAAAaaMapsApplicationContext(), this, isBookingEnabledForClub);
        stickyListHeadersListView.setAdapter(poiListAdapter);

        // Short-lived handler: initWebView below calls goToTravelGuideList, whose
        // travelGuideListSettings replaces it with one that calls goBack.
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "dismiss on click");
                popMeOffBackStack();
            }
        });



        webView = (WebView) view.findViewById(R.id.travelGuidesWebView);

        // Starts loading the guide list at once; the client callbacks use
        // fullScreenProgressIndicator and progressIndicator, which are already assigned above.
        initWebView();

        btnReload = (TextView) view.findViewById(R.id.btnReload);
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload repeats the current page; onPageStarted clears lastWebError, and
                // onPageFinished shows the WebView again if the load succeeds.
                webView.reload();
            }
        });
        errorMessage = (TextView)view.findViewById(R.id.errorMessageTextView);
    }

	@Override
	public boolean onBackAction() {
        // Every back press is consumed here; only goBack at level 0 actually leaves the fragment.
        goBack();
        return true;
	}

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so My Places changes made while the fragment is paused
        // are not delivered here.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myPlacesChangedBroadcastReceiver, myPlacesChangedIntentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myPlacesChangedBroadcastReceiver);
    }

    /**
     * Enables JavaScript and DOM storage because the guide pages drive navigation through the
     * Android bridge, installs the clients that track progress and errors, and then loads the
     * top-level list.
     */
    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    private void initWebView() {
        // Passing false clears the in-memory cache only and keeps cached files on disk.
        webView.clearCache(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new TravelGuidesWebViewClient());
        webView.setWebChromeClient(new TravelGuideWebChromeClient());
        // Exposes the bridge to page scripts under the name Android; the bridge holds the activity
        // that is current at this point.
        webView.addJavascriptInterface(new TravelGuideJavascriptInterface(getActivity()), "Android");
        goToTravelGuideList();
    }

	void goToTravelGuideList() {
		webView.loadUrl(TRAVEL_GUIDE_LIST_URL);
		travelGuideListSettings();
	}

	/**
	 * Resets state for the top-level list: level 0 and no region origin, so the next goBack pops
	 * the fragment; the right button gets a blank icon, and only detailListSettings assigns the
	 * map icon.
	 */
	void travelGuideListSettings() {
		hierarchyLevel = 0;
		cameFromRegion = false;
		
		// top level button
        setTitle(getResources().getString(R.string.travel_guides));
        setSubTitle(null);
        
        // Actions
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	goBack();
            }
        });
		
        setActionButtonNumberResourceId(ActionButtonEnum.RightMenuButton, R.drawable.icon_blank);
	}

    private String lastRegionTitle;

	/**
	 * Appends the region as a query parameter, loads that page and switches the toolbar to
	 * region-list mode with the given title.
	 */
	public void goToRegionList(String region, String title) {
		String url = TRAVEL_GUIDE_REGIONS_URL + "&region=" + region;
		webView.loadUrl(url);
		regionListSettings(title);
	}
	
	void regionListSettings(String title) {
		
		hierarchyLevel = 1;
		// Kept so that goBack from a detail page can restore this region title.
		lastRegionTitle = title;
		cameFromRegion = true;
                
        // top level button
        setTitle(title);
        setLeftTitle(null);
        setSubTitle(null);
        
                
        // Actions
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	goBack();
            }
        });
        
        setActionButtonNumberResourceId(ActionButtonEnum.RightMenuButton, R.drawable.icon_blank);
	}
	
	/**
	 * Stores code and type so goBack from level 3 can rebuild the same URL. Example: code X and
	 * type Y give the detail base followed by &loccode=X&loctype=Y.
	 */
	public void goToTravelGuideDetail(String locCode, String locType, String locTitle) {
		Log.d(TAG, "called goToTravelGuideDetail(" + locCode + ", " + locType + ", " + locTitle + ")");
		Log.d(TAG, "locCode is " + locCode + ", locType is " + locType + ", locTitle is " + locTitle);
		this.locCode = locCode;
		this.locType = locType;
		detailUrl = TRAVEL_GUIDE_DETAIL_URL + "&loccode=" + locCode + "&loctype=" + locType;
		webView.loadUrl(detailUrl );
		detailListSettings(locTitle);
	}
    	
	/**
	 * A null title keeps the current toolbar title, which is how goBack returns from a section;
	 * the right button gets the map icon, which actionButtonCallback turns into opening the map.
	 */
	void detailListSettings(String title) {
		
        hierarchyLevel = 2;
        
        // top level button
        if (title != null) {
            setTitle(title);
        }
        
        setLeftTitle(null);
        setSubTitle(null);
                
        // Actions
        setNavigationClickListener(backFromDetails);
        setActionButtonNumberResourceId(ActionButtonEnum.RightMenuButton, R.drawable.icon_map_string);
	}
	
	/**
	 * Marks a detail section as level 3; goToDetailOverview leads back through goBack, which
	 * reloads the detail page.
	 */
	private void setNavClickListenerForPois(){
		hierarchyLevel = 3;
		setNavigationClickListener(goToDetailOverview);	
	}
	
	/**
	 * Replaces the list with the POIs of one section: it reads the section's JSON, converts it
	 * with Gson into a PoisPackage, wraps each Poi in a MarkerPoiItem, adds each item through the
	 * manager and gives the adapter the repository's sorted list. JSONObject.get throws
	 * JSONException for a missing section name; that exception is caught and logged, and the list
	 * stays as it was.
	 */
	private void processPois(String section_div) {
		try {
			String jsonSectionTravelGuideInfo = null;
			
			if(poisBySection.get(section_div) != null) {
				jsonSectionTravelGuideInfo = poisBySection.get(section_div).toString();
				
			}
		
			if (jsonSectionTravelGuideInfo != null) {
				Gson gson = new Gson();
				PoisPackage poisPackage = gson.fromJson(jsonSectionTravelGuideInfo, PoisPackage.class);
				if (poisPackage == null) {
					return;
				}
				List<Poi> poiList = poisPackage.getPois();
				
				List<MarkerPoiItem> markerPoiItems = new ArrayList<MarkerPoiItem>();
				for (Poi poi : poiList) {
					markerPoiItems.add(new MarkerPoiItem(null, poi));
				}
				
				// Travel guides specific manager adds all things to proper place in repo
				travelGuideMapMarkerPoiItemsManager.clearAllCardPois();
				for (MarkerPoiItem markerPoiItem : markerPoiItems) {
					travelGuideMapMarkerPoiItemsManager.addMarkerPoiItem(markerPoiItem, null);
				}
				
				poiListAdapter.setMarkerPoiItems(travelGuideMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getSortedPOIList(getActivity(), false, false, true));
				poiListAdapter.notifyDataSetChanged();
			}
		} 
		catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
	}
	

	/**
	 * Same conversion as processPois, but it only appends to the caller's list; a missing section
	 * throws JSONException here, which is caught, so processAllPois still collects the remaining
	 * sections.
	 */
	private void populateMarkerPoiItems(List<MarkerPoiItem> markerPoiItems, String section_div) {
				
		try {
			Gson gson = new Gson();
			
			String jsonSectionTravelGuideInfo = null;
			if(poisBySection.get(section_div) != null) {
				jsonSectionTravelGuideInfo = poisBySection.get(section_div).toString();
			}
		
			if (jsonSectionTravelGuideInfo != null) {
				
				PoisPackage poisPackage = gson.fromJson(jsonSectionTravelGuideInfo, PoisPackage.class);
				if (poisPackage != null) {
					List<Poi> poiList = poisPackage.getPois();
					
					for (Poi poi : poiList) {
						markerPoiItems.add(new MarkerPoiItem(null, poi));
					}
				}
			}
		} 
		catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
	}
	
	/**
	 * Gathers the POIs of four sections, in the order essentials, itinerary, kid picks and driving
	 * laws, into one list, then replaces the repository contents and refreshes the adapter with
	 * the sorted result.
	 */
	private void processAllPois() {

		List<MarkerPoiItem> markerPoiItems = new ArrayList<MarkerPoiItem>();
		String essentials_div = getResources().getString(R.string.essentials_div);
		populateMarkerPoiItems(markerPoiItems, essentials_div);
		
		String itinerary_div = getResources().getString(R.string.itinerary_div);
		populateMarkerPoiItems(markerPoiItems, itinerary_div);
		
		String top_picks_for_kids_div = getResources().getString(R.string.top_picks_for_kids_div);
		populateMarkerPoiItems(markerPoiItems, top_picks_for_kids_div);
		
		String driving_laws_div = getResources().getString(R.string.driving_laws_div);
		populateMarkerPoiItems(markerPoiItems, driving_laws_div);
		
		// Travel guides specific manager adds all things to proper place in repo
		travelGuideMapMarkerPoiItemsManager.clearAllCardPois();
		for (MarkerPoiItem markerPoiItem : markerPoiItems) {
			travelGuideMapMarkerPoiItemsManager.addMarkerPoiItem(markerPoiItem, null);
		}
		
		poiListAdapter.setMarkerPoiItems(travelGuideMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getSortedPOIList(getActivity(), false, false, true));
		poiListAdapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Shared body of the four section entry points: it sets the section subtitle, switches to
	 * level 3 and, only when the page has already delivered its POI JSON, filters the list to that
	 * section.
	 */
	private void sectionLoadDataHelper(int resourceId, int section_divId){
		this.setSubTitle(getResources().getString(resourceId));
		String section_div = getResources().getString(section_divId);
		this.setNavClickListenerForPois();
		if(poisBySection != null) {
			processPois(section_div);
		}
	}
	
	public void goToMustDoActivities() {
		sectionLoadDataHelper( R.string.must_do_activities, R.string.essentials_div );
	}
	
	public void goToItinerary() {
		sectionLoadDataHelper( R.string.one_to_3_day_itinerary, R.string.itinerary_div );
	}
	
	public void goToKidPicks() {
		sectionLoadDataHelper( R.string.top_picks_for_kids, R.string.top_picks_for_kids_div );
	}
	
	public void goToDrivingLaws() {
		sectionLoadDataHelper( R.string.driving_laws, R.string.driving_laws_div );
	}
	

	/**
	 * Runs on the UI thread from the bridge's getPOIList. It parses the string, stores it in
	 * poisBySection and loads every section into the list, returning the parsed object, or null
	 * when parsing or processing fails; a parse failure leaves poisBySection as it was.
	 */
	public JSONObject getPOIListLocal(final String strPOIList) {
		JSONObject tempPOISByType = null;
		
		try {
			poisBySection = new JSONObject(strPOIList);
			
			processAllPois();
			
			tempPOISByType = poisBySection;
			
		} catch (IllegalStateException | JSONException e) {
			e.printStackTrace();
		}		
		
		return tempPOISByType;
	}
	
	/**
	 * Records the code and type as the repository's pending POI click, then adds the map fragment
	 * configured with the travel guide manager name; the parameters arrive type first but are
	 * passed on code first.
	 */
	public void showPOILocal(String locType, String locCode) {
		
		travelGuideMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().setPendingPoiClickIdType(locCode, locType);
		
		String aaaMapsFragTag = getFragmentTagName(AAAMapsFragment.class);

        // Show it by starting AAAMapsFragment with no tab selected and specifying a travel guide stategy
        AAAMapsFragment aaaMapsFragment = AAAMapsFragment.newInstance(aaaMapsFragTag, true, R.string.travel_guides, false, false, true, true, true, false, false, TravelGuideMapMarkerPoiItemsManager.class.getSimpleName(), true, null);
        addChildBackFragment(aaaMapsFragment, aaaMapsFragTag);
		
		Log.d(TAG, "called showPOI(" + locType + ", " + locCode + ")");
	}
	
	/**
	 * Switches to the native list page at level 4; the name and article text are only logged.
	 */
	public void listButtonPressedLocal(String name, String articleText) {
		
		
		Log.d(TAG, "called listButtonPressed(" + name + ", " + articleText + ")");

		hierarchyLevel = 4;
		viewPager.setCurrentItem(1);
		setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	goBack();
            }
        });
	}

    @SuppressWarnings("static-access")
	@Override
    protected void actionButtonCallback(ActionButtonEnum actionButtonNumber) {
        Log.d(TAG, "actionButtonCallback(" + actionButtonNumber + ")");

        // The right button opens the map only after loading has finished; while the full-screen
        // progress overlay is shown, a toast asks the user to wait instead.
        if (actionButtonNumber == ActionButtonEnum.RightMenuButton) {
			// if we are currently loading, show a Toast that tells user not to click buttons
			if (!fullScreenProgressIndicator.isShown()) {
		
	            // Go to aaa maps fragment first
	            String aaaMapsFragTag = getFragmentTagName(AAAMapsFragment.class);

	            // Show it by starting AAAMapsFragment with no tab selected and specifying a travel guide stategy
	            AAAMapsFragment aaaMapsFragment = AAAMapsFragment.newInstance(aaaMapsFragTag, true, R.string.travel_guides, false, false, true, true, true, false, false, TravelGuideMapMarkerPoiItemsManager.class.getSimpleName(), true, null);
	            addChildBackFragment(aaaMapsFragment, aaaMapsFragTag);
			}
			else {
				Toast.makeText(getActivity(), R.string.please_allow_data_before_map, Toast.LENGTH_SHORT).show();
			}
        } 
    }

    @Override
    protected int getMenuPosition() {
        return 6;
    }

    @Override
    protected boolean actionNavigationCallback() {
        return false;
    }

    @Override
    protected String getConcreteClassName() {
        return TravelGuidesFragment.class.getSimpleName();
    }
    
    /**
     * Handles row actions from the POI list adapter; each case acts only when the metadata is a
     * MarkerPoiItem and ignores it otherwise.
     */
    @Override
    public void onAction(ViewActionKey actionKey, Object actionMetadata, String groupTag, String listTag) {
        switch (actionKey) {
            case SAVE_IT:
            	Activity activity = getActivity();
            	// Check if we have a valid custkey first before proceeding (if we don't have one, it probably means our CS is not over):
            	// Then check to see if we are registered with the TPT
                // - If we are registered, move on
                // - If not, register, then continue
                if(null != activity && actionMetadata instanceof MarkerPoiItem) {
                	final Object obj= actionMetadata;
                	User user = User.getInstance(this.getActivity());
                	String custKey = user.getCustKey();
					if (Strings.notEmpty(custKey)) {
                		SharedPreferences aaaMapsPreferences = this.getAAAaaMapsApplicationContext().getSharedPreferences();
                        Boolean flag = aaaMapsPreferences.getBoolean("TPT_REGISTRATION_STATUS", false);
                        if (!flag) {
                        	String clubCode = user.getClub().getClubcode();
								// paidMember is Y when the user has a non-empty member number and
								// N otherwise.
								String paidMember = "N";
							if (Strings.notEmpty(user.getMemberNumber())) {
								paidMember = "Y";
							}
							
                        	TPTRegistrationServiceCallback serviceCallback = new TPTRegistrationServiceCallback(aaaMapsPreferences);
                        	serviceCallback.setPostSuccessAction(new Action() {

								@Override
								public void execute() {
									launchSavePoiToMyPlaces(obj);
									
								}
                        		
                        	});
                        	
                        	// Registration gets the customer key, the paid-member flag and the
                        	// club code; the callback was given the preferences that hold
                        	// TPT_REGISTRATION_STATUS.
                        	TPTRegistrationAPI.register(custKey, paidMember, clubCode, serviceCallback);
                		
                        }
                        else {
                        	launchSavePoiToMyPlaces(obj);
                        }
                	}
					else {
						displayLoginDialog();
					}
                }
                break;
            case MAP_IT:
            	if( actionMetadata instanceof MarkerPoiItem ) {
            		MarkerPoiItem mPoi = (MarkerPoiItem)actionMetadata ;
            		// Same pending-click handoff as showPOILocal, this time taking the id and type
            		// from the tapped POI.
            		travelGuideMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().setPendingPoiClickIdType(mPoi.getPoi().getId(), mPoi.getPoi().getType());
    	            
            		String aaaMapsFragTag = getFragmentTagName(AAAMapsFragment.class);

                    // Show it by starting AAAMapsFragment with no tab selected and specifying a travel guide stategy
                    AAAMapsFragment aaaMapsFragment = AAAMapsFragment.newInstance(aaaMapsFragTag, true, R.string.travel_guides, false, false, true, true, true, false, false, TravelGuideMapMarkerPoiItemsManager.class.getSimpleName(), true, null);
                    addChildBackFragment( aaaMapsFragment, aaaMapsFragTag);
            	}
            	break;
            case MORE_INFO:	
            	if( actionMetadata instanceof MarkerPoiItem ) {
            		String title = getResources().getString(R.string.details);
            		
            		     		
 	                String aaaMapsDetailsFragTag = getFragmentTagName(AAAMoreInfoFragment.class);
 	                // Opens the more-info fragment for the tapped item under the details title,
 	                // passing the travel guide manager name.
 	                AAAMoreInfoFragment aaaMoreInfoFragment = AAAMoreInfoFragment.newInstance(aaaMapsDetailsFragTag,
 	                		title, (MarkerPoiItem) actionMetadata, true, true, TravelGuideMapMarkerPoiItemsManager.class.getSimpleName(), true);
 	                addChildBackFragment(aaaMoreInfoFragment, aaaMapsDetailsFragTag);
            	}
            	break;
			default:
				break;
        }
    }
    
    

	/**
	 * Opens the save/unsave dialog for the POI on the activity's fragment manager and ignores
	 * anything that is not a MarkerPoiItem; it runs either directly or as the registration success
	 * action.
	 */
	private void launchSavePoiToMyPlaces(Object actionMetadata) {
		
		if (actionMetadata instanceof MarkerPoiItem) {
			MarkerPoiItem markerPoiItem = (MarkerPoiItem) actionMetadata;

			MyPlacesSaveUnsaveDialogFragment myPlacesSaveUnsaveDialogFragment = MyPlacesSaveUnsaveDialogFragment.newInstance(markerPoiItem.getPoi().getId(), markerPoiItem.getPoi().getType(), TravelGuideMapMarkerPoiItemsManager.class.getSimpleName());
			myPlacesSaveUnsaveDialogFragment.show(this.getActivity().getSupportFragmentManager(), "saveUnsave_fragment");
		}
		
	}
    
    /**
     * wrapper class that exposes methods that can be called by the web view on the travel guide pages
     */
    private class TravelGuideJavascriptInterface {
        /**
         * Captured at construction; when it is null, every bridge method does nothing.
         */
        final Activity thisActivity;
        TravelGuideJavascriptInterface(Activity myActivity) {
            thisActivity = myActivity;
        }
        @JavascriptInterface
        public void showToast(final String toast) {
            // WebView calls JavascriptInterface methods on a background thread, so each bridge
            // method re-posts its work to the UI thread before touching views or fields.
            if (thisActivity != null) {
                thisActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(thisActivity, toast, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        
        /**
         * called by the web view with the POI list JSON of the travel guide detail page
         */
                
        @JavascriptInterface
        public void getPOIList(final String poiDetailsJSON) {
        	// getPOIListLocal updates the adapter, so it also runs on the UI thread; its returned
        	// object is discarded here.
        	if (thisActivity != null) {
                thisActivity.runOnUiThread(new Runnable() {
                    public void run() {
                    	getPOIListLocal(poiDetailsJSON);
                    }
                });
        	}
        }
        @JavascriptInterface
        public void showPOI(final String locType, final String locCode) {
            // The page passes type first and code second, the same order showPOILocal takes.
            if (thisActivity != null) {
                thisActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPOILocal(locType, locCode);
                    }
                });
            }
        }
        
        @JavascriptInterface
        public void listButtonPressed(final String name, final String articleText) {
            if (thisActivity != null) {
                thisActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listButtonPressedLocal(name, articleText);
                    }
                });
            }             
        }
        
        @JavascriptInterface
        public void showRegionList(final String region, final String title) {
            if (thisActivity != null) {
                thisActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        goToRegionList(region, title);
                    }
                });
            }
        }

        @JavascriptInterface
        public void showTGDetail(final String locCode, final String locType, final String locTitle) {
            // Argument order here is code, type, title, unlike showPOI.
            if (thisActivity != null) {
                thisActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	goToTravelGuideDetail(locCode, locType, locTitle);
                    }
                });
            }
        }
        
        @JavascriptInterface
        public void showMustDoActivities() {
            // The four section methods carry no data of their own; they depend on poisBySection
            // having been filled by an earlier getPOIList call.
            if (thisActivity != null) {
                thisActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	goToMustDoActivities();
                    }
                });
            }
        }
        
        @JavascriptInterface
        public void showItinerary() {
            if (thisActivity != null) {
                thisActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	goToItinerary();
                    }
                });
            }
        }
        
        @JavascriptInterface
        public void showKidPicks() {
            if (thisActivity != null) {
                thisActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	goToKidPicks();
                    }
                });
            }
        }
        
        @JavascriptInterface
        public void showDrivingLaws() {
            if (thisActivity != null) {
                thisActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	goToDrivingLaws();
                    }
                });
            }
        }
    }
    
    /**
     * Serves two existing containers instead of inflating pages: position 1 gives the POI list
     * container and any other position gives the WebView container. instantiateItem does not add
     * the view to the pager container; it returns the container from the inflated layout as the
     * page key.
     */
    private class TravelGuidesPagerAdapter extends PagerAdapter {
	
	    int pages = 2;
	    LinearLayout layout = null;

	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	    	switch (position) {
	
	    	case 1:
	    		layout = travelGuidesListViewContainer;
	    		break;
	    	default:
	    		layout = travelGuidesWebViewContainer;
	    	}
	
	        return layout;
	    }
	
	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	
	            container.removeView((LinearLayout) object);
	
	    }
	
	    @Override
	    public int getCount() {
	        return this.pages;
	    }
	
	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        // Pages are keyed by the container views themselves, so an identity comparison matches
	        // a view to its page.
	        return view == object;
	    }
    }

    // WebChromeClient typically handles events that indicate things are going on that the UI should deal with
    // For example, the rendering the page progress can trigger onProgressChanged() events and the title based on
    // an a tag's title text may trigger onReceivedTitle() events.  We use both of these.
    private class TravelGuideWebChromeClient extends WebChromeClient {
        /**
         * Shows the overlay with the loading string followed by the percentage, for example 40 %,
         * on each progress step and hides it at 100; the isActivityAttached check guards
         * getResources once the fragment is detached.
         */
        public void onProgressChanged(WebView view, int newProgress) {
            if (isActivityAttached()){
              fullScreenProgressIndicator.setVisibility(View.VISIBLE);
              String loading = getResources().getString(R.string.loading) + " " + newProgress + " %";
              progressIndicator.setText(loading);

              if (newProgress == 100) {
                fullScreenProgressIndicator.setVisibility(View.GONE);
                progressIndicator.setText(null);
              }
            }
            super.onProgressChanged( view, newProgress);
        }
                
        /**
         * Detects server error pages by title: a title containing errorReport sets lastWebError
         * and hides the WebView with a message chosen by hierarchyLevel.
         */
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d(TAG, "The received title is " + title);
            if (title != null && title.contains(errorReport)) {
                lastWebError = errorReport;
                updateWebViewVisibility(lastWebError);
            }
        }
    }
    
    /**
     * A null error shows the WebView. Otherwise the WebView is hidden and a message is picked: the
     * guide-specific load error only for the errorReport marker at level 2, and the generic page
     * error in every other case. Example: a network error description at level 0 gives the generic
     * message.
     */
    private void updateWebViewVisibility(String webError) {
        if (webError != null) {
            webView.setVisibility(View.GONE);
            if (errorReport.equals(webError) && hierarchyLevel == 2) {
                errorMessage.setText(R.string.travel_guide_load_error);
            }
            else {
                errorMessage.setText(R.string.page_load_error);
            }
        }
        else {
            webView.setVisibility(View.VISIBLE);
        }
    }

    private class TravelGuidesWebViewClient extends WebViewClient {
        // this function will be triggered for each link in the html
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from following any link inside the pages, so
            // navigation happens only through loadUrl, reload and goBack calls made from native
            // code.
            return true;
        }

        // this function will be triggered for each resource load in the html //
        @Override
        public void onLoadResource(WebView view, String url) {
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            // clear last webview error
            lastWebError = null;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // If there a web error was not generated in the error callback, then I think we've succeeded
            // So, indicate this in the content error state and show web view. If the title changes to some kind of
            // error, then we'll pick that up in onReceivedTitle() in the WebChromeClient.
            if (errorReport != null && !errorReport.equals(lastWebError)) {
	            fullScreenProgressIndicator.setVisibility(View.GONE);
	            progressIndicator.setText(null);
                updateWebViewVisibility(lastWebError);
            }
        }
        
        @SuppressLint("NewApi")
		@Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Hides the overlay and the WebView right away and stores the description so
            // onPageFinished can set the error message.
            super.onReceivedError(view, errorCode, description, failingUrl);
            fullScreenProgressIndicator.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
   	        progressIndicator.setText(null);
   	        
			lastWebError = description;
        }   

    }

	@Override
	public void onMyPlacesChanged(LatLng latLng, String id, String type, MyPlaceAction action, String callingComponent) {
		// A My Places change refreshes the list from the repository; the other two listener
		// methods ignore their events.
		loadMarkerPoiItems();
	}

	@Override
	public void onMyPlacesChanged(List<MyPlace> placesPOIs) {
	}

	@Override
	public void onGeocodedLocationAddedToMyPlaces(LatLng latLng, MyPlace addressPoi) {
	}
    
    protected void displayLoginDialog() {
    	// Built once and reused. With cancelable(false), back presses and outside taps do not
    	// dismiss it, and a show call is skipped while it is already visible.
    	if (loginDialog == null) {
	    	loginDialog = new MaterialDialog.Builder(this.getActivity())
			.content(R.string.login_alert_dialog_message, getString(R.string.my_places))
			.cancelable(false)
			.positiveText(R.string.login)
			.negativeText(R.string.cancel)
			.callback(getLoginButtonCallback())
			.build();
    	}
    	if (!loginDialog.isShowing()) {
    		loginDialog.show();
    	}
    }
    
    protected MaterialDialog.ButtonCallback getLoginButtonCallback() {
    	// Created lazily once; only the positive button has an action, which starts the login
    	// activity for a result.
    	if (loginButtonCallback == null) {
    		loginButtonCallback = new MaterialDialog.ButtonCallback() {
    			@Override
    			public void onPositive(MaterialDialog dialog) {
    				startActivityForResult(new Intent("android.intent.action.AAA_LOGIN_INTENT_FOR_RESULT"), 1);
    			}
	    	};
    	}
    	return loginButtonCallback;
    }

	@Override
	public FragmentActivity getHostActivity() {
		return getActivity();
	}
		
	/**
	 * new Handler() binds to the calling thread's looper, so this must be called on a thread that
	 * has one; after 500 ms it replaces the adapter's items with the repository's current sorted
	 * list.
	 */
	protected void loadMarkerPoiItems() {
		Handler handler = new Handler();
		
		
		// Reload the list from the repo after a short delay
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				poiListAdapter.setMarkerPoiItems(travelGuideMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getSortedPOIList(getActivity(), false, false, true));		
			}
		}, 500);
		
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// A non-null webView means onViewCreated ran, so the manager is also set. Destroying the
		// WebView and clearing every card POI from the shared repository leaves no travel guide
		// POIs behind for the next session.
		if (webView != null) {
			webView.clearCache(false);
			webView.destroy();
			travelGuideMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().clearCardPois(MarkerPoiItemsRepo.ClearCardsCommand.ALL);
		}
	}

}
