package com.zendania.android.iawebservices.iawebservicesmodels.era;

import com.zendania.android.iawebservices.model.era.Entitlements;
import java.util.List;

public class ValidateEntitlementResponse extends BaseERAResponse {
    private String valid;
    private List<Entitlements> entitlements;

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public List<Entitlements> getEntitlements() {
        return entitlements;
    }

    public void setEntitlements(List<Entitlements> entitlements) {
        this.entitlements = entitlements;
    }
}
