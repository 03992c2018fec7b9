/*
 * Runs a step-by-step picker that collects year, make, model and color into one MemberVehicle. It
 * then saves the vehicle through MemberVehiclesApis2, either adding a new one or updating the one
 * passed in through newInstance. Child picker fragments report each choice through the
 * AddVehicleCallback methods. Each handler writes the value onto the shared vehicle and calls
 * updateUI, which opens the content area of the first field still null and shows the finished
 * headers above it. Edit icons reopen an earlier step, and a custom form takes make, model and
 * color typed in together and saves at once. Content heights are computed from the scroll view's
 * measured height, and a layout listener tracks the soft keyboard to resize the custom form.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.ordercreation.addvehicle;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.api.vehicle.MemberVehiclesApis2;
import rso2.aaa.com.rso2app.api.vehicleimageloader.VehicleImageLoader;
import rso2.aaa.com.rso2app.api.vehicleimageloader.VehicleImageLoaderTask;
import rso2.aaa.com.rso2app.controller.map.Interfaces.AddVehicleCallback;
import rso2.aaa.com.rso2app.controller.map.fragment.ordercreation.CreateBreakdownRequestControlFragment;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedFragment;
import rso2.aaa.com.rso2app.helpers.CallAAAHelper;
import rso2.aaa.com.rso2app.models.roadservice.MemberVehicle;
import rso2.aaa.com.rso2app.tagging.RSO2TagHelper;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;

/**
 * Implements AddVehicleCallback so that the child pickers, once attached, report their choices
 * straight into this fragment.
 */
public class AddEditVehicleFragment extends ContainedFragment implements AddVehicleCallback {

    /**
     * Bundle key under which newInstance stores the vehicle as JSON; when it is present and Gson
     * can parse it, onCreate switches the fragment into update mode.
     */
    private static String ARG_VEHICLE_JSON = "ARG_VEHICLE_JSON";

    private TextView pageTitle;

    private ScrollView scrollParent;

    // FRAGMENTS - For selecting the vehicle.
    private SelectVehicleYearFragment selectVehicleYearFragment;
    private SelectVehicleMakeFragment selectVehicleMakeFragment;
    private SelectVehicleModelFragment selectVehicleModelFragment;
    private SelectVehicleColorFragment selectVehicleColorFragment;
    private AddCustomVehicleFragment addCustomVehicleFragment;

    /**
     * Each step has a header group showing its label, chosen value and edit icon, plus a separate
     * content area holding its picker; the show methods toggle the headers and clearContentViews
     * hides the content areas.
     */
    private LinearLayout selectYearGroup;
    private TextView selectYearLabel;
    private TextView selectYearItem;
    private ImageView selectYearEditIcon;
    private LinearLayout selectYearContent;

    private LinearLayout selectMakeGroup;
    private TextView selectMakeLabel;
    private TextView selectMakeItem;
    private ImageView selectMakeEditIcon;
    private LinearLayout selectMakeContent;

    private LinearLayout addCustomVehicleGroup;
    private TextView addCustomVehicleLabel;
    private LinearLayout addCustomVehicleContent;
    private Button addCustomVehicleButton;

    private LinearLayout selectModelGroup;
    private TextView selectModelLabel;
    private TextView selectModelItem;
    private ImageView selectModelEditIcon;
    private LinearLayout selectModelContent;

    private LinearLayout selectColorGroup;
    private TextView selectColorLabel;
    private TextView selectColorItem;
    private ImageView selectColorEditIcon;
    private LinearLayout selectColorContent;


    // Viewgroup - To display when year/make/model/color are all provided.
    private LinearLayout addVehicleSubmitGroup;
    private ImageView addVehicleSubmitImage;
    private Button addVehicleSubmitButton;
    private ImageView closeButton;

    // FLAGS
    private boolean isVehicleUpdate = false; // The user is updating an existing vehicle, not creating a new one?
    /**
     * Once true, a new year choice clears make, model and color, and a new make choice clears
     * model and color; it starts true in update mode and is set by every edit icon and by the
     * custom-vehicle button.
     */
    private boolean isVehicleEdit = false;

    // Height of the soft keyboard while it is shown, 0 otherwise.
    private Integer keyboardHeight = 0;

    // Data
    private MemberVehicle vehicle;
    /**
     * The state field is written only when the custom form is shown or canceled, or the year edit
     * icon is tapped. It is read only
     * by the keyboard listener.
     */
    private enum AddVehicleState {
        SELECT_YEAR,
        SELECT_MAKE,
        SELECT_MODEL,
        SELECT_COLOR,
         ADD_VEHICLE,
        ADD_CUSTOM_VEHICLE
    }
    private AddVehicleState state = AddVehicleState.SELECT_YEAR;

    /**
     * Progress dialog for the running save; each handler sets it to null after dismissing it, so a
     * later check finds nothing to close.
     */
    private MaterialDialog addUpdateDialog;

    /**
     * Receives the saved vehicle when set through setCreateBreakdownRequestControlCallback; it may
     * stay null, and every use checks for that.
     */
    private CreateBreakdownRequestControlFragment createBreakdownRequestControlFragment;

    /**
     * Loaded in onCreate, which runs before onCreateView applies these typefaces to the labels and
     * buttons.
     */
    private Typeface latoRegular;
    private Typeface latoHeavy;

    /**
     * A null vehicle, or one that Gson fails to serialize, leaves the argument out, so onCreate
     * starts a blank add flow instead of an update.
     */
    public static AddEditVehicleFragment newInstance(String frag_tag, MemberVehicle vehicle) {
        AddEditVehicleFragment f = new AddEditVehicleFragment();
        f.setFragTag(frag_tag);
        if (null != vehicle)
        {
            try
            {
                f.putArg(ARG_VEHICLE_JSON, new Gson().toJson(vehicle));
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        latoRegular = TypeFaceHelper.getTypeFaceLatoRegular(getContext());
        latoHeavy = TypeFaceHelper.getTypeFaceLatoHeavy(getContext());
        // Only a present argument that parses sets both flags; for example, a JSON vehicle with
        // year, make, model and color all set makes the first updateUI land on ADD_VEHICLE with
        // the button reading Update.
        if (null != getArguments() && null != getArguments().getString(ARG_VEHICLE_JSON))
        {
            try
            {
                // NOTE - Only available if we're updating a vehicle.
                vehicle = new Gson().fromJson(getArguments().getString(ARG_VEHICLE_JSON), MemberVehicle.class);
                isVehicleUpdate = true; // Update the vehicle indeed instead of adding a new one.
                isVehicleEdit = true;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        else
        {
            // The add flow starts from a new vehicle, and updateUI opens whichever of its fields
            // is the first to be null.
            vehicle = new MemberVehicle();
        }
    }

    /**
     * Each attached child of one of the five picker types is stored in its field and given this
     * fragment as its callback; the select handlers and show methods use these fields without null
     * checks, so the matching child must be attached before they run.
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (childFragment instanceof SelectVehicleYearFragment) {
            selectVehicleYearFragment = (SelectVehicleYearFragment) childFragment;
            selectVehicleYearFragment.setAddVehicleCallback(this);
        }
        if (childFragment instanceof SelectVehicleMakeFragment) {
            selectVehicleMakeFragment = (SelectVehicleMakeFragment) childFragment;
            selectVehicleMakeFragment.setAddVehicleCallback(this);
        }
        if (childFragment instanceof SelectVehicleModelFragment) {
            selectVehicleModelFragment = (SelectVehicleModelFragment) childFragment;
            selectVehicleModelFragment.setAddVehicleCallback(this);
        }
        if (childFragment instanceof SelectVehicleColorFragment) {
            selectVehicleColorFragment = (SelectVehicleColorFragment) childFragment;
            selectVehicleColorFragment.setAddVehicleCallback(this);
        }
        if (childFragment instanceof AddCustomVehicleFragment) {
            addCustomVehicleFragment = (AddCustomVehicleFragment) childFragment;
            addCustomVehicleFragment.setAddVehicleCallback(this);
        }
    }

    /**
     * Set the vehicle's year; when editing, the make, model and color are cleared.
     * @param yearStr year to be set.
     */
    @Override
    public void onYearSelected(String yearStr) {
        vehicle.setYear(yearStr);
        // The make picker receives the year so that its list of makes matches it.
        selectVehicleMakeFragment.setYear(vehicle.getYear());
        // Example: when editing a 2010 vehicle whose make, model and color are set, picking 2015
        // nulls those three and updateUI moves to SELECT_MAKE; without the flag the old values
        // would survive and updateUI would go straight back to ADD_VEHICLE.
        if (isVehicleEdit)
        {
            vehicle.setMake(null);
            vehicle.setModel(null);
            vehicle.setColor(null);
        }
        updateUI();
    }

    /**
     * Set the make; when editing, the model and color are cleared.
     * @param makeStr String that represents the make.
     */
    @Override
    public void onMakeSelected(String makeStr) {
        vehicle.setMake(makeStr);
        // The model picker gets both year and make to narrow its list.
        selectVehicleModelFragment.setYearMake(vehicle.getYear(), vehicle.getMake());
        if (isVehicleEdit)
        {
            vehicle.setModel(null);
            vehicle.setColor(null);
        }
        updateUI();
    }

    /**
     * Model and color choices clear nothing after them; updateUI just moves on to the next null
     * field.
     */
    @Override
    public void onModelSelected(String modelStr) {
        vehicle.setModel(modelStr);
        updateUI();
    }

    @Override
    public void onColorSelected(String colorStr) {
        vehicle.setColor(colorStr);
        updateUI();
    }

    @Override
    public void onCustomVehicleSelected(String makeStr, String modelStr, String colorStr)
    {
        // The custom form supplies make, model and color together and saves at once; the year
        // stays as already chosen, and updateUI is not called before the save.
        vehicle.setMake(makeStr);
        vehicle.setModel(modelStr);
        vehicle.setColor(colorStr);


        addVehicle();
    }

    @Override
    public void onCustomVehicleCanceled() {
        // Leaving the custom state stops the keyboard listener from resizing the custom form; the
        // step shown is still recomputed from the vehicle's fields by updateUI.
        state = AddVehicleState.SELECT_YEAR;
        updateUI();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflated without attaching, since the fragment system adds the returned view to the
        // container.
        final View view =  inflater.inflate(R.layout.fragment_rso_add_vehicle, container, false);

        pageTitle = (TextView) view.findViewById(R.id.pageTitle);
        pageTitle.setTypeface(latoRegular);
        //If this is an update, then alter page title
        if (isVehicleUpdate)
        {
            pageTitle.setText(R.string.rso2_edit_vehicle);
        }

        scrollParent = (ScrollView) view.findViewById(R.id.scrollParent);

        // Year//////////////////////////
        selectYearGroup = (LinearLayout) view.findViewById(R.id.selectYearGroup);

        selectYearLabel = (TextView) view.findViewById(R.id.selectYearLabel);
        selectYearLabel.setTypeface(latoHeavy);
        selectYearItem = (TextView) view.findViewById(R.id.selectYearItem);
        selectYearItem.setTypeface(latoRegular);
        selectYearEditIcon = (ImageView) view.findViewById(R.id.selectYearEditIcon);

        selectYearEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting SELECT_YEAR keeps the keyboard listener from reopening the custom form
                // after the user leaves it through this icon, and isVehicleEdit makes the next
                // year choice clear make, model and color.
                state = AddVehicleState.SELECT_YEAR;
                clearContentViews();
                showSelectYearContent();
                isVehicleEdit = true;
            }
        });

        selectYearContent = (LinearLayout) view.findViewById(R.id.selectYearContent);

        // Make /////////////////////////
        selectMakeGroup = (LinearLayout) view.findViewById(R.id.selectMakeGroup);

        selectMakeLabel = (TextView) view.findViewById(R.id.selectMakeLabel);
        selectMakeLabel.setTypeface(latoHeavy);
        selectMakeItem = (TextView) view.findViewById(R.id.selectMakeItem);
        selectMakeItem.setTypeface(latoRegular);
        selectMakeEditIcon = (ImageView) view.findViewById(R.id.selectMakeEditIcon);

        selectMakeEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the other edit icons, this only changes which area is visible; the vehicle
                // keeps its values until a new choice arrives through a callback.
                clearContentViews();
                showSelectMakeContent();
                isVehicleEdit = true;
                selectVehicleMakeFragment.setYear(vehicle.getYear()); // Update the list of makes.
            }
        });

        addCustomVehicleContent = (LinearLayout) view.findViewById(R.id.addCustomVehicleContent);
        addCustomVehicleGroup = (LinearLayout) view.findViewById(R.id.addCustomVehicleGroup);
        addCustomVehicleButton = (Button) view.findViewById(R.id.addCustomVehicleButton);
        addCustomVehicleButton.setTypeface(latoHeavy);
        addCustomVehicleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showAddCustomVehicleGroup switches state to ADD_CUSTOM_VEHICLE, and the form is
                // pre-filled with the vehicle's current make, model and color, any of which may be
                // null.
                clearContentViews();
                showAddCustomVehicleGroup();
                isVehicleEdit = true;
                addCustomVehicleFragment.setMakeModelColor(vehicle.getMake(),vehicle.getModel(),vehicle.getColor());
            }
        });
        addCustomVehicleLabel = (TextView) view.findViewById(R.id.addCustomVehicleLabel);
        addCustomVehicleLabel.setTypeface(latoHeavy);




        selectMakeContent = (LinearLayout) view.findViewById(R.id.selectMakeContent);

        // Model ////////////////
        selectModelGroup = (LinearLayout) view.findViewById(R.id.selectModelGroup);

        selectModelLabel = (TextView) view.findViewById(R.id.selectModelLabel);
        selectModelLabel.setTypeface(latoHeavy);
        selectModelItem = (TextView) view.findViewById(R.id.selectModelItem);
        selectModelItem.setTypeface(latoRegular);
        selectModelEditIcon = (ImageView) view.findViewById(R.id.selectModelEditIcon);

        selectModelEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearContentViews();
                showSelectModelContent();
                isVehicleEdit = true;
                selectVehicleModelFragment.setYearMake(vehicle.getYear(), vehicle.getMake()); // Update the list of models.
            }
        });

        selectModelContent = (LinearLayout) view.findViewById(R.id.selectModelContent);

        // Color /////////////////////
        selectColorGroup = (LinearLayout) view.findViewById(R.id.selectColorGroup);

        selectColorLabel = (TextView) view.findViewById(R.id.selectColorLabel);
        selectColorLabel.setTypeface(latoHeavy);
        selectColorItem = (TextView) view.findViewById(R.id.selectColorItem);
        selectColorItem.setTypeface(latoRegular);
        selectColorEditIcon = (ImageView) view.findViewById(R.id.selectColorEditIcon);

        selectColorEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the make and model icons, this one does not ask its picker to reload its
                // list before showing it again.
                clearContentViews();
                showSelectColorContent();
                isVehicleEdit = true;
            }
        });

        selectColorContent = (LinearLayout) view.findViewById(R.id.selectColorContent);


        // Submit ///////////////////////////////////////
        addVehicleSubmitGroup = (LinearLayout) view.findViewById(R.id.addVehicleSubmitGroup);
        closeButton = (ImageView) view.findViewById(R.id.closeButton);
        // Closes the screen without the confirmation dialog that onBackAction shows.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popMeOffBackStack();
            }
        });
        addVehicleSubmitImage = (ImageView) view.findViewById(R.id.addVehicleSubmitImage);
        addVehicleSubmitButton = (Button) view.findViewById(R.id.addVehicleSubmitButton);
        addVehicleSubmitButton.setTypeface(latoRegular);

        // Update button text
        if (isVehicleUpdate)
            addVehicleSubmitButton.setText(R.string.rso2_update);
        // Calls updateMemberVehicle in update mode and addMemberVehicle otherwise; only
        // showAddVehicleGroup makes this submit group visible.
        addVehicleSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addVehicle();
            }
        });


        // Waits for the view to load and then sets the appropriate field heights
        ViewTreeObserver vto = scrollParent.getViewTreeObserver();
        // Waits for the first layout pass so that scrollParent has a measured height before
        // updateUI sizes the content areas from it.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregister to stop it from being repeatedly called.
                scrollParent
                        .getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                updateUI();
            }
        });


        // Stays registered and runs on every layout pass to track the soft keyboard's height.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new  ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                int screenHeight = view.getRootView().getHeight(); // Height of the root view

                // r.bottom is the position above soft keypad or device button.
                // If keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                // The old height is kept so the listener can tell whether the keyboard state
                // changed on this pass.
                Integer previousKeyboardHeight = keyboardHeight;
                // Example: a root height of 2000 and r.bottom of 1200 give 800, which is above
                // 300, so keyboardHeight becomes 800; r.bottom of 1900 gives 100, which is treated
                // as system bars and stored as 0.
                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    keyboardHeight = keypadHeight;
                }
                else
                {
                    keyboardHeight = 0;
                }
                // Resizing only when the height changes avoids a loop: showAddCustomVehicleGroup
                // sets new layout params, which fires this listener again, but the unchanged
                // height stops it there.
                if (state == AddVehicleState.ADD_CUSTOM_VEHICLE && !previousKeyboardHeight.equals(keyboardHeight))
                {
                    showAddCustomVehicleGroup();
                }
            }
        });
        return view;
    }


    /**
     * Add or update the vehicle. "Save" button.
     */
    private void addVehicle() {
        // The progress dialog cannot be canceled by the user. In this branch it is dismissed when
        // the result arrives or when the call throws synchronously.
        if (isVehicleUpdate) // Implies we're updating the current vehicle.
        {
            // Kept in a field so the asynchronous callback can dismiss it later.
            addUpdateDialog = new MaterialDialog.Builder(getContext())
                    .content(R.string.rso2_updating_vehicle)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();




            try
            {
                // The callback's vehicle parameter shadows the field, so inside it vehicle means
                // the server's result, not the local copy.
                MemberVehiclesApis2.updateMemberVehicle(vehicle, new MemberVehiclesApis2.MemberVehicleUpdatedCallback2() {
                    @Override
                    public void onMemberVehicleUpdated2(MemberVehicle vehicle) {
                        try
                        {
                            // A failed update closes the dialog and routes the user to the call-for-help error.
                            if (vehicle == null)
                            {
                                if (null != addUpdateDialog && addUpdateDialog.isShowing())
                                {
                                    addUpdateDialog.dismiss();
                                    addUpdateDialog = null;
                                }
                                CallAAAHelper.callAAAError(AddEditVehicleFragment.this, getFragTag(), true);
                                return;
                            }

                            // Update the create breakdown request fragment's selection.
                            if (createBreakdownRequestControlFragment != null) { // (note - following a creation flow, it should be not null.)
                                // The controller receives the vehicle returned by the update call.
                                createBreakdownRequestControlFragment.onVehicleUpdated(vehicle);
                            }

                            if (null != addUpdateDialog && addUpdateDialog.isShowing())
                            {
                                addUpdateDialog.dismiss();
                                addUpdateDialog = null;
                            }

                            // A successful update closes the screen whether or not a controller
                            // was registered.
                            popMeOffBackStack();
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }, true);
            }
            catch (Exception ex)
            {
                // A synchronous throw only closes the dialog; the user stays on the form and no
                // error is shown.
                if (null != addUpdateDialog && addUpdateDialog.isShowing())
                {
                    addUpdateDialog.dismiss();
                    addUpdateDialog = null;
                }
            }
        }
        else // Implies we're adding a new vehicle.
        {
            try {
                // The tagging call is inside the try, so if it throws, the dialog and the add call
                // are both skipped.
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOAddNewVehiclePageView", "RSOAddNewVehicleSave");
                addUpdateDialog = new MaterialDialog.Builder(getContext())
                        .content(R.string.rso2_adding_vehicle)
                        .cancelable(false)
                        .progress(true, 0)
                        .show();

                // Make the call to add the vehicle
                MemberVehiclesApis2.addMemberVehicle(vehicle, new MemberVehiclesApis2.MemberVehicleAddedCallback2() {
                    @Override
                    public void onMemberVehicleAdded2(MemberVehicle vehicle) {
                        // IF null, api invocation failed.
                        try {


                            // In this path the dialog is closed before the result is examined, so
                            // it is dismissed for both success and failure.
                            if (null != addUpdateDialog && addUpdateDialog.isShowing()) {
                                addUpdateDialog.dismiss();
                                addUpdateDialog = null;
                            }

                            // Success
                            if (null != createBreakdownRequestControlFragment && vehicle != null) {
                                createBreakdownRequestControlFragment.onNewVehicleAdded(vehicle);
                                popMeOffBackStack();
                            } else if (vehicle == null) {
                                try {
                                    // A null result leads to the call-for-help error, as in the
                                    // update path.
                                    CallAAAHelper.callAAAError(AddEditVehicleFragment.this, getFragTag(), true);
                                    Log.d("START_ERROR", "activeServiceCallsResponse failed");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }, true);
            } catch (Exception ex) {
                if (null != addUpdateDialog && addUpdateDialog.isShowing()) {
                    addUpdateDialog.dismiss();
                    addUpdateDialog = null;
                }
            }
        }
    }

    /**
     * Update the UI, which fragment group to display.... etc.
     */
    public void updateUI() {
        // Header texts are refreshed before the step is chosen, so headers revealed above the new
        // content already show the current values.
        if (vehicle != null) {
            setYearUI(vehicle);
            setMakeUI(vehicle);
            setModelUI(vehicle);
            setColorUI(vehicle);
        }

        // Every case first clears all content areas, so at most one is visible; the step comes
        // from the vehicle's fields, not from the state field.
        switch (determineVehicleState()) {
            case SELECT_YEAR:
                clearContentViews();
                showSelectYearContent();
                break;
            case SELECT_MAKE:
                clearContentViews();
                showSelectMakeContent();
                break;
            case SELECT_MODEL:
                clearContentViews();
                showSelectModelContent();
                break;
            case SELECT_COLOR:
                clearContentViews();
                showSelectColorContent();
                break;
            case ADD_VEHICLE:
                clearContentViews();
                showAddVehicleGroup();
                break;
            case ADD_CUSTOM_VEHICLE:
                clearContentViews();
                showAddCustomVehicleGroup();
                break;
        }
    }

    //////////////////////// TextView or ImageView Setters ////////////////////////////////////////

    /**
     * Updates the year display based on the vehicle's current state.
     * @param vehicle
     */
    private void setYearUI(MemberVehicle vehicle) {
        if (vehicle != null) {
            selectYearItem.setText(vehicle.getYear());
        }
    }

    /**
     * Updates the make display based on the vehicle's current state.
     * @param vehicle
     */
    private void setMakeUI(MemberVehicle vehicle) {
        if (vehicle != null) {
            selectMakeItem.setText(vehicle.getMake());
        }
    }

    /**
     * Updates the model display based on the vehicle's current state.
     * @param vehicle
     */
    private void setModelUI(MemberVehicle vehicle) {
        if (vehicle != null) {
            selectModelItem.setText(vehicle.getModel());
        }
    }

    /**
     * Updates the color display based on the vehicle's current state.
     * @param vehicle
     */
    private void setColorUI(MemberVehicle vehicle) {
        if (vehicle != null) {
            selectColorItem.setText(vehicle.getColor());
        }
    }

    //////////////////////// Content View Setters ////////////////////////////////////////

    public void clearContentViews() {
        // Only the content areas are hidden; header visibility is left to whichever show method
        // runs next.
        selectYearContent.setVisibility(View.GONE);
        selectMakeContent.setVisibility(View.GONE);
        selectModelContent.setVisibility(View.GONE);
        selectColorContent.setVisibility(View.GONE);
        addVehicleSubmitGroup.setVisibility(View.GONE);
        addCustomVehicleContent.setVisibility(View.GONE);
    }

    public void showSelectYearContent() {
        // Only the year header stays visible here, and every later header is hidden.
        selectMakeGroup.setVisibility(View.GONE);
        addCustomVehicleGroup.setVisibility(View.GONE);
        selectModelGroup.setVisibility(View.GONE);
        selectColorGroup.setVisibility(View.GONE);

        // Hides this icon but keeps its space in the layout
        selectYearEditIcon.setVisibility(View.INVISIBLE);

        // Waits manually for the selectYearGroup to fully load
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Sets the parent height
                ViewGroup.LayoutParams layoutParams = selectYearContent.getLayoutParams();
                // Example: with scrollParent measured at 1600 px and the year header at 200 px,
                // the year area gets 1400 px, filling the visible space below the header.
                layoutParams.height = scrollParent.getMeasuredHeight() - selectYearGroup.getMeasuredHeight();

                // Set year to visible
                selectYearContent.setVisibility(View.VISIBLE);
                // Set new layout params
                selectYearContent.setLayoutParams(layoutParams);
                selectYearContent.invalidate();
                // The picker is refreshed only after its area has been sized and made visible.
                selectVehicleYearFragment.refresh();
            }
        });
    }

    public void showSelectMakeContent() {
        selectYearEditIcon.setVisibility(View.VISIBLE);
        // The custom-vehicle header appears from the make step onward, offering the typed-in form
        // in place of the make, model and color lists.
        addCustomVehicleGroup.setVisibility(View.VISIBLE);
        selectMakeGroup.setVisibility(View.GONE);
        selectModelGroup.setVisibility(View.GONE);
        selectColorGroup.setVisibility(View.GONE);

        // Waits manually for the selectMakeContent to fully load
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Sets the content's view height
                ViewGroup.LayoutParams layoutParams = selectMakeContent.getLayoutParams();
                // Example: a 1600 px scroll view, a 200 px year header and a 150 px custom header
                // give a 1250 px make area; each later step also subtracts the headers shown above
                // it.
                layoutParams.height = scrollParent.getMeasuredHeight() - selectYearGroup.getMeasuredHeight() - addCustomVehicleGroup.getMeasuredHeight();

                // Set make to visible
                selectMakeContent.setVisibility(View.VISIBLE);
                // Set new layout params
                selectMakeContent.setLayoutParams(layoutParams);
                selectMakeContent.invalidate();
                selectVehicleMakeFragment.refresh();
            }
        });
    }

    public void showSelectModelContent() {
        selectYearEditIcon.setVisibility(View.VISIBLE);
        addCustomVehicleGroup.setVisibility(View.VISIBLE);
        selectMakeGroup.setVisibility(View.VISIBLE);
        selectModelGroup.setVisibility(View.GONE);
        selectColorGroup.setVisibility(View.GONE);

        // Waits manually for the selectModelContent to fully load
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Sets the content's view height
                ViewGroup.LayoutParams layoutParams = selectModelContent.getLayoutParams();
                // Subtracts the year, custom and make headers, which are the three visible above
                // this area.
                layoutParams.height = scrollParent.getMeasuredHeight() - selectYearGroup.getMeasuredHeight() - addCustomVehicleGroup.getMeasuredHeight() - selectMakeGroup.getMeasuredHeight();

                // Set model to visible
                selectModelContent.setVisibility(View.VISIBLE);
                // Set new layout params
                selectModelContent.setLayoutParams(layoutParams);
                selectModelContent.invalidate();
                selectVehicleModelFragment.refresh();
            }
        });
    }

    public void showSelectColorContent() {
        selectYearEditIcon.setVisibility(View.VISIBLE);
        addCustomVehicleGroup.setVisibility(View.VISIBLE);
        selectMakeGroup.setVisibility(View.VISIBLE);
        selectModelGroup.setVisibility(View.VISIBLE);
        selectColorGroup.setVisibility(View.GONE);

        // Waits manually for the selectColor to fully load
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Sets the content's view height
                ViewGroup.LayoutParams layoutParams = selectColorContent.getLayoutParams();
                // Subtracts all four headers above the color area; for example, 1600 minus 200,
                // 150, 150 and 150 leaves 950 px.
                layoutParams.height = scrollParent.getMeasuredHeight() - selectYearGroup.getMeasuredHeight() - addCustomVehicleGroup.getMeasuredHeight() - selectMakeGroup.getMeasuredHeight() - selectModelGroup.getMeasuredHeight();

                // Set color to visible
                selectColorContent.setVisibility(View.VISIBLE);
                // Set new layout params
                selectColorContent.setLayoutParams(layoutParams);
                selectColorContent.invalidate();
                selectVehicleColorFragment.refresh();
            }
        });
    }

    private void showAddCustomVehicleGroup()
    {
        // Sets the state itself, so both the custom button and the keyboard listener, which calls
        // this again, keep the form in custom mode while the make, model and color headers are
        // hidden.
        state = AddVehicleState.ADD_CUSTOM_VEHICLE;
        selectYearEditIcon.setVisibility(View.VISIBLE);
        addCustomVehicleGroup.setVisibility(View.VISIBLE);
        selectMakeGroup.setVisibility(View.GONE);
        selectModelGroup.setVisibility(View.GONE);
        selectColorGroup.setVisibility(View.GONE);


        // Waits manually for the addCustomVehicleContent to fully load
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Sets the Content's view height
                ViewGroup.LayoutParams layoutParams = addCustomVehicleContent.getLayoutParams();
                // Only the year header is subtracted and the keyboard height is added: 1600 - 200
                // + 800 = 2200 px while an 800 px keyboard is up, so the form is taller than the
                // visible area by the keyboard height; with the keyboard gone it is 1400 px.
                layoutParams.height = scrollParent.getMeasuredHeight() - selectYearGroup.getMeasuredHeight() + keyboardHeight;
                // Set addCustomVehicleContent to visible
                addCustomVehicleContent.setVisibility(View.VISIBLE);
                // Set new layout params
                addCustomVehicleContent.setLayoutParams(layoutParams);
                addCustomVehicleContent.invalidate();
                addCustomVehicleFragment.refresh();
            }
        });
    }

    /**
     * Every header and the submit group become visible; this is the only method that shows the
     * submit group.
     */
    public void showAddVehicleGroup() {
        selectYearEditIcon.setVisibility(View.VISIBLE);
        addCustomVehicleGroup.setVisibility(View.VISIBLE);
        selectMakeGroup.setVisibility(View.VISIBLE);
        selectModelGroup.setVisibility(View.VISIBLE);
        selectColorGroup.setVisibility(View.VISIBLE);
        addVehicleSubmitGroup.setVisibility(View.VISIBLE);

        // Load the vehicle's image using year, make, model.
        if (vehicle != null) {
            // The image lookup uses year, make and model only, so the chosen color does not affect
            // the picture.
            VehicleImageLoader.loadVehicleImage(addVehicleSubmitImage, VehicleImageLoaderTask.VehicleImageType.FULL, vehicle.getYear(),vehicle.getMake(), vehicle.getModel());
        }
    }

    ///////////////////////////////// Miscellaneous Methods /////////////////////////////////

    /**
     * Gets the earliest state of vehicle information possible.
     * @return the first step whose value is still missing, or ADD_VEHICLE when all are set.
     */
    private AddVehicleState determineVehicleState() {
        // The order of the checks matters: a vehicle with year, make and color but no model gives
        // SELECT_MODEL, and only null counts as missing, so an empty string is treated as set;
        // ADD_CUSTOM_VEHICLE is never returned.
        AddVehicleState newState;
        if (vehicle.getYear() == null) {
            newState = AddVehicleState.SELECT_YEAR;
        } else if (vehicle.getMake() == null) {
            newState = AddVehicleState.SELECT_MAKE;
        } else if (vehicle.getModel() == null) {
            newState = AddVehicleState.SELECT_MODEL;
        } else if (vehicle.getColor() == null) {
            newState = AddVehicleState.SELECT_COLOR;
        } else {
            newState = AddVehicleState.ADD_VEHICLE;
        }
        return newState;
    }

    /**
     * Registers the order-creation controller that receives the saved vehicle; it must be set
     * before a save for the result to reach it.
     */
    public void setCreateBreakdownRequestControlCallback(CreateBreakdownRequestControlFragment breakdownRequestControlFragment) {
        createBreakdownRequestControlFragment = breakdownRequestControlFragment;
    }

    // Consumes the back button and asks the user to confirm leaving.
    @Override
    public boolean onBackAction()
    {
        // Only OK closes the screen; Cancel dismisses the dialog and leaves the form and its
        // values as they are.
        MaterialDialog.Builder materialDialogBuilder = new MaterialDialog.Builder(getContext());
        materialDialogBuilder.content(R.string.rso2_cancel_add_edit_vehicle)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        popMeOffBackStack();
                    }
                })
                .show();
        return true;
    }


    @Override
    public void onDataFromParent(Bundle bundle)
    { // Call AAA error
        super.onDataFromParent(bundle);
        // A missing key reads as false, so only a bundle carrying KEY_CALL_AAA_ERROR as true logs
        // the error tag and closes this fragment.
        if (null != bundle && bundle.getBoolean("KEY_CALL_AAA_ERROR"))
        {
            RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOAddNewVehiclePageView", "RSOErrorCallAAA");
            popMeOffBackStack();
        }
    }
}
