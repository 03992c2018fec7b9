package com.zendania.erstest.ers.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendania.erstest.ers.R;
import com.zendania.erstest.ers.analytics.AnalyticsState;
import com.zendania.erstest.ers.controller.ControllerFactory;
import com.zendania.erstest.ers.ui.view.GeneralTrackStatus;
import com.zendania.erstest.ers.ui.view.TrackBar;
import com.zendania.erstest.ers.ui.view.ViewPagerManager;
import com.zendania.erstest.ers.util.Dismissable;
import com.zendania.erstest.ers.webservice.model.History;
import com.zendania.erstest.ers.webservice.model.RequestStatus;

/**
 * Last page: the submitted call and its status. Leaving it ends the tracking and goes back to the
 * first page.
 */
public class TrackerFragment extends Fragment implements Dismissable {
    private TextView requestView;
    private TrackBar trackBar;
    private GeneralTrackStatus statusView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ers_tracker_page, container, false);
        requestView = (TextView) view.findViewById(R.id.ers_tracker_request);
        trackBar = (TrackBar) view.findViewById(R.id.ers_tracker_bar);
        statusView = (GeneralTrackStatus) view.findViewById(R.id.ers_tracker_status);
        showStatus(ControllerFactory.getInstance().getController().getAssistRequestId(), ControllerFactory.getInstance().getController().getStatus());
        return view;
    }

    /** Shows the request and its status (null while none is known). */
    public void showStatus(String assistRequestId, History status) {
        if (requestView == null || assistRequestId == null) {
            return;
        }
        AnalyticsState.setPageTitle(getString(status == null ? R.string.ers_wt_ti_request_received : R.string.ers_wt_ti_truck_tracker));
        requestView.setText(getString(R.string.ers_tracker_request, assistRequestId));
        String code = status == null ? RequestStatus.RECEIVED : status.getRequestStatus();
        trackBar.setTrackState(trackState(code));
        statusView.setStatusText(statusText(getActivity(), code));
        statusView.showMessages();
        statusView.startMessages();
    }

    @Override
    public void dismiss() {
        ControllerFactory.getInstance().getController().stopTracking();
        ViewPagerManager.getInstance().reset();
    }

    /** The bar's stage for a status: 0 received, 1 on the way, 2 on location, 3 tow, 4 over. */
    static int trackState(String code) {
        if (RequestStatus.ASSIGNED.equals(code) || RequestStatus.DISPATCHED.equals(code)
                || RequestStatus.EN_ROUTE.equals(code) || RequestStatus.SPOTTED.equals(code)) {
            return 1;
        } else if (RequestStatus.ON_LOCATION.equals(code)) {
            return 2;
        } else if (RequestStatus.IN_TOW.equals(code)) {
            return 3;
        } else if (RequestStatus.CLEARED.equals(code) || RequestStatus.CANCELLED.equals(code)) {
            return 4;
        }
        return 0;
    }

    /** A status code in words, as the tracker and the history show it. */
    public static String statusText(Context context, String code) {
        if (RequestStatus.ASSIGNED.equals(code) || RequestStatus.DISPATCHED.equals(code)) {
            return RequestStatus.ASSIGNED_STATUS_STR;
        } else if (RequestStatus.EN_ROUTE.equals(code) || RequestStatus.SPOTTED.equals(code)) {
            return RequestStatus.EN_ROUTE_STATUS_STR;
        } else if (RequestStatus.ON_LOCATION.equals(code)) {
            return RequestStatus.ON_LOCATION_STATUS_STR;
        } else if (RequestStatus.IN_TOW.equals(code)) {
            return RequestStatus.IN_TOW_STATUS_STR;
        } else if (RequestStatus.CLEARED.equals(code) || RequestStatus.CANCELLED.equals(code)) {
            return context.getString(R.string.ers_tracker_closed);
        }
        return context.getString(R.string.ers_tracker_received);
    }
}
