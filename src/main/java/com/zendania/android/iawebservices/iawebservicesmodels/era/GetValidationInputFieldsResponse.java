/*
 * Extends BaseERAResponse with a list of ValidationInputFields held under the name field; the
 * setter stores the given list reference as it is.
 */
package com.zendania.android.iawebservices.iawebservicesmodels.era;

import com.zendania.android.iawebservices.model.era.ValidationInputFields;

import java.util.List;

public class GetValidationInputFieldsResponse extends BaseERAResponse {

    private List<ValidationInputFields> field;

    public List<ValidationInputFields> getField() {
        return field;
    }

    public void setField(List<ValidationInputFields> field) {
        this.field = field;
    }
}
