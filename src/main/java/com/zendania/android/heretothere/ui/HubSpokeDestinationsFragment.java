/*
 * Shows the user's saved destinations as icons on a hub-and-spoke widget over a rounded map, and
 * keeps those icons current with traffic and location updates. onCreateView registers the fragment
 * with the DestinationApiManager singleton and requests the destination list. The answer arrives
 * in onGetDestinations, which fills the widget and asks DestinationDataProvider for traffic on
 * each destination. Traffic results reach trafficListener, and location fixes reach
 * locationReceivedListener, only between onResume and onPause. The edit menu item's title is the
 * edit-mode state: onOptionsItemSelected switches on it, and the icon callbacks reset it.
 */
package com.zendania.android.heretothere.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zendania.android.heretothere.R;
import com.zendania.android.heretothere.api.DestinationApiManager;
import com.zendania.android.heretothere.data.model.LocalizedDestination;
import com.zendania.android.heretothere.util.DestinationDataProvider;
import com.zendania.android.heretothere.util.DestinationUtil;
import com.zendania.android.heretothere.util.LocationProviderWrapper;
import com.zendania.android.heretothere.util.TrafficUtil;
import com.zendania.android.hubspokewidget.SpokeDestinationsView;
import com.zendania.android.hubspokewidget.model.DestinationIconData;
import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.exception.IAWebServicesResultCode;
import com.zendania.android.iawebservices.iawebservicesmodels.traffic.GetTrafficRouteResponse;
import com.zendania.android.lib.utils.location.LocationProvider;

import java.util.List;

/**
 * {@link Fragment} that provides the UI for displaying the list of destinations and information related
 * to each destination including location and traffic data.
 * It uses {@link LocalizedDestination} and {@link GetTrafficRouteResponse} data to interact with
 * {@link SpokeDestinationsView} library to display user's data.
 * The list of destinations is retrieved and provided by {@link DestinationApiManager} and
 * traffic data is retrieve via {@link DestinationDataProvider}
 *
 * @see DestinationApiManager
 * @see DestinationDataProvider
 * @see SpokeDestinationsView
 * @see LocalizedDestination
 * @see GetTrafficRouteResponse
 */
public class HubSpokeDestinationsFragment extends Fragment
        implements SpokeDestinationsView.OnIconClickListener, DestinationApiManager.DestinationApiReceiver {
    /**
     * Shared provider obtained in onCreateView, which always runs before onResume, so the listener
     * calls in onResume and onPause can use it without a null check.
     */
    private DestinationDataProvider destinationDataProvider;
    private SpokeDestinationsView widget;

    /**
     * Taken from the inflated view so trafficListener and updateWidgetForDestination can build
     * icon data without calling getContext again.
     */
    private Context context;
    /**
     * Null until onCreateOptionsMenu runs; updateMenuVisibility is the only method here that
     * checks for null before using it.
     */
    private MenuItem editMenuItem;

    /**
     * These titles are the exact case labels in onOptionsItemSelected, so any title set elsewhere
     * must match them; a title that matches neither falls through to super.
     */
    private static final String MENU_ITEM_EDIT = "Edit";
    private static final String MENU_ITEM_CANCEL = "Cancel";

    /**
     * Forwards each location fix to the widget; added in onResume and removed in onPause.
     */
    private final LocationProvider.OnLocationReceivedListener locationReceivedListener =
            new LocationProvider.OnLocationReceivedListener() {
                @Override
                public void onLocationReceived(Location location) {
                    updateLocation(location);
                }
            };

    // Listen for traffic data updates to update the view with the traffic data.
    private final DestinationDataProvider.DestinationsTrafficListener trafficListener =
            new DestinationDataProvider.DestinationsTrafficListener() {
                @Override
                public void onTrafficDataUpdated(String destinationId,
                                                 boolean allDestinationsTrafficDataCollected,
                                                 GetTrafficRouteResponse trafficResponse) {
                    // Looks the id up in the manager's destination list; a null result (for
                    // example, a destination deleted while its traffic request was in flight)
                    // skips the widget update.
                    LocalizedDestination localizedDestination = DestinationApiManager.getInstance()
                            .getDestination(destinationId);
                    if (localizedDestination != null) {
                        // Rebuilds the icon with the traffic response merged in, replacing the
                        // traffic-free icon that setSpokeViewData or updateWidgetForDestination
                        // placed earlier.
                        widget.updateDestination(DestinationUtil
                                .createIconData(context, localizedDestination, trafficResponse));
                    }
                }

                @Override
                public void onTrafficUpdateFailed(GetTrafficRouteResponse trafficRouteResponse) {
                    // Only an internal-server-error result code produces a dialog; other codes,
                    // and failures with no exception attached, do nothing here.
                    if (trafficRouteResponse.getIaWebServicesException() != null) {
                        IAWebServicesException iaWebServicesException = trafficRouteResponse.getIaWebServicesException();

                        if (iaWebServicesException.getIaWebServiceResultCode() ==
                                IAWebServicesResultCode.TRAFFIC_ERROR_INTERNAL_SERVER_ERROR.getCode()) {
                            TrafficUtil.showInternalServerErrorDialog(getContext());
                        }
                    }
                }
            };


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.htt_hub_spoke_destinations_fragment, container, false);
        widget = (SpokeDestinationsView) view.findViewById(R.id.htt_hub_spoke_destinations_fragment_widget);
        widget.setOnIconClickListener(this);
        widget.displayRoundedMap(getChildFragmentManager());
        this.context = view.getContext();

        // Registers before makeRequest so the answer to the request reaches onGetDestinations on
        // this fragment.
        DestinationApiManager.getInstance().register(this);

        this.destinationDataProvider = DestinationDataProvider.getInstance(getContext());

        // Get the list of destinations and place the icons on the widget.
        DestinationApiManager.getInstance().makeRequest(getContext(), "getDestination", null);

        // Seeds the map with the last known fix until the requestCurrentLocation call in onResume
        // delivers a fresh one.
        updateLocation(LocationProviderWrapper.getInstance().getLastKnownLocation());

        return view;
    }

    /**
     * Fills the widget's six slots in list order. For example, 4 destinations fill slots 0–3 with
     * traffic-free icons and leave slots 4–5 empty, and 8 destinations show only the first six.
     * The call is skipped when the view is not built or the fragment is detached.
     */
    private void setSpokeViewData(List<LocalizedDestination> localizedDestinations) {
        if (widget != null && getContext() != null) {

            // The widget always holds six icons; unused slots get empty data.
            DestinationIconData[] data = new DestinationIconData[6];

            for (int i = 0; i < 6; ++i) {
                if (i < localizedDestinations.size()) {
                    LocalizedDestination localizedDestination = localizedDestinations.get(i);
                    data[i] = DestinationUtil.createIconData(getContext(), localizedDestination, null);
                } else {
                    data[i] = DestinationIconData.createEmptyData();
                }
            }

            widget.setData(data);
        }
    }


    /**
     * Opens the detail screen whether or not traffic is cached. When no traffic is cached, it
     * first asks the provider to fetch some, so a later click can find it.
     */
    @Override
    public void onIconClick(String destinationId) {
        LocalizedDestination localizedDestination =
                DestinationApiManager.getInstance().getDestination(destinationId);
        GetTrafficRouteResponse trafficDataResponse =
                destinationDataProvider.getTrafficDataForDestination(destinationId);

        if (trafficDataResponse == null) {
            // Traffic data for this destination was not found. Update the traffic data so that
            // in case another click occurs then data will become available.
            destinationDataProvider.updateTrafficForDestination(localizedDestination);
            startActivity(HereToThereDestinationViewActivity.createIntent(getContext(),
                    localizedDestination));
        } else {
            startActivity(HereToThereDestinationViewActivity.createIntent(getContext(),
                    localizedDestination));
        }

    }

    /**
     * A long press skips the detail screen and opens the edit screen for that destination.
     */
    @Override
    public void onLongIconClick(String destinationId) {
        startActivity(HereToThereDestinationEditActivity
                .createIntent(getContext(),
                        DestinationApiManager.getInstance().getDestination(destinationId)));
    }

    /**
     * Leaves edit mode on the menu side, then opens the edit activity with no destination so a new
     * one can be created.
     */
    @Override
    public void onAddIconClicked() {
        // The add icon was clicked, reset the edit menu title and let the user add a new destination.
        editMenuItem.setTitle(MENU_ITEM_EDIT);
        startActivity(new Intent(getContext(), HereToThereDestinationEditActivity.class));
    }

    @Override
    public void onSubtractIconClicked() {
        // Sets the title to Cancel so the next tap on the menu item calls stopIconsChanging
        // instead of startIconsEditing.
        editMenuItem.setTitle(MENU_ITEM_CANCEL);
    }

    @Override
    public void onRemoveIconClicked(final String destinationId) {
        // The delete request is sent only when the user confirms in the dialog; the manager then
        // calls onDeleteDestination, which removes the icon.
        DestinationUtil.showDeleteDestinationDialog(getContext(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DestinationApiManager.getInstance().makeRequest(getContext(),
                                "deleteDestination", destinationId);
                    }
                });
        // Runs right away, without waiting for the dialog's answer.
        editMenuItem.setTitle(MENU_ITEM_EDIT);
    }

    /**
     * Called both when the menu is created and after each change to the destination list, because
     * either can happen first.
     */
    private void updateMenuVisibility() {
        if (editMenuItem != null) {
            // Show the edit option of the menu only if there are any destinations.
            editMenuItem.setVisible(DestinationApiManager.getInstance()
                    .getDestinations().size() > 0 ? true : false);
        }
    }

    @Override
    public void onEditIconClicked(String destinationId) {
        editMenuItem.setTitle(MENU_ITEM_EDIT);
        startActivity(HereToThereDestinationEditActivity
                .createIntent(getContext(),
                        DestinationApiManager.getInstance().getDestination(destinationId)));
    }

    private void updateLocation(Location location) {
        // Location can arrive through the listener or the last-known lookup; the check keeps it
        // from reaching the widget before onCreateView assigns it.
        if (widget != null) {
            widget.updateLocation(location);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each listener added here is removed in onPause; both pairs must stay symmetric, or
        // updates reach a paused fragment.
        destinationDataProvider.addDestinationsTrafficListener(trafficListener);
        LocationProviderWrapper.getInstance().addOnLocationReceivedListener(locationReceivedListener);
        // Requested after the listener is added, so a fix delivered right away is not missed.
        LocationProviderWrapper.getInstance().requestCurrentLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        destinationDataProvider.removeDestinationsTrafficListener(trafficListener);
        LocationProviderWrapper.getInstance().removeOnLocationReceivedListener(locationReceivedListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and editMenuItem stays null.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        // Stops manager callbacks from touching a widget whose view is gone, and resets the shared
        // provider that onGetDestinations filled.
        DestinationApiManager.getInstance().unregister(this);
        destinationDataProvider.reset();
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.htt_hubspokedestination_fragment_menu, menu);
        this.editMenuItem = menu.findItem(R.id.action_edit);
        // Starts in the non-editing state, so the first tap begins editing.
        this.editMenuItem.setTitle(MENU_ITEM_EDIT);

        updateMenuVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;

        switch (item.getItemId()) {
            case R.id.action_edit:
                // Two-state toggle driven by the title: Edit starts icon editing and switches to
                // Cancel, and Cancel stops it and switches back.
                switch (editMenuItem.getTitle().toString()) {
                    case MENU_ITEM_EDIT:
                        widget.startIconsEditing();
                        editMenuItem.setTitle(MENU_ITEM_CANCEL);
                        break;
                    case MENU_ITEM_CANCEL:
                        widget.stopIconsChanging();
                        editMenuItem.setTitle(MENU_ITEM_EDIT);
                        break;
                    default:
                        retValue = super.onOptionsItemSelected(item);
                        break;
                }
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    /**
     * Shared by create and update. It places a traffic-free icon at once, then requests traffic;
     * the result arrives through trafficListener and replaces the icon.
     */
    private void updateWidgetForDestination(LocalizedDestination ld) {
        // Request the current location.
        LocationProviderWrapper.getInstance().requestCurrentLocation();

        //Update the destination on the widget.
        widget.updateDestination(DestinationUtil.createIconData(context, ld, null));
        // Update traffic data for destinations on the widget.
        destinationDataProvider.updateTrafficForDestination(ld);
    }

    /**
     * Answer to the getDestination request; a null context means the fragment has detached, so the
     * widget is left alone.
     */
    @Override
    public void onGetDestinations(List<LocalizedDestination> localizedDestinations) {
        // Check if the context is null
        if (getContext() != null) {
            setSpokeViewData(localizedDestinations);

            // Update traffic data for destinations on the widget.
            for (LocalizedDestination localizedDestination : localizedDestinations) {
                destinationDataProvider.updateTrafficForDestination(localizedDestination);
            }

            updateMenuVisibility();
        }

    }

    @Override
    public void onCreateDestination(LocalizedDestination localizedDestination) {
        if (getContext() != null) {
            updateWidgetForDestination(localizedDestination);

            updateMenuVisibility();
        }
    }

    @Override
    public void onUpdateDestination(LocalizedDestination localizedDestination) {
        if (getContext() != null) {
            updateWidgetForDestination(localizedDestination);

            updateMenuVisibility();
        }
    }

    @Override
    public void onDeleteDestination(String id) {
        if (getContext() != null) {
            // Removing a destination ends any editing session, so the menu goes back to Edit, and
            // it hides itself if the list is now empty.
            widget.removeDestination(id);
            editMenuItem.setTitle(MENU_ITEM_EDIT);
            updateMenuVisibility();
        }
    }

    @Override
    public void onDestinationError(String errMsg) {
        if (getContext() != null) {
            // Shows a fixed internal-server-error message from resources instead of errMsg.
            DestinationUtil.showErrorDestinationDialog(getContext(),
                    getResources().getString(R.string.htt_hubspokedestinations_fragment_internal_server_error_message));
        }
    }
}
