/*
 * Runs the multi-step form for a roadside-service request: breakdown location, vehicle, problem,
 * an optional tow destination, then a contact phone and submit. The draft request lives in
 * RoadServiceCreateRepo. Each child-fragment callback writes its choice there and calls updateUI,
 * which refills the summary rows and asks the repo's determineRoadServiceCreateState which single
 * step to expand. A step is shown by hiding the later summary groups and, after a 500 ms delay,
 * sizing one content panel to the scroll height left over. Submitting hands off to
 * RSO2AppStateRepo, and the result comes back through onRSO2AppState only while the listener is
 * registered between onStart and onStop; cancelling clears the draft and pops the fragment.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.ordercreation;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrazo.android.common.util.Strings;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.api.vehicleimageloader.VehicleImageLoader;
import rso2.aaa.com.rso2app.api.vehicleimageloader.VehicleImageLoaderTask;
import rso2.aaa.com.rso2app.contacts.Contact;
import rso2.aaa.com.rso2app.contacts.Contacts;
import rso2.aaa.com.rso2app.contacts.ContactsHolder;
import rso2.aaa.com.rso2app.contacts.Query;
import rso2.aaa.com.rso2app.controller.map.Interfaces.CreateBreakdownRequestControlCallback;
import rso2.aaa.com.rso2app.controller.map.activity.AARTowLocationSelectorMapActivity;
import rso2.aaa.com.rso2app.controller.map.fragment.contacts.SelectContactFragment;
import rso2.aaa.com.rso2app.controller.map.fragment.map.AAARsoTowLocationMapFragment;
import rso2.aaa.com.rso2app.controller.map.fragment.ordercreation.addvehicle.AddEditVehicleFragment;
import rso2.aaa.com.rso2app.controller.map.fragment.search.SearchFragment;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedFragment;
import rso2.aaa.com.rso2app.helpers.CallAAAHelper;
import rso2.aaa.com.rso2app.models.geo.GeocodedLocation;
import rso2.aaa.com.rso2app.models.pacesetter.PaceSetterCode;
import rso2.aaa.com.rso2app.models.roadservice.BreakdownLocation;
import rso2.aaa.com.rso2app.models.roadservice.MemberVehicle;
import rso2.aaa.com.rso2app.models.roadservice.SituationCodes;
import rso2.aaa.com.rso2app.models.roadservice.Towing;
import rso2.aaa.com.rso2app.repository.MemberDetailsRepo;
import rso2.aaa.com.rso2app.repository.RSO2AppStateRepo;
import rso2.aaa.com.rso2app.repository.RoadServiceCreateRepo;
import rso2.aaa.com.rso2app.tagging.RSO2TagHelper;
import rso2.aaa.com.rso2app.universalimageloader.core.DisplayImageOptions;
import rso2.aaa.com.rso2app.universalimageloader.core.ImageLoader;
import rso2.aaa.com.rso2app.universalimageloader.core.assist.LoadedFrom;
import rso2.aaa.com.rso2app.universalimageloader.core.display.BitmapDisplayer;
import rso2.aaa.com.rso2app.universalimageloader.core.imageaware.ImageAware;
import rso2.aaa.com.rso2app.utils.PermissionsUtil2;
import rso2.aaa.com.rso2app.utils.ResIdUtils;
import rso2.aaa.com.rso2app.utils.SnackbarUtils;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;
import rso2.aaa.com.rso2app.view.control.phonenumbervalidator.IntlPhoneInput;

/**
 * Acts as the callback target for every child step fragment and as the app-state listener for the
 * submit result, so child screens never write to the form views directly.
 */
public class CreateBreakdownRequestControlFragment extends ContainedFragment implements CreateBreakdownRequestControlCallback, RSO2AppStateRepo.RSO2AppStateListener {

    /**
     * Loaded in onCreate, before onViewCreated applies them to the labels.
     */
    Typeface latoRegular;
    Typeface latoHeavy;

    LinearLayout breakdownLocationGroup;
    TextView breakdownLocationItem;
    TextView breakdownLocationLabel;
    ImageView breakdownLocationEditIcon;
    RelativeLayout breakdownLocationHeader;

    LinearLayout selectVehicleGroup;
    TextView selectVehicleLabel;
    ImageView selectVehicleIcon;
    TextView selectVehicleName;
    TextView selectVehicleColor;
    ImageView selectVehicleEditIcon;
    LinearLayout selectVehicleContent;
    RelativeLayout selectVehicleHeader;

    LinearLayout selectProblemGroup;
    TextView selectProblemLabel;
    ImageView selectProblemIcon;
    TextView selectProblemName;
    LinearLayout selectProblemContent;
    RelativeLayout selectProblemHeader;
    ImageView selectProblemEditIcon;

    LinearLayout selectTowDestinationGroup;
    TextView towDestinationLabel;
    TextView towDestinationName;
    TextView towDestinationAddress;
    LinearLayout selectTowDestinationContent;
    ImageView towDestinationEditIcon;

    LinearLayout contactInfoSubmitGroup;
    TextView contactInfoSubmitLabelMessage;
    TextView contactInfoSubmitLabel;
    IntlPhoneInput contactInfoSubmitPhone;
    Button submitRoadsideRequest;
    TextView commentInfoLabel;
    RelativeLayout addCommentHeader;
    LinearLayout editCommentHeader;

    ImageView addCommentIcon;
    TextView addCommentLabel;
    TextView commentText;
    ImageView commentEditIcon;
    TextView addCommentInfoText;

    /**
     * Set in onAttachFragment and null until a child of that type attaches; onNewVehicleAdded and
     * onVehicleUpdated do nothing while selectVehicleFragment is null.
     */
    private SelectVehicleFragment selectVehicleFragment;
    private ProblemDescriptionFragment problemDescriptionFragment;
    private TowDestinationFragment towDestinationFragment2;

    /**
     * Seeded from the repo in onCreate; decides whether showSubmitServiceRequest fills the phone
     * from the member profile (first time) or from the contact info stored in the repo (later
     * visits).
     */
    boolean wasLoadedBefore = false;
    /**
     * Written by updateUI for the tow states and by setTowDestinationUI when a towing exists;
     * showSelectTowContent and showSubmitServiceRequest read it to choose whether the tow step and
     * tow row appear.
     */
    boolean isTowRequired;

    ScrollView scrollParent;

    /**
     * Matched in onActivityResult so only the AAR tow-location picker's result is parsed as a
     * towing.
     */
    int GET_AAR_TOW_LOCATION_REQUEST_CODE = 232;

    /**
     * Takes no arguments; all form data comes from the repositories.
     */
    public static CreateBreakdownRequestControlFragment newInstance() {
        CreateBreakdownRequestControlFragment rsoFragment = new CreateBreakdownRequestControlFragment();
        return rsoFragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        latoRegular = TypeFaceHelper.getTypeFaceLatoRegular(getContext());
        latoHeavy = TypeFaceHelper.getTypeFaceLatoHeavy(getContext());

        // The first getRoadServiceCreate result is discarded; the call makes any exception reach
        // the call-AAA error path before wasLoadedBefore is read.
        try {
            RoadServiceCreateRepo.getRoadServiceCreate();
            wasLoadedBefore = RoadServiceCreateRepo.wasLoadedBefore();
        }catch (Exception ex) {
            ex.printStackTrace();
            CallAAAHelper.callAAAError(this, null, false);
        }
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rso_create_request, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scrollParent = view.findViewById(R.id.scrollParent);

        breakdownLocationGroup = view.findViewById(R.id.breakdownLocationGroup);
        breakdownLocationLabel = view.findViewById(R.id.breakdownLocationLabel);
        breakdownLocationLabel.setTypeface(latoHeavy);
        breakdownLocationItem = view.findViewById(R.id.breakdownLocationItem);
        breakdownLocationItem.setTypeface(latoRegular);
        breakdownLocationEditIcon = view.findViewById(R.id.breakdownLocationEditIcon);
        breakdownLocationHeader = view.findViewById(R.id.breakdownLocationHeader);

        // Sets the "not available" text first and overwrites it only for a non-empty street, so an
        // empty street or any exception (such as a missing location) leaves the default.
        try {
            breakdownLocationItem.setText(R.string.rso2_street_name_not_available);
            if(!Strings.isEmpty(RoadServiceCreateRepo.getRoadServiceCreate().getBreakdownLocation().getStreet())) {
                breakdownLocationItem.setText(RoadServiceCreateRepo.getRoadServiceCreate().getBreakdownLocation().getSingleLineAddress());
            }
        }catch (Exception ex){
            ex.printStackTrace();
            breakdownLocationItem.setText(R.string.rso2_street_name_not_available);
        }


        selectVehicleGroup = view.findViewById(R.id.selectVehicleGroup);
        selectVehicleIcon = view.findViewById(R.id.selectVehicleIcon);
        selectVehicleLabel = view.findViewById(R.id.selectVehicleLabel);
        selectVehicleLabel.setTypeface(latoHeavy);
        selectVehicleName = view.findViewById(R.id.selectVehicleName);
        selectVehicleName.setTypeface(latoRegular);
        selectVehicleColor = view.findViewById(R.id.selectVehicleColor);
        selectVehicleColor.setTypeface(latoRegular);
        selectVehicleContent = view.findViewById(R.id.selectVehicleContent);
        selectVehicleHeader = view.findViewById(R.id.selectVehicleHeader);
        selectVehicleEditIcon = view.findViewById(R.id.selectVehicleEditIcon);

        selectProblemGroup = view.findViewById(R.id.selectProblemGroup);
        selectProblemLabel = view.findViewById(R.id.selectProblemLabel);
        selectProblemLabel.setTypeface(latoHeavy);
        selectProblemIcon = view.findViewById(R.id.selectProblemIcon);
        selectProblemName = view.findViewById(R.id.selectProblemName);
        selectProblemName.setTypeface(latoRegular);
        selectProblemContent = view.findViewById(R.id.selectProblemContent);
        selectProblemHeader = view.findViewById(R.id.selectProblemHeader);
        selectProblemEditIcon = view.findViewById(R.id.selectProblemEditIcon);

        selectTowDestinationGroup = view.findViewById(R.id.selectTowDestinationGroup);
        towDestinationLabel = view.findViewById(R.id.towDestinationLabel);
        towDestinationLabel.setTypeface(latoHeavy);
        towDestinationName = view.findViewById(R.id.towDestinationName);
        towDestinationName.setTypeface(latoRegular);
        towDestinationAddress = view.findViewById(R.id.towDestinationAddress);
        towDestinationAddress.setTypeface(latoRegular);
        selectTowDestinationContent = view.findViewById(R.id.selectTowDestinationContent);
        towDestinationEditIcon = view.findViewById(R.id.towDestinationEditIcon);

        contactInfoSubmitGroup = view.findViewById(R.id.contactInfoSubmitGroup);
        contactInfoSubmitLabelMessage = view.findViewById(R.id.contactInfoSubmitLabelMessage);
        contactInfoSubmitLabelMessage.setTypeface(latoHeavy);

        commentInfoLabel = view.findViewById(R.id.commentInfoLabel);
        commentInfoLabel.setTypeface(latoRegular);

        submitRoadsideRequest = view.findViewById(R.id.submitRoadsideRequest);
        submitRoadsideRequest.setTypeface(latoHeavy);
        // Submits only when the phone input reports a valid number; otherwise it shows a snackbar
        // and the request is not created.
        submitRoadsideRequest.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(contactInfoSubmitPhone.isValid()) {
                    RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOSendRequest");
                    closeRoadServiceCall(true);
                }else {
                    SnackbarUtils.getSnackBarInstanceInfo(getView(), getString(R.string.rso2_please_enter_contact_number)).show();
                }
            }
        });

        contactInfoSubmitLabel = view.findViewById(R.id.contactInfoSubmitLabel);
        contactInfoSubmitLabel.setTypeface(latoHeavy);
        contactInfoSubmitPhone = view.findViewById(R.id.contactInfoSubmitPhone);
        // Fires on validity changes; it copies the phone and the member's first and last names
        // into the repo's contact info, while the keyboard-done listener below copies only the
        // phone.
        contactInfoSubmitPhone.setOnValidityChange(new IntlPhoneInput.IntlPhoneInputListener() {
            @Override public void onValid(View view, String value, boolean validated) {

                // Keeps only digits and dots, e.g. "+1 (555) 123-4567" becomes "15551234567"; the
                // validated flag is not consulted, so the stripped value is stored on every
                // callback.
                String stripValue = value.replaceAll("[^\\d.]", "");
                try {
                    RoadServiceCreateRepo.getContactInfo().setPhone(stripValue);
                    RoadServiceCreateRepo.getContactInfo().setFirstName(MemberDetailsRepo.getMemberDetails().getFirstName());
                    RoadServiceCreateRepo.getContactInfo().setLastName(MemberDetailsRepo.getMemberDetails().getLastName());
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        contactInfoSubmitPhone.setOnKeyboardDone(new IntlPhoneInput.IntlPhoneInputListener() {
            @Override public void onValid(View view, String value, boolean validated) {

                try {
                    String stripValue = value.replaceAll("[^\\d.]", "");
                    RoadServiceCreateRepo.getContactInfo().setPhone(stripValue);
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Leaves the form by popping this fragment; unlike the cancel dialog, the draft in the
        // repo is not cleared here.
        breakdownLocationEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                try {
                    RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOEditBreakdownLocation");
                    popMeOffBackStack();
                }catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        // Each edit icon first collapses every content panel, then reopens only its own step, so
        // two panels are never expanded together.
        selectVehicleEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOEditSelectedVehicle");
                clearContentViews();
                showSelectedVehicleContent();
            }
        });

        selectProblemEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOEditProblemDescription");
                clearContentViews();
                showSelectProblemContent();
            }
        });

        towDestinationEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOEditTowDestination");
                clearContentViews();
                showSelectTowContent();
            }
        });

        // Waits for the first layout so the measured heights used by the show methods are
        // available, then removes itself so updateUI runs once per view creation.
        ViewTreeObserver vto = scrollParent.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                scrollParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateUI();
            }
        });

        // The add icon, the add label and the edit icon all open the same comment editor.
        addCommentIcon = view.findViewById(R.id.addCommentIcon);
        addCommentIcon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onAddCommentSelected();
            }
        });
        addCommentLabel = view.findViewById(R.id.addCommentLabel);
        addCommentLabel.setTypeface(latoRegular);
        addCommentLabel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onAddCommentSelected();
            }
        });
        addCommentHeader = view.findViewById(R.id.addCommentHeader);

        editCommentHeader = view.findViewById(R.id.editCommentHeader);
        commentText = view.findViewById(R.id.commentText);
        commentText.setTypeface(latoRegular);
        commentEditIcon = view.findViewById(R.id.commentEditIcon);
        commentEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onAddCommentSelected();
            }
        });
        addCommentInfoText = view.findViewById(R.id.addCommentInfoLabel);
        addCommentInfoText.setTypeface(latoRegular);
    }

    /**
     * A null vehicle is ignored; otherwise the choice is stored, its row is refilled, and updateUI
     * moves the form on to whatever step the repo now reports.
     */
    @Override public void onVehicleSelected(MemberVehicle vehicle) {
        if(vehicle != null) {
            try {
                RoadServiceCreateRepo.setMemberVehicle(vehicle);
                setVehicleUI(vehicle);
                updateUI();
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Passes the comment currently shown as the editor's starting text; the edited text comes back
     * through onCommentAdded.
     */
    public void onAddCommentSelected() {
        String fragTag = getFragmentTagName(AddCommentFragment.class);

        String comment = commentText.getText().toString();

        AddCommentFragment addCommentFragment = AddCommentFragment.newInstance(fragTag, comment);

        addCommentFragment.setCreateBreakdownRequestControlCallback(this);

        addChildBackFragment(addCommentFragment, fragTag);
    }

    /**
     * Passes no vehicle to the editor, whereas onVehicleEdit passes the vehicle being changed.
     */
    @Override public void onAddVehicleSelected() {
        RSO2TagHelper.RSO2LogPageViewHelper(getContext(), "logRSOAddNewVehiclePageView");

        String fragTag = getFragmentTagName(AddEditVehicleFragment.class);
        AddEditVehicleFragment addVehicleFragment = AddEditVehicleFragment.newInstance(fragTag, null);
        addVehicleFragment.setCreateBreakdownRequestControlCallback(this);
        addChildBackFragment(addVehicleFragment, fragTag);
    }

    /**
     * Works only once the vehicle list child is attached; a returned vehicle is added to that list
     * and then selected, while a null vehicle shows the add-vehicle error.
     */
    @Override public void onNewVehicleAdded(MemberVehicle vehicle) {
        if(selectVehicleFragment != null) {
            if(vehicle != null) {
                selectVehicleFragment.addNewVehicle(vehicle);
                onVehicleSelected(vehicle);
            }else {
                try {
                    SnackbarUtils.getSnackBarInstanceInfo(getView(), getString(R.string.rso2_add_vehicle_error)).show();
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Reuses the same editor as onAddVehicleSelected; its result comes back through
     * onVehicleUpdated.
     */
    @Override public void onVehicleEdit(MemberVehicle vehicle) {
        String fragTag = getFragmentTagName(AddEditVehicleFragment.class);
        AddEditVehicleFragment addVehicleFragment = AddEditVehicleFragment.newInstance(fragTag, vehicle);
        addVehicleFragment.setCreateBreakdownRequestControlCallback(this);
        addChildBackFragment(addVehicleFragment, fragTag);
    }

    /**
     * Stores the code twice, inside a fresh SituationCodes that holds only the pacesetter code and
     * as the PaceSetterCode itself. When the problem needs no tow, any earlier towing is dropped
     * so the repo state stops asking for a destination.
     */
    @Override public void onPaceSetterCode(PaceSetterCode paceSetterCode) {
        try {
            SituationCodes situationCodes = new SituationCodes();
            situationCodes.setPacesetterCode(paceSetterCode.getPaceSetterCode());
            RoadServiceCreateRepo.setSituationCodes(situationCodes);
            RoadServiceCreateRepo.setPaceSetterCode(paceSetterCode);

            if(!paceSetterCode.getRequiresTowing()) {
                RoadServiceCreateRepo.setTowing(null);
            }

            updateUI();
        }catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Routes by towing type: AAR opens the map picker activity, HOME and USER_ADDRESS open an
     * address search around the breakdown point, and CONTACT_ADDRESS goes through the contacts
     * permission check; a null towing does nothing.
     */
    @Override public void onSelectDestination(Towing towing) {
        if(towing != null) {
            switch (towing.getTowingType()) {
                case AAR:
                    try {
                        BreakdownLocation breakdownLocation = RoadServiceCreateRepo.getBreakdownLocation();

                        // The picker is started only when the breakdown location has both
                        // coordinates; otherwise the tap does nothing.
                        if(breakdownLocation != null && breakdownLocation.getLat() != null && breakdownLocation.getLon() != null) {
                            GeocodedLocation geocodedLocation = new GeocodedLocation();
                            geocodedLocation.setLat(String.valueOf(breakdownLocation.getLat()));
                            geocodedLocation.setLng(String.valueOf(breakdownLocation.getLon()));
                            geocodedLocation.setSingleLineAddress(breakdownLocation.getSingleLineAddress());
                            geocodedLocation.setMultiLineAddress(breakdownLocation.getMultiLineAddress());

                            Bundle bundle = new Bundle();
                            bundle.putBoolean("GET_AAR_LOCATION", true);
                            bundle.putSerializable("KEY_BREAKDOWN_LOCATION", geocodedLocation);
                            // putAll runs after this method's own keys, so an activity extra with
                            // the same name replaces the value set above.
                            bundle.putAll(getActivity().getIntent().getExtras());

                            startActivityForResult(new Intent(getContext(), AARTowLocationSelectorMapActivity.class).putExtras(bundle), GET_AAR_TOW_LOCATION_REQUEST_CODE);
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    break;
                case HOME:
                    try {
                        LatLng latLng = RoadServiceCreateRepo.getBreakdownLocation().getLatLng();
                        String fragmentTag = getFragmentTagName(SearchFragment.class);
                        // HOME passes the towing's own address as the search text; USER_ADDRESS
                        // below passes null so the search starts empty.
                        SearchFragment searchFragment = SearchFragment.newInstance(fragmentTag, towing.getSingleLineAddress(), latLng, false, AAARsoTowLocationMapFragment.class.getSimpleName(), 0);
                        addChildBackFragment(searchFragment, fragmentTag);
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case USER_ADDRESS:
                    try {
                        LatLng latLng = RoadServiceCreateRepo.getBreakdownLocation().getLatLng();
                        String fragmentTag = getFragmentTagName(SearchFragment.class);
                        SearchFragment searchFragment = SearchFragment.newInstance(fragmentTag, null, latLng, false, AAARsoTowLocationMapFragment.class.getSimpleName(), 0);
                        addChildBackFragment(searchFragment, fragmentTag);
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case CONTACT_ADDRESS:
                    testContactsPermission();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Without READ_CONTACTS it asks for permission and the flow resumes in
     * onRequestPermissionsResult; with it, the contacts query starts at once.
     */
    public void testContactsPermission() {
        if(!PermissionsUtil2.hasReadContactsPermissions(getContext())) {
            PermissionsUtil2.requestPermissions(this, PermissionsUtil2.REQUEST_CODE_ASK_PERMISSIONS_CONTACTS_STATE, false, true);
        }else {
            launchSelectFromContacts();
        }
    }

    /**
     * Receives the outcome of the submit started in closeRoadServiceCall. When a service tracker
     * arrives, it tells the parent container to check app state, hides the progress dialog and
     * pops; a create error shows the call-AAA error. Other states are ignored.
     */
    @Override public void onRSO2AppState(RSO2AppStateRepo.RSO2AppState rso2AppState) {
        switch (rso2AppState) {
            case SERVICE_TRACKER_RECEIVED:
                Bundle bundle = new Bundle();
                bundle.putBoolean("SHOULD_CHECK_APP_STATE", true);
                sendMessageBundleToParentContainer(bundle);
                hideProgressDialog();
                popMeOffBackStack();
                break;
            case SERVICE_CALL_CREATE_ERROR:
                try {
                    CallAAAHelper.callAAAError(this, getFragTag(), true);
                    hideProgressDialog();
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds a new task on every call, since an AsyncTask instance can be executed only once.
     */
    private void launchSelectFromContacts() {
        new ContactsAsync().execute();
    }

    /**
     * A null towing is ignored; otherwise it is stored and updateUI refreshes the tow row and the
     * current step.
     */
    @Override public void onSelectedTowDestination(Towing towing) {
        if(towing != null) {
            try {
                RoadServiceCreateRepo.setTowing(towing);
                updateUI();
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Updates only the entry in the vehicle list; the repo's selected vehicle is not changed here.
     */
    @Override public void onVehicleUpdated(MemberVehicle vehicle) {
        if(selectVehicleFragment != null) {
            selectVehicleFragment.updateVehicle(vehicle);
        }
    }

    /**
     * An empty comment shows the add header and hides the edit header; a non-empty one does the
     * reverse and shows the text. The repo stores the comment either way.
     */
    @Override public void onCommentAdded(String comment) {
        try {
            RoadServiceCreateRepo.setComment(comment);
            boolean isCommentEmpty = Strings.isEmpty(comment);
            editCommentHeader.setVisibility(isCommentEmpty ? View.GONE : View.VISIBLE);
            addCommentHeader.setVisibility(isCommentEmpty ? View.VISIBLE: View.GONE);
            commentText.setText(comment);
        }catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Fills the vehicle row. A stock image URL is loaded through ImageLoader, cached in memory and
     * on disk, and the thumbnail loader below is also pointed at the same selectVehicleIcon using
     * year, make and model.
     */
    private void setVehicleUI(MemberVehicle vehicle) {

        if(vehicle != null) {
            if(vehicle.getStockImage() != null) {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .displayer(new BitmapDisplayer() {
                            @Override public void display(final Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
                                // Posts to the main looper so the ImageView is changed on the UI
                                // thread whatever thread display runs on.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override public void run() {
                                        if(selectVehicleIcon != null) {
                                            selectVehicleIcon.setImageBitmap(bitmap);
                                        }
                                    }
                                });
                            }
                        })
                        .cacheOnDisk(true)
                        .build();

                ImageLoader.getInstance().displayImage(vehicle.getStockImage(), selectVehicleIcon, options);
            }
            selectVehicleName.setText(vehicle.getFullVehicleName());
            selectVehicleColor.setText(vehicle.getColor());

            VehicleImageLoader.loadVehicleImage(selectVehicleIcon, VehicleImageLoaderTask.VehicleImageType.THUMBNAIL, vehicle.getYear(), vehicle.getMake(), vehicle.getModel());
        }
    }

    /**
     * Shows the problem name and maps the code's icon name to a mipmap id; -1 means no match,
     * which leaves the current icon unchanged.
     */
    private void setProblemDescriptionUI(PaceSetterCode paceSetterCode) {

        if(paceSetterCode != null) {
            String paceSetterCodeName = paceSetterCode.getName();

            selectProblemName.setText(paceSetterCodeName);

            int resId = ResIdUtils.getMipMapResId(paceSetterCode.getIcon());

            if (resId != -1) {
                selectProblemIcon.setImageResource(resId);
                // 0xFF000000 is opaque black in ARGB, so a found icon is tinted solid black.
                int color = 0xFF000000;
                selectProblemIcon.setColorFilter(color);
            }
        }
    }

    /**
     * A non-null towing also sets isTowRequired to true; a null towing leaves the flag as it was.
     */
    private void setTowDestinationUI(Towing towing) {
        if(towing != null) {
            towDestinationName.setText(towing.getFacility());
            towDestinationAddress.setText(towing.getSingleLineAddress());
            isTowRequired = true;
        }
    }

    /**
     * Collapses the three expandable step panels; the summary groups are left as they are.
     */
    public void clearContentViews() {
        selectVehicleContent.setVisibility(View.GONE);
        selectProblemContent.setVisibility(View.GONE);
        selectTowDestinationContent.setVisibility(View.GONE);

        scrollParent.invalidate();
    }

    /**
     * Hides every summary group below the location and opens the vehicle panel, then starts
     * loading the member's vehicles. The deferred loadVehicles call needs the vehicle child to be
     * attached by the time the delay ends.
     */
    public void showSelectedVehicleContent() {
        RSO2TagHelper.RSO2LogPageViewHelper(getContext(), "logRSOSelectVehiclePageView");
        selectVehicleGroup.setVisibility(View.GONE);
        selectProblemGroup.setVisibility(View.GONE);
        selectTowDestinationGroup.setVisibility(View.GONE);
        contactInfoSubmitGroup.setVisibility(View.GONE);
        // The height is read when the runnable runs, 500 ms after the visibility changes. For
        // example, a 1600 px scroll view with a 300 px location group gives the panel 1300 px, so
        // it fills the rest of the screen.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ViewGroup.LayoutParams lp =  selectVehicleContent.getLayoutParams();
                lp.height = scrollParent.getMeasuredHeight() - breakdownLocationGroup.getMeasuredHeight();
                selectVehicleContent.setAlpha(0f);
                selectVehicleContent.setVisibility(View.VISIBLE);
                selectVehicleContent.setLayoutParams(lp);
                selectVehicleContent.invalidate();
                selectVehicleContent.animate()
                        .alpha(1f)
                        .start();

                selectVehicleFragment.loadVehicles();
            }
        }, 500);
    }

    /**
     * Keeps the vehicle summary visible and hides the later groups. The panel height also
     * subtracts the vehicle group, e.g. 1600 - 300 - 200 = 1100 px.
     */
    public void showSelectProblemContent() {
        RSO2TagHelper.RSO2LogPageViewHelper(getContext(), "logRSOProblemDescriptionPageView");
        selectVehicleGroup.setVisibility(View.VISIBLE);
        selectProblemGroup.setVisibility(View.GONE);
        selectTowDestinationGroup.setVisibility(View.GONE);
        contactInfoSubmitGroup.setVisibility(View.GONE);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                ViewGroup.LayoutParams lp =  selectProblemContent.getLayoutParams();
                lp.height = scrollParent.getMeasuredHeight() - breakdownLocationGroup.getMeasuredHeight() - selectVehicleGroup.getMeasuredHeight();
                selectProblemContent.setAlpha(0f);
                selectProblemContent.setVisibility(View.VISIBLE);
                selectProblemContent.setLayoutParams(lp);
                selectProblemContent.invalidate();
                selectProblemContent.animate()
                        .alpha(1f)
                        .start();
            }
        }, 500);
    }

    /**
     * Opens the tow panel below the vehicle and problem summaries when a tow is needed; otherwise
     * it goes straight to the submit view, so the NO_SELECT_TOW_DESTINATION state ends up there.
     */
    public void showSelectTowContent() {
        if(isTowRequired) {
            selectVehicleGroup.setVisibility(View.VISIBLE);
            selectProblemGroup.setVisibility(View.VISIBLE);
            selectTowDestinationGroup.setVisibility(View.GONE);
            contactInfoSubmitGroup.setVisibility(View.GONE);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ViewGroup.LayoutParams lp =  selectTowDestinationContent.getLayoutParams();
                    // Subtracts the location, vehicle and problem group heights, so the tow panel
                    // takes only the space left under the three summaries.
                    lp.height = scrollParent.getMeasuredHeight() - breakdownLocationGroup.getMeasuredHeight() - selectVehicleGroup.getMeasuredHeight() - selectProblemGroup.getMeasuredHeight();
                    selectTowDestinationContent.setAlpha(0f);
                    selectTowDestinationContent.setVisibility(View.VISIBLE);
                    selectTowDestinationContent.setLayoutParams(lp);
                    selectTowDestinationContent.invalidate();
                    selectTowDestinationContent.animate()
                            .alpha(1f)
                            .start();
                }
            }, 500);
        }else {
            showSubmitServiceRequest();
        }
    }

    /**
     * Shows all the summaries with the contact and submit group, and shows the tow row only when
     * isTowRequired is set.
     */
    public void showSubmitServiceRequest() {
        clearContentViews();

        // On the first visit the phone is filled from the member profile, if one exists, and the
        // flag is set. Later visits restore the number the phone listeners stored in the repo, so
        // user edits survive moving between steps.
        if(!wasLoadedBefore) {
            if(MemberDetailsRepo.getMemberTelephone() != null) {
                contactInfoSubmitPhone.setNumber(MemberDetailsRepo.getMemberTelephone());
            }
            wasLoadedBefore = true;
        }else {
            try{
                contactInfoSubmitPhone.setNumber(RoadServiceCreateRepo.getContactInfo().getPhone());
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        selectVehicleGroup.setVisibility(View.VISIBLE);
        selectProblemGroup.setVisibility(View.VISIBLE);

        if(isTowRequired) {
            selectTowDestinationGroup.setVisibility(View.VISIBLE);
        }else {
            selectTowDestinationGroup.setVisibility(View.GONE);
        }

        contactInfoSubmitGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Refreshes the vehicle, problem and tow rows only when a draft exists, then expands exactly
     * one step chosen by the repo state.
     */
    public void updateUI() {

        if(RoadServiceCreateRepo.hasRoadServiceCreate()) {
            try {
                setVehicleUI(RoadServiceCreateRepo.getRoadServiceCreate().getVehicle());
                setProblemDescriptionUI(RoadServiceCreateRepo.getRoadServiceCreate().getPaceSetterCode());
                setTowDestinationUI(RoadServiceCreateRepo.getRoadServiceCreate().getTowing());
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        try {
            switch (RoadServiceCreateRepo.determineRoadServiceCreateState()) {
                case SELECT_VEHICLE:
                    clearContentViews();
                    showSelectedVehicleContent();
                    break;
                case SELECT_PROBLEM_DESCRIPTION:
                    clearContentViews();
                    showSelectProblemContent();
                    break;
                // The tow states set isTowRequired before showSelectTowContent reads it; this
                // overrides the value setTowDestinationUI may have set just above.
                case SELECT_TOW_DESTINATION:
                    isTowRequired = true;
                    clearContentViews();
                    showSelectTowContent();
                    break;
                case NO_SELECT_TOW_DESTINATION:
                    isTowRequired = false;
                    clearContentViews();
                    showSelectTowContent();
                    break;
                case SUBMIT_SERVICE_REQUEST:
                    clearContentViews();
                    showSubmitServiceRequest();
                    break;
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each time a child of one of these types attaches, its reference is replaced and its callback
     * is pointed at this fragment, so the child's choices reach the handlers above.
     */
    @Override public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);

        if(childFragment instanceof SelectVehicleFragment) {
            selectVehicleFragment = (SelectVehicleFragment)childFragment;
            selectVehicleFragment.setCreateBreakdownRequestControlCallback(this);
        }

        if(childFragment instanceof ProblemDescriptionFragment) {
            problemDescriptionFragment = (ProblemDescriptionFragment)childFragment;
            problemDescriptionFragment.setCreateBreakdownRequestControlCallback(this);
        }

        if(childFragment instanceof TowDestinationFragment) {
            towDestinationFragment2 = (TowDestinationFragment)childFragment;
            towDestinationFragment2.setCreateBreakdownRequestControlCallback(this);
        }
    }

    /**
     * Returns true so the host treats back as handled; the form is abandoned only if OK is pressed
     * in the confirmation dialog.
     */
    @Override public boolean onBackAction() {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
        dialogBuilder.content(R.string.rso2_cancel_road_service)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        closeRoadServiceCall(false);
                    }
                }).show();
        return true;
    }

    /**
     * With false, the draft and any created response are cleared before popping. With true, it
     * shows the progress dialog and asks RSO2AppStateRepo to create the call; onRSO2AppState later
     * hides the dialog.
     */
    private void closeRoadServiceCall(boolean isRoadServiceCallSubmit) {
        if(!isRoadServiceCallSubmit) {
            RoadServiceCreateRepo.clearRoadServiceCreate();
            RoadServiceCreateRepo.clearRoadServiceCreatedResponse();
            popMeOffBackStack();
        }else {
            try {
                showProgressDialog(R.string.rso2_creating_road_service_request, false);
                RSO2AppStateRepo.rso2CreateRoadServiceCall();
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * getBoolean returns false when the key is absent, so only an explicit KEY_CALL_AAA_ERROR flag
     * logs the event and closes the form.
     */
    @Override public void onDataFromParent(Bundle bundle) {
        if(bundle != null) {
            if(bundle.getBoolean("KEY_CALL_AAA_ERROR")) {
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOErrorCallAAA");
                popMeOffBackStack();
            }
        }
    }

    /**
     * The picker returns the towing as JSON under KEY_TOWING_LOCATION. Gson returns null for a
     * null string, in which case nothing is stored.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == GET_AAR_TOW_LOCATION_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            String towLocation = data.getExtras().getString("KEY_TOWING_LOCATION");

            Towing towing = new Gson().fromJson(towLocation, Towing.class);

            if(towing != null) {
                try {
                    RoadServiceCreateRepo.setTowing(towing);
                    updateUI();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Listening is tied to start and stop, so state changes that happen while the fragment is
     * stopped are not delivered here.
     */
    @Override public void onStart() {
        super.onStart();
        RSO2AppStateRepo.registerRSO2AppStateListeners(this, true);
    }

    @Override public void onStop() {
        super.onStop();
        RSO2AppStateRepo.unRegisterRSO2AppStateListener(this);
    }


    /**
     * The phone-state result re-shows the submit view whether or not it was granted. The contacts
     * query runs only when the single result is READ_CONTACTS granted; a denial does nothing
     * further.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case PermissionsUtil2.REQUEST_CODE_ASK_PERMISSIONS_READ_PHONE_STATE:
                showSubmitServiceRequest();
                break;
            case PermissionsUtil2.REQUEST_CODE_ASK_PERMISSIONS_CONTACTS_STATE:
                List<String> permissionList = Arrays.asList(permissions);
                if(permissionList.size() == 1 && grantResults.length == 1) {
                    if(permissionList.contains(Manifest.permission.READ_CONTACTS) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        launchSelectFromContacts();
                    }
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Runs the contacts query off the main thread and opens the contact picker with the result.
     */
    private class ContactsAsync extends AsyncTask<String, String,List<Contact>> {
        @Override
        protected List<Contact> doInBackground(String... strings) {
            // The first query selects the ID, photo, name and address fields; a second query that
            // filters on the address field is combined with it through or before find runs.
            try {
                Query q = Contacts.getQuery();
                q.include(Contact.Field.ContactId,
                        Contact.Field.PhotoUri,
                        Contact.Field.DisplayName,
                        Contact.Field.AddressType,
                        Contact.Field.Address);
                Query q1 = Contacts.getQuery();
                q1.whereNotEqualTo(Contact.Field.Address, "[]");
                List<Query> queryList = new ArrayList<>();
                queryList.add(q1);
                q.or(queryList);
                return q.find();
            }catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<Contact> contacts) {
            super.onPostExecute(contacts);

            if(contacts != null && !contacts.isEmpty()) {
                String fragTag = getFragmentTagName(SelectContactFragment.class);
                addChildBackFragment(SelectContactFragment.newInstance(fragTag, new Gson().toJson(new ContactsHolder(contacts))), fragTag);
            }else {
                try {
                    SnackbarUtils.getSnackBarInstanceInfo(getView(), "No contacts with Addresses found").show();
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
