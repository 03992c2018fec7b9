/*
 * Search overlay fragment with two tabs: a search tab that switches between an all-deals form
 * (keyword plus near-by place) and a vacations form (destination spinner plus date), and a
 * savings-profile tab that shows favorite or blocked partners in grids. Every click goes through
 * onClick, which calls setActive to flip the activated and visibility states and then init to
 * rebuild the chosen panel and its recent-query chips. A submitted search is handed to the
 * SearchWatcher, its non-empty inputs are stored per query type as a JSON list in the default
 * SharedPreferences, and the fragment pops itself off the back stack. Destinations load once in
 * onCreate and feed the vacations spinner. Partner grids load through background tasks whose
 * callbacks check isOnFavoriteToggle before touching the visible grid.
 */
package com.quararo.acgdeals.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararo.acgdeals.R;
import com.quararo.acgdeals.adapters.BlockedPartnerAdapter;
import com.quararo.acgdeals.adapters.DestinationListAdapter;
import com.quararo.acgdeals.adapters.FavoritePartnerAdapter;
import com.quararo.acgdeals.callbacks.SimpleWorkerCallBack;
import com.quararo.acgdeals.holders.BlockedPartner;
import com.quararo.acgdeals.holders.FavoritePartner;
import com.quararo.acgdeals.models.Destination;
import com.quararo.acgdeals.models.Partner;
import com.quararo.acgdeals.models.Search;
import com.quararo.acgdeals.models.SearchType;
import com.quararo.acgdeals.models.ToggleFavoritePartner;
import com.quararo.acgdeals.util.DateUtil;
import com.quararo.acgdeals.util.GeoUtil;
import com.quararo.acgdeals.util.GridItemDecoration;
import com.quararo.acgdeals.util.LogUtil;
import com.quararo.acgdeals.workers.BlockPartnerTask;
import com.quararo.acgdeals.workers.DestinationsTask;
import com.quararo.acgdeals.workers.PartnerListTask;
import com.quararo.acgdeals.workers.ToggleFavoritePartnerTask;
import com.quararo.api.adapters.CollectionAdapter;
import com.quararo.api.delegates.AuthenticationManager;
import com.quararo.api.delegates.SearchWatcher;
import com.quararo.api.enums.EnvironmentType;
import com.quararo.api.fragments.ScreenFragment;
import com.quararo.api.managers.ACGModuleManager;
import com.quararo.api.views.DatePicker;
import com.quararo.api.views.EditText;
import com.quararo.api.views.TextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

public class SearchScreen extends ScreenFragment implements View.OnClickListener {

    /**
     * Log tag passed to LogUtil when reading or writing saved suggestions fails.
     */
    private final static String TAG = "Search";

    public enum ProfileToggle {FAVORITE_PARTNERS, BLOCKED_PARTNERS}

    /**
     * Selects which SharedPreferences key saveSearch and getSuggestions use; each value maps to
     * its own stored list.
     */
    public enum QueryType {ALL_DEALS, NEAR_BY, VACATIONS_DEALS}

    /**
     * The first two values pick the top-level tab and the last two pick the segment inside the
     * search tab; setActive handles each pair as a mutually exclusive toggle.
     */
    public enum NavType {SEARCH, SAVINGS_PROFILE, ALL_DEALS, VACATIONS}

    private EditText queryView;
    private EditText nearByView;
    private View rootView;
    private SearchWatcher<Search> searchWatcher;
    private LinearLayout previousQueries;
    private LinearLayout previousNearByQueries;
    /**
     * True while the All Deals segment is shown and false for Vacations; onClick reads it to
     * decide which form builds the Search.
     */
    private boolean allDealsToggleEnabled;
    private AppCompatSpinner destinationView;
    private TextView range;
    /**
     * Starts empty and is replaced by the DestinationsTask result in onCreate, with a placeholder
     * entry at index 0; initVacations hands this same list to the spinner adapter.
     */
    private List<Destination> destinations = new ArrayList<>();
    private DestinationListAdapter destinationAdapter;
    /**
     * False while the savings-profile tab is shown, in which case the search action sends a Search
     * with no fields set.
     */
    private boolean isSearchTab;
    private LinearLayout vacationsPreviousQueries;
    private TextView vacationsPreviousQueriesTitle;

    private int frameId;
    private boolean blockAlreadySetup = false;
    /**
     * Shared by the partner task callbacks so a late result for the hidden grid (favorites or
     * blocked) is dropped instead of overwriting what is on screen.
     */
    private boolean isOnFavoriteToggle = false;
    /**
     * These two one-shot flags keep item decorations and cache settings from being added again
     * each time the grid is re-initialized, since addItemDecoration stacks.
     */
    private boolean favoriteAlreadySetup = false;
    /**
     * Non-null only during the five-second window that counts taps on the All Deals toggle; the
     * timer task clears it together with the count.
     */
    private Timer timer;
    private int allDealsClickCount = 0;

    //Launch Screen using this method if you're not authenticating user
    public static SearchScreen newInstance(int frameId, SearchWatcher<Search> searchWatcher) {
        // Requests location updates so the current-location button has a last known position to
        // read.
        SearchScreen f = new SearchScreen();
        f.setFrameId(frameId);
        f.setSearchWatcher(searchWatcher);
        f.setRequestLocationUpdates(true);
        return f;
    }

    //Launch Screen using this method if you're authenticating user
    public static SearchScreen newInstance(int frameId, SearchWatcher<Search> searchWatcher, AuthenticationManager authenticator) {
        SearchScreen f = new SearchScreen();
        f.setFrameId(frameId);
        f.setSearchWatcher(searchWatcher);
        f.setAuthenticatorManager(authenticator);
        f.setRequestLocationUpdates(true);
        return f;
    }

    /**
     * Starts loading destinations right away so the list is usually ready before the user opens
     * the Vacations segment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DestinationsTask task = new DestinationsTask(getActivity(), new SimpleWorkerCallBack<List<Destination>>() {
            @Override
            public void runOnUIThread(List<Destination> result) {
                super.runOnUIThread(result);
                // isAdded guards getString, which needs an attached context; an empty or null
                // result leaves the current list untouched.
                if (result != null && !result.isEmpty() && isAdded()) {
                    destinations = result;
                    // Prepends a placeholder entry titled with the destination string resource;
                    // the search action treats a selection with that name as no destination.
                    destinations.add(0, new Destination(getString(R.string.destination)));
                    // Only refreshes the adapter if initVacations has already built it; otherwise
                    // initVacations picks up the new list when it runs.
                    if (destinationView != null && destinationAdapter != null) {
                        destinationAdapter.clear();
                        destinationAdapter.addAll(destinations);
                        destinationAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void runOnUIThread(Exception ex) {
                super.runOnUIThread(ex);
            }
        });
        // Tells the task which search type and screen title the destination request belongs to.
        task.setSearchType(new SearchType(5, "destination"));
        task.setScreenTitle(getString(R.string.vacations).toUpperCase());
        task.setInternalRequest(getInternalRequestStatus());
        task.execute(getExecutor());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.acgdeal_screen_search;
    }

    @Override
    protected int getFragmentContainerId() {
        return frameId;
    }

    /**
     * Registers this fragment as the click listener for all nav, toggle and action views, so
     * onClick is the single dispatch point.
     */
    @Override
    protected void initViews(View rootView) {
        this.rootView = rootView;
        rootView.findViewById(R.id.nav_search).setOnClickListener(this);
        rootView.findViewById(R.id.nav_savings_profile).setOnClickListener(this);
        rootView.findViewById(R.id.toggle_deals).setOnClickListener(this);
        rootView.findViewById(R.id.toggle_vacations).setOnClickListener(this);
        rootView.findViewById(R.id.action_close).setOnClickListener(this);
        rootView.findViewById(R.id.action_search).setOnClickListener(this);
        rootView.findViewById(R.id.current_location).setOnClickListener(this);

        // Posted so the default state (Search tab with All Deals) is applied from the message
        // queue after initViews returns; setActive then runs initDeals to fill the form.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                isSearchTab = true;
                allDealsToggleEnabled = true;
                setActive(NavType.SEARCH);
                setActive(NavType.ALL_DEALS);
            }
        });
    }

    /**
     * Dispatches on the clicked view id; tab and segment clicks update isSearchTab or
     * allDealsToggleEnabled alongside the visual state, which the search action later reads.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.nav_search) {
            setActive(NavType.SEARCH);
            isSearchTab = true;
        } else if (viewId == R.id.nav_savings_profile) {
            // The savings-profile tab is only opened for an authenticated user; otherwise a dialog
            // is shown and the current tab stays active.
            if (ACGModuleManager.isAuthenticated()) {
                setActive(NavType.SAVINGS_PROFILE);
                isSearchTab = false;
            } else {
                showLoginAlertDialog();
            }
        } else if (viewId == R.id.toggle_deals) {
            // Counts taps on the All Deals toggle inside a five-second window that starts at the
            // first tap. Taps one to five raise the count from 0 to 5; from the sixth tap on, the
            // count is at least 5, so the snackbar shows and the count is reset to 5 and then
            // incremented to 6, so every later tap in the window shows it again.
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        allDealsClickCount = 0;
                        timer = null;
                    }
                }, 5000);
            }
            if (allDealsClickCount >= 5) {
                String versionString = "acme-mysavings-framework-version:2.0.16";
                // Outside production the environment name is appended to the snackbar text.
                if (ACGModuleManager.getEnvironment() != EnvironmentType.PRODUCTION) {
                    versionString += " - " + ACGModuleManager.getEnvironment();
                }
                final Snackbar snackbar = Snackbar.make(rootView, versionString, Snackbar.LENGTH_LONG);
                snackbar.setAction("DISMISS", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                    }
                });
                snackbar.show();
                allDealsClickCount = 5;
            }
            allDealsClickCount++;
            setActive(NavType.ALL_DEALS);
            allDealsToggleEnabled = true;
        } else if (viewId == R.id.toggle_vacations) {
            setActive(NavType.VACATIONS);
            allDealsToggleEnabled = false;
        } else if (viewId == R.id.current_location) {
            // Fills the near-by field with the city name that GeoUtil resolves for the best last
            // known location.
            if (getActivity() != null) {
                LatLng latLng = getBestLastKnowLocation();
                nearByView.setText(String.format(Locale.getDefault(), "%s", GeoUtil.getCity(getActivity(), latLng.latitude, latLng.longitude)));
            }
        } else if (viewId == R.id.action_close) {
            hideKeyword();
            popBackStack();
        } else if (viewId == R.id.action_search) {
            // With no watcher set, nothing is submitted but the screen still closes.
            if (searchWatcher != null) {
                Search query = new Search();
                if (isSearchTab) {
                    if (allDealsToggleEnabled) {
                        query.title = getString(R.string.saving_tab_all_deals).toUpperCase();
                        String queryText = queryView.getText().toString().trim();
                        // Empty inputs fall back to fixed criteria: no keyword means "all deals"
                        // and no place means "me"; only text the user actually typed is saved as a
                        // suggestion.
                        query.primaryCriteria = queryText.isEmpty() ? "all deals" : queryText;
                        String nearByText = nearByView.getText().toString().trim();
                        query.secondaryCriteria = nearByText.isEmpty() ? "me" : nearByText;
                        if (!queryText.isEmpty()) {
                            saveSearch(queryText, QueryType.ALL_DEALS);
                        }
                        if (!nearByText.isEmpty()) {
                            saveSearch(nearByText, QueryType.NEAR_BY);
                        }
                    } else {
                        query.title = getString(R.string.saving_tab_vacations).toUpperCase();
                        Destination dest = (Destination) destinationView.getSelectedItem();
                        // A null selection or the placeholder entry gives an empty
                        // primaryCriteria; otherwise the chosen destination name is used, and the
                        // Destination object travels along in query.object.
                        query.primaryCriteria = dest != null ? (!dest.destinationName.equalsIgnoreCase(getString(R.string.destination))) ? dest.destinationName : "" : "";
                        // The date text is sent as shown in the range view, with no parsing.
                        query.secondaryCriteria = range.getText().toString().trim();
                        query.object = dest;
                        // Only a real destination is remembered, so the placeholder never appears
                        // among vacation suggestions.
                        if (!query.primaryCriteria.isEmpty()) {
                            saveSearch(query.primaryCriteria, QueryType.VACATIONS_DEALS);
                        }
                    }
                }
                searchWatcher.executeQuery(query);
            }
            hideKeyword();
            popBackStack();
        }
    }

    /**
     * Any exception, such as a null activity after the fragment is detached, is swallowed so
     * closing never crashes.
     */
    private void popBackStack() {
        try {
            getActivity().getSupportFragmentManager().popBackStack();
        } catch (Exception ignore) {
        }
    }

    /**
     * Tells the user they must log in before opening the savings profile; OK just dismisses.
     */
    private void showLoginAlertDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.user_not_logged_in));

        String positiveText = getString(android.R.string.ok);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Hides both partner bodies, then wires the two toggles to one listener and clicks favorites
     * programmatically so favorites are shown first.
     */
    private void initSavingsProfile() {
        final LinearLayout favoriteBody = (LinearLayout) rootView.findViewById(R.id.favorite_partners_body);
        final LinearLayout blockedBody = (LinearLayout) rootView.findViewById(R.id.blocked_partners_body);
        favoriteBody.setVisibility(View.GONE);
        blockedBody.setVisibility(View.GONE);

        final TextView favoriteToggle = (TextView) rootView.findViewById(R.id.toggle_favorites);
        final TextView blockedToggle = (TextView) rootView.findViewById(R.id.toggle_blocked);
        View.OnClickListener toggleClick = new View.OnClickListener() {
            // Id of the last toggle handled; a repeat click on the already active toggle is
            // ignored so its grid is not reloaded. A new listener is made on each call, so the
            // posted click always runs.
            private int lastIdClicked = -1;

            @Override
            public void onClick(View v) {
                final int id = v.getId();
                if (lastIdClicked != id) {
                    lastIdClicked = id;
                    // Set before the grid is initialized so the list callbacks started below see
                    // the current toggle.
                    isOnFavoriteToggle = (id == favoriteToggle.getId());
                    if (id == favoriteToggle.getId()) {
                        favoriteToggle.setActivated(true);
                        blockedToggle.setActivated(false);
                        favoriteBody.setVisibility(View.VISIBLE);
                        blockedBody.setVisibility(View.GONE);
                        initFavoritePartners();
                    } else {
                        favoriteToggle.setActivated(false);
                        blockedToggle.setActivated(true);
                        favoriteBody.setVisibility(View.GONE);
                        blockedBody.setVisibility(View.VISIBLE);
                        initBlockedPartners();
                    }
                }

            }
        };
        favoriteToggle.setOnClickListener(toggleClick);
        blockedToggle.setOnClickListener(toggleClick);

        // Posted so the click runs from the message queue after the listener is attached.
        favoriteToggle.post(new Runnable() {
            @Override
            public void run() {
                favoriteToggle.performClick();
            }
        });
    }

    /**
     * Blocked partners are shown in a three-column grid; the adapter is reused if already set, and
     * a fresh partner list is fetched on every call.
     */
    private void initBlockedPartners() {
        RecyclerView blockedGrid = (RecyclerView) rootView.findViewById(R.id.blockedPartnersGrid);
        if (!blockAlreadySetup) {
            blockAlreadySetup = true;
            blockedGrid.setHasFixedSize(true);
            blockedGrid.setItemViewCacheSize(50);
            blockedGrid.addItemDecoration(new GridItemDecoration(8));
        }

        // Unlike the favorites grid, a new layout manager is set on each call.
        GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
        blockedGrid.setLayoutManager(gridManager);
        RecyclerView.Adapter gridAdapter = blockedGrid.getAdapter();
        if (gridAdapter == null) {
            gridAdapter = new BlockedPartnerAdapter(getActivity(), null, R.layout.acgdeal_cardview_blocked_partner);
        }

        final BlockedPartnerAdapter adapter = (BlockedPartnerAdapter) gridAdapter;
        adapter.setOnItemClickListener(new CollectionAdapter.OnItemClickListener<Partner, BlockedPartner>() {
            // Allows one block request in flight per listener; taps made before the callback
            // clears it are ignored.
            private boolean block = false;

            @Override
            public void onItemClick(final Partner partner, BlockedPartner holder, final int position) {

                if (!block) {
                    block = true;

                    // The grid is updated optimistically below; the callbacks then settle the item
                    // to the final value, but only while the blocked grid is the one shown.
                    BlockPartnerTask task = new BlockPartnerTask(getActivity(), new SimpleWorkerCallBack<com.quararo.acgdeals.models.BlockedPartner>() {
                        @Override
                        public void runOnUIThread(Exception ex) {
                            super.runOnUIThread(ex);
                            block = false;
                            if (!isDetached()) {
                                if (!isOnFavoriteToggle) {
                                    // On failure the item is set back to the partner's
                                    // blockedPartnerFlag.
                                    adapter.setBlockedPartner(partner.blockedPartnerFlag, position);
                                }
                            }
                        }

                        @Override
                        public void runOnUIThread(com.quararo.acgdeals.models.BlockedPartner result) {
                            super.runOnUIThread(result);
                            block = false;
                            if (!isDetached()) {
                                if (!isOnFavoriteToggle) {
                                    adapter.setBlockedPartner(result.blockedPartnerFlag, position);
                                }
                            }
                            // On success other components are told about the change through a
                            // broadcast carrying the action type and the task result.
                            Intent broadcast = new Intent("SEARCH_SAVINGS_PROFILE_EVENTS");
                            broadcast.putExtra("actionType", "partner:block");
                            broadcast.putExtra("toggleBlockedPartner", result);
                            sendBroadcast(broadcast);
                        }
                    });
                    task.setPartnerId(partner.partnerId);
                    // The requested state is the inverse of the current flag, passed to the task
                    // as the string "true" or "false".
                    task.setBlockedPartner(String.valueOf(!partner.blockedPartnerFlag));
                    task.setInternalRequest(getInternalRequestStatus());
                    task.execute();

                    // Flips the item immediately, before the task returns.
                    adapter.setBlockedPartner(!partner.blockedPartnerFlag, position);
                }


            }
        });
        blockedGrid.setAdapter(adapter);
        // Fetches all partners and keeps only those flagged as blocked; the result is dropped if
        // the user has switched to favorites meanwhile.
        final PartnerListTask task = new PartnerListTask(getActivity(), new SimpleWorkerCallBack<List<Partner>>() {
            @Override
            public void runOnUIThread(List<Partner> result) {
                super.runOnUIThread(result);
                if (!isDetached()) {
                    if (isOnFavoriteToggle) {
                        return;
                    }

                    final List<Partner> dataSet = new ArrayList<>();
                    CollectionUtils.select(result, new Predicate<Partner>() {
                        @Override
                        public boolean evaluate(Partner compareTo) {
                            return compareTo.blockedPartnerFlag;
                        }
                    }, dataSet);

                    if (!isDetached()) {
                        adapter.changeDataSource(dataSet);
                    }
                }

            }
        });
        task.setInternalRequest(getInternalRequestStatus());
        task.execute();
    }

    /**
     * Mirrors initBlockedPartners for favorites: one-time grid setup, a reused adapter, an
     * optimistic toggle with a single request in flight, and a list filtered to partners flagged
     * as favorites.
     */
    private void initFavoritePartners() {
        RecyclerView favoriteGrid = (RecyclerView) rootView.findViewById(R.id.favoritePartnersGrid);
        if (!favoriteAlreadySetup) {
            favoriteAlreadySetup = true;
            favoriteGrid.setHasFixedSize(true);
            favoriteGrid.setItemViewCacheSize(50);
            favoriteGrid.addItemDecoration(new GridItemDecoration(8));
            GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
            favoriteGrid.setLayoutManager(gridManager);
        }

        RecyclerView.Adapter gridAdapter = favoriteGrid.getAdapter();

        if (gridAdapter == null) {
            gridAdapter = new FavoritePartnerAdapter(getActivity(), null, R.layout.acgdeal_cardview_favorite_partner);
        }
        final FavoritePartnerAdapter adapter = (FavoritePartnerAdapter) gridAdapter;
        adapter.setOnItemClickListener(new CollectionAdapter.OnItemClickListener<Partner, FavoritePartner>() {
            private boolean block = false;
            @Override
            public void onItemClick(final Partner partner, FavoritePartner holder, final int position) {
                if (!block) {
                    block = true;

                    // Callbacks only touch the grid while the favorites toggle is active; on
                    // failure the item goes back to the partner's favoritePartnerFlag, on success
                    // to the flag in the result.
                    ToggleFavoritePartnerTask task = new ToggleFavoritePartnerTask(getActivity(), new SimpleWorkerCallBack<ToggleFavoritePartner>() {
                        @Override
                        public void runOnUIThread(Exception ex) {
                            super.runOnUIThread(ex);
                            block = false;
                            if (!isDetached()) {
                                if (isOnFavoriteToggle) {
                                    adapter.setFavoriteFlag(partner.favoritePartnerFlag, position);
                                }
                            }

                        }

                        @Override
                        public void runOnUIThread(ToggleFavoritePartner result) {
                            super.runOnUIThread(result);
                            block = false;
                            if (!isDetached()) {
                                if (isOnFavoriteToggle) {
                                    adapter.setFavoriteFlag(result.favoritePartnerFlag, position);
                                }
                            }
                            // Notifies listeners of the favorite change with the same broadcast
                            // action the blocked grid uses, told apart by actionType.
                            Intent broadcast = new Intent("SEARCH_SAVINGS_PROFILE_EVENTS");
                            broadcast.putExtra("actionType", "partner:favorite");
                            broadcast.putExtra("toggleFavoritePartner", result);
                            sendBroadcast(broadcast);
                        }
                    });
                    task.setPartnerId(partner.partnerId);
                    task.setDealId("0");
                    // Requests the opposite of the current favorite state; the item is flipped at
                    // once below.
                    task.setFavoritePartnerFlag(!partner.favoritePartnerFlag);
                    task.setInternalRequest(getInternalRequestStatus());
                    task.execute();

                    adapter.setFavoriteFlag(!partner.favoritePartnerFlag, position);
                }
            }
        });
        favoriteGrid.setAdapter(adapter);
        // Keeps only partners flagged as favorites; the result is ignored if the blocked toggle
        // was chosen before it arrived.
        final PartnerListTask task = new PartnerListTask(getActivity(), new SimpleWorkerCallBack<List<Partner>>() {
            @Override
            public void runOnUIThread(List<Partner> result) {
                super.runOnUIThread(result);
                if (!isDetached()) {

                    if (!isOnFavoriteToggle) {
                        return;
                    }

                    final List<Partner> dataSet = new ArrayList<>();
                    CollectionUtils.select(result, new Predicate<Partner>() {
                        @Override
                        public boolean evaluate(Partner compareTo) {
                            return compareTo.favoritePartnerFlag;
                        }
                    }, dataSet);

                    if (!isDetached()) {
                        adapter.changeDataSource(dataSet);
                    }
                }
            }
        });
        task.setInternalRequest(getInternalRequestStatus());
        task.execute();
    }

    /**
     * Sets the activated state of one toggle pair and the visibility of its matching body, then
     * calls init so the newly shown panel is rebuilt; only the pair the value belongs to changes.
     */
    public void setActive(NavType nav) {

        switch (nav) {

            case SEARCH: {
                rootView.findViewById(R.id.nav_search).setActivated(true);
                rootView.findViewById(R.id.nav_savings_profile).setActivated(false);

                rootView.findViewById(R.id.body_search).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.body_savings_profile).setVisibility(View.GONE);
                break;
            }
            case SAVINGS_PROFILE: {
                rootView.findViewById(R.id.nav_search).setActivated(false);
                rootView.findViewById(R.id.nav_savings_profile).setActivated(true);

                rootView.findViewById(R.id.body_search).setVisibility(View.GONE);
                rootView.findViewById(R.id.body_savings_profile).setVisibility(View.VISIBLE);
                break;
            }
            case ALL_DEALS: {
                rootView.findViewById(R.id.toggle_deals).setActivated(true);
                rootView.findViewById(R.id.toggle_vacations).setActivated(false);

                rootView.findViewById(R.id.content_deals).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.content_vacations).setVisibility(View.GONE);
                break;
            }
            case VACATIONS: {
                rootView.findViewById(R.id.toggle_deals).setActivated(false);
                rootView.findViewById(R.id.toggle_vacations).setActivated(true);

                rootView.findViewById(R.id.content_deals).setVisibility(View.GONE);
                rootView.findViewById(R.id.content_vacations).setVisibility(View.VISIBLE);
                break;
            }


        }
        init(nav);
    }

    /**
     * SEARCH needs no setup of its own, because the segment inside it is set up by its own
     * ALL_DEALS or VACATIONS call.
     */
    private void init(NavType nav) {
        switch (nav) {

            case SEARCH:
                break;
            case SAVINGS_PROFILE:
                initSavingsProfile();
                break;
            case ALL_DEALS:
                initDeals();
                break;
            case VACATIONS:
                initVacations();
                break;


        }
    }

    /**
     * Rebuilds the vacations form each time the segment is shown: a new spinner adapter over the
     * shared destinations list, a date picker on the range view, and chips for past destinations.
     */
    private void initVacations() {

        //Initialize destination dropdown view
        destinationView = (AppCompatSpinner) rootView.findViewById(R.id.destination);
        // The adapter wraps the same list field, so a later DestinationsTask result refreshes it
        // through the adapter in onCreate.
        destinationAdapter = new DestinationListAdapter(getActivity(), R.layout.acgdeal_dropdown_view, R.id.title, destinations);
        destinationView.setAdapter(destinationAdapter);

        //initialize date range selector view
        range = (TextView) rootView.findViewById(R.id.range);
        range.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current range text is parsed as the picker's initial date, and the chosen
                // date is written back in the same format.
                Date initial = DateUtil.toAmericanDate(range.getText().toString().trim());
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                DatePicker.show(fragmentManager, new DatePicker.OnDateSelected() {
                    @Override
                    public void onDateSet(Date dateSelected) {
                        range.setText(DateUtil.toAmericanString(dateSelected));
                    }
                }, initial);
            }
        });

        //initialize suggested recent/previous queries for requested segment
        vacationsPreviousQueries = (LinearLayout) rootView.findViewById(R.id.vacations_previous_search);
        // Cleared first because this runs on every switch to Vacations and would otherwise add the
        // chips again.
        vacationsPreviousQueries.removeAllViews();
        vacationsPreviousQueriesTitle = (TextView) rootView.findViewById(R.id.vacations_previous_search_title);
        // The title stays hidden unless at least one chip is added in the loop below.
        vacationsPreviousQueriesTitle.setVisibility(View.GONE);
        destinationView.post(new Runnable() {
            @Override
            public void run() {
                destinationView.requestFocus();
            }
        });

        List<String> suggestions = getSuggestions(QueryType.VACATIONS_DEALS);
        for (final String suggestion : suggestions) {
            TextView singleItem = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.acgdeal_previous_single_item, null, false);
            if (singleItem != null) {
                // Line breaks are stripped only from the shown text; the lookup below uses the
                // stored suggestion.
                singleItem.setText(suggestion.replace("\n", "").replace("\r", ""));
                singleItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Matches the suggestion to a loaded destination by name, ignoring case;
                        // if no destination matches, for example before the list loads, the click
                        // does nothing.
                        Destination dest = CollectionUtils.find(destinations, new Predicate<Destination>() {
                            @Override
                            public boolean evaluate(Destination compareTo) {
                                return compareTo.destinationName != null && compareTo.destinationName.equalsIgnoreCase(suggestion);
                            }
                        });
                        if (dest != null) {
                            int pos = destinations.indexOf(dest);
                            destinationView.setSelection(pos, true);
                        }

                    }
                });
                vacationsPreviousQueries.addView(singleItem);
                vacationsPreviousQueriesTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds the all-deals form each time the segment is shown: both chip rows are cleared and
     * refilled from saved keywords and places, and the keyword field gets focus.
     */
    private void initDeals() {

        //deals view initialization
        queryView = (EditText) rootView.findViewById(R.id.query);
        nearByView = (EditText) rootView.findViewById(R.id.nearby);

        previousNearByQueries = (LinearLayout) rootView.findViewById(R.id.previous_locations);
        previousNearByQueries.removeAllViews();
        // The keyword title starts hidden and is shown only once a keyword chip is added; the
        // near-by row has no title toggled here.
        rootView.findViewById(R.id.all_deals_previous_search_title).setVisibility(View.GONE);

        previousQueries = (LinearLayout) rootView.findViewById(R.id.previous_search);
        previousQueries.removeAllViews();
        queryView.post(new Runnable() {
            @Override
            public void run() {
                queryView.requestFocus();
            }
        });

        //initialize suggested recent/previous queries for requested segment
        List<String> suggestions = getSuggestions(QueryType.ALL_DEALS);
        for (final String suggestion : suggestions) {
            TextView singleItem = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.acgdeal_previous_single_item, null, false);
            if (singleItem != null) {
                singleItem.setText(suggestion);
                singleItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a chip only fills the field; the search still waits for the
                        // search action.
                        queryView.setText(suggestion);
                    }
                });
                previousQueries.addView(singleItem);
                rootView.findViewById(R.id.all_deals_previous_search_title).setVisibility(View.VISIBLE);
            }
        }

        //initialize suggested recent/previous locations for requested segment
        suggestions = getSuggestions(QueryType.NEAR_BY);
        for (final String suggestion : suggestions) {
            TextView singleItem = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.acgdeal_previous_location_single_item, null, false);
            if (singleItem != null) {
                singleItem.setText(suggestion);
                singleItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nearByView.setText(suggestion);
                    }
                });
                previousNearByQueries.addView(singleItem);
            }
        }

    }

    /**
     * Adds query to the front of the JSON list stored under the key for type, so suggestions come
     * back newest first. An exact duplicate (case-sensitive) is not added again and leaves the
     * stored order unchanged. The 5 is only an initial capacity; the stored list is not trimmed.
     * Errors are logged and the query is not saved.
     */
    public void saveSearch(String query, QueryType type) {

        List<String> suggestions = new ArrayList<>(5);
        Type suggestionType = new TypeToken<List<String>>() {
        }.getType();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        try {
            String prefsKey = "";
            switch (type) {
                case ALL_DEALS:
                    prefsKey = "com.quararo.acgdeals:all_deals.previous.searches";
                    break;
                case NEAR_BY:
                    prefsKey = "com.quararo.acgdeals:all_deals.previous.nearby.searches";
                    break;
                case VACATIONS_DEALS:
                    prefsKey = "com.quararo.acgdeals:vacations.previous.searches";
                    break;
            }
            if (!prefsKey.isEmpty()) {
                Gson gson = new Gson();
                // A missing key defaults to the JSON of an empty list, so the first save stores a
                // one-element list.
                String queries = prefs.getString(prefsKey, gson.toJson(new ArrayList<String>()));
                suggestions = gson.fromJson(queries, suggestionType);
                if (suggestions.indexOf(query) == -1) {
                    suggestions.add(0, query);
                    prefs.edit().putString(prefsKey, gson.toJson(suggestions)).apply();
                }
            }
        } catch (Exception ex) {
            LogUtil.error(TAG, ex);
        }
    }

    /**
     * Reads the stored JSON list for the type, newest first; a missing key gives an empty list,
     * and a parse error is logged and the empty list returned.
     */
    public List<String> getSuggestions(QueryType type) {
        List<String> suggestions = new ArrayList<>();
        Type suggestionType = new TypeToken<List<String>>() {
        }.getType();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        try {
            String prefsKey = "";
            switch (type) {
                case ALL_DEALS:
                    prefsKey = "com.quararo.acgdeals:all_deals.previous.searches";
                    break;
                case NEAR_BY:
                    prefsKey = "com.quararo.acgdeals:all_deals.previous.nearby.searches";
                    break;
                case VACATIONS_DEALS:
                    prefsKey = "com.quararo.acgdeals:vacations.previous.searches";
                    break;
            }
            if (!prefsKey.isEmpty()) {
                Gson gson = new Gson();
                String queries = prefs.getString(prefsKey, gson.toJson(new ArrayList<String>()));
                suggestions = gson.fromJson(queries, suggestionType);
            }
        } catch (Exception ex) {
            LogUtil.error(TAG, ex);
        }

        return suggestions;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setSearchWatcher(SearchWatcher<Search> searchWatcher) {
        this.searchWatcher = searchWatcher;
    }

}
