/*
 * Shows travel time, delay, a traffic pipe and a highlighted congestion legend for one destination
 * passed as a parcelable extra. On create it asks DestinationDataProvider for cached traffic; with
 * none it shows a progress dialog and requests an update, whose result arrives through
 * trafficListener, registered only between onResume and onPause. displayTrafficData is the single
 * place that fills the views, reached both from cached data and from the listener. The progress
 * dialog field is state that every path dismisses.
 */
package com.zendania.android.heretothere.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import com.zendania.android.heretothere.R;
import com.zendania.android.heretothere.api.DestinationApiManager;
import com.zendania.android.heretothere.data.model.LocalizedDestination;
import com.zendania.android.heretothere.util.DestinationDataProvider;
import com.zendania.android.heretothere.util.TrafficUtil;
import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.exception.IAWebServicesResultCode;
import com.zendania.android.iawebservices.iawebservicesmodels.traffic.GetTrafficRouteResponse;

import java.util.Date;

public class HereToThereDestinationViewActivity extends HereToThereBaseActivity {

    private DestinationDataProvider destinationDataProvider;

    private TextView durationTextView;
    private TextView delayTextView;
    private TrafficPipeView trafficPipeView;

    /**
     * The destination on screen; the listener compares incoming updates against its id.
     */
    private LocalizedDestination localizedDestination;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        destinationDataProvider =  DestinationDataProvider.getInstance(HereToThereDestinationViewActivity.this);
        setContentView(R.layout.htt_destination_view_activity);

        durationTextView = (TextView) findViewById(R.id.htt_view_destination_activity_travel_value_text);
        delayTextView = (TextView) findViewById(R.id.htt_view_destination_activity_delay_value_text);
        trafficPipeView = (TrafficPipeView) findViewById(R.id.htt_view_destination_activity_pipe);

        // Read with the key createIntent writes, so this screen is meant to be started through
        // createIntent.
        localizedDestination =  getIntent().getExtras().getParcelable(EXTRA_DESTINATION);

        // Without a destination or an id the screen stays empty and no update is requested.
        if ((localizedDestination != null) && (!TextUtils.isEmpty(localizedDestination.getId()))) {
            GetTrafficRouteResponse trafficData  =
                destinationDataProvider.getTrafficDataForDestination(localizedDestination.getId());

            // No cached traffic: show the spinner and wait for trafficListener to deliver the
            // update.
            if (trafficData == null) {
                showProgressDialog();
                destinationDataProvider.updateTrafficForDestination(localizedDestination);
            } else {
                dismissProgressDialog();
                displayTrafficData(localizedDestination, trafficData);
            }

        }
    }

    private void displayTrafficData(LocalizedDestination localizedDestination, GetTrafficRouteResponse trafficRouteResponse) {
        // Estimated time is treated as seconds: 900 gives an arrival 900000 ms, fifteen minutes,
        // from now; the 1000L keeps the product in long arithmetic.
        Date arrivalTime = new Date(new Date().getTime() + (trafficRouteResponse.getEstimatedTime() * 1000L) );
        final int congestionTextColor = TrafficUtil.getCongestionTextColor(getBaseContext(), trafficRouteResponse);

        durationTextView.setText(TrafficUtil.formatDuration(this, trafficRouteResponse, true));
        durationTextView.setTextColor(congestionTextColor);
        // Delay is the estimate minus the route service time, e.g. 1500 − 1200 = 300 seconds of
        // extra travel.
        final long delay = trafficRouteResponse.getEstimatedTime() - trafficRouteResponse.getRouteServiceTime();
        delayTextView.setText(TrafficUtil.formatDuration(this, delay,true));
        delayTextView.setTextColor(congestionTextColor);

        trafficPipeView.setTraffic(trafficRouteResponse, localizedDestination);
        // Each legend entry is highlighted only when it equals this level, so at most one of the
        // three shows its congestion colour.
        CongestionLegendView.CongestionLevel congestionLevel = TrafficUtil.getCongestionLevel(trafficRouteResponse);
        ((CongestionLegendView) findViewById(R.id.htt_destination_view_legend_congestion_light))
                .setHighlighted(congestionLevel == CongestionLegendView.CongestionLevel.LIGHT);
        ((CongestionLegendView) findViewById(R.id.htt_destination_view_legend_congestion_medium))
                .setHighlighted(congestionLevel == CongestionLegendView.CongestionLevel.MEDIUM);
        ((CongestionLegendView) findViewById(R.id.htt_destination_view_legend_congestion_heavy))
                .setHighlighted(congestionLevel == CongestionLegendView.CongestionLevel.HEAVY);

        // The header shows the computed arrival time formatted into the resource string.
        setHeader(
            String.format(getString(R.string.htt_view_destination_arrival_time_text), TrafficUtil.formatTime(this, arrivalTime)),
            R.drawable.htt_icon_location_small);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up/home closes the screen; every item is reported as handled by returning true.
        if (menuItem.getItemId() == android.R.id.home) {
            this.finish();
        }
        return true;
    }

    public static final String EXTRA_DESTINATION = "EXTRA_DESTINATION";

    /**
     * One listener receives updates for any destination, so each update is filtered by id before
     * the views are touched.
     */
    private final DestinationDataProvider.DestinationsTrafficListener trafficListener =
        new DestinationDataProvider.DestinationsTrafficListener() {
            @Override
            public void onTrafficDataUpdated(String destinationId, boolean wasTrafficReceived, GetTrafficRouteResponse trafficRouteResponse) {
                // Is this the traffic update we were waiting for?
                LocalizedDestination localizedDestination =
                    DestinationApiManager.getInstance().getDestination(destinationId);
                // The id is resolved through DestinationApiManager and must equal this screen's
                // destination; updates for other destinations are ignored and leave the dialog
                // showing.
                if ((localizedDestination != null) &&
                    (HereToThereDestinationViewActivity.this.localizedDestination != null) &&
                    (localizedDestination.getId().equals(HereToThereDestinationViewActivity.this.localizedDestination.getId()))) {
                    dismissProgressDialog();
                    HereToThereDestinationViewActivity.this.displayTrafficData(localizedDestination, trafficRouteResponse);
                }
            }

            // Any failure dismisses the spinner; only the internal server error result code shows
            // a dialog, other failures end without a message.
            @Override
            public void onTrafficUpdateFailed(GetTrafficRouteResponse trafficRouteResponse) {
                dismissProgressDialog();
                if ((trafficRouteResponse.getIaWebServicesException() != null)) {
                    IAWebServicesException exception = trafficRouteResponse.getIaWebServicesException();
                    if (exception.getIaWebServiceResultCode() == IAWebServicesResultCode.TRAFFIC_ERROR_INTERNAL_SERVER_ERROR.getCode()){
                        TrafficUtil.showInternalServerErrorDialog(HereToThereDestinationViewActivity.this);
                    }
                }
            }
        };

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with removal in onPause, so traffic updates are only received while the activity
        // is in the foreground.
        destinationDataProvider.addDestinationsTrafficListener(trafficListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        destinationDataProvider.removeDestinationsTrafficListener(trafficListener);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the dialog is not left attached to the finishing
        // activity's window.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Builds the intent carrying the destination under EXTRA_DESTINATION, the key onCreate reads
     * back.
     */
    public static Intent createIntent(Context context, LocalizedDestination localizedDestination) {
        Intent destinationViewActivityIntent = new Intent(context, HereToThereDestinationViewActivity.class);
        Bundle destinationViewActivityBundle = new Bundle();
        destinationViewActivityBundle.putParcelable(EXTRA_DESTINATION, localizedDestination);
        destinationViewActivityIntent.putExtras(destinationViewActivityBundle);
        return destinationViewActivityIntent;
    }

    /**
     * Any earlier dialog is dismissed first so at most one shows; back cancels it, a touch outside
     * does not.
     */
    private void showProgressDialog() {
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.htt_loading));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Can be called repeatedly; clearing the field makes later calls do nothing.
     */
    private void dismissProgressDialog() {
        if(progressDialog != null)
            progressDialog.dismiss();

        progressDialog = null;
    }
}
