/*
 * Lets the user pick a breakdown location on a map, then either opens the fragment that creates a
 * road service request or hands off to RoadsideServiceTrackerMapActivity. onCreate localizes the
 * resources, clears the stored request, response and call statuses, and resets the app state
 * machine. onDataBundleMessage routes bundle flags sent by the fragments. Once the state repo
 * reports SERVICE_CALL_CREATE, shouldCallStatusStartPolling is set and a 30 second call-status
 * polling loop starts. Any status update then launches the tracker. onStart and onStop register
 * and unregister the listeners and start or stop the loop, using the shared flags and the handler.
 */
package rso2.aaa.com.rso2app.controller.map.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.api.models.response.RoadServiceCancelResponse;
import rso2.aaa.com.rso2app.api.models.response.RoadServiceCreatedResponse;
import rso2.aaa.com.rso2app.api.roadservice.RoadServiceCallApis2;
import rso2.aaa.com.rso2app.controller.map.Interfaces.BreakdownLocationTrackerListener;
import rso2.aaa.com.rso2app.controller.map.fragment.callaaa.CallAAAFragment;
import rso2.aaa.com.rso2app.controller.map.fragment.map.AAARsoRequestMapFragment;
import rso2.aaa.com.rso2app.controller.map.fragment.ordercreation.CreateBreakdownRequestControlFragment;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedFragment;
import rso2.aaa.com.rso2app.helpers.CallAAAHelper;
import rso2.aaa.com.rso2app.models.callstatuses.CallStatusesResponse;
import rso2.aaa.com.rso2app.models.roadservice.BreakdownLocation;
import rso2.aaa.com.rso2app.models.roadservice.RoadServiceCreate;
import rso2.aaa.com.rso2app.models.search.SearchedPlace;
import rso2.aaa.com.rso2app.repository.CallStatusesRepo;
import rso2.aaa.com.rso2app.repository.MemberDetailsRepo;
import rso2.aaa.com.rso2app.repository.RSO2AppStateRepo;
import rso2.aaa.com.rso2app.repository.RoadServiceCreateRepo;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;
import rso2.aaa.com.rso2app.tagging.RSO2TagHelper;
import rso2.aaa.com.rso2app.utils.AddressUtils;
import rso2.aaa.com.rso2app.utils.FormatUtils;
import rso2.aaa.com.rso2app.utils.ParseUtils;

/*
 *  The Breakdown Selector activity
 *
 */

public class BreakdownSelectorMapActivity extends BaseRSO2Activity implements CallStatusesRepo.CallStatusesRepoListener, RSO2AppStateRepo.RSO2AppStateListener, BreakdownLocationTrackerListener {

    // we keep a handle on this fragment for interacting with the AAARsoRequestMapFragment SearchView (for trigger zoom to...)
    AAARsoRequestMapFragment aaaRsoRequestMapFragment = null;
    /**
     * Created lazily on the first poll and then reused, so that removeCallbacks can drop the
     * pending tick before the next one is posted.
     */
    private Handler handler;

    /**
     * Gates the polling loop: a tick reschedules itself only while this is true, so clearing it
     * ends the chain at the next tick.
     */
    private boolean isPollingActiveHistoryStarted =false;
    /**
     * True only between onStart and onStop, so the delayed SERVICE_CALL_CREATE runnable does not
     * start polling while the activity is stopped.
     */
    private boolean isActivityStarted = false;
    /**
     * Each run calls runPollingActiveHistoryUntilStop, which posts this same runnable again, so
     * one instance forms the repeating loop.
     */
    private Runnable loadActiveServiceCallsRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                runPollingActiveHistoryUntilStop();

                Log.d("RSTM", "running polling");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    /**
     * Delay between polls in milliseconds: 30000 ms is 30 s.
     */
    int pollingInterval = 30000;// 30 seconds


    /**
     * Ensures the call-AAA fragment is added at most once per activity instance.
     */
    private boolean wasShowCallAAAFrament = false;

    /**
     * Applies the language/country localization, sets the view and resets the creation sequence
     * so we can begin moving through all the states normally
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Restores the globals before the language and association are read below.
        RSOGlobal.restore(this);

        // Proper language/country localization
        try{

            RSOGlobal.LANGUAGE lang2Use = RSOGlobal.getLanguage();
            // The default language leaves the configuration untouched; any other value replaces
            // the resources' locale.
            if(RSOGlobal.LANGUAGE.language_default != lang2Use){
                String country =  "US";

                // the CAA association uses "CA" as the country for all languages
                if(RSOGlobal.ASSOCIATION.CAA == RSOGlobal.getAssociation()){
                    country = "CA";


                }
                // The enum constant's name is used directly as the language code, so the constant
                // names must be valid language codes.
                Locale locale = new Locale(lang2Use.name(), country);
                Configuration config = new Configuration();
                config.locale = locale;
                // Runs before setContentView so that the inflated layout resolves its strings in
                // the chosen locale.
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());
            }

        }catch(Exception e){
            e.printStackTrace();
        }

        // manually set the view
        setContentView(rso2.aaa.com.rso2app.R.layout.activity_rso_request);

        // clean out any service calls/responses created in the past...
        RoadServiceCreateRepo.clearRoadServiceCreatedResponse();
        // Clearing the stored response means SHOULD_CHECK_APP_STATE can only reach the tracker for
        // a response created after this screen opened.
        RoadServiceCreateRepo.clearRoadServiceCreate();

        CallStatusesRepo.clearCallStatuses();

        // reset the app state machine...
        RSO2AppStateRepo.rso2Initialize();

        // Track the page view
        RSO2TagHelper.RSO2LogPageViewHelper(this, "logRSOBreakdownLocationPageView");
    }


    /**
     * Registers for app state changes and for active service call polling
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Set before polling is registered, so a delayed SERVICE_CALL_CREATE runnable sees the
        // activity as started.
        isActivityStarted = true;
        RSO2AppStateRepo.registerRSO2AppStateListeners(this, true);
        // Resumes polling only if a service call was already created earlier, for example when the
        // activity returns to the foreground.
        registerStartActiveHistoryPolling();
    }


    private void  registerStartActiveHistoryPolling(){
        // register for broadcast interface ...
        CallStatusesRepo.registerActiveServiceCallsRepoListeners(this, true);

        // Stays false until SERVICE_CALL_CREATE has been handled; the start is posted to the main
        // looper, so it runs after onStart returns.
        if(shouldCallStatusStartPolling){
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable r= new Runnable() {

                @Override
                public void run() {
                    startPollingActiveHistory();
                }
            };
            mainHandler.post(r);
        }

    }


    /**
     * The state listener is removed because SERVICE_CALL_CREATE has already been acted on. The
     * first poll then runs at once instead of after 30 s.
     */
    private void startPollingActiveHistory(){

        // clean up our state listener
        RSO2AppStateRepo.unRegisterRSO2AppStateListener(this);

        isPollingActiveHistoryStarted = true;

        runPollingActiveHistoryUntilStop();
    }

    private  void runPollingActiveHistoryUntilStop(){
        try{
            if(isPollingActiveHistoryStarted){

                // While a cancel is in progress the load is skipped, but the tick is still
                // rescheduled, so polling carries on at the next interval.
                if(!RoadServiceCallApis2.getIsCancelingCall()){
                    // fire the (async) call to load the call statuses
                    CallStatusesRepo.loadCallStatuses();
                }

                // new Handler() binds to the current thread's looper; every path into this method
                // runs on the main looper through posted runnables.
                if(this.handler == null){
                    this.handler = new Handler();
                }else {
                    // Removing any pending tick first keeps a single chain when polling is started
                    // twice, for example from onStart and from the delayed state runnable.
                    this.handler.removeCallbacks(loadActiveServiceCallsRunnable);
                }
                this.handler.postDelayed(loadActiveServiceCallsRunnable, pollingInterval);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Cleared before cleanup so that late state callbacks do not restart polling while
        // stopped.
        isActivityStarted = false;
        // clean up our state listener
        RSO2AppStateRepo.unRegisterRSO2AppStateListener(this);

        // unregister for broadcast interface ...
        // force polling stop
        unregisterStopActiveHistoryPolling();

    }

    /**
     * Listeners are removed at once, but the stop is posted, so it runs after the current callback
     * finishes. It is also called from launchServiceTrackerNow.
     */
    private void unregisterStopActiveHistoryPolling(){
        // unregister for broadcast interface ...
        CallStatusesRepo.unRegisterActiveServiceCallsRepoListeners(this);
        Handler mainHandler = new Handler();
        Runnable r= new Runnable() {

            @Override
            public void run() {
                stopPollingActiveHistory();
            }
        };
        mainHandler.post(r);
    }

    private void stopPollingActiveHistory(){
        // Clearing the flag stops rescheduling even if a tick is already queued past the
        // removeCallbacks below.
        isPollingActiveHistoryStarted = false;
        if(this.handler != null){
            this.handler.removeCallbacks(loadActiveServiceCallsRunnable);
        }

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }


    private void showCallAAAFragment()
    {
        // Returns early if the fragment was already shown or if the click-to-call prompt is
        // disabled. The flag is set only when the fragment is actually added, so a disabled prompt
        // is checked again on the next request.
        if(wasShowCallAAAFrament == true)
        {
            return;
        }

        if(!RSOGlobal.isClickToCallPrompEnabled()){
            return;
        }
        wasShowCallAAAFrament = true;
        // show call AAA...
        CallAAAFragment callAAAFragment = new CallAAAFragment();
        String fragTag = getFragmentTagName(callAAAFragment.getClass());
        callAAAFragment.setFragTag(fragTag);

        addChildBackFragment(callAAAFragment, fragTag);

    }

    /*
        Returns the fragments embedded in this Activity's layout
         */
    @Override
    protected List<ContainedFragment> getEmbeddedFragments() {
        List<ContainedFragment> lstRtnFrags;
        try{
            lstRtnFrags = new LinkedList<>();

            // The same reference is used later by zoomToLocation and showLoadingIndicator, so this
            // lookup must succeed before those messages arrive.
            aaaRsoRequestMapFragment = (AAARsoRequestMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.aaaRsoRequestMapFragment);
            aaaRsoRequestMapFragment.setBreakdownLocationTrackerListener(this);

            lstRtnFrags.add( aaaRsoRequestMapFragment);
        }catch (Exception e){
            // Any failure, such as a missing fragment or a different class, returns null instead
            // of a partial list.
            lstRtnFrags = null;
        }

        return lstRtnFrags;
    }

    /**
     *  Granular handling of user interaction.
     * @param data
     * @return
     */
    @Override
    public boolean onDataBundleMessage(Bundle data) {

        // The superclass gets the first chance; the call-AAA tag is logged whether or not it
        // handled the message.
        boolean isRequestHandledInSuper =  super.onDataBundleMessage(data);

        if((data != null)&&(data.getBoolean("KEY_CALL_AAA") == true))
        {
            //tag - RSO Breakdown Page - Call AAA
            RSO2TagHelper.RSO2LogHelperLinkClickAction(this,"logRSOBreakdownLocationPageView","RSOCallAAA");
        }

        // Only unhandled, non-null bundles are routed. The search and create flags each return on
        // their own; the last three flags are mutually exclusive, checked in that order. Every
        // path returns true.
        if((isRequestHandledInSuper == false)&&(data != null))
        {
            if(data.getBoolean("HAS_SEARCH_SUGGESTION"))
            {
                SearchedPlace searchedPlace = (SearchedPlace)(data.getSerializable("SEARCH_SUGGESTION"));
                // A missing place or a missing coordinate consumes the message without zooming.
                if(searchedPlace == null)
                {
                    return true;
                }

                LatLng latLng = searchedPlace.getLatLng();
                String address = searchedPlace.getAddress();
                if(latLng == null)
                {
                    return true;
                }

                aaaRsoRequestMapFragment.zoomToLocation(latLng, address);
                return true;
            }

            if(data.getBoolean("GET_CREATE_SERVICE_CALL"))
            {
                // Without member details an error is shown and no create fragment is added.
                if(MemberDetailsRepo.hasMemberDetails() == false)
                {
                    try
                    {
                        CallAAAHelper.callAAAError(this, null, false);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }

                    return true;
                }

                // get the breakdown location here...
                Address adrBreakDownLocation = (Address)data.getParcelable("KEY_BREAKDOWN_LOCATION");
                // When no location is present, the create fragment is still opened, without
                // setting a breakdown location.
                if(adrBreakDownLocation != null)
                {
                    BreakdownLocation breakdownLocation = new BreakdownLocation();
                    breakdownLocation.setLat(FormatUtils.formatLatLngStr(adrBreakDownLocation.getLatitude()));
                    breakdownLocation.setLon(FormatUtils.formatLatLngStr(adrBreakDownLocation.getLongitude()));
                    // Address reports -1 when it has no address lines; both street fields then get
                    // the "not available" text.
                    if(adrBreakDownLocation.getMaxAddressLineIndex() >= 0)
                    {
                        String singleLineAddy = AddressUtils.getSingleLineAddress(adrBreakDownLocation);
                        // The parser's return value replaces the local object, and that object is
                        // what gets stored.
                        breakdownLocation = ParseUtils.parseSingleLineAddressBreakdownLocation(singleLineAddy, breakdownLocation);
                    }
                    else
                    {
                        breakdownLocation.setStreet(getString(R.string.rso2_breakdown_address_not_available));
                        breakdownLocation.setStreetName(getString(R.string.rso2_breakdown_address_not_available));
                    }

                    try
                    {
                        // A failure to store the location is logged, and the flow still continues
                        // to the create fragment.
                        RoadServiceCreateRepo.getRoadServiceCreate().setBreakdownLocation(breakdownLocation);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                // Here is where we swap out this view for the CreateBreakdownRequestControlFragment,
                // which controls the creation of the service call

                String fragTag = getFragmentTagName(CreateBreakdownRequestControlFragment.class);
                CreateBreakdownRequestControlFragment createBreakdownRequestControlFragment
                        = CreateBreakdownRequestControlFragment.newInstance();
                createBreakdownRequestControlFragment.setFragTag(fragTag);
                // Added as a child back fragment, so the create flow appears over this map view.
                addChildBackFragment(createBreakdownRequestControlFragment, fragTag);
                return true;
            }

            // check if a service call response already exists. In this case
            // we move directly to the tracker
            if(data.getBoolean("SHOULD_CHECK_APP_STATE")){
                // The tracker is launched only when a created response exists; otherwise the flag
                // does nothing.
                if(RoadServiceCreateRepo.hasRoadServiceCreatedResponse()){

                    try {
                        RoadServiceCreate roadServiceCreate = RoadServiceCreateRepo.getRoadServiceCreate();
                        RoadServiceCreatedResponse roadServiceCreatedResponse = RoadServiceCreateRepo.getRoadServiceCreatedResponse();
                        // protect against null
                        if(roadServiceCreate != null){
                            // pass our own version of the RoadServiceCreate model
                            // into the Tracking Activity
                            String strRoadServiceCreate = new Gson().toJson(roadServiceCreate);
                            if(strRoadServiceCreate != null){
                                data.putString("KEY_ROAD_SERVICE_CREATE_JSON", strRoadServiceCreate);
                            }

                            // pass our own version of the RoadServiceCreatedResponse model
                            // into the Tracking Activity
                            String strRoadServiceCreateResponse = new Gson().toJson(roadServiceCreatedResponse);
                            if(strRoadServiceCreateResponse != null){
                                data.putString("KEY_ROAD_SERVICE_CREATED_RESPONSE_JSON", strRoadServiceCreateResponse);
                            }

                        }
                    }catch (Exception e){
                        // silent fail
                        e.printStackTrace();
                    }

                    launchServiceTrackerNow(data);
                }

            } else if(data.getBoolean("SHOULD_CHECK_ACTIVE_SERVICE_CALLS")){
                // Any stored call-statuses response sends the user straight to the tracker.
                if(CallStatusesRepo.hasCallStatusesResponse()){

                  launchServiceTrackerNow(data);
                }

            } else if(data.getBoolean("SHOULD_SHOW_CALL_AAA_VIEW")){
                showCallAAAFragment();

            }
        }


        return true;

    }


    /**
     * Shows the loading indicator, waits 2000 ms on the main looper, then switches activities.
     * Failures in the switch are logged and the activity stays open.
     */
    private void launchServiceTrackerNow(Bundle data){
        // Show that the loading is taking place
        aaaRsoRequestMapFragment.showLoadingIndicator();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable r= new Runnable() {

            @Override
            public void run() {
                try{
                    // Cleared after onDataBundleMessage has already copied the model into the
                    // bundle as JSON.
                    RoadServiceCreateRepo.clearRoadServiceCreate();
                    Intent switchToTrackerIntent = new Intent(BreakdownSelectorMapActivity.this,RoadsideServiceTrackerMapActivity.class);
                    Intent intent = getIntent();
                    // The original intent's extras go in first and the bundle second, so on a key
                    // clash the bundle's value wins.
                    switchToTrackerIntent.putExtras(intent);
                    if(data != null){
                        switchToTrackerIntent.putExtras( data);
                    }
                    startActivity(switchToTrackerIntent);
                    // Polling is stopped before finish so that no 30 s tick remains queued for the
                    // finished activity.
                    unregisterStopActiveHistoryPolling();
                    finish();
                } catch(Exception ex){
                    ex.printStackTrace();
                }

            }
        };

        // delay to show the loading indicator
        mainHandler.postDelayed(r, 2000L);


    }

    /**
     * intentFilterString is ignored: every bundle is broadcast locally under "FLAG_SEARCHED_PLACE"
     * for the map to route to.
     */
    @Override
    public void sendMessageBundleBroadcast(@NonNull String intentFilterString, @NonNull Bundle bundle) {
        // handle telling the map to route to a new location
        Intent msgIntent = new Intent("FLAG_SEARCHED_PLACE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(msgIntent.putExtras(bundle));

    }


    @Override
    public void onActiveCallCanceled(RoadServiceCancelResponse lastRoadServiceCancelResponse) {
        // ignored here
    }

    /**
     * Set only by the delayed SERVICE_CALL_CREATE runnable. It is read by the polling start, by
     * the status callback and by the getter below.
     */
    private boolean shouldCallStatusStartPolling = false;
    @Override
    public void onCallStatusesUpdate(CallStatusesResponse callStatusesResponse, boolean isCachedData) {

        // make the call status polling conditional on when it is called...
        if(shouldCallStatusStartPolling){

            // just launch the tracker view
            try {

                if(CallStatusesRepo.hasCallStatusesResponse()){
                    launchServiceTrackerNow(null);
                }

                // A null response or a null status list throws here, and the exception is caught
                // and logged.
                Log.d("BL_CS", "CS COUNT " + callStatusesResponse.getCallStatuses().size());

                // polling continues until onStop stops it
            } catch(Exception ex){
                ex.printStackTrace();
            }
        }

    }


    @Override
    public void onRSO2AppState(RSO2AppStateRepo.RSO2AppState currentAppState) {

        switch(currentAppState){

            // Waits 2000 ms before enabling polling. If the activity is stopped by then, only the
            // flag is set and onStart starts polling later through
            // registerStartActiveHistoryPolling.
            case SERVICE_CALL_CREATE:{


                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable r= new Runnable() {
                    @Override
                    public void run() {
                        // the service call was created, so now is the first time
                        // we can start polling the call statuses
                        shouldCallStatusStartPolling = true;

                        // when stopped, onStart resumes polling from the flag above
                        if(isActivityStarted){
                            // Also unregisters this state listener, so later transitions are not
                            // delivered here.
                            startPollingActiveHistory();
                        }
                    }
                };

                // delay start polling for 2 sec
                mainHandler.postDelayed(r, 2000L);

            }
            break;

            default: {
                // unhandled in this process
            }
            break;
        }

    }

    @Override
    public boolean getShouldCallStatusStartPolling() {
        // Lets collaborators check whether a service call has been created and call-status polling
        // is enabled.
        return shouldCallStatusStartPolling;
    }
}
