/*
 * Produces the list of search types shown for one filter tab. The recommended tab gets a fixed
 * list built on the device. Every other title becomes a GET request whose URL carries the saved
 * location, the title and the session, and the parsed reply then passes through applyFilters and
 * then sort. The constructor captures the session, proxy and last saved location once, so later
 * changes in ACGModuleManager don't reach a task that is already built. setScreenTitle has to run
 * before doInBackground, which reads the title without a null check.
 */
package com.quararo.acgdeals.workers;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.quararo.acgdeals.R;
import com.quararo.acgdeals.enums.FilterTabType;
import com.quararo.acgdeals.models.SearchType;
import com.quararo.api.callbacks.TaskCallBack;
import com.quararo.api.common.RouteBuilder;
import com.quararo.api.managers.ACGModuleManager;
import com.quararo.api.managers.NetworkManager;
import com.quararo.api.workers.BackgroundTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

public class SearchTypesTask extends BackgroundTask<List<SearchType>> {

    private NetworkManager networkManager;
    private String screenTitle;
    private double latitude = 0;
    private double longitude = 0;
    private String sessionId;
    private String proxyUI;
    private boolean internalRequest;


    public SearchTypesTask(final Context context, final TaskCallBack<List<SearchType>> callBack) {
        super(context, callBack);
        this.networkManager = new NetworkManager(context);
        setSessionId(ACGModuleManager.session());
        setProxyUI(ACGModuleManager.proxy());

        // Read only once, here, so a location saved later is used only if setLatitude and
        // setLongitude are called before the run.
        LatLng bestLastKnowLocation = ACGModuleManager.getSavedBestLastKnowLocation(context);
        setLatitude(bestLastKnowLocation.latitude);
        setLongitude(bestLastKnowLocation.longitude);
    }

    @Override
    public List<SearchType> doInBackground() throws Exception {
        List<SearchType> searchTypes;

        // The recommended tab skips the network, the filtering and the sorting.
        if(screenTitle.equalsIgnoreCase(FilterTabType.RECOMMENDED.getName(_context.getResources()))) {
            searchTypes = getRecommendedSearchTypes();
        } else {
            // The online tab is requested under the all-deals title, and the field stays
            // overwritten after this run.
            if(screenTitle.equalsIgnoreCase(FilterTabType.ONLINE.getName(_context.getResources()))) {
                setScreenTitle(FilterTabType.ALL_DEALS.getName(_context.getResources()));
            }

            String url = RouteBuilder.buildNew(_context, R.string.setyp_api, latitude, longitude, screenTitle, sessionId);

            // Appended only when non-empty; the setter turns null into an empty string, so an
            // unset proxy adds nothing.
            if (!(proxyUI == null || proxyUI.isEmpty())) {
                url += "&ProxyUI=" + proxyUI;
            }

            String clubId = ACGModuleManager.clubId();

            // Unlike the other values, the club id is appended without URL encoding, and only for
            // an authenticated session with a non-empty id.
            if (ACGModuleManager.isAuthenticated() && clubId != null && !clubId.isEmpty()) {
                url += "&ClubID=" + clubId;
            }

            if (internalRequest) {
                url += "&FromNewDNR=true";
            }

            // The anonymous TypeToken subclass keeps the List<SearchType> element type at runtime
            // for parsing.
            List<SearchType> result = networkManager.get(url, new TypeToken<List<SearchType>>(){}.getType());
            result = applyFilters(result);
            searchTypes = sort(result);
        }

        return  searchTypes;
    }

    /**
     * Fixed order: recommended, local and most popular, then browsing history only for an
     * authenticated user, so the list has three or four entries.
     */
    private List<SearchType> getRecommendedSearchTypes() {
        List<SearchType> result = new ArrayList<>();

        SearchType mCats = new SearchType(12, FilterTabType.RECOMMENDED.getName(_context.getResources()));
        SearchType nearMe = new SearchType(10, FilterTabType.LOCAL.getName(_context.getResources()));
        SearchType mostPopular = new SearchType(11, _context.getString(R.string.most_popular));

        result.add(mCats);
        result.add(nearMe);
        result.add(mostPopular);

        if(ACGModuleManager.isAuthenticated()) {
            SearchType historyType = new SearchType(3, _context.getString(R.string.browsing_history));
            result.add(historyType);
        }

        return result;
    }

    /**
     * Only the vacations tab changes: every entry with id 13 is dropped, then 16, 17 and 13 are
     * appended in that order, so [5, 13, 8] becomes [5, 8, 16, 17, 13]. Other tabs get the same
     * list object back.
     */
    private List<SearchType> applyFilters(List<SearchType> input) {
        List<SearchType> result;

        if(screenTitle.equalsIgnoreCase(FilterTabType.VACATIONS.getName(_context.getResources()))) {
            List<SearchType> resultSet = new ArrayList<>();
            CollectionUtils.select(input, new Predicate<SearchType>() {
                @Override
                public boolean evaluate(SearchType searchType) {
                    return !(searchType.searchTypeId == 13);
                }
            }, resultSet);
            SearchType crusies, tours, attractionsEvents;
            attractionsEvents = new SearchType(13, _context.getString(R.string.attractions_and_events));
            crusies = new SearchType(16, _context.getString(R.string.cruise_vacations));
            tours = new SearchType(17, _context.getString(R.string.tour_vacations));
            resultSet.add(crusies);
            resultSet.add(tours);
            resultSet.add(attractionsEvents);
            result = resultSet;
        }
        else {
            result = input;
        }

        return result;
    }

    /**
     * Moves the first entry whose name matches the category string, ignoring case, to index 2 and
     * edits the list in place; a null or empty list is returned untouched.
     */
    private List<SearchType> sort(List<SearchType> input) {
        List<SearchType> result;

        if (input == null || input.isEmpty()) {
            result = input;
        } else {
            SearchType category = CollectionUtils.find(input, new Predicate<SearchType>() {
                @Override
                public boolean evaluate(SearchType searchType) {
                    return searchType.searchTypeName.equalsIgnoreCase(_context.getString(R.string.category));
                }
            });

            if (category != null) {
                input.remove(category);

                // The size is checked after removal: [A, B, C, Category, D] leaves four entries,
                // giving [A, B, Category, C, D]; [Category, A] leaves one, so Category is
                // appended, giving [A, Category].
                if (input.size() > 2) {
                    input.add(2, category);
                } else {
                    input.add(category);
                }
            }

            result = input;
        }

        return result;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Null becomes an empty string before encoding; every Java platform must support UTF-8, so the
     * fallback to the raw value is not reached in practice.
     */
    public void setScreenTitle(String screenTitle) {
        try {
            if(screenTitle == null) {
                screenTitle = "";
            }

            this.screenTitle = URLEncoder.encode(screenTitle, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("BackgroundTask", e.getMessage(), e);
            this.screenTitle = screenTitle;
        }
    }

    public void setSessionId(String sessionId) {
        try {
            if(sessionId == null) {
                sessionId = "";
            }

            this.sessionId = URLEncoder.encode(sessionId, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("BackgroundTask", e.getMessage(), e);
            this.sessionId = sessionId;
        }
    }

    public void setProxyUI(String proxyUI) {
        try {
            if(proxyUI == null) {
                proxyUI = "";
            }

            this.proxyUI = URLEncoder.encode(proxyUI, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("BackgroundTask", e.getMessage(), e);
            this.proxyUI = proxyUI;
        }
    }

    public boolean isInternalRequest() {
        return internalRequest;
    }

    /**
     * When set, FromNewDNR=true is appended to the URL; otherwise the parameter is left out.
     */
    public void setInternalRequest(boolean internalRequest) {
        this.internalRequest = internalRequest;
    }
}
