/*
 * Lists the signed-in customer's saved routes, fetched through RouteManagerAPI with the customer
 * key read from User, and asks for a login through an external intent when there is no key,
 * loading again once the login returns RESULT_OK. The left toolbar button switches the adapter
 * between normal and edit mode, where each row shows a delete button instead of a chevron. Tapping
 * a row opens a details dialog, and a delete button opens a delete dialog. Both dialogs report
 * back through onDialogFragmentMessage, which removes a deleted row, opens a route details child
 * screen, or forwards an update flag to the parent. The key and the adapter are shared state, and
 * the adapter exists only after a load answered with retCode "0".
 */
package com.jalrazo.android.aaamaps.controller.fragment.mytrips;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.controller.fragment.DialogFragmentListener;
import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment;
import com.jalrazo.android.aaamaps.model.mytrips.RouteDetailsResponse;
import com.jalrazo.android.aaamaps.model.mytrips.RouteItem;
import com.jalrazo.android.aaamaps.model.mytrips.RouteListResponse;
import com.jalrazo.android.aaamaps.service.myroute.RouteManagerAPI;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.model.User;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.joanzapata.android.iconify.Iconify;
import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * Displays my trips information.
 */

public class MyTripsFragment extends ToolBarDialogFragment implements DialogFragmentListener {
    public static final String MY_TRIPS_FRAGMENT_TAG = "mtrips_frag";

    LinearLayout fullScreenProgressIndicator;
    LinearLayout pageLoadError;
    TextView btnReload;
    ListView myTripsList;
    /**
     * Null until the first load that succeeds, so callers that can run before then check it.
     */
    MyTripsAdapter myTripsAdapter;

    /**
     * Read from User when the view is created and again after a login; null sends tryLoadTrips to
     * the login prompt instead of the request.
     */
    String custKey;
    View emptyView;
    /**
     * Built once on first use and kept, so later prompts reuse the same dialog.
     */
    private MaterialDialog loginDialog;

    /**
     * Creates a new instance, passes data via arguments bundle.
     *
     * @param fragTag         the frag tag
     * @param showNavIcon     the show nav icon
     * @param title           the title
     * @param showToolbar     the show toolbar
     * @param showBottomMenu the show bottom menu bar
     * @return the my trips fragment
     */
    public static MyTripsFragment newInstance(String fragTag, boolean showNavIcon, String title, boolean showToolbar, boolean showBottomMenu) {
        // The tag and the four display values are stored on the fragment before it is returned.
        MyTripsFragment fragment = new MyTripsFragment();
        fragment.setFragTag(fragTag);
        fragment.putArg("title", title);
        fragment.putArg("show_toolbar", showToolbar);
        fragment.putArg("show_nav_icon", showNavIcon);
        fragment.putArg("show_bottom_menu_bar", showBottomMenu);
        return fragment;
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_my_trips;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View container) {
        return null;
    }

    @Override
    protected void actionButtonCallback(ActionButtonEnum ActionButtonNumber) {
        // Clicks before a list has loaded are ignored because there is no adapter to switch.
        if (ActionButtonEnum.LeftTextButton.equals(ActionButtonNumber) && myTripsAdapter != null) {
            if (!myTripsAdapter.getEditMode()) {  // Left title button clicked, first time it is "edit", then "done".
                String done = getString(R.string.done);
                setLeftTitle(done);
                myTripsAdapter.setEditMode(true);
            }
            else {
                String edit = getString(R.string.action_edit);
                setLeftTitle(edit);
                myTripsAdapter.setEditMode(false);
            }
        }
    }

    @Override
    protected boolean actionNavigationCallback() {
        return false;
    }

    /**
     * Gets the simple class name for fragment factory.
     *
     * @return the concrete class name
     */
    @Override
    protected String getConcreteClassName() {
        return MyTripsFragment.class.getSimpleName();
    }

    @Override
    protected int getMenuPosition() {
        return 8;
    }

    /**
     * Called immediately after onCreateView has returned (view is associated with)
     *
     * @param view               the fragment's view
     * @param savedInstanceState any state bundle
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fullScreenProgressIndicator = (LinearLayout) view.findViewById(R.id.fullScreenProgressIndicator);
        pageLoadError = (LinearLayout) view.findViewById(R.id.pageLoadError);
        // Both panels start hidden; the empty view is only attached to the list after a successful
        // load, so "no trips" cannot appear while the request is still running.
        pageLoadError.setVisibility(View.GONE);
        btnReload = (TextView) view.findViewById(R.id.btnReload);
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reload checks the key again, so it can lead to the login prompt rather than a
                // request.
                tryLoadTrips();
            }
        });

        myTripsList = (ListView) view.findViewById(R.id.myTripsList);

        emptyView = view.findViewById(R.id.emptyMyTrips);
        emptyView.setVisibility(View.GONE);

        // The key must be set before tryLoadTrips, which decides between loading and prompting on
        // it.
        custKey = User.getInstance(getActivity()).getCustKey();
        tryLoadTrips();

        // Rows exist only once an adapter has been set, so the adapter is present whenever this
        // listener fires.
        myTripsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // In edit mode taps on a row do nothing; deletion goes through the row's remove
                // button instead.
                if (!myTripsAdapter.getEditMode()) {
                    RouteItem routeItem = myTripsAdapter.getItem(position);
                    MyTripGetDetailsFragment myTripsDetailsFragment = MyTripGetDetailsFragment.newInstance(custKey, routeItem.getMyRouteId());

                    // Registering this fragment as listener routes the details dialog's result
                    // bundle to onDialogFragmentMessage.
                    myTripsDetailsFragment.setDialogFragmentListener(MyTripsFragment.this);
                    myTripsDetailsFragment.show(getActivity().getSupportFragmentManager(), "mytrips_get_details_frag");
                }
            }
        });
    }

    /**
     * Exceptions thrown while starting the request are only printed.
     */
    private void tryLoadTrips() {
        if (custKey != null) {
            try {
                loadMyTrips();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            // The Handler is bound to the calling thread's looper; both callers run on the main
            // thread, so the dialog is shown there 500 ms later, unless the screen has been left.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        displayLoginDialog();
                    }
                }
            }, 500);
        }
    }

    /**
     * Shows the progress panel and hides any earlier error before the request starts; every
     * callback below hides the progress panel again.
     */
    private void loadMyTrips() throws Exception {

        fullScreenProgressIndicator.setVisibility(View.VISIBLE);

        pageLoadError.setVisibility(View.GONE);

        TextView progressIndicator = (TextView) fullScreenProgressIndicator.findViewById(R.id.progressIndicator);
        progressIndicator.setText(R.string.loading_my_trips);

        RouteManagerAPI.getRoutes(new RouteManagerAPI.RoutesListResultListener() {
            @Override
            public void success(final RouteListResponse routeListResponse) {
                // Callbacks may arrive off the main thread, so views are touched only inside
                // runOnUiThread, and a result that arrives after the fragment has left its
                // activity is dropped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Only retCode "0" builds the adapter. A null response or any other
                            // code shows the error panel, as a failed request does.
                            if (routeListResponse != null
                                    && "0".equals(routeListResponse.getRetCode())) {
                                myTripsAdapter = new MyTripsAdapter(getActivity(),
                                        routeListResponse);
                                myTripsList.setEmptyView(emptyView);
                                myTripsList.setAdapter(myTripsAdapter);
                                // The edit button appears only when there is at least one route to
                                // edit.
                                if (myTripsAdapter.getCount() > 0) {
                                    String edit = getString(R.string.action_edit);
                                    setLeftTitle(edit);
                                }
                            }
                            else {
                                pageLoadError.setVisibility(View.VISIBLE);
                            }
                            fullScreenProgressIndicator.setVisibility(View.GONE);
                        }
                    });
                }
            }

            // A transport failure and a failure with a message both end the same way: progress
            // hidden and the reload panel shown.
            @Override
            public void failure(Request request, IOException e) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fullScreenProgressIndicator.setVisibility(View.GONE);
                            pageLoadError.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void failure(String errorMessage) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fullScreenProgressIndicator.setVisibility(View.GONE);
                            pageLoadError.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }, custKey);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the one used by the login dialog's startActivityForResult.
        if (requestCode == 1) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    try {
                        // The key is read again because the login may just have stored it, then
                        // the list is requested directly. Result codes other than OK and CANCELED
                        // are ignored.
                        custKey = User.getInstance(getActivity()).getCustKey();
                        loadMyTrips();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case Activity.RESULT_CANCELED:
                    // Declining the login leaves this screen.
                    popMeOffBackStack();
                    break;
            }
        }
    }

    protected void displayLoginDialog() {
        final Intent loginAppIntent = new Intent("android.intent.action.AAA_LOGIN_INTENT_FOR_RESULT");
        // The login is offered only if some installed activity handles the login action; otherwise
        // an explanation is shown and its OK button leaves the screen.
        if (loginAppIntent.resolveActivity(getContext().getPackageManager()) != null) {
            if (loginDialog == null) {
                // The dialog cannot be cancelled by back or an outside tap, so the user must pick
                // Login or Cancel; Cancel leaves the screen.
                loginDialog = new MaterialDialog.Builder(getActivity()).content(R.string.login_alert_dialog_message, getString(R.string.my_trips)).cancelable(false).positiveText(R.string.login).negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                startActivityForResult(loginAppIntent, 1);
                            }
                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                popMeOffBackStack();
                            }
                        }).build();
            }
            // Stops a second show of the same dialog if the prompt is triggered again while it is
            // open.
            if (!loginDialog.isShowing()) {
                loginDialog.show();
            }
        }
        else {
            // A new dialog is built for each call here, also not cancellable, so OK is the only
            // way out.
            MaterialDialog.Builder featureNotAvaliable = new MaterialDialog.Builder(getActivity()).content(R.string.mytrips_no_login_message).positiveText(R.string.ok).cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            popMeOffBackStack();
                        }
                    });
            featureNotAvaliable.show();
        }
    }

    /**
     * Receives messages from the child dialog fragments.
     *
     * @param bundle the message bundle, may hold a deleted route id, route details json or an update flag
     */
    @Override
    public void onDialogFragmentMessage(Bundle bundle) {
        // The delete and details dialogs opened by this fragment start from list rows, so the
        // adapter has been built by the time they send a message.
        String myRouteId = bundle.getString("myRouteId");
        if (myRouteId != null) // remove deleted item from ListView
        {
            myTripsAdapter.removeMyRouteId(myRouteId);
            // After the last route is removed the left title is cleared, and the attached empty
            // view takes the list's place.
            if (myTripsAdapter.getCount() == 0)
                setLeftTitle(null);
        }

        String myRouteDetailsResponseJson = bundle.getString("route_details");
        if (myRouteDetailsResponseJson != null) {
            Gson gson = new Gson();
            // The JSON is parsed only to read the route id for the name lookup; the original
            // string is passed on to the details screen. The name is null when that id is no
            // longer in the list.
            RouteDetailsResponse myRouteDetailsResponse = gson.fromJson(myRouteDetailsResponseJson, RouteDetailsResponse.class);
            String myRouteName = myTripsAdapter.getNameByMyRouteId(myRouteDetailsResponse.getMyRouteId());
            String fragTag = getFragmentTagName(MyTripDetailsFragment.class);
            MyTripDetailsFragment myTripDetailsFragment = MyTripDetailsFragment.newInstance(fragTag, myRouteName, myRouteDetailsResponseJson, true);
            addChildBackFragment(myTripDetailsFragment, fragTag);
        }

        // getBoolean yields false when the key is absent, so only an explicit true forwards the
        // flag to the parent and closes this screen.
        boolean isRouteAvailable = bundle.getBoolean("UpdateRoute");
        if (isRouteAvailable) {
            Bundle outBundle = new Bundle();
            outBundle.putBoolean("UpdateRoute", true);
            sendMessageBundleToParentContainer(outBundle);
            popMeOffBackStack();
        }
    }

    @Override
    public void onDialogFragmentMenuClicked(int position) {
        // Not used.
    }

    @Override
    public void onDialogFragmentButtonClicked(int id) {
        // Not used.
    }


    /**
     * The route id and change id of the tapped row are passed to the delete dialog, whose result
     * comes back as a "myRouteId" message.
     */
    private void removeLocation(int position) {
        RouteItem routeItem = myTripsAdapter.getItem(position);

        MyTripsDeleteFragment myTripsDeleteFragment = MyTripsDeleteFragment.newInstance(custKey, routeItem.getMyRouteId(), routeItem.getChangeId());
        myTripsDeleteFragment.setDialogFragmentListener(this);
        myTripsDeleteFragment.show(getActivity().getSupportFragmentManager(), "mytrips_delete_frag");

    }

    /**
     * Reads rows straight from the response's route list, so removing from that list is what
     * shrinks the displayed list.
     */
    private class MyTripsAdapter extends BaseAdapter {

        Context context;
        LayoutInflater layoutInflater;
        RouteListResponse routeListResponse;
        /**
         * False shows chevrons, true shows remove buttons; rows are redrawn whenever it changes.
         */
        boolean editMode = false;

        public MyTripsAdapter(Context context, RouteListResponse routeListResponse) {
            this.routeListResponse = routeListResponse;
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        public boolean getEditMode() {
            return editMode;
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
            // Rebinding every visible row is what swaps the buttons, since getView picks them from
            // editMode.
            notifyDataSetChanged();
        }

        public String getNameByMyRouteId(String myRouteID) {
            String myRouteName = null;
            RouteItem routeItem = null;
            // Linear scan that stops at the first route whose id equals the given one; returns
            // null when none matches.
            for (RouteItem candidate : routeListResponse.getMyRoutes()) {
                if (candidate.getMyRouteId().equals(myRouteID)) {
                    routeItem = candidate;
                    break;
                }
            }
            if (routeItem != null) {
                myRouteName = routeItem.getName();
            }
            return myRouteName;
        }

        public void removeMyRouteId(String myRouteId) {
            RouteItem removeRouteItem = null;
            for (RouteItem candidate : routeListResponse.getMyRoutes()) {
                if (candidate.getMyRouteId().equals(myRouteId)) {
                    removeRouteItem = candidate;
                    break;
                }
            }
            if (removeRouteItem != null) {
                // The row numbers that follow shift down: removing the second of three rows makes
                // the old third row read "2.".
                routeListResponse.getMyRoutes().remove(removeRouteItem);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            int count = 0;
            // A missing response or route list counts as zero rows, which makes the list show its
            // empty view.
            if ((routeListResponse != null) && (routeListResponse.getMyRoutes() != null)){
                count = routeListResponse.getMyRoutes().size();
            }
            return count;
        }

        @Override
        public RouteItem getItem(int position) {
            return routeListResponse.getMyRoutes().get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            ViewHolder viewHolder;
            RouteItem routeItem = routeListResponse.getMyRoutes().get(position);

            // A new row is inflated only when there is no recycled view; attachToRoot false leaves
            // attaching to the ListView.
            if (convertView == null) {

                convertView = layoutInflater.inflate(R.layout.route_item_row,
                        parent, false);

                viewHolder = new ViewHolder();
                viewHolder.btnRemove = (TextView) convertView
                        .findViewById(R.id.btnRemove);

                viewHolder.name = (TextView) convertView.findViewById(R.id.name);

                viewHolder.navIndicator = (TextView) convertView.findViewById(R.id.navIndicator);

                convertView.setTag(viewHolder);

            }
            else {

                // recycle existing view if passed as parameter
                // This will save memory and time on Android
                // This only works if the base layout for all classes
                // are the same
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Numbers are one-based: position 0 with name "Home" gives "1. Home".
            String rowText = String.valueOf(position + 1) + ". " + routeItem.getName();

            Iconify.setIcon(viewHolder.btnRemove, Iconify.IconValue.fa_times_circle);
            // The position is kept on the button because the holder and its views are reused for
            // other rows; the listener reads it at click time, not when bound.
            viewHolder.btnRemove.setTag(position);
            viewHolder.btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    removeLocation(position);
                }
            });
            Iconify.setIcon(viewHolder.navIndicator, Iconify.IconValue.fa_chevron_right);
            // Exactly one of the two icons is visible per row, chosen by the mode.
            if (!editMode) {
                viewHolder.btnRemove.setVisibility(View.GONE);
                viewHolder.navIndicator.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.btnRemove.setVisibility(View.VISIBLE);
                viewHolder.navIndicator.setVisibility(View.GONE);

            }
            viewHolder.name.setText(rowText);

            return convertView;
        }

        private class ViewHolder {
            public TextView btnRemove;
            public TextView name;
            public TextView navIndicator;
        }
    }

}
