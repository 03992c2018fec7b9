package com.quararo.acgdeals.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.transition.Fade;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quararo.acgdeals.R;
import com.quararo.acgdeals.callbacks.SimpleWorkerCallBack;
import com.quararo.acgdeals.enums.EntryPoint;
import com.quararo.acgdeals.enums.FilterTabType;
import com.quararo.acgdeals.models.DealDetails;
import com.quararo.acgdeals.screens.modules.BlockOfferModule;
import com.quararo.acgdeals.screens.modules.ContactModule;
import com.quararo.acgdeals.screens.modules.DetailModule;
import com.quararo.acgdeals.screens.modules.FinePrintModule;
import com.quararo.acgdeals.screens.modules.LocationModule;
import com.quararo.acgdeals.screens.modules.PhotoModule;
import com.quararo.acgdeals.screens.modules.ShareModule;
import com.quararo.acgdeals.screens.modules.SummaryModule;
import com.quararo.acgdeals.util.DisplayUtil;
import com.quararo.acgdeals.util.LogUtil;
import com.quararo.acgdeals.util.ShareTransition;
import com.quararo.acgdeals.workers.DealDetailsTask;
import com.quararo.api.ActivityTrackingTask;
import com.quararo.api.delegates.AuthenticationManager;
import com.quararo.api.delegates.FragmentScreen;
import com.quararo.api.fragments.ScreenFragment;
import com.quararo.api.managers.ACGModuleManager;
import com.quararo.api.views.TextView;

/**
 * Screen displaying details about a specific deal.
 */
public class DealDetailScreen extends ScreenFragment implements SwipeRefreshLayout.OnRefreshListener, FragmentScreen {

    private static final String TAG = "Details";
    private int containerId;
    private View rootView;
    private String dealId;
    private FragmentManager fManager;
    private LinearLayout body;
    /**
     * This mirrors the spinner state and is the only guard against overlapping fetches.
     */
    private boolean isRefreshing;
    private SwipeRefreshLayout swipe;
    private DealDetails dealDetails;
    private String transitionName;
    private ImageView sharedView;
    private String screenTitle;
    private FilterTabType filterTabType;
    /**
     * This defaults to UNSPECIFIED, so without an entry point the photo follows the summary.
     */
    private EntryPoint entryPoint = EntryPoint.UNSPECIFIED;
    /**
     * Returned as the internal-request status and passed to the details and tracking tasks. It is
     * false unless set.
     */
    private boolean dnrFlagRequired = false;

    public static DealDetailScreen newInstance(String dealId, int containerId) {
        DealDetailScreen f = new DealDetailScreen();
        f.setDealId(dealId);
        f.setContainerId(containerId);
        return f;
    }

    /**
     * Uses entry point to alter how certain elements align within details. Displays details for deal
     * or offer based on id. Container id allows modification of layout of fragment.
     *
     * @param dealId      String dealId of offer or deal
     * @param entryPoint  EntryPoint enumeration of Details entrance
     * @param containerId Android layout id
     * @return DealDetailScreen fragment.
     */
    public static DealDetailScreen newInstance(String dealId, EntryPoint entryPoint, int containerId) {
        DealDetailScreen f = new DealDetailScreen();
        f.setDealId(dealId);
        f.setContainerId(containerId);
        f.setEntryPoint(entryPoint);
        return f;
    }

    public static DealDetailScreen newInstance(String dealId, EntryPoint entryPoint, String transitionName, ImageView sharedView, int containerId, String screenTitle) {
        DealDetailScreen f = new DealDetailScreen();
        f.setDealId(dealId);
        f.setContainerId(containerId);
        f.setEntryPoint(entryPoint);
        f.setSharedView(sharedView);
        f.setTransitionName(transitionName);
        f.setScreenTitle(screenTitle);
        return f;
    }

    /**
     * Displays details for deal or offer based on id. Container id allows modification of layout
     * of fragment.
     *
     * @param dealId      String id of the deal to display
     * @param containerId Internal container component to display screen within device screen.
     * @return {@link DealDetailScreen} instance
     */
    public static DealDetailScreen newInstance(String dealId, int containerId,
                                               AuthenticationManager authenticator) {
        DealDetailScreen f = new DealDetailScreen();
        f.setDealId(dealId);
        f.setContainerId(containerId);
        f.setAuthenticatorManager(authenticator);
        return f;
    }

    /**
     * Uses entry point to alter how certain elements align within details. Displays details for deal
     * or offer based on id. Container id allows modification of layout of fragment.
     *
     * @param dealId      String dealId of offer or deal
     * @param entryPoint  EntryPoint enumeration of Details entrance
     * @param containerId Android layout id
     * @return DealDetailScreen fragment.
     */
    public static DealDetailScreen newInstance(String dealId, EntryPoint entryPoint, int containerId, AuthenticationManager authenticator) {
        DealDetailScreen f = new DealDetailScreen();
        f.setDealId(dealId);
        f.setContainerId(containerId);
        f.setEntryPoint(entryPoint);
        f.setAuthenticatorManager(authenticator);
        return f;
    }

    public static DealDetailScreen newInstance(String dealId, EntryPoint entryPoint, String transitionName, ImageView sharedView, int containerId, String screenTitle, AuthenticationManager authenticator) {
        DealDetailScreen f = new DealDetailScreen();
        f.setDealId(dealId);
        f.setContainerId(containerId);
        f.setEntryPoint(entryPoint);
        f.setSharedView(sharedView);
        f.setTransitionName(transitionName);
        f.setScreenTitle(screenTitle);
        f.setAuthenticatorManager(authenticator);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Modules are added through the child manager, so they are nested in this screen and go
        // away with it.
        fManager = getChildFragmentManager();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.acgdeal_screen_deal_details;
    }

    @Override
    protected int getFragmentContainerId() {
        return containerId;
    }

    /**
     * Creates the swipe layout with the linear layout placed inside its boundaries.
     *
     * @param rootView View where layouts are places.
     */
    @Override
    protected void initViews(View rootView) {
        this.rootView = rootView;
        //Create swipe layout.
        swipe = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
        // The same color is given twice, so the spinner does not cycle colors.
        swipe.setColorSchemeColors(Color.RED, Color.RED);
        swipe.setOnRefreshListener(this);
        body = (LinearLayout) rootView.findViewById(R.id.body);
    }

    /**
     * Removes all views and redemption button.
     */
    @Override
    public void onDestroyView() {
        // The redeem button is hidden here; showDetails shows it again only after a successful
        // load. rootView is assumed set, which holds once initViews has run.
        if (body != null)
            body.removeAllViews();
        rootView.findViewById(R.id.action_redeem).setVisibility(View.GONE);
        // This pairs with hideNavBar in onViewCreated, so the nav bar is restored whenever this
        // view goes.
        showNavBar();
        super.onDestroyView();
    }

    /**
     * Hides navbar and tells the swipe to refresh its content.
     *
     * @param view               View where layouts are placed.
     * @param savedInstanceState Fragment information to be restored.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideNavBar();
        // The first load is posted rather than run here so it starts after the swipe layout is
        // attached and laid out. The refresh spinner set before that point may not show.
        if (swipe != null)
            swipe.post(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            });

    }

    /**
     * Reloads details page if page is not detached. Adds modules displaying separate information
     * about the deal.  Creates the redeem button.
     */
    private void showDetails() {
        try {
            //Reload page.
            if (isDetached() || body == null)
                return;
            // Clearing first keeps a refresh from stacking a second copy of every frame. It also
            // keeps the module ids unique inside the body.
            body.removeAllViews();
            // Module fragments from an earlier load go with their frames.
            if (fManager.getFragments() != null) {
                FragmentTransaction clear = fManager.beginTransaction();
                for (Fragment old : fManager.getFragments())
                    if (old != null)
                        clear.remove(old);
                clear.commit();
            }
            // Frames are added to the body synchronously, so their order on screen follows these
            // calls, not the delays. The delays only stagger when each module's fragment is
            // committed: 0 ms (photo, filtered list only), then 200, 200, 300, 400, 500, 600, 700
            // and 800 ms.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            //Add photo section first if using EntryPoint.FILTERED_LIST_VIEW
            if (entryPoint == EntryPoint.FILTERED_LIST_VIEW)
                addFrame(FrameType.PHOTO, R.id.photo_module, params, 0, transitionName, sharedView);

            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The summary gets 16dp above and below. The other spaced sections use 8dp.
            params.setMargins(0, DisplayUtil.dpToPx(16), 0, DisplayUtil.dpToPx(16));
            addFrame(FrameType.OVERVIEW, R.id.summary_module, params, 200,null,null);

            if (entryPoint != EntryPoint.FILTERED_LIST_VIEW) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, DisplayUtil.dpToPx(8), 0, DisplayUtil.dpToPx(8));

                addFrame(FrameType.PHOTO, R.id.photo_module, params, 200,null,null);
            }

            //Add share section
            if (getResources().getBoolean(R.bool.acgdeals_details_share_module_enabled)) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, DisplayUtil.dpToPx(8), 0, DisplayUtil.dpToPx(8));
                addFrame(FrameType.SHARE, R.id.share_module, params, 300,null,null);
            }

            //Add details section. about offer/deal.
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, DisplayUtil.dpToPx(8), 0, DisplayUtil.dpToPx(8));
            addFrame(FrameType.DETAILS, R.id.details_module, params, 400,null,null);

            //Add location section if redemption location is a storefront.
            if (dealDetails.redemptionLocation != null && dealDetails.redemptionLocation.equalsIgnoreCase("storefront")) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                addFrame(FrameType.LOCATION, R.id.location_module, params, 500,null,null);
            }

            //Add contact us section if partner website or redemption phone are non null or not
            // empty.
            if ((dealDetails.partnerWebSite != null && !dealDetails.partnerWebSite.isEmpty()) || (dealDetails.redemptionPhone != null && !dealDetails.redemptionPhone.isEmpty())) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                addFrame(FrameType.CONTACT, R.id.contact_module, params, 600,null,null);
            }

            //Add deal nuances section.
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            addFrame(FrameType.FINE_PRINT, R.id.fine_print_module, params, 700,null,null);


            //Add more offers section.
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            addFrame(FrameType.BLOCK, R.id.block_module, params, 800,null,null);

            //Find redeem button.
            View redeemView = rootView.findViewById(R.id.action_redeem);
            // The listener reads dealDetails when clicked, not when built, so it always acts on
            // the latest refreshed data.
            redeemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Redemption is blocked only when the deal demands login and the user is not
                    // authenticated. Otherwise it proceeds.
                    if (dealDetails.loginRequiredForRedemption && !ACGModuleManager.isAuthenticated())
                        showLoginAlertDialog();
                    else
                        redeem();
                }
            });

            redeemView.setVisibility(View.VISIBLE); // Show Redeem Button

            //Check if button is of book now type (deal type id 3)
            if (dealDetails.dealTypeId == 3) {
                TextView redeemText = (TextView) redeemView.findViewById(R.id.redeem_text);
                redeemText.setText(R.string.book_now);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Instantiates an alert dialog that displays a message saying that the user is not logged in.
     */
    private void showLoginAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.user_not_logged_in));
        String positiveText = getString(android.R.string.ok);
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // positive button logic
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Calls and opens DealRedeemScreen fragment. Used to transmit dealDetails, screenTitle,
     * filterTabType and containerId to the screen.
     */
    private void redeem() {
        try {
            // This local shadows the field. The redeem screen goes through this screen's own
            // manager, not the child manager, so it lands in the same container as this screen.
            FragmentManager fManager = getFragmentManager();
            DealRedeemScreen f = DealRedeemScreen.newInstance(dealDetails, screenTitle, filterTabType, getFragmentContainerId());
            // Add, not replace, keeps this screen underneath. The back-stack entry lets back pop
            // the redeem screen to reveal it. The four animations are enter, exit, pop-enter and
            // pop-exit.
            fManager.beginTransaction().setCustomAnimations(
                    R.anim.klt_slide_in_up, R.anim.klt_slide_out_down,
                    R.anim.klt_slide_in_up, R.anim.klt_slide_out_down
            ).add(getFragmentContainerId(),
                    f, f.getClass().getName()).addToBackStack(getClass().getName()).commit();

        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }
        // Tracking and the broadcast run even when the transaction above threw.
        trackInfo();

        Intent i = new Intent("DEAL_DETAILS_EVENT");
        i.putExtra("actionType","deal:redeem");
        i.putExtra("dealDetails", dealDetails);
        sendBroadcast(i);
    }

    /**
     * Tracks redemption of deal and prepares to execute.
     */
    private void trackInfo() {
        ActivityTrackingTask tracking = new ActivityTrackingTask(getActivity(), null);
        tracking.setDealId(dealId);
        tracking.setPartnerId(String.valueOf(dealDetails.partnerId));
        tracking.setScreenTitle(screenTitle);
        tracking.setTrackingId(6);
        tracking.setTrackingLink("Redeemption Click");
        tracking.setInternalRequest(getInternalRequestStatus());
        tracking.execute();
    }

    /**
     * Retrieves all the deal details from the server to display them.
     */
    @Override
    public void onRefresh() {
        // Both the initial post and a pull-to-refresh land here. The flag drops a second call
        // while a fetch is in flight, so two tasks never race to rebuild the body.
        if (!isRefreshing) {
            setRefreshing(true);
            if (getExecutor() != null) {
                DealDetailsTask task = new DealDetailsTask(getActivity(), new SimpleWorkerCallBack<DealDetails>() {
                    @Override
                    public void runOnUIThread(DealDetails details) {
                        super.runOnUIThread(details);
                        setRefreshing(false);
                        // A null result keeps whatever was shown before. On the first load that
                        // means an empty body and dealDetails still null.
                        if (details != null) {
                            dealDetails = details;
                            showDetails();
                        }
                    }

                    @Override
                    public void runOnUIThread(Exception ex) {
                        super.runOnUIThread(ex);
                        setRefreshing(false);
                    }
                });
                task.setInternalRequest(getInternalRequestStatus());
                task.setDealId(dealId);
                // The task gets the fixed tag "Details" as its screen title, not the screenTitle
                // field.
                task.setScreenTitle(TAG);
                task.setLatitude(getBestLastKnowLocation().latitude);
                task.setLongitude(getBestLastKnowLocation().longitude);
                task.execute(getExecutor());
            } else {
                setRefreshing(false);
            }
        }
    }

    /**
     * Sets swipe layout to be refreshed or not refreshed.
     *
     * @param refreshing boolean which declares if swipe layout should be refreshed or not.
     */
    public void setRefreshing(boolean refreshing) {
        // The flag is updated even before the swipe view exists.
        isRefreshing = refreshing;
        if (swipe != null)
            swipe.setRefreshing(refreshing);
    }

    /**
     * Sets internal component to display screen within a device screen.
     *
     * @param containerId int container id
     */
    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    /**
     * Sets dealId to a designated inputted value.
     *
     * @param dealId String designated deal id to point to a separate deal.
     */
    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    /**
     * Adds this screen to the given container through the FragmentManager. Does nothing if the
     * FragmentManager is null or the frame id is 0.
     *
     * @param fManager       FragmentManager used for the transaction
     * @param frameId        int id of the container to add the screen to
     * @param addToBackStack back stack entry name; the transaction is only added to the back
     *                       stack if it is non null and not empty
     * @param animate        whether slide animations are used
     */
    @Override
    public void show(FragmentManager fManager, int frameId, @Nullable String addToBackStack,
                     boolean animate) {
        // A zero id is never a valid resource id, so nothing is committed for it.
        if (fManager == null || frameId == 0)
            return;

        // This is stored before the add so getFragmentContainerId returns the frame just given.
        // Later screens opened from here reuse it.
        this.containerId = frameId;
        FragmentTransaction fTransact = fManager.beginTransaction();
        // The order is enter from right, exit to right, pop-enter from left, pop-exit to right.
        if (animate)
            fTransact.setCustomAnimations(R.anim.klt_slide_in_from_right,
                    R.anim.klt_slide_out_to_right, R.anim.klt_slide_in_from_left,
                    R.anim.klt_slide_out_to_right);
        fTransact.add(getFragmentContainerId(), this, this.getClass().getName());
        // Null and empty both mean the screen is added without a back-stack entry.
        if (addToBackStack != null && !addToBackStack.isEmpty())
            fTransact.addToBackStack(addToBackStack);
        fTransact.commit();
    }

    /**
     * Sets the origin point of the screen.
     *
     * @param entryPoint EntryPoint location, or origin, of screen.
     */
    public void setEntryPoint(EntryPoint entryPoint) {
        this.entryPoint = entryPoint;
    }

    /**
     * Creates a frame in the body and adds the module fragment for the given type to it after a delay.
     *
     * @param frameType FrameType enum, such as PHOTO, OVERVIEW, SHARE, DETAILS, FINE_PRINT, LOCATION, BLOCK, or CONTACT
     * @param frameId   int id given to the created frame that holds the module.
     * @param delayed   int delay time to execute fragment transaction.
     */
    public void addFrame(final FrameType frameType, final int frameId,
                         @Nullable LinearLayout.LayoutParams params, int delayed, @Nullable String transitionName, @Nullable ImageView sharedView) {
        try {
            // An unmatched type leaves f null. Then no frame is added to the body at all.
            ScreenFragment f = null;
            switch (frameType) {
                case PHOTO:
                    f = PhotoModule.newInstance(dealDetails, entryPoint, frameId, getAuthInstance());
                    // Transitions are set only on API 21 and later. Older devices get just the
                    // fade from the transaction below.
                    if (Build.VERSION.SDK_INT >= 21) {
                        f.setSharedElementEnterTransition(new ShareTransition());
                        f.setEnterTransition(new Fade());
                        f.setSharedElementReturnTransition(new ShareTransition());
                    }
                    break;
                case OVERVIEW:
                    f = SummaryModule.newInstance(dealDetails, screenTitle,entryPoint, frameId, getAuthInstance());
                    break;
                case SHARE:
                    f = ShareModule.newInstance(dealDetails, entryPoint, frameId, getAuthInstance());
                    break;
                case DETAILS:
                    f = DetailModule.newInstance(dealDetails, entryPoint, frameId, getAuthInstance());
                    break;
                case FINE_PRINT:
                    f = FinePrintModule.newInstance(dealDetails, entryPoint, frameId, getAuthInstance());
                    break;
                case LOCATION:
                    f = LocationModule.newInstance(dealDetails, screenTitle, entryPoint, frameId, getAuthInstance());
                    break;
                case BLOCK:
                    f = BlockOfferModule.newInstance(dealDetails, entryPoint, frameId, getAuthInstance());
                    break;
                case CONTACT:
                    f = ContactModule.newInstance(dealDetails, screenTitle, entryPoint, frameId, getAuthInstance());
                    break;
            }
            // The frame takes the module's layout id so the delayed transaction can find it as its
            // container.
            final FrameLayout frame = new FrameLayout(getActivity());
            frame.setId(frameId);
            if (params != null)
                frame.setLayoutParams(params);

            if (f != null) {
                final ScreenFragment fragment = f;
                body.addView(frame);
                body.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A commit that fails after the delay, for example once state has been
                        // saved, is logged and not rethrown.
                        try {
                            FragmentTransaction transaction = fManager.beginTransaction();
                            transaction.setCustomAnimations(android.R.anim.fade_in,
                                    android.R.anim.fade_out);
                            transaction.add(frame.getId(), fragment, fragment.getClass().getName());
                            transaction.commit();
                        } catch (Exception ex) {
                            Log.e(TAG, ex.getMessage(), ex);
                        }
                    }
                }, delayed);
            }

        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }
    }

    public void setTransitionName(String transitionName) {
        this.transitionName = transitionName;
    }

    public void setSharedView(ImageView sharedView) {
        this.sharedView = sharedView;
    }

    public void setScreenTitle(String screenTitle) {
        this.screenTitle = screenTitle;
    }

    public void setFilterTabType(FilterTabType filterTabType) {
        this.filterTabType = filterTabType;
    }

    @Override
    public boolean getInternalRequestStatus() {
        return dnrFlagRequired;
    }

    public void setDnRFlagRequired(boolean flag) {
        this.dnrFlagRequired = flag;
    }

    public enum FrameType {PHOTO, OVERVIEW, SHARE, DETAILS, FINE_PRINT, LOCATION, BLOCK, CONTACT}
}
