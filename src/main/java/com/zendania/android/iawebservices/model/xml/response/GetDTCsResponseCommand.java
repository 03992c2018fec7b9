package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.zendania.android.iawebservices.model.diagnostic.DTCFilter;
import com.zendania.android.iawebservices.model.sorting.Pagination;
import com.zendania.android.iawebservices.model.sorting.SortField;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDTCsResponseCommand extends BaseResponseCommand {
    @JacksonXmlElementWrapper(localName = "dtcs")
    @JacksonXmlProperty(localName = "dtc")
    private List<String> dtcs;
    private DTCFilter filter;
    private Pagination pagination;
    @JacksonXmlElementWrapper(localName = "sort")
    @JacksonXmlProperty(localName = "field")
    private List<SortField> sortFields;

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

    public List<String> getDTCs() {
        return dtcs;
    }
}
