/*
 * Edits the stored route preferences: three avoid toggles (highways, tolls, ferries) and the
 * distance unit, miles or kilometers. Each widget is first set from RouteOptionsRepo when the view
 * is created, and every later user change is written straight back to the repo, so there is no
 * separate save step. The toolbar title and the visibility flags are passed to the base
 * ToolBarDialogFragment as arguments in newInstance.
 */
package com.jalrazo.android.aaamaps.controller.fragment.routeoptions;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment;
import com.jalrazo.android.aaamaps.repository.routeoptions.RouteOptionsRepo;
import com.jalrazo.android.aaamapsv2.R;

public class RouteOptionsFragment
		extends ToolBarDialogFragment
{
    // Route option switches and distance unit radio buttons
    private SwitchCompat switchAvoidHighways;
    private SwitchCompat switchAvoidTolls;
    private SwitchCompat switchAvoidFerries;
    private RadioButton radioMiles;
    private RadioButton radioKilometers;

    private RouteOptionsRepo routeOptionsRepo;

	/**
	 * Passes the tag and the "title", "show_toolbar" and "show_bottom_menu_bar" arguments, which
	 * the base class reads under these exact keys.
	 */
	public static RouteOptionsFragment newInstance(String fragTag, String title, boolean showToolbar, boolean showMenu)
	{
		RouteOptionsFragment frag = new RouteOptionsFragment();

		frag.setFragTag(fragTag);
		frag.putArg("title", title);
		frag.putArg("show_toolbar", showToolbar);
		frag.putArg("show_bottom_menu_bar", showMenu);

		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // The repo is fetched in onCreate because onViewCreated reads it to set up every widget
        // and needs it ready by then.
        routeOptionsRepo = getAAAaaMapsApplicationContext().getRouteOptionsRepo();
    }

	@Override
	protected int getInjectedLayoutResId()
	{
		return R.layout.fragment_route_options;
	}

	@Override
	protected View getInjectedLayoutView(LayoutInflater inflater, View parentView)
	{
		return null;
	}

	@Override
	protected void actionButtonCallback(ActionButtonEnum actionButtonEnum)
	{

	}

	@Override
	protected boolean actionNavigationCallback()
	{
		return false;
	}

	@Override
	protected String getConcreteClassName()
	{
		return RouteOptionsFragment.class.getSimpleName();
	}

	@Override
	protected int getMenuPosition()
	{
		return -1;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		// Initiate the three switches by using their ids on XML page.
        switchAvoidHighways = (SwitchCompat)view.findViewById(R.id.switchAvoidHighways);
        // The checked state is set before the listener is attached, so setting it from the repo
        // does not write the same value back. The toll and ferry switches follow the same order.
        switchAvoidHighways.setChecked(routeOptionsRepo.isAvoidHighways());
        switchAvoidHighways.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				routeOptionsRepo.setAvoidHighways(isChecked);

            }
        });

        switchAvoidTolls = (SwitchCompat)view.findViewById(R.id.switchAvoidTolls);
        switchAvoidTolls.setChecked(routeOptionsRepo.isAvoidTolls());
        switchAvoidTolls.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				routeOptionsRepo.setAvoidTolls(isChecked);
			}
        });

        switchAvoidFerries = (SwitchCompat)view.findViewById(R.id.switchAvoidFerries);
        switchAvoidFerries.setChecked(routeOptionsRepo.isAvoidFerries());
        switchAvoidFerries.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				routeOptionsRepo.setAvoidFerries(isChecked);
			}
        });

		// The two radio buttons store one boolean. They use click listeners, not check-change
		// listeners, so the initial setChecked calls do not write to the repo.
		radioMiles = (RadioButton)view.findViewById(R.id.radioMiles);
		radioMiles.setChecked(routeOptionsRepo.isMiles());

		radioMiles = (RadioButton)view.findViewById(R.id.radioMiles);
		radioMiles.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				routeOptionsRepo.setIsMiles(radioMiles.isChecked());
			}
		});

		radioKilometers = (RadioButton)view.findViewById(R.id.radioKilometers);
		radioKilometers.setChecked(!routeOptionsRepo.isMiles());

		radioKilometers = (RadioButton)view.findViewById(R.id.radioKilometers);
		// A tap on kilometers leaves it checked, so it stores isMiles as false. A tap on miles
		// stores true, and the repo stays consistent whichever button is tapped.
		radioKilometers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				routeOptionsRepo.setIsMiles(!radioKilometers.isChecked());
			}
		});

		// The base class's onViewCreated runs only after all widgets are bound and initialised.
		super.onViewCreated(view, savedInstanceState);
	}
}
