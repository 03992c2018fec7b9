package com.zendania.android.iawebservices.iawebservicesmodels.car;

import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.model.diagnostic.DTCFilter;
import com.zendania.android.iawebservices.model.sorting.Pagination;
import com.zendania.android.iawebservices.model.sorting.SortField;
import java.util.List;

public class GetDTCsResponse {
    private List<String> dtcs;
    private List<SortField> sortFields;
    private Pagination pagination;
    private DTCFilter filter;
    private IAWebServicesException iaWebServicesException;

    public List<String> getDtcs() {
        return dtcs;
    }

    public void setDtcs(List<String> dtcs) {
        this.dtcs = dtcs;
    }

    public List<SortField> getSortFields() {
        return sortFields;
    }

    public void setSortFields(List<SortField> sortFields) {
        this.sortFields = sortFields;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public DTCFilter getFilter() {
        return filter;
    }

    public void setFilter(DTCFilter filter) {
        this.filter = filter;
    }

    public IAWebServicesException getIaWebServicesException() {
        return iaWebServicesException;
    }

    public void setIaWebServicesException(IAWebServicesException iaWebServicesException) {
        this.iaWebServicesException = iaWebServicesException;
    }
}
