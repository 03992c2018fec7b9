/*
 * Shows a map tracker for roadside service calls and refreshes the repo's call status list every
 * 30 seconds while the activity is started. On creation it can build a call status from the
 * creation request and response passed as JSON extras, and each poll hands that status to the repo
 * until a fresh (not cached) update arrives. Repo updates and app-state events come in through the
 * listener callbacks. These select a call status and push it into the toolbar, status and map
 * fragments cached in onAttachFragment. Cancel, error and empty-list paths show dialogs or the
 * full-screen loading overlay, and may go back to the launcher and finish.
 */
package rso2.aaa.com.rso2app.controller.map.activity;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.api.models.response.RoadServiceCancelResponse;
import rso2.aaa.com.rso2app.api.models.response.RoadServiceCreatedResponse;
import rso2.aaa.com.rso2app.api.roadservice.RoadServiceCallApis2;
import rso2.aaa.com.rso2app.controller.map.Interfaces.RoadsideServiceTrackerListener;
import rso2.aaa.com.rso2app.controller.map.fragment.map.AAARoadsideServiceTrackerMapFragment;
import rso2.aaa.com.rso2app.controller.map.fragment.servicetrackerstatus.ServiceTrackerStatusFragment;
import rso2.aaa.com.rso2app.controller.map.fragment.servicetrackertoolbar.ServiceTrackerToolbarFragment;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedFragment;
import rso2.aaa.com.rso2app.helpers.CallAAAHelper;
import rso2.aaa.com.rso2app.launcher.RSO2Launcher;
import rso2.aaa.com.rso2app.models.callstatuses.CallStatus;
import rso2.aaa.com.rso2app.models.callstatuses.CallStatusesResponse;
import rso2.aaa.com.rso2app.models.roadservice.RoadServiceCreate;
import rso2.aaa.com.rso2app.models.servicetracking.TowDestination;
import rso2.aaa.com.rso2app.repository.CallStatusesRepo;
import rso2.aaa.com.rso2app.repository.RSO2AppStateRepo;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;
import rso2.aaa.com.rso2app.tagging.RSO2TagHelper;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;

/**
 * Acts as the listener for its tracker fragments, for app-state events and for call status repo
 * events; registration for the last two lasts from onStart to onStop.
 */
public class RoadsideServiceTrackerMapActivity extends BaseRSO2Activity implements RoadsideServiceTrackerListener,
        RSO2AppStateRepo.RSO2AppStateListener, CallStatusesRepo.CallStatusesRepoListener
{
    private AAARoadsideServiceTrackerMapFragment aaaRoadsideServiceTrackerMapFragment;
    private ServiceTrackerStatusFragment serviceTrackerStatusFragment;
    private ServiceTrackerToolbarFragment serviceTrackerToolbarFragment;
    private Typeface latoRegular;
    private Typeface latoHeavy;
    private TextView progressIndicator;
    private LinearLayout fullScreenProgressIndicatorParent;
    /**
     * Stays false until the first non-null call statuses update arrives, so an empty-list app
     * state seen before then does not send the user to the launcher.
     */
    private boolean canProcessCallStatuses = false;
    private RoadServiceCreate roadServiceCreate;
    private RoadServiceCreatedResponse roadServiceCreatedResponse;
    /**
     * Call status built from the intent extras. Each poll passes it to the repo while it is set,
     * and it is cleared after the first update that is not cached data.
     */
    CallStatus createCallStatus;
    /**
     * Created lazily on the main looper by the first poll and then reused, so pending poll ticks
     * can be removed from it.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        RSOGlobal.restore(this);

        // Starts from an empty repo call status list so statuses from before this activity are not
        // shown ahead of the first load.
        CallStatusesRepo.clearCallStatuses();

        Bundle data = getIntent().getExtras();

        if (data != null)
        {
            String roadServiceCreateJson = data.getString("KEY_ROAD_SERVICE_CREATE_JSON");

            // Gson returns null for a null string, so a missing extra leaves this field null.
            roadServiceCreate = new Gson().fromJson(roadServiceCreateJson, RoadServiceCreate.class);

            String roadServiceCreatedResponseJson = data.getString("KEY_ROAD_SERVICE_CREATED_RESPONSE_JSON");

            roadServiceCreatedResponse = new Gson().fromJson(roadServiceCreatedResponseJson,
                    RoadServiceCreatedResponse.class);

            canProcessCallStatuses = false;

            // Both objects are needed. If either extra is missing, no status is built and polling
            // uses the load without a created call.
            if (roadServiceCreate == null || roadServiceCreatedResponse == null)
            {
                // polling loads the call statuses without a created call

            } else
            {
                // Any exception while copying, for example a null pace setter code or towing
                // object, discards the partly filled status so polling falls back to the plain
                // load.
                try
                {
                    createCallStatus = new CallStatus();
                    createCallStatus.setCallId(roadServiceCreatedResponse.getCallId());
                    createCallStatus.setBreakdownLocation(roadServiceCreate.getBreakdownLocation());
                    createCallStatus.setCallDate(roadServiceCreatedResponse.getCallDate());
                    createCallStatus.setCallStatus(roadServiceCreatedResponse.getCallStatus());
                    createCallStatus.setCallToken(roadServiceCreatedResponse.getCallToken());
                    createCallStatus.setPta(roadServiceCreatedResponse.getPta());
                    createCallStatus.setPacesetterCode(roadServiceCreate.getPaceSetterCode().getPaceSetterCode());
                    createCallStatus.setServicingClub(roadServiceCreatedResponse.getServicingClub());
                    createCallStatus.setUpdateToken(roadServiceCreatedResponse.getUpdateToken());
                    createCallStatus.setVehicle(roadServiceCreate.getVehicle());

                    // Maps the towing part of the request: facility becomes location, longitude
                    // becomes lon, and the single-line address becomes the street name.
                    TowDestination towDestination = new TowDestination();
                    towDestination.setCity(roadServiceCreate.getTowing().getCity());
                    towDestination.setLocation(roadServiceCreate.getTowing().getFacility());
                    towDestination.setLat(roadServiceCreate.getTowing().getLat());
                    towDestination.setLon(roadServiceCreate.getTowing().getLongitude());
                    towDestination.setState(roadServiceCreate.getTowing().getState());
                    towDestination.setStreetName(roadServiceCreate.getTowing().getSingleLineAddress());
                    createCallStatus.setTowDestination(towDestination);

                } catch (Exception e)
                {
                    createCallStatus = null;
                }
            }
        }

        latoRegular = TypeFaceHelper.getTypeFaceLatoRegular(this);
        latoHeavy = TypeFaceHelper.getTypeFaceLatoHeavy(this);

        setContentView(R.layout.activity_rso_roadside_service_tracker_map);

        // Both progress views are looked up after setContentView; showLoadingIndicator and
        // hideLoadingIndicator use them without null checks.
        fullScreenProgressIndicatorParent = (LinearLayout) findViewById(R.id.fullScreenProgressIndicatorParent);
        progressIndicator = (TextView) findViewById(R.id.progressIndicator);
        progressIndicator.setTypeface(latoRegular);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);

        // Shows the overlay as soon as the layout exists; it stays up until hideLoadingIndicator
        // is called.
        showLoadingIndicator();
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Registers for app-state and call status updates only while started; onStop removes both
        // registrations.
        RSO2AppStateRepo.registerRSO2AppStateListeners(this, true);
        CallStatusesRepo.registerActiveServiceCallsRepoListeners(this, true);

        // Polling starts from a posted runnable, so it runs after onStart returns. Start and stop
        // are both posted to the main looper queue, so they run in the order onStart and onStop
        // were called.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                startPollingActiveHistory();
            }
        });
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        RSO2AppStateRepo.unRegisterRSO2AppStateListener(this);
        CallStatusesRepo.unRegisterActiveServiceCallsRepoListeners(this);

        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                stopPollingActiveHistory();
            }
        });
    }

    /**
     * Checked by every tick; clearing it ends the polling chain even if a tick is already queued
     * or running.
     */
    private boolean isPollingActiveHistoryStarted = false;
    /**
     * Each tick performs one poll, and that poll schedules the next tick. Exceptions are printed
     * so the runnable never throws into the looper.
     */
    private Runnable loadActiveServiceCallsRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                runPollingActiveHistoryUntilStop();

                Log.d("RSTM", "running polling");
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Delay between polls in milliseconds: 30000 is 30 seconds.
     */
    int pollingInterval = 30000;

    private void startPollingActiveHistory()
    {
        isPollingActiveHistoryStarted = true;

        // Loads right away instead of waiting the first 30 seconds.
        runPollingActiveHistoryUntilStop();
    }

    private void runPollingActiveHistoryUntilStop()
    {
        try
        {
            if (isPollingActiveHistoryStarted)
            {
                // Skips the repo load while a cancel is in progress, but still schedules the next
                // tick, so loading resumes on a later tick.
                if (!RoadServiceCallApis2.getIsCancelingCall())
                {
                    // The synthetic status is passed along until onCallStatusesUpdate clears it.
                    if (createCallStatus != null)
                    {
                        CallStatusesRepo.loadCallStatuses(createCallStatus);
                    } else
                    {
                        CallStatusesRepo.loadCallStatuses();
                    }
                }

                // Every post goes through this handler after its pending tick is removed, so at
                // most one tick is queued, and calling start twice does not double the poll rate.
                if (handler == null)
                {
                    handler = new Handler(Looper.getMainLooper());
                } else
                {
                    handler.removeCallbacks(loadActiveServiceCallsRunnable);
                }

                handler.postDelayed(loadActiveServiceCallsRunnable, pollingInterval);
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void stopPollingActiveHistory()
    {
        // Clearing the flag makes a running tick skip rescheduling; removing callbacks drops the
        // tick that is already queued.
        isPollingActiveHistoryStarted = false;

        if (handler != null)
        {
            handler.removeCallbacks(loadActiveServiceCallsRunnable);
        }
    }

    /**
     * Picks the status to show in this order: a call id held in RSOGlobal wins; if no status is
     * selected, the first one is selected; otherwise the selected status is replaced by the entry
     * with the same id from the latest list, or kept as it is when the list no longer has it.
     */
    private void loadCallStatuses(boolean forceShowBreakDownLocation)
    {
        try
        {
            CallStatus callStatus = CallStatusesRepo.findCallStatusById(RSOGlobal.getCallId());

            if (callStatus != null)
            {
                // A status chosen through the global call id always forces the breakdown location,
                // whatever the argument says.
                setCurrentCallStatus(callStatus, true);

                // Clears the global call id so it applies only once; later loads keep the current
                // selection.
                RSOGlobal.setCallId(null);
            } else
            {
                if (CallStatusesRepo.getSelectedCallStatus() == null)
                {
                    // The first status may be null for an empty list; setCurrentCallStatus ignores
                    // null.
                    setCurrentCallStatus(CallStatusesRepo.selectFirstCallStatus(this), true);
                } else
                {
                    CallStatus selectedCallStatus = CallStatusesRepo.getSelectedCallStatus();

                    CallStatus responseCallStatus = CallStatusesRepo.findCallStatusById(selectedCallStatus.getCallId());

                    if (responseCallStatus != null)
                    {
                        setCurrentCallStatus(responseCallStatus, forceShowBreakDownLocation);
                    } else
                    {
                        // Keeps showing the previously selected object when its id is missing from
                        // the latest list.
                        setCurrentCallStatus(CallStatusesRepo.getSelectedCallStatus(), forceShowBreakDownLocation);
                    }
                }
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Cancel is shown while RECEIVED, RECEIVED_AS or EN_ROUTE and hidden once ON_LOCATION or
     * IN_TOW. Other states and null leave the button as it is.
     */
    private void shouldShowCallCancel(CallStatusesRepo.CallStatusState callStatusState)
    {
        if (callStatusState != null)
        {
            switch (callStatusState)
            {
                case RECEIVED:
                    serviceTrackerToolbarFragment.showCallCancel();
                    break;
                case RECEIVED_AS:
                    serviceTrackerToolbarFragment.showCallCancel();
                    break;
                case EN_ROUTE:
                    serviceTrackerToolbarFragment.showCallCancel();
                    break;
                case ON_LOCATION:
                    serviceTrackerToolbarFragment.hideCallCancel();
                    break;
                case IN_TOW:
                    serviceTrackerToolbarFragment.hideCallCancel();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns a list holding only the toolbar fragment found in the layout, or null if the lookup
     * or cast throws.
     */
    @Override
    protected List<ContainedFragment> getEmbeddedFragments()
    {
        List<ContainedFragment> list;

        try
        {
            ServiceTrackerToolbarFragment serviceTrackerToolbarFragment =
                    (ServiceTrackerToolbarFragment) getSupportFragmentManager().findFragmentById(
                            R.id.serviceTrackerToolbarFragment);

            list = new LinkedList<>();
            list.add(serviceTrackerToolbarFragment);
        } catch (Exception e)
        {
            list = null;
        }

        return list;
    }

    /**
     * Caches the three fragment references as they attach. The toolbar and status fragments also
     * get this activity as their RoadsideServiceTrackerListener.
     */
    @Override
    public void onAttachFragment(Fragment fragment)
    {
        super.onAttachFragment(fragment);
        if (fragment instanceof ServiceTrackerToolbarFragment)
        {
            serviceTrackerToolbarFragment = (ServiceTrackerToolbarFragment) fragment;
            serviceTrackerToolbarFragment.setRoadsideServiceTrackerListener(this);
        }

        if (fragment instanceof AAARoadsideServiceTrackerMapFragment)
        {
            aaaRoadsideServiceTrackerMapFragment = (AAARoadsideServiceTrackerMapFragment) fragment;
        }
        if (fragment instanceof ServiceTrackerStatusFragment)
        {
            serviceTrackerStatusFragment = (ServiceTrackerStatusFragment) fragment;
            serviceTrackerStatusFragment.setRoadsideServiceTrackerListener(this);
        }
    }

    @Override
    public void onRSO2AppState(RSO2AppStateRepo.RSO2AppState rso2AppState)
    {
        switch (rso2AppState)
        {
            case SERVICE_TRACKER_CALL_STATUSES_EMPTY:

                // Ignored until canProcessCallStatuses is set. After that, an empty list shows the
                // overlay and, 2000 ms later, tries to close the tracker. The close only goes
                // ahead if the repo still has no call statuses response.
                if (canProcessCallStatuses)
                {
                    showLoadingIndicator();

                    // should boot back to RSO2
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            RoadsideServiceTrackerMapActivity.this.
                                    closeServiceTrackerAndStartBreakdownLocation();
                        }
                    }, 2000);
                }

                break;
            case CALL_STATUSES_ERROR:

                // A call status load error shows the dismiss-or-call dialog; the polling schedule
                // is not changed here.
                askDismissOrCallAAA();

                break;
            default:
                break;
        }
    }

    @Override
    public void showLoadingIndicator()
    {
        fullScreenProgressIndicatorParent.setVisibility(View.VISIBLE);

        progressIndicator.setText(R.string.rso2_loading);
    }

    @Override
    public void hideLoadingIndicator()
    {
        fullScreenProgressIndicatorParent.setVisibility(View.GONE);

        progressIndicator.setText(null);
    }

    /**
     * Checks the flags in a fixed order and acts on the first one set. Returns true only if that
     * branch finished without an exception. It returns false for null data, for no known flag, or
     * when a call throws, for example if a fragment reference is still null.
     */
    @Override
    public boolean onDataBundleMessage(Bundle data)
    {
        boolean handled = false;

        if (data != null)
        {
            if (data.getBoolean("KEY_CALL_AAA"))
            {
                try
                {
                    // An error flag plus this class's simple name as callback tag, the same tag
                    // passed to callAAAError in onActiveCallCanceled, opens the call-or-retry
                    // dialog. Any other call-AAA bundle goes to the base class.
                    if (data.getBoolean("KEY_CALL_AAA_ERROR") && RoadsideServiceTrackerMapActivity.class
                            .getSimpleName().equals(data.getString("KEY_FRAG_ACTIVITY_CALLBACK_TAG")))
                    {
                        askRetryOrCloseOnCancelFailed();
                    } else
                    {
                        // handle the data
                        super.onDataBundleMessage(data);
                    }

                    handled = true;
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            } else if (data.getBoolean("KEY_CLEAR_SERVICE_TRACK_INFO"))
            {
                try
                {
                    // Throws if the status fragment has not attached yet; the catch then leaves
                    // handled false.
                    serviceTrackerStatusFragment.clearAllInfoBoxes();

                    handled = true;
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            } else if (data.getBoolean("KEY_CLEAR_SELECTED_MARKERS"))
            {
                try
                {
                    aaaRoadsideServiceTrackerMapFragment.clearSelectedMarkers();

                    handled = true;
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            } else if (data.getBoolean("KEY_HAS_CALL_STATUS"))
            {
                try
                {
                    boolean forceShowUpdate = data.getBoolean("KEY_FORCE_SHOW_UPDATE");
                    // Any state, including null, is also passed to the map fragment;
                    // shouldShowCallCancel does nothing for null.
                    CallStatusesRepo.CallStatusState callStatusState = (CallStatusesRepo.CallStatusState) data.
                            getSerializable("KEY_CALL_STATUS");

                    shouldShowCallCancel(callStatusState);

                    aaaRoadsideServiceTrackerMapFragment.updateStateNow(forceShowUpdate, callStatusState);

                    handled = true;
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }

        return handled;
    }



    /**
     * The dialog cannot be cancelled by touching outside it. Call dials the help number after a
     * permission check, Retry sends the cancel again behind the overlay, and the back key closes
     * the whole app.
     */
    private void askRetryOrCloseOnCancelFailed()
    {
        new MaterialDialog.Builder(this)
                .content(R.string.rso2_could_not_complete_request)
                .cancelable(false)
                .positiveText(R.string.rso2_call)
                .neutralText(R.string.rso2_retry)
                .onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        launchCallActionAfterPermissionCheck(RSOGlobal.getAaaHelpNumber(), false);
                    }
                }).onNeutral(new MaterialDialog.SingleButtonCallback()
        {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
            {
                try
                {
                    showLoadingIndicator();

                    CallStatusesRepo.cancelActiveServiceCall();
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }).show().setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    closeEntireAppNow();
                }

                // Returning true consumes every key, not only back, so no other key reaches the
                // dialog.
                return true;
            }
        });
    }

    /**
     * Kept so that a new error dialog replaces one already showing instead of stacking on it.
     */
    private MaterialDialog askDismissOrCallDialog;

    private void askDismissOrCallAAA()
    {
        if (askDismissOrCallDialog != null && askDismissOrCallDialog.isShowing())
        {
            askDismissOrCallDialog.dismiss();
        }

        askDismissOrCallDialog = new MaterialDialog.Builder(this)
                .content(R.string.rso2_status_updates_will_resume_cell_internet_connection)
                .cancelable(false)
                .positiveText(R.string.rso2_call)
                .neutralText(R.string.rso2_dismiss)
                .onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        dialog.dismiss();

                        // The dialog is dismissed first, then the help number is dialed without
                        // the permission check used in the cancel-failed dialog.
                        launchCallActionNow(RSOGlobal.getAaaHelpNumber());

                        // Logs the page-view tag that matches the selected call's current stage.
                        logCallAAAError(); // log error call
                    }
                }).onNeutral(new MaterialDialog.SingleButtonCallback()
        {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
            {
                try
                {
                    dialog.dismiss();
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }).show();

        askDismissOrCallDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    // Back only dismisses this dialog, unlike the cancel-failed dialog where back
                    // closes the app; all keys are still consumed.
                    dialog.dismiss();
                }

                return true;
            }
        });
    }

    /**
     * Each state logs its own stage page-view tag with the RSOErrorCallAAA action. RECEIVED and
     * RECEIVED_AS share one tag, IN_TOW also hides cancel, and a null state logs nothing.
     */
    private void logCallAAAError()
    {
        try
        {
            CallStatusesRepo.CallStatusState callStatusState = CallStatusesRepo.getSelectedCallStatusState();

            if (callStatusState != null)
            {
                switch (callStatusState)
                {
                    case RECEIVED:
                        RSO2TagHelper.RSO2LogHelperLinkClickAction(this, "logRSOServiceTrackerReceivedRequestPageView",
                                "RSOErrorCallAAA");
                        break;
                    case RECEIVED_AS:
                        RSO2TagHelper.RSO2LogHelperLinkClickAction(this, "logRSOServiceTrackerReceivedRequestPageView",
                                "RSOErrorCallAAA");
                        break;
                    case EN_ROUTE:
                        RSO2TagHelper.RSO2LogHelperLinkClickAction(this, "logRSOServiceTrackerProviderInRoutePageView",
                                "RSOErrorCallAAA");
                        break;
                    case ON_LOCATION:
                        RSO2TagHelper.RSO2LogHelperLinkClickAction(this,
                                "logRSOServiceTrackerProviderOnLocationPageView", "RSOErrorCallAAA");
                        break;
                    case IN_TOW:
                        RSO2TagHelper.RSO2LogHelperLinkClickAction(this, "logRSOServiceTrackerProviderInTowPageView",
                                "RSOErrorCallAAA");
                        serviceTrackerToolbarFragment.hideCallCancel();
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Null is ignored. Otherwise the repo selection is set first, then the status fragment's
     * tracker bar and the toolbar badge are refreshed.
     */
    @Override
    public void setCurrentCallStatus(CallStatus callStatus, boolean forceShowBreakDownLocation)
    {
        if (callStatus != null)
        {
            try
            {
                CallStatusesRepo.setSelectedCallStatus(this, callStatus);

                serviceTrackerStatusFragment.updateTrackerBarUI(forceShowBreakDownLocation);

                serviceTrackerToolbarFragment.refreshActiveBadge();
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public List<CallStatus> getCallStatusList()
    {
        // Returns whatever list the repo currently holds; this activity keeps no copy.
        return CallStatusesRepo.getCallStatuses();
    }

    @Override
    public void cancelCurrentCallStatus()
    {
        // Confirmation dialog before cancelling. OK shows the overlay and asks the repo to cancel;
        // if that call throws right away, the overlay is hidden again.
        new MaterialDialog.Builder(this)
                .content("Are you sure you want to cancel service request")
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        try
                        {
                            showLoadingIndicator();
                            CallStatusesRepo.cancelActiveServiceCall();
                        } catch (Exception ex)
                        {
                            ex.printStackTrace();
                            hideLoadingIndicator();
                        }
                    }
                }).negativeText(R.string.cancel).show();
    }

    /**
     * Ignores a null response or a response with a null list. Both branches turn on
     * canProcessCallStatuses and reload the selection without forcing the breakdown location. A
     * synthetic status survives cached updates and is cleared on the first fresh one, so later
     * polls use the plain load.
     */
    @Override
    public void onCallStatusesUpdate(CallStatusesResponse callStatusesResponse, boolean isCachedData)
    {
        if (callStatusesResponse != null && callStatusesResponse.getCallStatuses() != null)
        {
            if (createCallStatus != null)
            {
                canProcessCallStatuses = true;

                loadCallStatuses(false);

                if (!isCachedData)
                {
                    createCallStatus = null;
                }
            } else
            {
                canProcessCallStatuses = true;

                // Already null in this branch; this keeps the state explicit.
                createCallStatus = null;

                loadCallStatuses(false);
            }
        }
    }

    /**
     * A non-null response with an empty list shows the overlay and closes the tracker 2000 ms
     * later. A non-empty list is reloaded with the breakdown location forced, and the overlay is
     * hidden. A null response hides the overlay and reports through CallAAAHelper with this
     * class's simple name, which is the tag onDataBundleMessage compares against.
     */
    @Override
    public void onActiveCallCanceled(RoadServiceCancelResponse roadServiceCancelResponse)
    {
        if (roadServiceCancelResponse != null)
        {
            if (CallStatusesRepo.getCallStatuses().isEmpty())
            {
                showLoadingIndicator();

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            closeServiceTrackerAndStartBreakdownLocation();
                        } catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }, 2000);
            } else
            {
                // get the list running again
                loadCallStatuses(true);

                hideLoadingIndicator();
            }
        } else
        {
            hideLoadingIndicator();

            CallAAAHelper.callAAAError(this, RoadsideServiceTrackerMapActivity.class.getSimpleName(), false);
        }
    }

    /**
     * Leaves only when the repo has no call statuses response, so a response that arrives during
     * the 2-second delay keeps the tracker open. On exception, its message is shown as a short
     * toast.
     */
    private void closeServiceTrackerAndStartBreakdownLocation()
    {
        try
        {
            if (!CallStatusesRepo.hasCallStatusesResponse())
            {
                new RSO2Launcher().launch(this);

                // Finishes after starting the launcher, so back does not return to this tracker.
                finish();
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();

            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
