/*
 * Fetches the details of one saved route for a customer, showing only a progress label meanwhile.
 * onViewCreated reads both keys from the arguments and, if both are non-null, starts
 * RouteManagerAPIV2.getRouteDetails. Each of the listener's three outcomes moves to the UI thread
 * through the host activity, and only while isActivityAttached returns true. A response with
 * return code "0" is serialized with Gson and handed to sendMessageBundle under Key_Route_Details,
 * while any other result shows a toast. Every outcome that reaches the UI thread ends with
 * dismiss.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.FullScreenDialogFragmentV2;
import com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2.RouteDetailsResponseV2;
import com.jalrazo.android.aaamapsv2.servicev2.myroutev2.RouteManagerAPIV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.io.IOException;

public class MyTripGetDetailsFragmentV2 extends FullScreenDialogFragmentV2 {
	public static final String MY_TRIPS_GET_DETAILS_FRAGMENT_TAG = "mytrips_get_details_frag";
	public static final String ARG_CUST_KEY = "cust_key";
	public static final String ARG_MYROUTE_ID = "myroute_id";
	public static final String Key_Route_Details = "route_details";

	private TextView progressIndicator;
	Typeface typefaceLatoRegular;
	String custKey;
	String myRouteId;

	public MyTripGetDetailsFragmentV2() {

	}

	/**
	 * The keys travel in the argument Bundle because onViewCreated reads them from getArguments,
	 * so the fragment should be created through this method.
	 */
	public static MyTripGetDetailsFragmentV2 newInstance(String custKey, String myRouteId) {
		MyTripGetDetailsFragmentV2 myRouteMgrFragment = new MyTripGetDetailsFragmentV2();
		Bundle args = new Bundle();
		args.putString(ARG_CUST_KEY, custKey);
		args.putString(ARG_MYROUTE_ID, myRouteId);
		myRouteMgrFragment.setArguments(args);
		return myRouteMgrFragment;
	}

	@Override
	protected int getInjectedLayoutResId() {
		return R.layout.fragment_details_mytrip_v2;
	}

	@Override
	protected View getInjectedLayoutView(LayoutInflater inflater, View container) {
		return null;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		typefaceLatoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());
		progressIndicator = (TextView) view
				.findViewById(R.id.progressIndicator);
		progressIndicator.setTypeface(typefaceLatoRegular);

		// getArguments is read without a null check, relying on newInstance. If either key is
		// missing, no request starts and the progress label stays up.
		this.custKey = getArguments().getString(ARG_CUST_KEY);
		this.myRouteId = getArguments().getString(ARG_MYROUTE_ID);

		if((myRouteId != null) && (custKey != null)){
			try {
				RouteManagerAPIV2.getRouteDetails(new RouteManagerAPIV2.RouteDetailsResultListenerV2() {
					@Override
					public void success(final RouteDetailsResponseV2 routeDetailsResponse) {
						if(isActivityAttached()) {
							getHostActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (null != routeDetailsResponse) {
										// Comparing with "0".equals sends a null return code to
										// the error toast instead of throwing.
										if ("0".equals(routeDetailsResponse.getRetCode())) {
											Bundle bundle = new Bundle();
											Gson gson = new Gson();
											// The response goes out as JSON text so it fits in a
											// Bundle string; a receiver has to parse it back into
											// RouteDetailsResponseV2.
											String myRouteDetailsResponseJson = gson.toJson(routeDetailsResponse);
											bundle.putString(Key_Route_Details, myRouteDetailsResponseJson);
											sendMessageBundle(bundle);
											dismiss();
										} else {
											Toast.makeText(getActivity(), R.string.error_occurred_mytrip_details, Toast.LENGTH_LONG).show();
											dismiss();
										}
									} else {
										Toast.makeText(getActivity(), R.string.error_occurred_mytrip_details, Toast.LENGTH_LONG).show();
										dismiss();
									}
								}
							});
						}
					}

					@Override
					public void failure(Request request, final IOException e) {
						if(isActivityAttached()) {
							getHostActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Any I/O failure, with or without a message, shows the
									// error and dismisses the dialog.
									Toast.makeText(getActivity(), R.string.error_occurred_mytrip_details, Toast.LENGTH_LONG).show();
									dismiss();
								}
							});
						}
					}

					@Override
					public void failure(final String errorMessage) {
						if(isActivityAttached()) {
							getHostActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// A null errorMessage shows the generic error instead.
									if (null != errorMessage) {
										Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
									} else {
										Toast.makeText(getActivity(), R.string.error_occurred_mytrip_details, Toast.LENGTH_LONG).show();
									}
									dismiss();
								}
							});
						}
					}
				}, custKey, myRouteId);
			} catch (Exception e) {
				// This catches only what getRouteDetails throws while starting the request.
				// Exceptions inside the listener's Runnables happen later on the UI thread and are
				// not caught here.
				e.printStackTrace();
			}
		}
	}
}
