package com.zendania.android.iawebservices.iawebservicesmodels.car;

import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.model.Filter;
import com.zendania.android.iawebservices.model.sorting.Pagination;
import com.zendania.android.iawebservices.model.sorting.SortField;
import com.zendania.android.iawebservices.model.triplog.Trip;
import java.util.List;

public class GetLocalisedDriveLogResponse {
    private int maxResults;
    private int minutes;
    private List<Trip> tripLog;
    private List<SortField> sortFields;
    private Filter filter;
    private Pagination pagination;
    private IAWebServicesException iaWebServicesException;

    public int getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public List<Trip> getTripLog() {
        return tripLog;
    }

    public void setTripLog(List<Trip> tripLog) {
        this.tripLog = tripLog;
    }

    public List<SortField> getSortFields() {
        return sortFields;
    }

    public void setSortFields(List<SortField> sortFields) {
        this.sortFields = sortFields;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public IAWebServicesException getIaWebServicesException() {
        return iaWebServicesException;
    }

    public void setIaWebServicesException(IAWebServicesException iaWebServicesException) {
        this.iaWebServicesException = iaWebServicesException;
    }
}
