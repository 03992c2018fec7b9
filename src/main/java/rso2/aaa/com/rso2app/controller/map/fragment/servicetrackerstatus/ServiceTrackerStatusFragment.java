/*
 * Shows a roadside request's progress as a tab bar (received, en route, on location) with one info
 * box under the active tab, or swaps that bar for a separate tow panel while the vehicle is being
 * towed. updateTrackerBarUI reads the selected call status state from CallStatusesRepo, hides
 * every box, styles the tabs and fills the active box, then reports the state to the parent
 * container in a message bundle. The isInfoShown flag is shared by the render method,
 * clearAllInfoBoxes and the two tap handlers, which use it to toggle the boxes. Two AsyncTasks
 * fetch a share link and driver details off the main thread and update the UI in onPostExecute.
 * Typefaces must be loaded in onCreate before onCreateView uses them, and views must be bound
 * before the first render in onViewCreated.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.servicetrackerstatus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.api.driverinfo.DriverInfoApis2;
import rso2.aaa.com.rso2app.api.sharelink.ShareLinkApis;
import rso2.aaa.com.rso2app.controller.map.Interfaces.RoadsideServiceTrackerListener;
import rso2.aaa.com.rso2app.controls.textrotator.TextRotator;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedFragment;
import rso2.aaa.com.rso2app.models.driverinfo.DriverInfo;
import rso2.aaa.com.rso2app.models.sharelink.ShareLink;
import rso2.aaa.com.rso2app.repository.CallStatusesRepo;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;
import rso2.aaa.com.rso2app.service.geocode.ReverseGeocodeTask;
import rso2.aaa.com.rso2app.universalimageloader.core.DisplayImageOptions;
import rso2.aaa.com.rso2app.universalimageloader.core.ImageLoader;
import rso2.aaa.com.rso2app.universalimageloader.core.assist.LoadedFrom;
import rso2.aaa.com.rso2app.universalimageloader.core.display.BitmapDisplayer;
import rso2.aaa.com.rso2app.universalimageloader.core.imageaware.ImageAware;
import rso2.aaa.com.rso2app.utils.ImageUtils;
import rso2.aaa.com.rso2app.utils.TimeUtils;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;

/**
 * Fragment hosted in a ContainedFragment container; it talks upward only through
 * sendMessageBundleToParentContainer bundles, and reaches the loading indicator through the
 * listener set from outside.
 */
public class ServiceTrackerStatusFragment extends ContainedFragment {

    //***************************************************************************************************
    //************************************* VARIABLES DECLARATION*************************************
    //***************************************************************************************************

    LinearLayout trackingBarParent;
    /**
     * Received stage views: the tab label, the pointer under it, the info box and its texts; the
     * fourth text is a TextRotator that cycles tips.
     */
    TextView received;
    ImageView receivedPointer;
    LinearLayout receivedInfoBox;
    TextView receivedInfoBoxText1;
    TextView receivedInfoBoxText2;
    TextView receivedInfoBoxText3;
    TextRotator receivedInfoBoxText4;

    /**
     * En route stage views, including the technician photo that starts as a rounded placeholder
     * and is replaced once driver info loads.
     */
    TextView enRoute;
    ImageView enRouteBoxTechImage;
    ImageView enRoutePointer;
    LinearLayout enRouteInfoBox;
    TextView enRouteBoxText1;
    TextView enRouteBoxText2;
    TextView enRouteBoxText3;
    TextView enRouteBoxText4;
    TextView enRouteBoxText5;
    TextView enRouteBoxText8;
    TextView enRouteBoxText9;
    /**
     * Both share icons start the same share flow; each disables itself for three seconds after a
     * tap.
     */
    ImageView shareLinkIcon1;
    ImageView shareLinkIcon2;
    TextView onLocationBoxText1;
    Button enRouteBoxContactButton;

    /**
     * Regular and heavy typefaces, loaded once in onCreate and reused for every setTypeface call
     * in onCreateView and updateTrackerBarUI.
     */
    Typeface latoRegular;
    Typeface latoHeavy;

    TextView onLocation;
    ImageView onLocationPointer;
    LinearLayout onLocationInfoBox;

    /**
     * Tow stage views; they sit inside inTowParent, which is shown in place of the tracking bar
     * only in the IN_TOW state.
     */
    TextView inTow;
    ImageView inTowPointer;
    LinearLayout inTowInfoBox;
    TextView inTowBoxText1;
    TextView inTowBoxText2;
    TextView inTowBoxText3;
    TextView inTowBoxText4;
    Button inTowBoxContactButton;

    LinearLayout inTowParent;
    /**
     * True after updateTrackerBarUI has shown a stage's box, false after clearAllInfoBoxes; the
     * tap handlers read it to decide between showing and hiding.
     */
    boolean isInfoShown = false;

    /**
     * Stays null until setRoadsideServiceTrackerListener is called; the indicator helpers catch
     * the resulting exception, so calls made earlier only log a stack trace.
     */
    RoadsideServiceTrackerListener roadsideServiceTrackerListener;

    //***************************************************************************************************
    //************************************* LIFE CYCLE METHODS *************************************
    //***************************************************************************************************

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here rather than in onCreateView so that the fields are ready before any view is
        // styled.
        latoRegular = TypeFaceHelper.getTypeFaceLatoRegular(getContext());
        latoHeavy = TypeFaceHelper.getTypeFaceLatoHeavy(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View  view = inflater.inflate(R.layout.fragment_rso_service_tracker_status, container, false);

        trackingBarParent = (LinearLayout)view.findViewById(R.id.trackingBarParent);
        // Tapping the bar toggles the boxes: when hidden, the current stage is rendered again and
        // the parent is asked to clear selected map markers; when shown, every box is hidden.
        trackingBarParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isInfoShown) {

                    // Passing false makes the status bundle carry KEY_FORCE_SHOW_UPDATE as false,
                    // so the parent can tell a tap re-render from a call-to-action update.
                    updateTrackerBarUI(false);

                    // send to parent, so as to hide all markers on map
                    Bundle messageBundle = new Bundle();
                    messageBundle.putBoolean("KEY_CLEAR_SELECTED_MARKERS", true);
                    sendMessageBundleToParentContainer(messageBundle);

                } else {
                    clearAllInfoBoxes();
                }
            }
        });
        received = (TextView)view.findViewById(R.id.received);
        received.setTypeface(latoHeavy);
        receivedPointer = (ImageView)view.findViewById(R.id.receivedPointer);
        receivedInfoBox = (LinearLayout)view.findViewById(R.id.receivedInfoBox);
        receivedInfoBoxText1 = (TextView)view.findViewById(R.id.receivedInfoBoxText1a);
        receivedInfoBoxText1.setTypeface(latoRegular);
        receivedInfoBoxText2 = (TextView)view.findViewById(R.id.receivedInfoBoxText2);
        receivedInfoBoxText2.setTypeface(latoRegular);
        receivedInfoBoxText3 = (TextView)view.findViewById(R.id.receivedInfoBoxText3);
        receivedInfoBoxText3.setTypeface(latoHeavy);
        receivedInfoBoxText4 = (TextRotator)view.findViewById(R.id.receivedInfoBoxText4);
        receivedInfoBoxText4.setTypeface(latoRegular);
        // The tip text rotates every 15 seconds through the chosen string array.
        receivedInfoBoxText4.setIntervalSeconds(15);
        receivedInfoBoxText4.setTextArray(R.array.rso2_aaa_did_you_know);
        // The association string is lowercased before the comparison, so matching ignores case; a
        // value matching neither branch keeps the tip array set just above.
        if ("aaa".equals(RSOGlobal.getAssociationStr().toLowerCase())){
            receivedInfoBoxText4.setTextArray(R.array.rso2_aaa_did_you_know);
        } else if("caa".equals(RSOGlobal.getAssociationStr().toLowerCase())){
            receivedInfoBoxText4.setTextArray(R.array.rso2_caa_did_you_know);
        }

        enRoute = (TextView)view.findViewById(R.id.enRoute);
        enRoute.setTypeface(latoHeavy);
        enRouteBoxTechImage = (ImageView)view.findViewById(R.id.enRouteBoxTechImage);

        // A rounded placeholder is shown until a driver photo arrives; if it cannot be built, the
        // exception is only logged and the view keeps its layout image.
        try {
            enRouteBoxTechImage.setImageDrawable(ImageUtils.getRoundedImageFromUri(getContext(), R.mipmap.profile_placeholder));
        } catch (IOException e) {
            e.printStackTrace();
        }

        enRoutePointer = (ImageView)view.findViewById(R.id.enRoutePointer);
        enRouteInfoBox = (LinearLayout)view.findViewById(R.id.enRouteInfoBox);
        enRouteBoxText1 = (TextView)view.findViewById(R.id.enRouteBoxText1);
        enRouteBoxText1.setTypeface(latoRegular);
        enRouteBoxText2 = (TextView)view.findViewById(R.id.enRouteBoxText2);
        enRouteBoxText2.setTypeface(latoRegular);
        enRouteBoxText3 = (TextView)view.findViewById(R.id.enRouteBoxText3);
        enRouteBoxText3.setTypeface(latoHeavy);
        enRouteBoxText4 = (TextView)view.findViewById(R.id.enRouteBoxText4);
        enRouteBoxText4.setTypeface(latoRegular);
        enRouteBoxText5 = (TextView)view.findViewById(R.id.enRouteBoxText5);
        enRouteBoxText5.setTypeface(latoRegular);
        enRouteBoxText5 = (TextView)view.findViewById(R.id.enRouteBoxText5);
        enRouteBoxText5.setTypeface(latoRegular);
        enRouteBoxText8 = (TextView)view.findViewById(R.id.enRouteBoxText8);
        enRouteBoxText8.setTypeface(latoRegular);
        enRouteBoxText9 = (TextView)view.findViewById(R.id.enRouteBoxText9);
        enRouteBoxText9.setTypeface(latoHeavy);
        shareLinkIcon1 = (ImageView)view.findViewById(R.id.shareLinkIcon1);
        shareLinkIcon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the icon blocks repeated taps while the share link request runs.
                shareLinkIcon1.setEnabled(false);

                // The task expects exactly three strings in this order: member number, club code
                // and call id; any other length makes it return no link.
                String[] inputValues = new String[3];
                inputValues[0] = RSOGlobal.getMemberNumber();
                inputValues[1] = RSOGlobal.getClubCode();
                inputValues[2] = CallStatusesRepo.getSelectedCallStatus().getCallId();
                ShareLinkAsyncTask shareLinkAsyncTask = new ShareLinkAsyncTask();
                shareLinkAsyncTask.execute(inputValues);

                // The Handler is bound to the main looper so that setEnabled runs on the UI
                // thread. For a tap at time t, the icon is enabled again at t plus 3000 ms whether
                // or not the task has finished.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            shareLinkIcon1.setEnabled(true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, 3000);
            }
        });
        shareLinkIcon2 = (ImageView)view.findViewById(R.id.shareLinkIcon2);
        shareLinkIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the first share icon: disable, fetch the link in the background,
                // re-enable after 3000 ms.
                shareLinkIcon2.setEnabled(false);

                String[] inputValues = new String[3];
                inputValues[0] = RSOGlobal.getMemberNumber();
                inputValues[1] = RSOGlobal.getClubCode();
                inputValues[2] = CallStatusesRepo.getSelectedCallStatus().getCallId();
                ShareLinkAsyncTask shareLinkAsyncTask = new ShareLinkAsyncTask();
                shareLinkAsyncTask.execute(inputValues);

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            shareLinkIcon2.setEnabled(true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, 3000);
            }
        });
        onLocationBoxText1 = (TextView)view.findViewById(R.id.onLocationBoxText1);
        onLocationBoxText1.setTypeface(latoRegular);
        enRouteBoxContactButton = (Button)view.findViewById(R.id.enRouteBoxContactButton);
        enRouteBoxContactButton.setTypeface(latoRegular);

        onLocation = (TextView)view.findViewById(R.id.onLocation);
        onLocation.setTypeface(latoHeavy);
        onLocationPointer = (ImageView)view.findViewById(R.id.onLocationPointer);
        onLocationInfoBox = (LinearLayout)view.findViewById(R.id.onLocationInfoBox);

        inTow = (TextView)view.findViewById(R.id.inTow);
        inTow.setTypeface(latoHeavy);
        inTowPointer = (ImageView)view.findViewById(R.id.inTowPointer);
        inTowInfoBox = (LinearLayout)view.findViewById(R.id.inTowInfoBox);
        inTowParent = (LinearLayout)view.findViewById(R.id.inTowParent);
        // The tow panel carries the same toggle as the tracking bar, because in the IN_TOW state
        // the tracking bar is gone and this panel is the only tap target.
        inTowParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isInfoShown) {
                    updateTrackerBarUI(false);
                    // send to parent, so as to hide all markers on map
                    Bundle messageBundle = new Bundle();
                    messageBundle.putBoolean("KEY_CLEAR_SELECTED_MARKERS", true);
                    sendMessageBundleToParentContainer(messageBundle);
                } else {
                    clearAllInfoBoxes();
                }
            }
        });
        inTowBoxText1 = (TextView)view.findViewById(R.id.inTowBoxText1);
        inTowBoxText1.setTypeface(latoRegular);
        inTowBoxText2 = (TextView)view.findViewById(R.id.inTowBoxText2);
        inTowBoxText2.setTypeface(latoRegular);
        inTowBoxText3 = (TextView)view.findViewById(R.id.inTowBoxText3);
        inTowBoxText3.setTypeface(latoHeavy);
        inTowBoxText4 = (TextView)view.findViewById(R.id.inTowBoxText4);
        inTowBoxText4.setTypeface(latoRegular);
        inTowBoxContactButton = (Button)view.findViewById(R.id.inTowBoxContactButton);
        inTowBoxContactButton.setTypeface(latoRegular);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // First render from the repository state; all view fields used by updateTrackerBarUI are
        // bound by this point in onCreateView.
        updateTrackerBarUI(false);
    }

    //***************************************************************************************************
    //************************************* PUBLIC METHODS DECLARATION*************************************
    //***************************************************************************************************

    public void setRoadsideServiceTrackerListener(RoadsideServiceTrackerListener roadsideServiceTrackerListener) {
        // Must be set before any render that touches the loading indicator for the indicator calls
        // to take effect.
        this.roadsideServiceTrackerListener = roadsideServiceTrackerListener;
    }

    //***************************************************************************************************
    //************************************* PRIVATE METHODS DECLARATION*************************************
    //***************************************************************************************************

    /**
     * Handles displaying the loading indicator
     */
    private void showLoadingIndicator() {
        // Any failure in the listener, including a missing listener, is logged and otherwise
        // ignored, so rendering goes on.
        try {
            roadsideServiceTrackerListener.showLoadingIndicator();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles hiding of the loading indicator
     */
    private void hideLoadingIndicator() {
        try {
            roadsideServiceTrackerListener.hideLoadingIndicator();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Updates the tracking bar UI according to the current call status
     */
    public void updateTrackerBarUI(boolean isCallToActionClick){

        // Each stage case first hides all boxes, so at most one pointer and box are visible. It
        // then styles the tabs: the active stage gets white heavy text and its active background,
        // earlier stages get light grey regular text, and later stages get dark grey heavy text
        // with inactive backgrounds. For EN_ROUTE, the received tab is light grey, en route is
        // white and on location is dark grey. Each stage case ends by sending the state to the
        // parent.
        switch (CallStatusesRepo.getSelectedCallStatusState()){

            // No status yet: the boxes are hidden and the loading indicator is shown. The tracking
            // bar and tow panel keep whatever visibility they had.
            case EMPTY:

                clearAllInfoBoxes();
                showLoadingIndicator();
                isInfoShown = false;
                sendStatusToParent(isCallToActionClick, CallStatusesRepo.CallStatusState.EMPTY);
                break;

            // RECEIVED_AS renders exactly like RECEIVED; the two differ only in the state reported
            // to the parent.
            case RECEIVED_AS:
                clearAllInfoBoxes();
                receivedPointer.setVisibility(View.VISIBLE);
                receivedInfoBox.setVisibility(View.VISIBLE);
                trackingBarParent.setVisibility(View.VISIBLE);
                inTowParent.setVisibility(View.GONE);

                received.setTextColor(ContextCompat.getColor(getContext(), R.color.rso2_white));
                received.setTypeface( latoHeavy );
                received.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tracking_received_active_tab));

                enRoute.setTextColor(ContextCompat.getColor(getContext(), R.color.rso2_dark_grey));
                enRoute.setTypeface( latoHeavy );

                enRoute.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tracking_en_route_inactive_tab));

                onLocation.setTextColor(ContextCompat.getColor(getContext(), R.color.rso2_dark_grey));
                onLocation.setTypeface( latoHeavy );
                onLocation.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tracking_on_location_inactive_tab));

                try {
                    // The arrival text is the base sentence, a space, and the PTA formatted by
                    // TimeUtils.getTimeString. If reading or formatting the PTA throws, the
                    // generic "we have received your request" text is shown instead.
                    String message1 = getString(R.string.rso2_assistance_is_estimated_to_arrive_at_your_location_by);
                    String message2 = message1+ " "+ TimeUtils.getTimeString(getContext(), CallStatusesRepo.getSelectedCallStatus().getPta());
                    receivedInfoBoxText1.setText( message2 );
                } catch (Exception ex) {
                    ex.printStackTrace();
                    receivedInfoBoxText1.setText( R.string.rso2_we_have_received_your_request );
                }

                // The indicator is hidden and the flag set only after the box is filled, so a
                // later tap knows a box is visible.
                hideLoadingIndicator();
                isInfoShown = true;

                sendStatusToParent(isCallToActionClick, CallStatusesRepo.CallStatusState.RECEIVED_AS);
                break;

            case RECEIVED:
                clearAllInfoBoxes();
                receivedPointer.setVisibility(View.VISIBLE);
                receivedInfoBox.setVisibility(View.VISIBLE);
                trackingBarParent.setVisibility(View.VISIBLE);
                inTowParent.setVisibility(View.GONE);

                received.setTextColor(ContextCompat.getColor(getContext(), R.color.rso2_white));
                received.setTypeface( latoHeavy );
                received.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tracking_received_active_tab));

                enRoute.setTextColor(ContextCompat.getColor(getContext(), R.color.rso2_dark_grey));
                enRoute.setTypeface( latoHeavy );

                enRoute.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tracking_en_route_inactive_tab));

                onLocation.setTextColor(ContextCompat.getColor(getContext(), R.color.rso2_dark_grey));
                onLocation.setTypeface( latoHeavy );
                onLocation.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tracking_on_location_inactive_tab));

                try {
                    String message1 = getString(R.string.rso2_assistance_is_estimated_to_arrive_at_your_location_by);
                    String message2 = message1+ " "+ TimeUtils.getTimeString(getContext(), CallStatusesRepo.getSelectedCallStatus().getPta());
                    receivedInfoBoxText1.setText( message2 );
                } catch (Exception ex) {
                    ex.printStackTrace();
                    receivedInfoBoxText1.setText( R.string.rso2_we_have_received_your_request );
                }

                hideLoadingIndicator();
                isInfoShown = true;

                sendStatusToParent(isCallToActionClick, CallStatusesRepo.CallStatusState.RECEIVED);
                break;

            // En route adds three lookups, each in its own try: provider name, driver ETA and a
            // background driver info fetch. A failure in one does not stop the others.
            case EN_ROUTE:
                clearAllInfoBoxes();
                enRoutePointer.setVisibility(View.VISIBLE);
                enRouteInfoBox.setVisibility(View.VISIBLE);
                trackingBarParent.setVisibility(View.VISIBLE);
                inTowParent.setVisibility(View.GONE);

                received.setTextColor(ContextCompat.getColor(getContext(), R.color.rso2_light_grey));
                received.setTypeface( latoRegular );
                received.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tracking_received_active_tab));

                enRoute.setTextColor(ContextCompat.getColor(getContext(), R.color.rso2_white));
                enRoute.setTypeface( latoHeavy );

                enRoute.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tracking_en_route_active_tab));

                onLocation.setTextColor(ContextCompat.getColor(getContext(), R.color.rso2_dark_grey));
                onLocation.setTypeface( latoHeavy );
                onLocation.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tracking_on_location_inactive_tab));

                try {
                    // If the provider cannot be read, the text view keeps its previous content.
                    enRouteBoxText4.setText( CallStatusesRepo.getSelectedCallStatus().getServiceProvider() );
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    // The ETA comes from the driver data and is formatted by get24HourTimeStr; any
                    // failure, such as missing driver data, shows the "soon" string.
                    String timeStr = TimeUtils.get24HourTimeStr(getContext(),CallStatusesRepo.getSelectedCallStatus().getDriverData().getEta());
                    enRouteBoxText9.setText( timeStr );
                } catch (Exception ex) {
                    ex.printStackTrace();
                    enRouteBoxText9.setText( R.string.rso2_soon );
                }

                try {
                    // Driver id, facility id and club code, in the order DriverInfoAsyncTask reads
                    // them; the task later fills the driver name and photo.
                    String[] inputValues = new String[3];
                    inputValues[0] = CallStatusesRepo.getSelectedCallStatus().getDriverData().getId();
                    inputValues[1] = CallStatusesRepo.getSelectedCallStatus().getDriverData().getFacilityId();
                    inputValues[2] = RSOGlobal.getClubCode();
                    DriverInfoAsyncTask driverInfoAsyncTask = new DriverInfoAsyncTask();
                    driverInfoAsyncTask.execute(inputValues);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Reading the driver data failed before the task could start, so the name is
                    // cleared rather than left from an earlier call.
                    enRouteBoxText3.setText( null );
                }

                hideLoadingIndicator();
                isInfoShown = true;

                sendStatusToParent(isCallToActionClick, CallStatusesRepo.CallStatusState.EN_ROUTE);
                break;

            // On location only changes tab styles and box visibility; no text is set here.
            case ON_LOCATION:
                clearAllInfoBoxes();
                onLocationPointer.setVisibility(View.VISIBLE);
                onLocationInfoBox.setVisibility(View.VISIBLE);
                trackingBarParent.setVisibility(View.VISIBLE);
                inTowParent.setVisibility(View.GONE);

                received.setTextColor(ContextCompat.getColor(getContext(), R.color.rso2_light_grey));
                received.setTypeface( latoRegular );
                received.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tracking_received_active_tab));

                enRoute.setTextColor(ContextCompat.getColor(getContext(), R.color.rso2_light_grey));
                enRoute.setTypeface( latoRegular );

                enRoute.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tracking_en_route_active_tab));

                onLocation.setTextColor(ContextCompat.getColor(getContext(), R.color.rso2_white));
                onLocation.setTypeface( latoHeavy );
                onLocation.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.tracking_on_location_active_tab));

                hideLoadingIndicator();
                isInfoShown = true;

                sendStatusToParent(isCallToActionClick, CallStatusesRepo.CallStatusState.ON_LOCATION);
                break;

            // Tow state hides the tracking bar and shows the tow panel. Its tab styling is left
            // untouched because those tabs are not visible.
            case IN_TOW:
                clearAllInfoBoxes();
                inTowPointer.setVisibility(View.VISIBLE);
                inTowInfoBox.setVisibility(View.VISIBLE);
                trackingBarParent.setVisibility(View.GONE);
                inTowParent.setVisibility(View.VISIBLE);

                hideLoadingIndicator();

                try {
                    // The destination name falls back to the "soon" string when the destination or
                    // its location cannot be read.
                    inTowBoxText3.setText( CallStatusesRepo.getSelectedCallStatus().getTowDestination().getLocation() );
                } catch (Exception ex) {
                    ex.printStackTrace();
                    inTowBoxText3.setText( R.string.rso2_soon );
                }

                // The address line starts hidden and is shown only when reverse geocoding returns
                // an address.
                inTowBoxText4.setVisibility(View.GONE);

                // Geocoding starts only when the destination and its coordinates both exist;
                // otherwise the address line stays hidden.
                if (CallStatusesRepo.getSelectedCallStatus().getTowDestination() != null
                        && CallStatusesRepo.getSelectedCallStatus().getTowDestination().getLatLng() != null){
                    ReverseGeocodeTask reverseGeocodeTask = new ReverseGeocodeTask(getContext(), new ReverseGeocodeTask.AddressCallback() {
                        @Override
                        public void onAddress(String address, Address mapsAddress) {
                            // A null address leaves the line hidden.
                            if (address != null){
                                inTowBoxText4.setVisibility(View.VISIBLE);
                                inTowBoxText4.setText( address );
                            }
                        }
                    });
                    reverseGeocodeTask.execute(CallStatusesRepo.getSelectedCallStatus().getTowDestination().getLatLng());
                }

                // Set without waiting for the geocode result, since the box is already visible.
                isInfoShown = true;

                sendStatusToParent(isCallToActionClick, CallStatusesRepo.CallStatusState.IN_TOW);
                break;
            // An unhandled state leaves the views, the flag and the parent untouched.
            default:
                break;
        }
    }

    /**
     * Builds the bundle the parent reads for status: KEY_HAS_CALL_STATUS is always true,
     * KEY_FORCE_SHOW_UPDATE echoes the caller's flag, and KEY_CALL_STATUS carries the enum as a
     * Serializable.
     */
    private void sendStatusToParent(boolean isCallToActionClick, CallStatusesRepo.CallStatusState callStatusState) {

        // send the current call status to parent
        Bundle messageBundle = new Bundle();
        messageBundle.putBoolean("KEY_HAS_CALL_STATUS", true);
        messageBundle.putBoolean("KEY_FORCE_SHOW_UPDATE", isCallToActionClick);
        messageBundle.putSerializable("KEY_CALL_STATUS", callStatusState);
        sendMessageBundleToParentContainer(messageBundle);
    }

    /**
     * Hides all info boxes and their pointers
     */
    public void clearAllInfoBoxes() {
        // Only pointers and boxes are hidden; tab styles and the tracking bar or tow panel
        // visibility stay as they were.
        enRoutePointer.setVisibility(View.GONE);
        enRouteInfoBox.setVisibility(View.GONE);

        receivedPointer.setVisibility(View.GONE);
        receivedInfoBox.setVisibility(View.GONE);

        onLocationPointer.setVisibility(View.GONE);
        onLocationInfoBox.setVisibility(View.GONE);

        inTowPointer.setVisibility(View.GONE);
        inTowInfoBox.setVisibility(View.GONE);
        // Resetting the flag makes the next tap on the bar or tow panel render the current stage
        // again.
        isInfoShown = false;
    }

    //***************************************************************************************************
    //************************************* INNER CLASSES *************************************
    //***************************************************************************************************

    /**
     * Inner class used to get sharelink url
     */
    private class ShareLinkAsyncTask extends AsyncTask<String, String, ShareLink> {

        @Override
        protected ShareLink doInBackground(String... strings) {
            ShareLink shareLink = null;
            try {
                if(strings.length == 3){

                    String memberNumber = strings[0];
                    String clubCode = strings[1];
                    String callId = strings[2];

                    shareLink = ShareLinkApis.getShareLinkCall(clubCode, callId);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                shareLink = null;
            }
            return shareLink;
        }

        @Override
        protected void onPostExecute(ShareLink result) {
            super.onPostExecute(result);
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My Roadside Request");
                sendIntent.putExtra(Intent.EXTRA_TEXT, result.getUrl());
                startActivity(Intent.createChooser(sendIntent, "Share RSO Request"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Inner class used to get driver info from async method
     */
    private class DriverInfoAsyncTask extends AsyncTask<String, String, DriverInfo> {

        @Override
        protected DriverInfo doInBackground(String... strings) {
            DriverInfo driverInfo = null;
            try {
                if(strings.length == 3){
                    String driverId = strings[0];
                    String facilityId = strings[1];
                    String clubCode = strings[2];

                    driverInfo = DriverInfoApis2.getBlockingDriverInfoCall(driverId, facilityId, clubCode);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                driverInfo = null;
            }
            return driverInfo;
        }

        @Override
        protected void onPostExecute(DriverInfo result) {
            super.onPostExecute(result);
            try {
                // set driver name
                if(result != null && result.getFullName() != null){
                    enRouteBoxText3.setText( result.getFullName() );
                } else {
                    enRouteBoxText3.setText( null );
                }

                if(result != null && result.getImages() != null && !result.getImages().isEmpty()
                        && result.getImages().get(0) != null && result.getImages().get(0).getUrl() != null){
                    // Images are cached in memory and on disk. The custom displayer replaces the
                    // default one so the bitmap is shown rounded, and it posts to the main looper
                    // so the drawable is set on the UI thread. A null rounded drawable leaves the
                    // current image.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .displayer(new BitmapDisplayer() {
                                @Override
                                public void display(final Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {

                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    if(enRouteBoxTechImage != null){
                                                        try {
                                                            RoundedBitmapDrawable dre = ImageUtils.getRoundedImageFromBitmap(getContext(), bitmap);
                                                            if(dre != null) {
                                                                enRouteBoxTechImage.setImageDrawable(dre);
                                                            }

                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                    );

                                }
                            })
                            .cacheOnDisk(true)
                            .build();
                    // The view is passed as the target, but what appears in it is decided by the
                    // displayer above.
                    ImageLoader.getInstance().displayImage(result.getImages().get(0).getUrl(), enRouteBoxTechImage, options);
                }
            } catch (Exception ex) {
                // Any failure while applying the result clears the driver name.
                ex.printStackTrace();
                enRouteBoxText3.setText( null );
            }
        }
    }
}
