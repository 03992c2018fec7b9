/*
 * Saves the route JSON passed in the arguments through RouteManagerAPI.saveRoute when the dialog's
 * view is created, then shares a link to the saved route or reports an error. A success callback
 * with return code "0" and a non-empty route id builds a share URL from that id and an optional
 * route-options suffix, then offers it as plain text through a system chooser. Any other return
 * code, a null response or either failure callback shows a long toast instead. Each callback posts
 * its work to the activity's UI thread, and every path that runs there ends by dismissing the
 * dialog.
 */
package com.jalrazo.android.aaamaps.controller.fragment.routing;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.controller.fragment.FullScreenDialogFragment;
import com.jalrazo.android.aaamaps.model.mytrips.MyRouteAddDeleteResponse;
import com.jalrazo.android.aaamaps.repository.routeoptions.RouteOptionsRepo;
import com.jalrazo.android.aaamaps.service.myroute.RouteManagerAPI;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.util.Strings;
import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 *
 * Saves the route via the route manager api and shares a link to it
 * (built from the route id returned by the service) through a chooser.
 *
 */

public class RouteSharingFragment extends FullScreenDialogFragment {

	public static final String ROUTE_SHARING_FRAGMENT_TAG = "ROUTE_SHARING_FRAGMENT_TAG";
	public static final String ARG_MYROUTE_JSON = "myroute_json";
	private String myRouteJson;
	public static String SOCIAL_SHARING_USER_NAME = "socialShareUser";
	public static String SOCIAL_SHARING_ROUTE_NAME = "SharedRoute";

	/**
	 * Create fragments through this factory so that onViewCreated finds the route JSON under
	 * ARG_MYROUTE_JSON in the arguments bundle.
	 */
	public static RouteSharingFragment newInstance(String myRouteJson) {
		RouteSharingFragment mFragment = new RouteSharingFragment();
		Bundle mBundle = new Bundle();
		mBundle.putString(ARG_MYROUTE_JSON, myRouteJson);
		mFragment.setArguments(mBundle);
		return mFragment;
	}

	@Override
	protected int getInjectedLayoutResId() {
		return R.layout.fragment_share_route;
	}

	@Override
	protected View getInjectedLayoutView(LayoutInflater inflater, View container) {
		return null;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated( view, savedInstanceState );
		// If no JSON was supplied, nothing is saved and this code never dismisses the dialog.
		myRouteJson = getArguments().getString(ARG_MYROUTE_JSON);
		if(myRouteJson != null) {
			try {
				// The arguments after the listener are the fixed sharing user name, a null, the
				// fixed route name and the route JSON.
				RouteManagerAPI.saveRoute( new RouteManagerAPI.RouteSaveDeleteResultListener() {
					@Override
					public void success(final MyRouteAddDeleteResponse myRouteAddDeleteResponse) {
						// The attachment check is repeated inside the posted runnable because the
						// fragment can be detached between posting and running.
						if (isActivityAttached()) {
							getActivity().runOnUiThread( new Runnable() {
								@Override
								public void run() {
									if (!isActivityAttached()) {
										return;
									}
									if(myRouteAddDeleteResponse != null) {
										// A return code of exactly "0" counts as success; any
										// other code, including null, takes the toast branch.
										if( "0".equals( myRouteAddDeleteResponse.getRetCode() ) ) {
											String routeId = myRouteAddDeleteResponse.getMyRouteId();
											// An empty route id shares nothing, but the dialog is
											// still dismissed below.
											if (Strings.notEmpty( routeId )) {
												StringBuilder urlBuilder = new StringBuilder( "http://www.motor-club.example/mapshare/?routeid=" );
												urlBuilder.append( routeId );
												RouteOptionsRepo routeOptionsRepo = getAAAaaMapsApplicationContext().getRouteOptionsRepo();
												boolean avoidHighways = routeOptionsRepo.isAvoidHighways();
												boolean avoidFerries = routeOptionsRepo.isAvoidFerries();
												boolean avoidTolls = routeOptionsRepo.isAvoidTolls();
												// The "ro" suffix holds one digit per option in the
												// order highways, ferries, tolls. For example,
												// avoiding highways and tolls but not ferries
												// appends "&ro=101". With no option set, the URL
												// ends at the route id.
												if (avoidHighways || avoidFerries || avoidTolls) {
													urlBuilder.append( "&ro=" ).append( avoidHighways ? "1" : "0" )
															.append( avoidFerries ? "1" : "0" )
															.append( avoidTolls ? "1" : "0" );
												}
												Intent mIntent = new Intent();
												mIntent.setAction( Intent.ACTION_SEND );
												mIntent.putExtra( Intent.EXTRA_TEXT, urlBuilder.toString() );
												mIntent.setType( "text/plain" );
												// The chooser lets the user pick the app that
												// receives the link text, with a title taken from a
												// string resource.
												startActivity( Intent.createChooser( mIntent, getActivity().getString( R.string.share_this_route_label ) ) );
											}
											dismiss();
										}
										else {
											Toast.makeText(getActivity(), R.string.error_creating_share_route, Toast.LENGTH_LONG).show();
											dismiss();
										}
									}
									else {
										Toast.makeText(getActivity(), R.string.error_creating_share_route, Toast.LENGTH_LONG).show();
										dismiss();
									}
								}
							} );
						}
					}

					@Override
					public void failure(Request request, final IOException e) {
						// A network failure always shows the generic error text, never the
						// exception's message.
						if(getActivity() != null) {
							getActivity().runOnUiThread( new Runnable() {
								@Override
								public void run() {
									if(getActivity() != null) {
										Toast.makeText(getActivity(), R.string.error_creating_share_route, Toast.LENGTH_LONG).show();
										dismiss();
									}
								}
							} );
						}
					}

					@Override
					public void failure(final String errorMessage) {
						if (getActivity() != null) {
							getActivity().runOnUiThread( new Runnable() {
								@Override
								public void run() {
									// A message from the service is shown as given, and the
									// generic text is used only when it is null.
									if (errorMessage != null) {
										Toast.makeText( getActivity(), errorMessage, Toast.LENGTH_LONG ).show();
									} else {
										Toast.makeText(getActivity(), R.string.error_creating_share_route, Toast.LENGTH_LONG).show();
									}
									dismiss();
								}
							} );
						}
					}
				}, SOCIAL_SHARING_USER_NAME, null, SOCIAL_SHARING_ROUTE_NAME, myRouteJson );
			} catch( Exception e ) {
				// An exception thrown while starting the save is only printed, and the dialog
				// stays open.
				e.printStackTrace();
			}
		}
	}
}
