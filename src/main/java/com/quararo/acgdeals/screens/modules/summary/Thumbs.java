/*
 * Shows a deal's thumb status as two toggle images and sends a new status when one is clicked.
 * `initViews` reads `deal.thumbStatus`, so `setDeal` (normally through `newInstance`) has to run
 * before the view is built. A click on an active thumb asks for NO_THUMBS, and a click on an
 * inactive thumb asks for that thumb. The answer comes back through the `DealThumbStatusTask`
 * callback, which sets the images again. The images' activated flags are the only record of the
 * current status, and `initViews`, `onClick` and the callback all share it.
 */
package com.quararo.acgdeals.screens.modules.summary;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.quararo.acgdeals.R;
import com.quararo.acgdeals.callbacks.SimpleWorkerCallBack;
import com.quararo.acgdeals.enums.EntryPoint;
import com.quararo.acgdeals.enums.ThumbStatusType;
import com.quararo.acgdeals.models.DealDetails;
import com.quararo.acgdeals.models.DealThumbStatus;
import com.quararo.acgdeals.workers.DealThumbStatusTask;
import com.quararo.api.delegates.AuthenticationManager;
import com.quararo.api.fragments.ScreenFragment;

public class Thumbs extends ScreenFragment implements View.OnClickListener {

    private DealDetails deal;
    private EntryPoint entryPoint = EntryPoint.UNSPECIFIED;
    /**
     * The view id returned from `getFragmentContainerId`; it is set only through `setContainerId`.
     */
    private int containerId;
    private ImageView thumbUp;
    private ImageView thumbDown;

    /**
     * Sets the three fields directly on a new instance, so the values live only in this object's
     * fields.
     */
    public static Thumbs newInstance(DealDetails deal, EntryPoint entryPoint, int containerId) {
        Thumbs thumbs = new Thumbs();
        thumbs.setDeal(deal);
        thumbs.setEntryPoint(entryPoint);
        thumbs.setContainerId(containerId);
        return thumbs;
    }

    /**
     * Like the three-argument factory, but also hands the manager to the inherited
     * `setAuthenticatorManager` before returning.
     */
    public static Thumbs newInstance(DealDetails deal, EntryPoint entryPoint, int containerId, AuthenticationManager authenticationManager) {
        Thumbs thumbs = newInstance(deal, entryPoint, containerId);
        thumbs.setAuthenticatorManager(authenticationManager);
        return thumbs;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.acgdeal_module_summary_thumbs;
    }

    @Override
    protected void initViews(View rootView) {
        thumbUp = (ImageView) rootView.findViewById(R.id.thumb_up);
        thumbDown = (ImageView) rootView.findViewById(R.id.thumb_down);

        // Each of THUMBS_UP and THUMBS_DOWN activates exactly one image. NO_THUMBS, and any value
        // that falls to default, leaves both images inactive.
        switch (ThumbStatusType.getType(deal.thumbStatus)) {

            case THUMBS_UP:
                thumbDown.setActivated(false);
                thumbUp.setActivated(true);
                break;

            case THUMBS_DOWN:
                thumbDown.setActivated(true);
                thumbUp.setActivated(false);
                break;

            case NO_THUMBS:
            default:
                thumbDown.setActivated(false);
                thumbUp.setActivated(false);
                break;
        }

        // One listener serves both images, and `onClick` tells them apart by view id.
        thumbDown.setOnClickListener(this);
        thumbUp.setOnClickListener(this);
    }

    public void setDeal(DealDetails deal) {
        this.deal = deal;
    }

    public void setEntryPoint(EntryPoint entryPoint) {
        this.entryPoint = entryPoint;
    }

    public void setContainerId(int viewId) {
        this.containerId = viewId;
    }

    @Override
    protected int getFragmentContainerId() {
        return containerId;
    }

    @Override
    public void onClick(View v) {
        // When `isAuthenticated()` is false, only the login dialog appears and no task is built.
        if(!isAuthenticated()) {
            showLoginAlertDialog();
        } else {
            DealThumbStatusTask dealThumbStatusTask = new DealThumbStatusTask(getActivity(), new SimpleWorkerCallBack<DealThumbStatus>() {
                @Override
                public void runOnUIThread(DealThumbStatus dealThumbStatus) {
                    super.runOnUIThread(dealThumbStatus);
                    // The images are left unchanged when either image reference is null or the
                    // result is null.
                    if (thumbUp != null && thumbDown != null && dealThumbStatus != null) {
                        // Uses the same mapping as `initViews`, so the images end up showing the
                        // status in the result, not the status that was requested.
                        switch (ThumbStatusType.getType(dealThumbStatus.thumbStatus)) {

                            case THUMBS_UP:
                                thumbDown.setActivated(false);
                                thumbUp.setActivated(true);
                                break;

                            case THUMBS_DOWN:
                                thumbDown.setActivated(true);
                                thumbUp.setActivated(false);
                                break;

                            case NO_THUMBS:
                            default:
                                thumbDown.setActivated(false);
                                thumbUp.setActivated(false);
                                break;
                        }
                    }
                }

                @Override
                public void runOnUIThread(Exception e) {
                    super.runOnUIThread(e);
                }
            });
            dealThumbStatusTask.setDealId(deal.dealId);
            dealThumbStatusTask.setInternalRequest(getInternalRequestStatus());
            // If the click came from a view with any other id, this stays false and nothing is
            // sent.
            boolean threadStart = false;

            // Example: thumb up active, then a tap on up sends NO_THUMBS. Thumb down active, then
            // a tap on up sends THUMBS_UP.
            if (v.getId() == R.id.thumb_up) {
                if (thumbUp.isActivated()) {
                    dealThumbStatusTask.setThumbStatus(ThumbStatusType.NO_THUMBS.getIndex());
                } else {
                    dealThumbStatusTask.setThumbStatus(ThumbStatusType.THUMBS_UP.getIndex());
                }
                threadStart = true;
            } else if (v.getId() == R.id.thumb_down) {
                if (thumbDown.isActivated()) {
                    dealThumbStatusTask.setThumbStatus(ThumbStatusType.NO_THUMBS.getIndex());
                } else {
                    dealThumbStatusTask.setThumbStatus(ThumbStatusType.THUMBS_DOWN.getIndex());
                }
                threadStart = true;
            }
            if (threadStart) {
                // The task only runs when `getExecutor()` is non-null; otherwise the click has no
                // effect.
                if (getExecutor() != null) {
                    dealThumbStatusTask.execute();
                }
            }
        }
    }

    /**
     * Modal message telling the user they are not logged in, with a single OK button that closes
     * it.
     */
    private void showLoginAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.user_not_logged_in));
        String okString = getString(android.R.string.ok);
        builder.setPositiveButton(okString, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
