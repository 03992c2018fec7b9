package com.zendania.erstest.ers.controller;

import android.app.Activity;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Subscribe;
import com.zendania.erstest.ers.data.member.AppInitializer;
import com.zendania.erstest.ers.event.model.permission.RequestPermissionEvent;
import com.zendania.erstest.ers.events.EventBusProvider;
import com.zendania.erstest.ers.events.api.errors.ApiErrorEvent;
import com.zendania.erstest.ers.events.api.errors.NetworkErrorEvent;
import com.zendania.erstest.ers.map.MapController;
import com.zendania.erstest.ers.ui.model.HistoryItem;
import com.zendania.erstest.ers.ui.view.ActivityCallbacks;
import com.zendania.erstest.ers.ui.view.SlidePagerAdapter;
import com.zendania.erstest.ers.ui.view.ViewPagerManager;
import com.zendania.erstest.ers.util.DialogUtils2;
import com.zendania.erstest.ers.webservice.BaseRequest;
import com.zendania.erstest.ers.webservice.CommandResponse;
import com.zendania.erstest.ers.webservice.CustomCallback;
import com.zendania.erstest.ers.webservice.ERSServiceAdapter;
import com.zendania.erstest.ers.webservice.model.Address;
import com.zendania.erstest.ers.webservice.model.Advisory;
import com.zendania.erstest.ers.webservice.model.AssistRequest;
import com.zendania.erstest.ers.webservice.model.History;
import com.zendania.erstest.ers.webservice.model.RequestDetails;
import com.zendania.erstest.ers.webservice.model.RequestStatus;
import com.zendania.erstest.ers.webservice.model.SituationCategory;
import com.zendania.erstest.ers.webservice.model.VehicleInfo;
import com.zendania.erstest.ers.webservice.request.GetAdvisoriesRequestCommand;
import com.zendania.erstest.ers.webservice.request.GetAssistRequestHistoryRequestCommand;
import com.zendania.erstest.ers.webservice.request.SubmitAssistRequestRequestCommand;
import com.zendania.erstest.ers.webservice.response.GetAdvisoriesResponseImpl;
import com.zendania.erstest.ers.webservice.response.GetAssistRequestHistoryResponseImpl;
import com.zendania.erstest.ers.webservice.response.SubmitAssistRequestResponseImpl;
import com.zendania.erstest.ers.webservice.retryrequest.GetAssistRequestTrackRequest;
import com.zendania.erstest.ers.webservice.retryrequest.GetMemberDetailsRequest;
import com.zendania.erstest.ers.webservice.retryrequest.GetSituationCategoriesRequest;
import com.zendania.erstest.ers.webservice.retryrequest.RetryRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The roadside request: the member and vehicles (member lookup), where the car is (the pin's
 * address or a chosen suggestion), what happened (situation categories), the call submitted, and
 * its status, asked again every {@link #TRACK_INTERVAL_MS} until the request is closed. Also the
 * history and advisories panels.
 */
public class ServiceController {
    public static final long TRACK_INTERVAL_MS = 30000;

    private final Activity activity;
    private final ActivityCallbacks callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable trackTask = new Runnable() {
        @Override
        public void run() {
            track();
        }
    };
    private boolean registered;

    private List<VehicleInfo> vehicles = new ArrayList<>();
    private int vehicleIndex;
    private List<SituationCategory> categories = new ArrayList<>();
    private ArrayList<Advisory> advisories = new ArrayList<>();
    private Address location;
    private String assistRequestId;
    private History status;

    ServiceController(Activity activity, ActivityCallbacks callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
    }

    /** On create: looks the member up (vehicles). */
    public void loadMemberDetails() {
        new GetMemberDetailsRequest(new RetryRequest.ResultHandler<GetMemberDetailsRequest>() {
            @Override
            public void success(GetMemberDetailsRequest request) {
                if (request.getData().getCommand().getMemberDetails() != null
                        && request.getData().getCommand().getMemberDetails().getVehicles() != null) {
                    vehicles = request.getData().getCommand().getMemberDetails().getVehicles().getVehicles();
                }
                vehicleIndex = 0;
                pages().location.showVehicle(getVehicle());
            }

            @Override
            public void failure(Object error) {
                onRequestFailed(error);
            }
        }).execute();
    }

    /** On start: the situation categories, once. */
    public void loadSituationCategories() {
        if (!categories.isEmpty()) {
            return;
        }
        new GetSituationCategoriesRequest(new RetryRequest.ResultHandler<GetSituationCategoriesRequest>() {
            @Override
            public void success(GetSituationCategoriesRequest request) {
                if (request.getData().getCommand().getSituationCategories() != null) {
                    categories = request.getData().getCommand().getSituationCategories().getSituationCategory();
                }
                pages().situation.showCategories(categories);
            }

            @Override
            public void failure(Object error) {
                onRequestFailed(error);
            }
        }).execute();
    }

    /** On start: the advisories, counted on the advisory badge. */
    public void loadAdvisories() {
        BaseRequest<GetAdvisoriesRequestCommand> request = new BaseRequest<>();
        GetAdvisoriesRequestCommand command = new GetAdvisoriesRequestCommand();
        command.setMembershipNumber(AppInitializer.getInstance().getMembershipNumber());
        command.setClubId(AppInitializer.getInstance().getClubId());
        request.setCommand(command);
        ERSServiceAdapter.getInstance().getERSService().getAdvisories(request, new Callback<GetAdvisoriesResponseImpl>() {
            @Override
            public void success(GetAdvisoriesResponseImpl response, Response raw) {
                if (response.getResultCode() == 0 && response.getCommand().getAdvisories() != null) {
                    advisories = response.getCommand().getAdvisories().getAdvisory();
                    callbacks.setAdvisoryBadge(0, advisories.size());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // the badge stays as it was
            }
        });
    }

    /** On stop: the screen no longer hears the bus. */
    public void stop() {
        if (registered) {
            EventBusProvider.getBus().unregister(this);
            registered = false;
        }
    }

    /** On start: hears the bus, and goes on tracking an open request. */
    public void start() {
        if (!registered) {
            EventBusProvider.getBus().register(this);
            registered = true;
        }
        if (assistRequestId != null) {
            handler.removeCallbacks(trackTask);
            handler.post(trackTask);
        }
    }

    /** On stop: no status requests while the screen is away. */
    public void pauseTracking(Activity stopped) {
        handler.removeCallbacks(trackTask);
    }

    /** The map was panned: the address under the pin. */
    public void onMapPanned() {
        final LatLng pin = MapController.getInstance(activity).getPinLocation();
        if (pin == null) {
            callbacks.showLocationError();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<android.location.Address> found = geocode(pin, null);
                final android.location.Address address = found.isEmpty() ? null : found.get(0);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setLocation(address, pin, null);
                    }
                });
            }
        }).start();
    }

    /** An address suggestion was chosen: the map moves there. */
    public void onAddressChosen(final String addressText) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<android.location.Address> found = geocode(null, addressText);
                final android.location.Address address = found.isEmpty() ? null : found.get(0);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LatLng at = address != null && address.hasLatitude()
                                ? new LatLng(address.getLatitude(), address.getLongitude()) : null;
                        if (at != null) {
                            MapController.getInstance(activity).moveTo(at, null);
                        }
                        setLocation(address, at, addressText);
                    }
                });
            }
        }).start();
    }

    /** The pin was confirmed: on to what happened. */
    public void onPinConfirmed() {
        if (location == null) {
            callbacks.showLocationError();
            return;
        }
        callbacks.disablePin();
        ViewPagerManager.getInstance().setCurrentPage(SlidePagerAdapter.PAGE_SITUATION);
    }

    /** The screen is destroyed. */
    public void destroy() {
        handler.removeCallbacks(trackTask);
        stop();
    }

    /** Back with a side panel open: the panel closes. */
    public void closeSidePanel() {
        if (callbacks.isHistoryShowing()) {
            callbacks.hideHistory();
        } else {
            callbacks.hideAdvisories();
        }
    }

    /** The history button: the member's requests, or the panel closes. */
    public void toggleHistory() {
        if (callbacks.isHistoryShowing()) {
            callbacks.hideHistory();
            return;
        }
        callbacks.onHistoryClicked();
        BaseRequest<GetAssistRequestHistoryRequestCommand> request = new BaseRequest<>();
        GetAssistRequestHistoryRequestCommand command = new GetAssistRequestHistoryRequestCommand();
        command.setMembershipNumber(AppInitializer.getInstance().getMembershipNumber());
        command.setClubId(AppInitializer.getInstance().getClubId());
        request.setCommand(command);
        ERSServiceAdapter.getInstance().getERSService().getAssistRequestHistory(request,
                new Callback<GetAssistRequestHistoryResponseImpl>() {
                    @Override
                    public void success(GetAssistRequestHistoryResponseImpl response, Response raw) {
                        if (response.getResultCode() != 0) {
                            onRequestFailed(response);
                            return;
                        }
                        ArrayList<HistoryItem> items = new ArrayList<>();
                        int open = 0;
                        if (response.getCommand().getAssistRequestHistoryList() != null) {
                            for (History history : response.getCommand().getAssistRequestHistoryList()
                                    .getAssistRequestHistoryList()) {
                                items.add(new HistoryItem(history));
                                open += isClosed(history.getRequestStatus()) ? 0 : 1;
                            }
                        }
                        callbacks.setHistoryBadge(open);
                        callbacks.showHistory(items, assistRequestId);
                        callbacks.onHistoryOpened();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callbacks.showNetworkError();
                    }
                });
    }

    /** The advisory button: the advisories, or the panel closes. */
    public void toggleAdvisories() {
        if (callbacks.isAdvisoryShowing()) {
            callbacks.hideAdvisories();
            return;
        }
        callbacks.onAdvisoryClicked();
        callbacks.showAdvisories(advisories);
        callbacks.onAdvisoryOpened();
    }

    /** The call button. */
    public void callAaa() {
        callbacks.callAaa();
    }

    /** The vehicle row was tapped: the member's next vehicle. */
    public void nextVehicle() {
        if (!vehicles.isEmpty()) {
            vehicleIndex = (vehicleIndex + 1) % vehicles.size();
            pages().location.showVehicle(getVehicle());
        }
    }

    /** Submits the roadside call for the pin's place, the vehicle and what happened. */
    public void submit(SituationCategory situation) {
        if (location == null) {
            callbacks.showLocationError();
            return;
        }
        AssistRequest assistRequest = new AssistRequest();
        assistRequest.setMemberLocation(location);
        assistRequest.setMemberVehicle(getVehicle());
        RequestDetails details = new RequestDetails();
        details.setTypeCode(situation.getTypeCode());
        details.setPacesetterCode(situation.getPaceSetterCode());
        details.setPacesetterDescription(situation.getName());
        assistRequest.setRequestDetails(details);
        SubmitAssistRequestRequestCommand command = new SubmitAssistRequestRequestCommand();
        command.setMembershipNumber(AppInitializer.getInstance().getMembershipNumber());
        command.setClubId(AppInitializer.getInstance().getClubId());
        command.setAssistRequest(assistRequest);
        BaseRequest<SubmitAssistRequestRequestCommand> request = new BaseRequest<>();
        request.setCommand(command);
        callbacks.showProgress();
        ERSServiceAdapter.getInstance().getERSService().submitAssistRequest(request,
                new CustomCallback<SubmitAssistRequestResponseImpl>() {
                    @Override
                    public void success(SubmitAssistRequestResponseImpl response) {
                        callbacks.hideProgress();
                        assistRequestId = response.getCommand().getAssistRequestId();
                        status = null;
                        pages().tracker.showStatus(assistRequestId, null);
                        ViewPagerManager.getInstance().setCurrentPage(SlidePagerAdapter.PAGE_TRACKER);
                        track();
                    }
                });
    }

    /** Asks for the open request's status; asks again later until it is closed. */
    void track() {
        handler.removeCallbacks(trackTask);
        if (assistRequestId == null) {
            return;
        }
        final String id = assistRequestId;
        new GetAssistRequestTrackRequest(id, new RetryRequest.ResultHandler<GetAssistRequestTrackRequest>() {
            @Override
            public void success(GetAssistRequestTrackRequest request) {
                if (!id.equals(assistRequestId)) {
                    return;
                }
                status = request.getData().getCommand().getAssistRequest();
                pages().tracker.showStatus(id, status);
                if (registered && status != null && !isClosed(status.getRequestStatus())) {
                    handler.postDelayed(trackTask, TRACK_INTERVAL_MS);
                }
            }

            @Override
            public void failure(Object error) {
                onRequestFailed(error);
            }
        }).execute();
    }

    /** The member leaves the status page: no more status requests for that call. */
    public void stopTracking() {
        handler.removeCallbacks(trackTask);
        assistRequestId = null;
        status = null;
        callbacks.enablePin();
    }

    public VehicleInfo getVehicle() {
        return vehicles.isEmpty() ? null : vehicles.get(vehicleIndex);
    }

    public List<SituationCategory> getCategories() {
        return Collections.unmodifiableList(categories);
    }

    public Address getLocation() {
        return location;
    }

    public String getAssistRequestId() {
        return assistRequestId;
    }

    public History getStatus() {
        return status;
    }

    static boolean isClosed(String requestStatus) {
        return RequestStatus.CLEARED.equals(requestStatus) || RequestStatus.CANCELLED.equals(requestStatus);
    }

    @Subscribe
    public void onApiError(ApiErrorEvent event) {
        callbacks.hideProgress();
        DialogUtils2.setLastResultCode(event.getResultCode());
        callbacks.showErrorForCode();
    }

    @Subscribe
    public void onNetworkError(NetworkErrorEvent event) {
        callbacks.hideProgress();
        callbacks.showNetworkError();
    }

    @Subscribe
    public void onPermissionRequest(RequestPermissionEvent event) {
        callbacks.onPermissionRequested(event.getPermissionType());
    }

    private SlidePagerAdapter pages() {
        return ViewPagerManager.getInstance().getAdapter();
    }

    private void onRequestFailed(Object error) {
        if (error instanceof CommandResponse) {
            DialogUtils2.setLastResultCode(((CommandResponse) error).getResultCode());
            callbacks.showErrorForCode();
        } else {
            callbacks.showNetworkError();
        }
    }

    private List<android.location.Address> geocode(LatLng at, String name) {
        try {
            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
            List<android.location.Address> found = at != null
                    ? geocoder.getFromLocation(at.latitude, at.longitude, 1)
                    : geocoder.getFromLocationName(name, 1);
            return found == null ? new ArrayList<android.location.Address>() : found;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /** The car's place: the found address, else the given text at the given point. */
    private void setLocation(android.location.Address address, LatLng at, String text) {
        Address place = new Address();
        if (address != null) {
            place.setStreetNumber(address.getSubThoroughfare());
            place.setStreet(address.getThoroughfare() != null ? address.getThoroughfare() : address.getAddressLine(0));
            place.setSuburb(address.getLocality());
            place.setState(address.getAdminArea());
            place.setPostcode(address.getPostalCode());
        } else {
            place.setStreet(text != null ? text : String.format(Locale.US, "%.5f, %.5f", at.latitude, at.longitude));
        }
        if (at != null) {
            place.setLat(at.latitude);
            place.setLon(at.longitude);
        }
        location = place;
        callbacks.setPinEnabled(true);
        if (address != null && text == null) {
            pages().location.showAddress(address);
        }
    }
}
