/*
 * Carries a list of favorite destinations together with an IAWebServicesException slot, so one
 * object can hold both the data and an error.
 */
package com.zendania.android.iawebservices.model.rest.traffic;

import com.zendania.android.iawebservices.exception.IAWebServicesException;

import java.util.List;

public class FavoriteDestinationsResponse {

    /**
     * Null until set; nothing in this class checks whether this field or the list is present.
     */
    private IAWebServicesException iaWebServicesException;
    private List<FavoriteDestination> favoriteDestinations;

    public IAWebServicesException getIaWebServicesException() {
        return iaWebServicesException;
    }

    public void setIaWebServicesException(IAWebServicesException iaWebServicesException) {
        this.iaWebServicesException = iaWebServicesException;
    }

    public List<FavoriteDestination> getFavoriteDestinations() {
        return favoriteDestinations;
    }

    public void setFavoriteDestinations(List<FavoriteDestination> favoriteDestinations) {
        this.favoriteDestinations = favoriteDestinations;
    }

}
