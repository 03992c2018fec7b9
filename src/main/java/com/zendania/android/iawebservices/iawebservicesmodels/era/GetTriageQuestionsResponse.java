/*
 * Extends BaseERAResponse with one Triage payload, exposed through a getter and setter; the field
 * stays null until it is set.
 */
package com.zendania.android.iawebservices.iawebservicesmodels.era;

import com.zendania.android.iawebservices.model.era.Triage;

public class GetTriageQuestionsResponse extends BaseERAResponse {

    private Triage triage;

    public Triage getTriage() {
        return triage;
    }

    public void setTriage(Triage triage) {
        this.triage = triage;
    }
}
