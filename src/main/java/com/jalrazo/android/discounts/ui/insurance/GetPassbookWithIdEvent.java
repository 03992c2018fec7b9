/*
 * Carries the token values read from an app-scheme URL to the bus subscriber that fetches the
 * pass; the list is stored as given.
 */
package com.jalrazo.android.discounts.ui.insurance;

import java.util.List;

public class GetPassbookWithIdEvent {

    private List<String> passbookIdList;

    public GetPassbookWithIdEvent(List<String> passbookIdList) {
        this.passbookIdList = passbookIdList;
    }

    public List<String> getPassbookIdList() {
        return passbookIdList;
    }

    public void setPassbookIdList(List<String> passbookIdList) {
        this.passbookIdList = passbookIdList;
    }
}
