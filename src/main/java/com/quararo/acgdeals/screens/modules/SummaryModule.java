/*
 * Builds a deal summary card out of child fragments. initViews empties the cardview layout, then
 * appends one FrameLayout per section with a fixed id. For each frame it posts a Runnable that
 * adds Overview, GetDirections, Thumbs or Actions into it through the child FragmentManager taken
 * in onCreate. GetDirections is added only for store-front deals opened from the list view. Each
 * fragment is tagged with its class name and skipped if that tag already exists. The static
 * factories only assign fields through the setters, so deal, entry point, title and container id
 * must be set before initViews reads them.
 */
package com.quararo.acgdeals.screens.modules;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quararo.acgdeals.R;
import com.quararo.acgdeals.enums.EntryPoint;
import com.quararo.acgdeals.models.DealDetails;
import com.quararo.acgdeals.screens.modules.summary.Actions;
import com.quararo.acgdeals.screens.modules.summary.GetDirections;
import com.quararo.acgdeals.screens.modules.summary.Overview;
import com.quararo.acgdeals.screens.modules.summary.Thumbs;
import com.quararo.acgdeals.util.LogUtil;
import com.quararo.api.delegates.AuthenticationManager;
import com.quararo.api.fragments.ScreenFragment;

public class SummaryModule extends ScreenFragment {

    /**
     * Log tag for exceptions caught in the posted runnables.
     */
    private static final String TAG = "Summary";
    /**
     * Matched case-insensitively against deal.redemptionLocation to decide whether the directions
     * section is added.
     */
    private final String STORE_FRONT_KEY = "storefront";

    /**
     * Id returned by getFragmentContainerId; assigned only through the factories or
     * setContainerId.
     */
    private int containerId;
    /**
     * Child fragment manager of this fragment, set in onCreate and used by every posted
     * transaction.
     */
    private FragmentManager fManager;

    private DealDetails deal;
    /**
     * Stays UNSPECIFIED when built with a factory that takes no entry point, and in that case the
     * directions section is never added.
     */
    private EntryPoint entryPoint = EntryPoint.UNSPECIFIED;
    /**
     * Read only when building GetDirections.
     */
    private String screenTitle;

    /**
     * Returns a new instance of ScreenFragment for Deal to Summary Module,
     * ready to be used.
     *
     * @param deal
     * @return new instance of this class
     */
    public static ScreenFragment newInstance(DealDetails deal, String title, int containerId) {
        // Overload without entry point or authenticator; the other overloads differ only in which
        // of those two extra setters they also call.
        SummaryModule f = new SummaryModule();
        f.setContainerId(containerId);
        f.setDeal(deal);
        f.setScreenTitle(title);
        return f;
    }

    /**
     * Get the instance of the module
     *
     * @param deal
     * @param entryPoint
     * @return
     */
    public static ScreenFragment newInstance(DealDetails deal, String screenTitle, EntryPoint entryPoint, int containerId) {
        SummaryModule f = new SummaryModule();
        f.setContainerId(containerId);
        f.setDeal(deal);
        f.setEntryPoint(entryPoint);
        f.setScreenTitle(screenTitle);
        return f;
    }

    /**
     * Returns a new instance of ScreenFragment for Deal to Summary Module,
     * ready to be used.
     *
     * @param deal
     * @param containerId
     * @param authenticator
     * @return
     */
    public static ScreenFragment newInstance(DealDetails deal, String screenTitle, int containerId, AuthenticationManager authenticator) {
        SummaryModule f = new SummaryModule();
        f.setContainerId(containerId);
        f.setDeal(deal);
        f.setAuthenticatorManager(authenticator);
        f.setScreenTitle(screenTitle);
        return f;
    }

    /**
     * Returns a new instance of ScreenFragment for Deal to Summary Module,
     * ready to be used.
     *
     * @param deal
     * @param containerId
     * @param authenticator
     * @return
     */
    public static ScreenFragment newInstance(DealDetails deal, String screenTitle, EntryPoint entryPoint, int containerId, AuthenticationManager authenticator) {
        SummaryModule f = new SummaryModule();
        f.setContainerId(containerId);
        f.setDeal(deal);
        f.setEntryPoint(entryPoint);
        f.setAuthenticatorManager(authenticator);
        f.setScreenTitle(screenTitle);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken here rather than in initViews so the field is set before any runnable posted there
        // can run.
        fManager = getChildFragmentManager();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.acgdeal_module_summary;
    }

    @Override
    protected int getFragmentContainerId() {
        return containerId;
    }

    @Override
    protected void initViews(final View rootView) {
        // The card is emptied first so that a repeated initViews on the same view does not stack a
        // second set of frames.
        LinearLayout cardview = (LinearLayout) rootView.findViewById(R.id.cardview_summary);

        // Reset cardview
        cardview.removeAllViews();

        // One params object is shared by all frames: full width, with height wrapped to the
        // sub-fragment content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        /** CREATE SUB MODULES CONTAINERS **/
        final FrameLayout overview = new FrameLayout(getActivity());
        // The fixed resource id gives the transaction a container to add into; the order of the
        // addView calls sets the section order: overview, optional directions, thumbs, actions.
        overview.setId(R.id.summary_overview_sub_module);
        overview.setLayoutParams(params);
        cardview.addView(overview);

        // The transaction is posted to the view's message queue instead of being committed inline,
        // so it runs after initViews has returned and after the frame has been added to the card.
        cardview.post(new Runnable() {

            @Override
            public void run() {
                try {
                    // A fragment already registered under this class-name tag, for example one
                    // kept by the child manager when the view is rebuilt, is left in place instead
                    // of being added twice.
                    if (fManager.findFragmentByTag(Overview.class.getName()) != null) return;
                    // Uses the three-argument factory, so the Overview instance keeps its default
                    // UNSPECIFIED entry point.
                    Overview f = Overview.newInstance( deal,
                            overview.getId(),
                            getAuthInstance());

                    fManager.beginTransaction().
                            add(overview.getId(), f, f.getClass().getName())
                            .commit();
                } catch (Exception ex) {
                    // Any exception is logged and swallowed; each runnable has its own try, so a
                    // failure here does not stop the other sections.
                    LogUtil.error(TAG, ex);
                }
            }
        });

        // Create SummaryModuleGetDirections only if RedemptionLocation == STORE_FRONT
        if(deal != null && deal.redemptionLocation != null &&
                deal.redemptionLocation.equalsIgnoreCase(STORE_FRONT_KEY) &&
                entryPoint == EntryPoint.LIST_VIEW) {
            // This layout should be added only if the user comes from the list view
            final FrameLayout directionFrame = new FrameLayout(getActivity());
            // Reached only when a deal exists, its redemptionLocation equals storefront ignoring
            // case, and entryPoint is LIST_VIEW. For example, StoreFront from LIST_VIEW adds this
            // frame, while the same deal from FILTERED_LIST_VIEW or UNSPECIFIED does not.
            directionFrame.setId(R.id.summary_get_direction_sub_module);
            directionFrame.setLayoutParams(params);
            cardview.addView(directionFrame);

            cardview.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (fManager.findFragmentByTag(GetDirections.class.getName()) != null) return;
                        // The cast is needed because GetDirections.newInstance is declared to
                        // return ScreenFragment.
                        GetDirections f = (GetDirections) GetDirections.newInstance(deal, screenTitle,
                                entryPoint,
                                directionFrame.getId(),
                                getAuthInstance());

                        fManager.beginTransaction().
                                add(directionFrame.getId(), f, f.getClass().getName())
                                .commit();
                    } catch (Exception ex) {
                        LogUtil.error(TAG, ex);
                    }
                }
            });
        }

        // Thumbs and Actions frames are added for every deal, including a null one, and both
        // sub-fragments receive the entry point.
        final FrameLayout thumbFrame = new FrameLayout(getActivity());
        thumbFrame.setId(R.id.summary_thumb_status_sub_module);
        thumbFrame.setLayoutParams(params);
        cardview.addView(thumbFrame);

        cardview.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (fManager.findFragmentByTag(Thumbs.class.getName()) != null) return;
                    Thumbs f = Thumbs.newInstance(deal, entryPoint,
                            thumbFrame.getId(),
                            getAuthInstance());

                    fManager.beginTransaction().
                            add(thumbFrame.getId(), f, f.getClass().getName())
                            .commit();
                } catch (Exception ex) {
                    LogUtil.error(TAG, ex);
                }
            }
        });

        final FrameLayout actionsFrame = new FrameLayout(getActivity());
        actionsFrame.setId(R.id.summary_actions_sub_module);
        actionsFrame.setLayoutParams(params);
        cardview.addView(actionsFrame);

        cardview.post(new Runnable() {

            @Override
            public void run() {
                try {
                    // Same tag guard as the other sections, keyed on Actions.
                    if (fManager.findFragmentByTag(Actions.class.getName()) != null) return;
                    Actions f = Actions.newInstance(deal, entryPoint,
                            actionsFrame.getId(),
                            getAuthInstance());

                    fManager.beginTransaction().
                            add(actionsFrame.getId(), f, f.getClass().getName())
                            .commit();
                } catch (Exception ex) {
                    LogUtil.error(TAG, ex);
                }
            }
        });
    }

    /**
     * Setters only store values; call them before the view is created, since initViews and the
     * posted runnables read these fields.
     */
    public void setDeal(DealDetails deal) {
        this.deal = deal;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void setEntryPoint(EntryPoint entryPoint) {
        this.entryPoint = entryPoint;
    }

    public void setScreenTitle(String screenTitle) {
        this.screenTitle = screenTitle;
    }
}
