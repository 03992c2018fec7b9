package com.zendania.android.iawebservices.model.xml.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.zendania.android.iawebservices.model.diagnostic.DTCFilter;
import com.zendania.android.iawebservices.model.sorting.Pagination;
import com.zendania.android.iawebservices.model.sorting.SortField;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetDTCsRequestCommand {
    @JacksonXmlProperty(isAttribute = true, localName = "name")
    public final String NAME = "getDTCs";

    private RequestCommandDevice device;
    private DTCFilter filter;
    private Pagination pagination;
    @JacksonXmlElementWrapper(localName = "sort")
    @JacksonXmlProperty(localName = "field")
    private List<SortField> sortFields;

    public RequestCommandDevice getDevice() {
        return device;
    }

    public void setDevice(RequestCommandDevice device) {
        this.device = device;
    }

    public DTCFilter getFilter() {
        return filter;
    }

    public void setFilter(DTCFilter filter) {
        this.filter = filter;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public List<SortField> getSortFields() {
        return sortFields;
    }

    public void setSortFields(List<SortField> sortFields) {
        this.sortFields = sortFields;
    }
}
