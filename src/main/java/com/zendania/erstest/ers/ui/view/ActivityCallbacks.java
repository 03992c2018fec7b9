package com.zendania.erstest.ers.ui.view;

import com.zendania.erstest.ers.map.PinListener;
import com.zendania.erstest.ers.ui.model.HistoryItem;
import com.zendania.erstest.ers.util.ViewPagerListener;
import com.zendania.erstest.ers.webservice.model.Advisory;

import java.util.ArrayList;

/**
 * What the roadside controller and pages ask of the screen.
 */
public interface ActivityCallbacks extends ViewPagerListener, PinListener {
    boolean isNavBarVisible();

    void setHistoryBadge(int count);

    void setAdvisoryBadge(int category, int count);

    void onHistoryOpened();

    void onHistoryClicked();

    void onAdvisoryOpened();

    void onAdvisoryClicked();

    void showHistory(ArrayList<HistoryItem> serviceRequests, String expandedRequest);

    void updateHistory(ArrayList<HistoryItem> serviceRequests);

    void hideHistory();

    void showAdvisories(ArrayList<Advisory> advisories);

    void hideAdvisories();

    void callAaa();

    void showHomeScreen();

    void showProgress();

    void hideProgress();

    void showNoServiceError();

    void filterHistory(String query);

    void showNetworkError();

    void showLocationError();

    void showTimeoutError();

    void showServerError();

    void showErrorForCode();

    boolean isAdvisoryShowing();

    boolean isHistoryShowing();

    void closeActivity();
}
