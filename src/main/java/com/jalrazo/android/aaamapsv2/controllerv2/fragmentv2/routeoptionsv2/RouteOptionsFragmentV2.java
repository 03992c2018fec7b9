/*
 * Shows radio-button pairs for avoiding highways, tolls and ferries and for miles versus
 * kilometers. Each pair starts from the route options repo, which onCreate takes from the
 * application context. Every radio click goes through one shared listener that dispatches on the
 * view tag, logs an analytics link action, writes the value to the repo and marks that something
 * changed. Leaving through the navigation icon, back or the Done label calls signalOptionsChanged,
 * which notifies the registered callback only after at least one click. Changes are saved as they
 * happen, so they persist even when no callback was registered.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.routeoptionsv2;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment2;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.repositoryv2.routeoptionsv2.RouteOptionsRepoV2;
import com.jalrazo.android.aaamapsv2.taggingv2.TTPTagHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;

/**
 * RouteOptionsFragmentV2 lets the user toggle avoid highways, tolls and ferries
 * and choose miles or kilometers, notifying its callback when an option changed.
 */


public class RouteOptionsFragmentV2 extends ToolBarDialogFragment2 {

    /**
     * Done label; a click signals any change and then pops this fragment.
     */
    private TextView routeOptionsDone;
    private Typeface typefaceLatoRegular;

    private RadioButton switchAvoidHighwaysYes;
    private RadioButton switchAvoidHighwaysNo;
    private RadioButton switchAvoidTollsYes;
    private RadioButton switchAvoidTollsNo;
    private RadioButton switchAvoidFerriesYes;
    private RadioButton switchAvoidFerriesNo;
    private RadioButton switchMilesYes;
    private RadioButton switchKilometersYes;
    /**
     * Optional listener set through setRouteOptionsCallback; while it is null, changes reach the
     * repo but nobody is notified.
     */
    private RouteOptionsCallbackV2 routeOptionsCallbackV2;

    /**
     * Application-wide repo: read to pre-check each pair and written on every radio click.
     */
    private RouteOptionsRepoV2 routeOptionsRepo;

    /**
     * Tags set on the radio buttons in onViewCreated. The click listener compares against string
     * literals with the same values, so changing a value here means changing the matching literal
     * there.
     */
    private final String TAG_AVOID_HIGHWAYS_YES = "AVOID_HIGHWAYS_YES";
    private final String TAG_AVOID_HIGHWAYS_NO = "AVOID_HIGHWAYS_NO";
    private final String TAG_AVOID_TOLLS_YES = "AVOID_TOLLS_YES";
    private final String TAG_AVOID_TOLLS_NO = "AVOID_TOLLS_NO";
    private final String TAG_AVOID_FERRIES_YES = "AVOID_FERRIES_YES";
    private final String TAG_AVOID_FERRIES_NO = "AVOID_FERRIES_NO";
    private final String TAG_MILES_YES = "MILES_YES";
    /**
     * Unlike the other tags, this value keeps the TAG_ prefix, and the listener matches that exact
     * text.
     */
    private final String TAG_KILOMETERS_YES = "TAG_KILOMETERS_YES";

    /**
     * Set by any radio click, even a click on the already checked button, and not cleared again
     * within this class.
     */
    private boolean wasOptionChanged = false;


    public RouteOptionsFragmentV2() {

    }

    /**
     * Both toolbar flags come from the caller, unlike the restaurants screen, which always shows
     * its toolbar.
     */
    public static RouteOptionsFragmentV2 newInstance(String mFragTag, String title, boolean showToolbar, boolean showBottomToolbar) {
        RouteOptionsFragmentV2 fragment = new RouteOptionsFragmentV2();
        fragment.setFragTag(mFragTag);
        fragment.putArg("title", title);
        fragment.putArg("show_toolbar", showToolbar);
        fragment.putArg("show_bottom_menu_bar", showBottomToolbar);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast assumes the application context hands back a RouteOptionsRepoV2 instance.
        this.routeOptionsRepo = (RouteOptionsRepoV2) getAAAaaMapsApplicationContext().getRouteOptionsRepoV2();

    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_route_options_v2;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View contentView) {
        return null;
    }

    @Override
    protected void actionButtonCallback(ActionButtonEnum actionButtonNumber) {

    }

    @Override
    protected boolean actionNavigationCallback() {
        // The navigation icon (set to the close icon) is one of three exits that report changes.
        signalOptionsChanged();


        return false;
    }

    @Override
    public boolean onBackAction() {


        // The back action reports changes before the base class handles the back press.
        signalOptionsChanged();

        return super.onBackAction();

    }

    /**
     * The callback receives no arguments; the new values are already in the repo, written click by
     * click.
     */
    private void signalOptionsChanged() {

        // some options have changed in our repo
        // call our callback
        if (wasOptionChanged) {
            if (routeOptionsCallbackV2 != null) {
                routeOptionsCallbackV2.onRouteOptionsChanged();
            }
        }
    }

    @Override
    protected String getConcreteClassName() {
        return RouteOptionsFragmentV2.class.getSimpleName();
    }

    @Override
    protected int getMenuPosition() {
        return -1;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // The typeface is loaded once and applied to every label, radio button and the Done label
        // below.
        typefaceLatoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());

        setNavigationIcon(R.drawable.x_icon_white);

        ((TextView) view.findViewById(R.id.txtAvoidHighways)).setTypeface(typefaceLatoRegular);
        ((TextView) view.findViewById(R.id.txtAvoidTolls)).setTypeface(typefaceLatoRegular);
        ((TextView) view.findViewById(R.id.txtAvoidFerries)).setTypeface(typefaceLatoRegular);
        ((TextView) view.findViewById(R.id.txtMilesKilometers)).setTypeface(typefaceLatoRegular);

        switchAvoidHighwaysYes = view.findViewById(R.id.switchAvoidHighwaysYes);
        switchAvoidHighwaysYes.setTypeface(typefaceLatoRegular);
        switchAvoidHighwaysYes.setTag(TAG_AVOID_HIGHWAYS_YES);

        switchAvoidHighwaysNo = view.findViewById(R.id.switchAvoidHighwaysNo);
        switchAvoidHighwaysNo.setTypeface(typefaceLatoRegular);
        switchAvoidHighwaysNo.setTag(TAG_AVOID_HIGHWAYS_NO);

        // setChecked calls made in code do not fire OnClickListener, so pre-checking a pair from
        // the repo leaves wasOptionChanged false.
        switchAvoidHighwaysYes.setOnClickListener(radioSwitchListener);
        switchAvoidHighwaysNo.setOnClickListener(radioSwitchListener);

        // Exactly one button of each pair is checked, according to the stored value.
        if (routeOptionsRepo.isAvoidHighways()) {
            switchAvoidHighwaysYes.setChecked(true);
        } else {
            switchAvoidHighwaysNo.setChecked(true);

        }

        switchAvoidTollsYes = view.findViewById(R.id.switchAvoidTollsYes);
        switchAvoidTollsYes.setTypeface(typefaceLatoRegular);
        switchAvoidTollsYes.setTag(TAG_AVOID_TOLLS_YES);

        switchAvoidTollsNo = view.findViewById(R.id.switchAvoidTollsNo);
        switchAvoidTollsNo.setTypeface(typefaceLatoRegular);
        switchAvoidTollsNo.setTag(TAG_AVOID_TOLLS_NO);

        switchAvoidTollsYes.setOnClickListener(radioSwitchListener);
        switchAvoidTollsNo.setOnClickListener(radioSwitchListener);

        if (routeOptionsRepo.isAvoidTolls()) {
            switchAvoidTollsYes.setChecked(true);
        } else {
            switchAvoidTollsNo.setChecked(true);

        }

        switchAvoidFerriesYes = view.findViewById(R.id.switchAvoidFerriesYes);
        switchAvoidFerriesYes.setTypeface(typefaceLatoRegular);
        switchAvoidFerriesYes.setTag(TAG_AVOID_FERRIES_YES);

        switchAvoidFerriesNo = view.findViewById(R.id.switchAvoidFerriesNo);
        switchAvoidFerriesNo.setTypeface(typefaceLatoRegular);
        switchAvoidFerriesNo.setTag(TAG_AVOID_FERRIES_NO);

        switchAvoidFerriesYes.setOnClickListener(radioSwitchListener);
        switchAvoidFerriesNo.setOnClickListener(radioSwitchListener);

        if (routeOptionsRepo.isAvoidFerries()) {
            switchAvoidFerriesYes.setChecked(true);
        } else {
            switchAvoidFerriesNo.setChecked(true);

        }

        switchMilesYes = view.findViewById(R.id.switchMilesYes);
        switchMilesYes.setTypeface(typefaceLatoRegular);
        switchMilesYes.setTag(TAG_MILES_YES);

        switchKilometersYes = view.findViewById(R.id.switchKilometersYes);
        switchKilometersYes.setTypeface(typefaceLatoRegular);
        switchKilometersYes.setTag(TAG_KILOMETERS_YES);

        switchMilesYes.setOnClickListener(radioSwitchListener);
        switchKilometersYes.setOnClickListener(radioSwitchListener);

        // A false isMiles means kilometers, so one button of the pair is always checked.
        if (routeOptionsRepo.isMiles()) {
            switchMilesYes.setChecked(true);
        } else {
            switchKilometersYes.setChecked(true);

        }


        routeOptionsDone = view.findViewById(R.id.routeOptionsDone);
        routeOptionsDone.setTypeface(typefaceLatoRegular);
        routeOptionsDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Signals before popping, so the callback runs while this fragment is still in
                // place.
                signalOptionsChanged();

                popMeOffBackStack();
            }
        });

        // Logs the trip options page view each time the view is built.
        TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(), "logTTPTripOptionsPageView");

        // The base class's onViewCreated runs last, after all views are wired.
        super.onViewCreated(view,savedInstanceState);

    }


    /**
     * Shared by all eight radio buttons. For example, a click on Avoid Tolls Yes has the tag
     * "AVOID_TOLLS_YES", logs "TTPAvoidToolsOn" and calls setAvoidTolls(true).
     */
    private View.OnClickListener radioSwitchListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Set before the tag checks, so a click whose tag matches no branch still counts as a
            // change.
            wasOptionChanged = true;

            if ("AVOID_HIGHWAYS_YES".equals(v.getTag())) {

                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPTripOptionsPageView", "TTPAvoidHighwaysOn");

                routeOptionsRepo.setAvoidHighways(true);
            } else if ("AVOID_HIGHWAYS_NO".equals(v.getTag())) {

                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPTripOptionsPageView", "TTPAvoidHighwaysOff");

                routeOptionsRepo.setAvoidHighways(false);
            } else if ("AVOID_TOLLS_YES".equals(v.getTag())) {

                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPTripOptionsPageView", "TTPAvoidToolsOn");

                routeOptionsRepo.setAvoidTolls(true);
            } else if ("AVOID_TOLLS_NO".equals(v.getTag())) {

                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPTripOptionsPageView", "TTPAvoidToolsOff");

                routeOptionsRepo.setAvoidTolls(false);
            } else if ("AVOID_FERRIES_YES".equals(v.getTag())) {

                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPTripOptionsPageView", "TTPAvoidFerriesOn");

                routeOptionsRepo.setAvoidFerries(true);
            } else if ("AVOID_FERRIES_NO".equals(v.getTag())) {

                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPTripOptionsPageView", "TTPAvoidFerriesOff");

                routeOptionsRepo.setAvoidFerries(false);
            } else if ("MILES_YES".equals(v.getTag())) {

                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPTripOptionsPageView", "TTPUnitsMiles");

                routeOptionsRepo.setIsMiles(true);
            } else if ("TAG_KILOMETERS_YES".equals(v.getTag())) {

                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPTripOptionsPageView", "TTPUnitsKilometers");
                // Kilometers is stored as isMiles false; there is no separate kilometers flag.
                routeOptionsRepo.setIsMiles(false);
            }


        }
    };

    /**
     * Register before the user leaves the screen; a callback set later misses the signal already
     * sent.
     */
    public void setRouteOptionsCallback(RouteOptionsCallbackV2 routeOptionsCallback) {

        this.routeOptionsCallbackV2 = routeOptionsCallback;
    }


    /**
     * Notified at most once per exit, and only when at least one radio button was clicked.
     */
    public interface RouteOptionsCallbackV2 {
            public void onRouteOptionsChanged();
    }
}
