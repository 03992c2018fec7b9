/*
 * Wraps an inline list of SituationCategory entries, each mapped as a situationCategory element; a
 * SituationCategory can itself hold a SituationCategories, so categories nest into a tree.
 */
package com.zendania.erstest.ers.webservice.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

public class SituationCategories implements Serializable {
    private static final long serialVersionUID = -5876773898497738990L;

    @ElementList(entry="situationCategory", inline = true)
    protected List<SituationCategory> situationCategory;

    /**
     * Stores an empty list when none is set, so walking the category tree never gets a null list
     * from this getter.
     */
    public List<SituationCategory> getSituationCategory() {
        if (situationCategory == null) {
            situationCategory = new ArrayList<>();
        }
        return this.situationCategory;
    }

    public void setSituationCategory(List<SituationCategory> situationCategory) {
        this.situationCategory = situationCategory;
    }
}
